package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;
import testsupport.Waves;

/** When an item goes, the items before it keep their own angles and directions. */
public class SpiralEmitterTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
		GameConfig.soundEnabled = false;
		GameConfig.hitEnabled = false;
	}

	@Test
	public void aGoneItemTakesItsOwnDirection() {
		SpiralEmitter gone = new SpiralEmitter();
		gone.reset(3);
		SpiralEmitter kept = new SpiralEmitter();
		kept.reset(3);
		Vector[] states = Waves.endItem(gone, kept, 84, 2, "directions");
		assertEquals(states[1], states[0]);
	}
}
