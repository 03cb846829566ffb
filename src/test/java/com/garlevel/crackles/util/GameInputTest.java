/*
 * Sets up a 240-wide configuration with the ship sprite and a speed of 4. It then checks that a
 * touch moves a fresh ship toward the touch by at most the speed per update, and that the ship
 * stops at its bounds.
 */
package com.garlevel.crackles.util;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.crackles.view.GameConfig;
import com.garlevel.crackles.view.Player2;

import gfx.Anchor;
import testsupport.Device;

public class GameInputTest {

	private Player2 ship;
	private GameInput input;

	@BeforeClass
	public static void screen() throws Exception {
		Device.init();
		GameConfig.baseWidth = 240;
		GameConfig.counter = 320;
		GameConfig.menuSprite.load(Anchor.load("/ship.GT"), true);
		GameConfig.s_MoveSpeed = 4;
	}

	@Before
	public void touch() {
		ship = new Player2();
		ship.reset();
		input = new GameInput();
		input.setBoard(ship);
	}

	@Test
	public void movesTheShipTowardTheTouch() {
		int x = ship.getX();
		int y = ship.getY();
		// 100 right and 1 up: one update moves x by the speed cap of 4 and y by the full 1.
		input.dispatch(x + 100, y - 1);
		input.update();
		assertEquals(x + 4, ship.getX());
		assertEquals(y - 1, ship.getY());
	}

	@Test
	public void stopsAtTheBounds() {
		int halfW = GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 1;
		int halfH = GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1;
		input.dispatch(0, 0);
		// 200 updates at up to 4 pixels each cover 800 pixels, enough to run into the bounds.
		for (int i = 0; i < 200; i++) {
			input.update();
		}
		// The ship's centre stops half a frame inside the left edge and half a frame below y 160.
		assertEquals(halfW, ship.getX());
		assertEquals(160 + halfH, ship.getY());
	}
}
