package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;
import testsupport.Game;
import testsupport.Waves;

/** When a segment goes, the segments before it keep their own angles and directions (pivots). */
public class SegmentChainTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
		GameConfig.soundEnabled = false;
		GameConfig.hitEnabled = false;
	}

	@Test
	public void aGoneSegmentTakesItsOwnDirection() {
		SegmentChain gone = chain();
		SegmentChain kept = chain();
		Vector[] states = Waves.endItem(gone, kept, 62, 5, "directions");
		assertEquals(states[1], states[0]);
	}

	/** A chain in a mode other than 0 (init picks the mode at random). */
	private static SegmentChain chain() {
		SegmentChain chain;
		do {
			chain = new SegmentChain();
			chain.init(6);
		} while (((Integer) Game.field(chain, "mode")).intValue() == 0);
		return chain;
	}
}
