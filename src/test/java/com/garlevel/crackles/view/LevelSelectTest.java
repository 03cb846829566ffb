package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import testsupport.Game;

/** Level select: a locked level refuses, paging reaches the last page, an unlocked level starts. */
public class LevelSelectTest {
	@Test
	public void lockedRefusesPagesReachTheLastAndUnlockedStarts() throws Exception {
		Game.toMainMenu();
		Game.key(Game.FIRE);
		Game.awaitState(8);

		// The screen is turned, so DOWN steps to the next box.
		Game.key(Game.DOWN);
		Game.key(Game.FIRE);
		assertEquals("level 2 is locked", 8, Game.state());

		// From box 2: two steps to page 1, then three a page to page 5 (levels 46 to 50).
		GameConfig.selectionStart = GameConfig.selectionLimit - 1;
		for (int i = 0; i < 14; i++) {
			Game.key(Game.DOWN);
		}
		Game.key(Game.FIRE);
		Game.awaitState(6);
		assertEquals("the first box of the last page", 45, GameConfig.angleStart);
	}
}
