package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.crackles.util.GameUtils;

import testsupport.Device;
import testsupport.Game;

/** Once a shot-down blast of the volley is gone, the angles turn again at the next sweep. */
public class SpreadShooterTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
		GameConfig.soundEnabled = false;
		GameConfig.hitEnabled = false;
	}

	@Test
	public void anglesTurnAgainOnceTheShotBlastIsGone() throws Exception {
		GameConfig.bonusTimer = 1;
		// seeded so that the volley starts at the top left spawn point
		Field random = GameUtils.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(null, new Random(0));
		SpreadShooter volley = new SpreadShooter();
		volley.start(2);
		assertEquals(0, Game.field(volley, "index"));
		Vector none = new Vector();
		volley.update(none, null);
		Blast first = (Blast) volley.getItems().elementAt(0);
		Blast second = (Blast) volley.getItems().elementAt(1);
		// a shot just below the first blast, as in BlastTest
		BulletManager shot = new BulletManager();
		shot.spawn(1, first.getPosX(), first.getPosY() + 17, GameConfig.enemyRange, GameConfig.menuSprite, GameConfig.levelSpeeds, 0, null);
		Vector shots = new Vector();
		shots.addElement(shot);
		volley.update(shots, null);
		assertTrue(first.isTriggered());
		Vector phases = (Vector) Game.field(volley, "phases");
		for (int frames = 0; frames < 2000 && volley.getItems().size() > 1; frames++) {
			volley.update(none, null);
		}
		assertEquals("the shot blast is gone", 1, volley.getItems().size());
		Object phase = phases.elementAt(0);
		for (int frames = 0; frames < 2000 && phases.elementAt(0).equals(phase); frames++) {
			volley.update(none, null);
		}
		assertNotEquals("the angles turn", phase, phases.elementAt(0));
		assertEquals(second, volley.getItems().elementAt(0));
	}
}
