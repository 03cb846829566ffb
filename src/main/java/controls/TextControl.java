/*
 * Draws one string with a FontRenderer, placed across the box by align and centred down it.
 * Subclasses change what is shown by overriding getLabel, and they reuse drawLine for their own
 * rows.
 */
package controls;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import gfx.FontRenderer;
import ui.AnimationFactory;
import ui.Control;
import ui.ResourceCache;

/** One line of text, aligned left, centre or right and centred vertically in the box. */
public class TextControl extends Control {

    protected FontRenderer font;
    protected String text = "";
    /** 0 left, 1 centre, 2 right. */
    protected int align;

    public TextControl(int id) {
        super(id);
    }

    public void setText(String text) {
        // null is stored as "", so paint can call length on the label.
        this.text = text == null ? "" : text;
    }

    /** The text shown now. */
    protected String getLabel() {
        return text;
    }

    /**
     * Reads a one-byte font id, a one-byte alignment and a string, in that order; subclass readers
     * call this first, so their own fields follow.
     */
    protected void readData(ByteArrayInputStream in) throws IOException {
        font = ResourceCache.getInstance().getFont(AnimationFactory.readSigned(in, 1));
        align = AnimationFactory.readUnsigned(in, 1);
        text = AnimationFactory.readString(in);
    }

    protected void drawLine(Graphics g, String s, int y) {
        int x = 0;
        if (align == 1) {
            // Example: a box 100 wide and a string 40 wide give x 30; a string wider than the box
            // gets a negative x.
            x = (getActualWidth() - font.getStringWidth(s)) / 2;
        } else if (align == 2) {
            x = getActualWidth() - font.getStringWidth(s);
        }
        font.drawString(g, s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void paint(Graphics g) {
        String s = getLabel();
        // A missing font or an empty label draws nothing.
        if (font != null && s.length() > 0) {
            drawLine(g, s, (getActualHeight() - font.getStringHeight(s)) / 2);
        }
    }
}
