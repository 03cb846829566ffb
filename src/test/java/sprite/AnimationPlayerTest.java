/*
 * Plays animations from a three-frame sheet built by AnchorTest.sheet, one step per render call.
 * The asserted values of getCurrentFrame are step positions, -1 before the first render. Animation
 * 0 has three steps: it finishes on the third render and stays at step 2 after that. Animation 1
 * has two steps and loops back to step 0 on the third render.
 */
package sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import gfx.Anchor;
import gfx.AnchorTest;
import testsupport.Device;

public class AnimationPlayerTest {

	private static Anchor sheet;
	private static Graphics g;

	@BeforeClass
	public static void device() throws Exception {
		Device.init();
		// The frames are three 4x4 squares across the top of the 16x16 image. Animation 0 lists
		// three entries and animation 1 lists two.
		sheet = AnchorTest.sheet(new int[][] { { 0, 0, 4, 4 }, { 4, 0, 4, 4 }, { 8, 0, 4, 4 } },
				new int[][] { { 2, 0, 1 }, { 1, 2 } });
		g = Image.createImage(16, 16).getGraphics();
	}

	@Test
	public void nonLoopingAnimationEndsAndKeepsItsLastStep() {
		AnimationPlayer player = new AnimationPlayer(sheet, 0);
		assertEquals(-1, player.getCurrentFrame());
		player.render(g, 8, 8, 0, false);
		player.render(g, 8, 8, 0, false);
		assertFalse(player.isFinished());
		player.render(g, 8, 8, 0, false);
		assertTrue(player.isFinished());
		player.render(g, 8, 8, 0, false);
		assertEquals(2, player.getCurrentFrame());
	}

	@Test
	public void loopingAnimationWraps() {
		AnimationPlayer player = new AnimationPlayer(sheet, 1);
		player.render(g, 8, 8, 0, true);
		player.render(g, 8, 8, 0, true);
		assertEquals(1, player.getCurrentFrame());
		player.render(g, 8, 8, 0, true);
		assertEquals(0, player.getCurrentFrame());
		assertFalse(player.isFinished());
	}
}
