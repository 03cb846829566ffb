/*
 * Starts quick play from main-menu control 5, fires up to 600 times until the scene reaches state
 * 23, and expects missLevel to equal missStep. Control 13 of the quick-play menu then starts play
 * again.
 */
package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Game;
import ui.Animation;

/** Quick play runs until lost, then shows its menu with the best score, and plays again from there. */
public class QuickPlayTest {
	private static final int ENDMENU = 23;

	@Test
	public void runsUntilLostThenKeepsTheBestAndPlaysAgain() throws Exception {
		Game.toMainMenu();
		// Set below zero, so the assert after the run holds only once missStep has been written
		// over it.
		GameConfig.missLevel = -1;
		Game.tapControl(GameCanvas.getInstance().getMenuScreen().getScreen(), 5);
		Game.awaitState(6);
		for (int i = 0; i < 600 && LevelManager.getState() != ENDMENU; i++) {
			Game.key(Game.FIRE);
		}
		assertEquals(ENDMENU, LevelManager.getState());
		assertEquals("the best is this run's score", GameConfig.missStep, GameConfig.missLevel);

		Game.tapControl((Animation) Game.field(GameCanvas.getInstance().getGameState(), "quickPlayMenu"), 13);
		Game.awaitState(6);
		assertTrue(GameConfig.soundEnabled);
		assertTrue(LevelManager.getState() != ENDMENU);
	}
}
