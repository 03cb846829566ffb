package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;
import testsupport.Waves;

/** When a crackle goes, the crackles before it keep their own stages. */
public class CrackleSequenceTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
		GameConfig.soundEnabled = false;
		GameConfig.hitEnabled = false;
	}

	@Test
	public void aGoneCrackleTakesItsOwnStage() {
		CrackleSequence gone = new CrackleSequence();
		gone.init(21);
		CrackleSequence kept = new CrackleSequence();
		kept.init(21);
		// by now the first crackles have come round to the early stages again
		Vector[] states = Waves.endItem(gone, kept, 148, 18, "stages");
		assertEquals(states[1], states[0]);
	}
}
