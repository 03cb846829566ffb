package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;
import testsupport.Waves;

/** When a blast goes, the blasts before it keep their own states (arcs). */
public class CrackleSequence2Test {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
		GameConfig.soundEnabled = false;
		GameConfig.hitEnabled = false;
	}

	@Test
	public void aGoneBlastTakesItsOwnState() {
		CrackleSequence2 gone = new CrackleSequence2();
		gone.reset(4);
		CrackleSequence2 kept = new CrackleSequence2();
		kept.reset(4);
		Vector[] states = Waves.endItem(gone, kept, 116, 3, "states");
		assertEquals(states[1], states[0]);
	}
}
