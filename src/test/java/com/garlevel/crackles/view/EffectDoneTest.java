package com.garlevel.crackles.view;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;

/** An effect is done only once every particle it made is gone, though some go before its last ring. */
public class EffectDoneTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
	}

	/** Runs the effect until it says done; particles pointing down leave the upper half at once. */
	private static void runsOut(Entity effect) {
		for (int i = 0; i < 200 && !effect.isDone(); i++) {
			effect.update(null);
		}
		assertTrue(effect.isDone());
		assertTrue(effect.getChildren().size() + " particles left when done", effect.getChildren().isEmpty());
	}

	private static WaveEffect waveEffect() {
		GameConfig.flashTime = 60;
		GameConfig.flashDuration = 30;
		GameConfig.flashStep = 12;
		GameConfig.spawnRange = 40;
		return new WaveEffect();
	}

	@Test
	public void waveEffectFans() {
		WaveEffect effect = waveEffect();
		effect.init(GameConfig.spawnSprite, 160, 150, new int[] {37}, 10, 3, 4);
		runsOut(effect);
	}

	@Test
	public void waveEffectWideFans() {
		WaveEffect effect = waveEffect();
		effect.initWide(GameConfig.spawnSprite, 160, 150, new int[] {37}, 10, 3, 5);
		runsOut(effect);
	}

	/** Its extras count too. */
	@Test
	public void waveEmitter() {
		GameConfig.trailMin = 10;
		GameConfig.trailLength = 10;
		GameConfig.spawnRange = 40;
		WaveEmitter emitter = new WaveEmitter();
		emitter.init(GameConfig.spawnSprite, 160, 100, new int[] {37}, new int[] {41}, 10, 3, 25);
		runsOut(emitter);
	}

	/** Low on the screen, part of the first ring is gone before the last ring is made. */
	@Test
	public void burstEffect() {
		BurstEffect effect = new BurstEffect();
		effect.init(GameConfig.spawnSprite, 160, 180, new int[] { GameConfig.stripXs[0] }, GameConfig.ringRadius, GameConfig.ringGap);
		runsOut(effect);
	}
}
