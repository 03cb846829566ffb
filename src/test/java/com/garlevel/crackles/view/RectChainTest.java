package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;
import testsupport.Waves;

/** When a segment goes, the segments before it keep their own rows. */
public class RectChainTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
		GameConfig.soundEnabled = false;
		GameConfig.hitEnabled = false;
	}

	@Test
	public void aGoneSegmentTakesItsOwnRow() {
		RectChain gone = new RectChain();
		gone.init(21);
		RectChain kept = new RectChain();
		kept.init(21);
		// by now the first segments have come round to the top rows again
		Vector[] states = Waves.endItem(gone, kept, 295, 19, "states");
		assertEquals(states[1], states[0]);
	}
}
