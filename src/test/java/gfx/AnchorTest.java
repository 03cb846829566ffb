/*
 * Builds a .GT sprite sheet in memory over a blank 16x16 PNG and checks that Anchor reads back the
 * frame sizes and rectangles. The sheet helper is public and static, so other tests can make
 * sheets with chosen frames and animations. Each caller shown runs Device.init before it.
 */
package gfx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;

public class AnchorTest {

	@BeforeClass
	public static void device() throws Exception {
		Device.init();
	}

	/** A .GT sheet holding the given frame rectangles ({x, y, w, h} each) and animations, over a 16x16 image. */
	public static Anchor sheet(int[][] frames, int[][] anims) throws Exception {
		// The layout is a short frame count, then four shorts per frame. Next comes a short
		// animation count, then each animation as a short length followed by its shorts. Last is
		// an int byte length followed by the PNG bytes.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(frames.length);
		for (int[] f : frames) {
			for (int v : f) {
				out.writeShort(v);
			}
		}
		out.writeShort(anims.length);
		for (int[] a : anims) {
			out.writeShort(a.length);
			for (int s : a) {
				out.writeShort(s);
			}
		}
		out.writeInt(png.size());
		png.writeTo(out);
		Anchor sheet = new Anchor();
		sheet.load(new ByteArrayInputStream(bytes.toByteArray()), true);
		return sheet;
	}

	@Test
	public void readBackGivesTheFrameSizesAndRectangles() throws Exception {
		Anchor sheet = sheet(new int[][] { { 0, 0, 6, 4 }, { 6, 0, 3, 9 } }, new int[0][]);
		assertEquals(6, sheet.getFrameWidth(0));
		assertEquals(4, sheet.getFrameHeight(0));
		assertEquals(3, sheet.getFrameWidth(1));
		assertEquals(9, sheet.getFrameHeight(1));
		int[] rect = new int[5];
		sheet.getFrameRect(1, rect, 1);
		// Frame 1 is {6, 0, 3, 9}. The expected values are -(3/2) = -1 and -(9/2) = -4 in integer
		// division, then width 3 and height 9, from index 1 on, with index 0 left at 0.
		assertArrayEquals(new int[] { 0, -1, -4, 3, 9 }, rect);
	}
}
