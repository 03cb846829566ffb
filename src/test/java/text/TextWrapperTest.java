/*
 * Tests wrapping with a real bitmap font built once for the class, splitting at a word that
 * overflows and at each newline.
 */
package text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import gfx.Anchor;
import gfx.FontRenderer;
import testsupport.Device;

public class TextWrapperTest {
	private static FontRenderer font;

	@BeforeClass
	public static void setUp() throws Exception {
		Device.init();
		font = new FontRenderer(Anchor.load("/font12.GT"),
				"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>", true);
	}

	@Test
	public void wrapsAtTheWidthAndAtNewline() {
		String text = "GOD LIKE now\n\nC.T.O";
		int width = font.getStringWidth("GOD LIKE");
		// At the width of "GOD LIKE", "now" no longer fits and starts a new line, and the two
		// newlines give an empty line between.
		assertArrayEquals(new String[] { "GOD LIKE", "now", "", "C.T.O" }, new TextWrapper(font, text, width).wrap(text, width));
	}

	@Test
	public void aStringFitsInItsOwnWidth() {
		String s = " X3 12\\50";
		assertEquals(1, font.wrapLines(s, font.getStringWidth(s), -1));
	}
}
