/*
 * Draws a 1-pixel outline in the colour read from the layout and fills a bar inside it, 2 pixels
 * in from the outline.
 */
package ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/** A loading bar: an outline filled frame/maxFrame of the way. */
public class LevelScreen extends Control {

    private int frame;
    private int maxFrame = 10;
    private int color;

    public LevelScreen(int id) {
        super(id);
    }

    public void setMaxFrame(int maxFrame) {
        this.maxFrame = maxFrame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    protected void readData(ByteArrayInputStream in) throws IOException {
        color = AnimationFactory.readUnsigned(in, 3);
    }

    public void paint(Graphics g) {
        int w = getActualWidth();
        int h = getActualHeight();
        g.setColor(color);
        g.drawRect(0, 0, w - 1, h - 1);
        // maxFrame > 0 keeps the division valid and min caps the bar at full. For w = 104, frame 5
        // of 10 fills (100 × 5) / 10 = 50 pixels.
        if (maxFrame > 0 && frame > 0) {
            g.fillRect(2, 2, (w - 4) * Math.min(frame, maxFrame) / maxFrame, h - 4);
        }
    }
}
