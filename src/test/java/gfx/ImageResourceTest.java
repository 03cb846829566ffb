/*
 * Checks that an ImageResource unloaded and loaded again still gives an image that draws. After
 * drawing it at the origin of a 120x30 image, the pixel at (60, 15) must match the resource's own
 * pixel there, with alpha masked off.
 */
package gfx;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.crackles.util.ImageCache;
import com.garlevel.crackles.util.ImageResource;

import testsupport.Device;

public class ImageResourceTest {

	@BeforeClass
	public static void device() throws Exception {
		Device.init();
		// ImageCache is handed a canvas for the screen size; an empty paint is enough here.
		ImageCache.setScreenSize(new Canvas() {
			protected void paint(Graphics g) {
			}
		});
	}

	@Test
	public void imageUnloadedAndLoadedAgainDraws() {
		ImageResource box = new ImageResource("box_3", (byte) 0);
		box.load();
		box.unload();
		box.load();
		Image target = Image.createImage(120, 30);
		target.getGraphics().drawImage(box.getImage(), 0, 0, Graphics.TOP | Graphics.LEFT);
		int[] pixel = new int[1];
		target.getRGB(pixel, 0, 1, 60, 15, 1, 1);
		int[] expected = new int[1];
		box.getImage().getRGB(expected, 0, 1, 60, 15, 1, 1);
		assertEquals(expected[0] & 0xffffff, pixel[0] & 0xffffff);
	}
}
