package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import testsupport.Game;
import ui.Animation;

/** Play from level select: shoot, pause and resume, win a level, lose one and retry. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
	private static final int RUN = 11, PAUSE = 17, SHOWSCREEN = 21, CHIT = 22, HIT = 20;

	@BeforeClass
	public static void start() throws Exception {
		Game.toMainMenu();
	}

	private static LevelManager scene() {
		return GameCanvas.getInstance().getGameState();
	}

	private static void tapIn(String menu, int id) throws InterruptedException {
		Game.tapControl((Animation) Game.field(scene(), menu), id);
	}

	/** Keeps firing until the scene reaches HIT, the state that shows the scoreboard or the lost menu. */
	private static void fireUntilOver() throws InterruptedException {
		for (int i = 0; i < 600 && LevelManager.getState() != HIT; i++) {
			Game.key(Game.FIRE);
		}
		assertEquals(HIT, LevelManager.getState());
	}

	@Test
	public void a_levelStartsAndFireShoots() throws Exception {
		Game.key(Game.FIRE);
		Game.awaitState(8);
		Game.key(Game.FIRE);
		Game.awaitState(6);
		Game.key(Game.FIRE); // closes the help shown on the first level
		GameConfig.selectionStep = 1000; // lives enough that no stray hit ends the level before c
		Game.key(Game.FIRE);
		assertEquals(RUN, LevelManager.getState());
		assertFalse("a shot is in flight", ((Vector) Game.field(scene(), "actors")).isEmpty());
	}

	@Test
	public void b_pauseAndResume() throws Exception {
		Game.key(Game.SOFT_LEFT);
		assertEquals(PAUSE, LevelManager.getState());
		tapIn("inGameMenu", 11);
		assertEquals(RUN, LevelManager.getState());
	}

	@Test
	public void c_winningShowsTheScoreboardAndUnlocksTheNextLevel() throws Exception {
		GameConfig.selectionStep = 1000; // lives enough to clear the level whatever the aim
		fireUntilOver();
		assertEquals(SHOWSCREEN, LevelManager.getPreviousState());
		assertEquals(1, GameConfig.selectionStart);
		assertTrue(((SaveRecord) GameConfig.activeItems.elementAt(0)).getScore() > 0);
		tapIn("scoreboardMenu", 13);
		Game.awaitState(6);
		assertEquals("the next level", 1, GameConfig.angleStart);
	}

	@Test
	public void d_losingShowsTheLostMenuAndRetryRestarts() throws Exception {
		fireUntilOver();
		assertEquals(CHIT, LevelManager.getPreviousState());
		assertEquals("nothing unlocked", 1, GameConfig.selectionStart);
		tapIn("lostMenu", 13);
		Game.awaitState(6);
		assertEquals("the same level", 1, GameConfig.angleStart);
	}

	@Test
	public void e_winningALowerLevelUnlocksNothing() throws Exception {
		GameConfig.selectionStart = 5;
		GameConfig.selectionStep = 1000;
		fireUntilOver();
		assertEquals(SHOWSCREEN, LevelManager.getPreviousState());
		assertEquals(5, GameConfig.selectionStart);
	}
}
