/*
 * Menu control that draws one frame of an Anchor sprite, centred in its area. Its size comes from
 * that frame, with a 10 by 10 fallback when there is no sprite.
 */
package app.menu;

import gfx.Anchor;
import ui.Control;

import javax.microedition.lcdui.Graphics;

public final class SpriteItem extends Control {

    private int frame;

    public final void paint(Graphics g) {
        if (sprite != null) {
            // The frame is drawn at half the control's actual width and height, so it sits at the
            // centre.
            sprite.drawFrame(g, frame, getActualWidth() >> 1, getActualHeight() >> 1, 0);
        }
    }

    public final void setFrame(int frame) {
        this.frame = frame;
    }

    public final int getHeight() {
        if (sprite == null) {
            // A sprite-less item still reports 10 by 10, so layout always gets a nonzero size.
            return 10;
        }
        return sprite.getFrameHeight(frame);
    }

    public final int getWidth() {
        if (sprite == null) {
            return 10;
        }
        return sprite.getFrameWidth(frame);
    }

    public final int getPriority() {
        return -1;
    }

    public SpriteItem(int id) {
        super(id);
    }

    public Anchor sprite;
}
