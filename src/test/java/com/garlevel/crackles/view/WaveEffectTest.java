package com.garlevel.crackles.view;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;

/** A wave effect is done only once every particle it made is gone, though some go before its last ring. */
public class WaveEffectTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
	}

	@Before
	public void config() {
		GameConfig.flashTime = 60;
		GameConfig.flashDuration = 30;
		GameConfig.flashStep = 12;
		GameConfig.spawnRange = 40;
	}

	/** Runs the effect until it says done; particles pointing down leave the upper half at once. */
	private static void runsOut(WaveEffect effect) {
		for (int i = 0; i < 200 && !effect.isDone(); i++) {
			effect.collide(null);
		}
		assertTrue(effect.isDone());
		assertTrue(effect.getChildren().size() + " particles left when done", effect.getChildren().isEmpty());
	}

	@Test
	public void fansDoneWhenAllGone() {
		WaveEffect effect = new WaveEffect();
		effect.init(GameConfig.spawnSprite, 160, 150, new int[] {37}, 10, 3, 4);
		runsOut(effect);
	}

	@Test
	public void wideFansDoneWhenAllGone() {
		WaveEffect effect = new WaveEffect();
		effect.initWide(GameConfig.spawnSprite, 160, 150, new int[] {37}, 10, 3, 5);
		runsOut(effect);
	}
}
