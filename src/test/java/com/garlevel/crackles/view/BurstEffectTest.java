package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;

/** The effect is done once every particle it made, of all its rings, is gone. */
public class BurstEffectTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
	}

	@Test
	public void doneWhenTheLastParticleGoes() {
		BurstEffect effect = new BurstEffect();
		// low on the screen, part of the first ring is gone before the last ring is made
		effect.init(GameConfig.spawnSprite, 160, 180, new int[] { GameConfig.stripXs[0] }, GameConfig.ringRadius, GameConfig.ringGap);
		int frames = 0;
		while (!effect.isDone() && frames < 200) {
			effect.collide(null);
			frames++;
		}
		assertTrue("done", effect.isDone());
		assertEquals("particles left when done", 0, effect.getChildren().size());
	}
}
