/*
 * Walks the main menu by tapping each item's control id on the menu screen, waiting for the game
 * state its screen sets, then leaving that screen by a soft key or a back control and waiting for
 * state 3 again. The tests share one game, brought to the menu once before all of them, and run in
 * name order. Each test starts where the one before left the game, so g, which exits the MIDlet,
 * has to run last.
 */
package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.menu.SoundManager;
import testsupport.Device;
import testsupport.Game;
import ui.Animation;

/** Each main-menu item leads to its screen, and each screen returns to the menu; Exit ends the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest {
	@BeforeClass
	public static void start() throws Exception {
		Game.toMainMenu();
	}

	/** The menu screen is built anew each time the menu is loaded again after play. */
	private static void tapMenu(int id) throws InterruptedException {
		Game.tapControl(GameCanvas.getInstance().getMenuScreen().getScreen(), id);
	}

	@Test
	public void a_playOpensLevelSelectAndBackReturns() throws Exception {
		tapMenu(4);
		Game.awaitState(8);
		Game.key(Game.SOFT_LEFT);
		Game.awaitState(3);
	}

	@Test
	public void b_quickPlayStartsPlayAndPauseMenuLeadsBack() throws Exception {
		tapMenu(5);
		Game.awaitState(6);
		assertTrue(GameConfig.soundEnabled);
		Game.key(Game.SOFT_LEFT);
		// Pausing is confirmed by scene state 17 within three seconds. Control 13 of the in-game
		// menu, read from the game state's field, then leads back to menu state 3.
		Game.awaitSceneState(17, 3000);
		Game.tapControl((Animation) Game.field(GameCanvas.getInstance().getGameState(), "inGameMenu"), 13);
		Game.awaitState(3);
	}

	@Test
	public void c_shopOpensAndBackReturns() throws Exception {
		tapMenu(10);
		Game.awaitState(10);
		Game.tapControl((Animation) Game.field(GameCanvas.getInstance().getOptionsScreen(), "menu"), 9);
		Game.awaitState(3);
	}

	@Test
	public void d_highScoreOpensAndBackReturns() throws Exception {
		tapMenu(17);
		Game.awaitState(7);
		Game.key(Game.SOFT_RIGHT);
		Game.awaitState(3);
	}

	@Test
	public void e_creditsOpenAndBackReturns() throws Exception {
		tapMenu(19);
		Game.awaitState(9);
		Game.key(Game.SOFT_LEFT);
		Game.awaitState(3);
	}

	@Test
	public void f_soundTogglesMute() throws Exception {
		// The mute flag is read first, so the test holds whichever way it starts: one tap on
		// control 18 flips it and a second tap flips it back.
		boolean muted = SoundManager.getInstance().isMuted();
		tapMenu(18);
		assertEquals(!muted, SoundManager.getInstance().isMuted());
		tapMenu(18);
		assertEquals(muted, SoundManager.getInstance().isMuted());
	}

	@Test
	public void g_exitEndsTheMidlet() throws Exception {
		// Kept in a final local so the anonymous condition can compare it with the current MIDlet.
		// The test passes once that changes within five seconds and the canvas is no longer the
		// displayed screen.
		final Object game = CracklesMidlet.getInstance();
		tapMenu(16);
		assertTrue(Device.waitFor(new Device.Condition() {
			public boolean holds() {
				return org.microemu.MIDletBridge.getCurrentMIDlet() != game;
			}
		}, 5000));
		assertNotSame(GameCanvas.getInstance(), Device.display().getCurrent());
	}
}
