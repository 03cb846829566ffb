package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;
import testsupport.Waves;

/** When an item goes, the items before it keep their own states (legs). */
public class BurstEmitterTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
		GameConfig.soundEnabled = false;
		GameConfig.hitEnabled = false;
	}

	@Test
	public void aGoneItemTakesItsOwnState() {
		BurstEmitter gone = new BurstEmitter();
		gone.reset(20);
		BurstEmitter kept = new BurstEmitter();
		kept.reset(20);
		// by now the first item has come round to leg 2 again, ahead of items on later legs
		Vector[] states = Waves.endItem(gone, kept, 289, 15, "states");
		assertEquals(states[1], states[0]);
	}
}
