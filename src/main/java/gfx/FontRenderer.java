package gfx;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import text.TextWrapper;

/** Draws text from a glyph sheet (frame i is the glyph of charMap.charAt(i)) or from a system font. */
public class FontRenderer {

	private Anchor glyphs;
	private String charMap;
	private Font font;
	private int lineHeight;
	private int spaceWidth;
	private int style;

	public FontRenderer(InputStream sheetData, String charMap, boolean close) throws IOException {
		glyphs = new Anchor();
		glyphs.load(sheetData, close);
		this.charMap = charMap;
		for (int i = 0; i < charMap.length(); i++) {
			lineHeight = Math.max(lineHeight, glyphs.getFrameHeight(i));
		}
		spaceWidth = lineHeight / 3;
	}

	public FontRenderer(Font font) {
		this.font = font;
		lineHeight = font.getHeight();
	}

	/** A system font draws in this colour (0xRRGGBB); a glyph sheet keeps the colours it was drawn in. */
	public void setStyle(int style) {
		this.style = style;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	/** The advance of c; a character the sheet lacks (space too) advances like a space. */
	public int charWidth(char c) {
		if (font != null) {
			return font.charWidth(c);
		}
		int i = charMap.indexOf(c);
		return i < 0 ? spaceWidth : glyphs.getFrameWidth(i);
	}

	/** The widest of the lines of s ('\n' breaks them); a line is as wide as the sum of its advances. */
	public int getStringWidth(String s) {
		int max = 0;
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			w = c == '\n' ? 0 : w + charWidth(c);
			max = Math.max(max, w);
		}
		return max;
	}

	public int getStringHeight(String s) {
		int lines = 1;
		for (int i = s.indexOf('\n'); i >= 0; i = s.indexOf('\n', i + 1)) {
			lines++;
		}
		return lines * lineHeight;
	}

	/** The number of lines s takes when wrapped at width, at most maxLines unless that is negative. */
	public int wrapLines(String s, int width, int maxLines) {
		int lines = new TextWrapper(this, s, width).wrap(s, width).length;
		return maxLines < 0 ? lines : Math.min(lines, maxLines);
	}

	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		String[] lines = new TextWrapper(this, s, Integer.MAX_VALUE).wrap(s, Integer.MAX_VALUE);
		drawLines(g, lines, x, y, getStringWidth(s), getStringHeight(s), anchor);
	}

	/** s wrapped at w and drawn in the box w x h; see drawLines for the anchor. */
	public void drawWrapped(Graphics g, String s, int x, int y, int w, int h, int anchor) {
		drawLines(g, new TextWrapper(this, s, w).wrap(s, w), x, y, w, h, anchor);
	}

	/**
	 * The anchor places the box w x h at (x,y) as Graphics places an image (0 = TOP|LEFT; BASELINE puts the
	 * last line's baseline at y), and its bits align the lines inside the box the same way.
	 */
	public void drawLines(Graphics g, String[] lines, int x, int y, int w, int h, int anchor) {
		int textHeight = lines.length * lineHeight;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= w / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= w;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y += (h - textHeight) / 2 - h / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= textHeight;
		} else if ((anchor & Graphics.BASELINE) != 0) {
			y -= textHeight - lineHeight + (font != null ? font.getBaselinePosition() : lineHeight);
		}
		int clipTop = g.getClipY();
		int clipBottom = clipTop + g.getClipHeight();
		for (int i = 0; i < lines.length; i++, y += lineHeight) {
			if (y + lineHeight <= clipTop || y >= clipBottom) {
				continue;
			}
			int lineX = x;
			if ((anchor & Graphics.HCENTER) != 0) {
				lineX += (w - getStringWidth(lines[i])) / 2;
			} else if ((anchor & Graphics.RIGHT) != 0) {
				lineX += w - getStringWidth(lines[i]);
			}
			drawLine(g, lines[i], lineX, y);
		}
	}

	private void drawLine(Graphics g, String s, int x, int y) {
		if (font != null) {
			g.setFont(font);
			g.setColor(style);
			g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
			return;
		}
		for (int i = 0; i < s.length(); i++) {
			int frame = charMap.indexOf(s.charAt(i));
			if (frame < 0) {
				x += spaceWidth;
				continue;
			}
			int w = glyphs.getFrameWidth(frame);
			int h = glyphs.getFrameHeight(frame);
			glyphs.drawFrame(g, frame, x + w / 2, y + lineHeight - h + h / 2, 0);
			x += w;
		}
	}
}
