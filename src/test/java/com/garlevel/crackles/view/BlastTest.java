package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;

/** An enemy takes its resistance in hits, then triggers once, however many more shots reach it. */
public class BlastTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
	}

	/** A shot fired from (x, y), which starts just above the ship there. */
	private static BulletManager shot(int x, int y) {
		BulletManager shot = new BulletManager();
		shot.spawn(1, x, y, GameConfig.enemyRange, GameConfig.menuSprite, GameConfig.levelSpeeds, 0, null);
		return shot;
	}

	@Test
	public void triggersOnceAtItsResistance() {
		GameConfig.soundEnabled = false;
		GameConfig.bonusLimit = 0;
		Blast enemy = new Blast();
		enemy.init(160, 83, 0, 1, 6, false, 2, 0);
		Vector shots = new Vector();
		for (int i = 1; i <= 4; i++) {
			shots.addElement(shot(160, 100));
			enemy.update(shots, 160, 83);
			assertEquals("after hit " + i, i < 2 ? 0 : 1, GameConfig.bonusLimit);
			assertEquals(i >= 2, enemy.isTriggered());
		}
		assertTrue(enemy.isActive());
		assertTrue("a shot that hits is used up", ((BulletManager) shots.elementAt(0)).getBullets().isEmpty());
	}
}
