package com.garlevel.crackles.view;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;

/** A wave emitter is done only once its rings and its extras are all gone. */
public class WaveEmitterTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
	}

	@Test
	public void doneWhenExtrasGoneToo() {
		GameConfig.trailMin = 10;
		GameConfig.trailLength = 10;
		GameConfig.spawnRange = 40;
		WaveEmitter emitter = new WaveEmitter();
		emitter.init(GameConfig.spawnSprite, 160, 100, new int[] {37}, new int[] {41}, 10, 3, 25);
		for (int i = 0; i < 200 && !emitter.isDone(); i++) {
			emitter.collide(null);
		}
		assertTrue(emitter.isDone());
		assertTrue(emitter.getChildren().size() + " missiles left when done", emitter.getChildren().isEmpty());
	}
}
