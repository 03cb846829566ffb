/*
 * Drives the running game through taps on control ids and waits on state numbers. The test enters
 * the shop, tries the second ship with too few stars, dismisses the refusal and leaves. It then
 * earns stars through a quick game, returns and buys the ship. After each tap, screenState is read
 * through Game.field and shipStates is read directly.
 */
package app.menu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.garlevel.crackles.view.GameCanvas;
import com.garlevel.crackles.view.GameConfig;

import testsupport.Game;
import ui.Animation;

/** The shop refuses a ship the stars don't cover, and sells one they do after a confirmation. */
public class ShopTest {
	/**
	 * Control ids: the ship's entry in the shop's menu screen, and the OK button of the shop's
	 * dialogs.
	 */
	private static final int SECOND_SHIP = 18;
	private static final int OK = 5;

	private static ShopScreen shop() {
		return GameCanvas.getInstance().getOptionsScreen();
	}

	private static void tapIn(String screen, int id) throws InterruptedException {
		Game.tapControl((Animation) Game.field(shop(), screen), id);
	}

	private static void enterShop() throws Exception {
		Game.tapControl(GameCanvas.getInstance().getMenuScreen().getScreen(), 10);
		Game.awaitState(10);
	}

	/** Stars count in the shop once the menu is loaded again, as after play: quick play, pause, menu. */
	private static void earnStars(int stars) throws Exception {
		// Sets the score directly, then starts a quick game and leaves it from its pause menu so
		// that the menu loads again with that score.
		GameConfig.scoreCounter = stars;
		Game.tapControl(GameCanvas.getInstance().getMenuScreen().getScreen(), 5);
		Game.awaitState(6);
		Game.key(Game.SOFT_LEFT);
		Game.tapControl((Animation) Game.field(GameCanvas.getInstance().getGameState(), "inGameMenu"), 13);
		Game.awaitState(3);
	}

	@Test
	public void refusesForWantOfStarsThenBuysWithEnough() throws Exception {
		Game.toMainMenu();
		enterShop();
		tapIn("menu", SECOND_SHIP);
		assertEquals("not enough stars", 3, Game.field(shop(), "screenState"));
		tapIn("upgradeDialog", OK);
		assertEquals(0, Game.field(shop(), "screenState"));
		assertEquals(3, ShopScreen.shipStates[1]);
		// Control 9 leaves the shop; state 3 is awaited before stars are earned.
		tapIn("menu", 9);
		Game.awaitState(3);

		earnStars(10);
		enterShop();
		tapIn("menu", SECOND_SHIP);
		assertEquals("confirm", 4, Game.field(shop(), "screenState"));
		tapIn("confirmDialog", OK);
		assertEquals("congratulations", 1, Game.field(shop(), "screenState"));
		assertEquals(0, ShopScreen.shipStates[1]);
		assertEquals(1, ShopScreen.shipStates[0]);
		// Buying with 10 stars leaves 4, so the second ship costs 6.
		assertEquals(4, GameConfig.scoreCounter);
		tapIn("congratsDialog", OK);
		assertEquals(0, Game.field(shop(), "screenState"));
	}
}
