/*
 * Draws frame 0 of a sprite from the shared static resources, centred in the control, and reports
 * that frame's size as its item size; it never reports a selection.
 */
package app.menu;

import javax.microedition.lcdui.Graphics;

import controls.CustomControl;
import gfx.Anchor;
import sprite.AnimationPlayer;

public final class ItemPanel extends CustomControl {

    static Anchor resources;
    private AnimationPlayer sprite;

    public ItemPanel( int id )
    {
        super(id);
        this.sprite = new AnimationPlayer(ItemPanel.resources, 0);
    }

    public final void paint( Graphics g )
    {
        // A 120 by 80 control draws at 60, 40.
        this.sprite.render(g, (getWidth() >> 1), (getHeight() >> 1), 0, true);
    }

    public final int getItemWidth()
    {
        return ItemPanel.resources.getFrameWidth(0);
    }

    public final int getItemHeight()
    {
        return ItemPanel.resources.getFrameHeight(0);
    }

    public final int getSelectedIndex()
    {
        return -1;
    }
}
