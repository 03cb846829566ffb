package com.garlevel.crackles.view;

import org.junit.Test;

import testsupport.Game;

/** The job "start": loading, splash, then the main menu after FIRE. */
public class StartTest {
	@Test
	public void loadsThenSplashThenMainMenu() throws Exception {
		Game.start();
		Game.key(Game.FIRE);
		Game.awaitState(3);
	}
}
