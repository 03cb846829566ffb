/*
 * Paints its text wrapped at the control's width, stacked from the top and aligned through
 * drawLine; it draws nothing without a font.
 */
package controls;

import javax.microedition.lcdui.Graphics;

import text.TextWrapper;

/** Text wrapped at the box width, from the top. */
public class MultilineText extends TextControl {

    public MultilineText(int id) {
        super(id);
    }

    public void paint(Graphics g) {
        if (font == null) {
            return;
        }
        int w = getActualWidth();
        String[] lines = new TextWrapper(font, text, w).wrap(text, w);
        // "A" holds no '\n', so this is one line's height.
        int lineHeight = font.getStringHeight("A");
        for (int i = 0; i < lines.length; i++) {
            drawLine(g, lines[i], i * lineHeight);
        }
    }
}
