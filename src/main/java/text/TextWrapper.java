package text;

import java.util.Vector;

import gfx.FontRenderer;

/** Breaks text into lines: at every '\n', and at the last space before a line would pass the width. */
public class TextWrapper {

	private FontRenderer font;

	public TextWrapper(FontRenderer font, String text, int width) {
		this.font = font;
	}

	/** A word wider than the width stays whole, on a line of its own. */
	public String[] wrap(String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		int lineWidth = 0;
		int space = -1;
		int widthAfterSpace = 0;
		for (int i = 0; i <= text.length(); i++) {
			char c = i < text.length() ? text.charAt(i) : '\n';
			if (c == '\n') {
				lines.addElement(text.substring(start, i));
				start = i + 1;
				lineWidth = 0;
				space = -1;
				continue;
			}
			int advance = font.charWidth(c);
			if (c != ' ' && space > start && lineWidth + advance > width) {
				lines.addElement(text.substring(start, space));
				start = space + 1;
				lineWidth -= widthAfterSpace;
				space = -1;
			}
			if (c == ' ') {
				space = i;
				widthAfterSpace = lineWidth + advance;
			}
			lineWidth += advance;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
