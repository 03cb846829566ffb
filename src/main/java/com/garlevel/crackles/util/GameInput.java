package com.garlevel.crackles.util;

import com.garlevel.crackles.view.GameConfig;
import com.garlevel.crackles.view.Player2;

/**
 * Touch steering: while a finger is down in play, each frame moves the ship toward it, held inside
 * the limits Player2 keeps it in (whole frame on screen, lower half).
 */
public final class GameInput {

	private Player2 board;
	private boolean touching;
	private int touchX;
	private int touchY;

	public final void setBoard(Player2 board) {
		this.board = board;
	}

	public final void dispatch(int x, int y) {
		touching = true;
		touchX = x;
		touchY = y;
	}

	/**
	 * Follows the finger; false when no touch is on.
	 */
	public final boolean canMove(int x, int y) {
		if (touching) {
			touchX = x;
			touchY = y;
		}
		return touching;
	}

	/**
	 * Ends the touch; true when one was on.
	 */
	public final boolean isReady() {
		boolean wasTouching = touching;
		touching = false;
		return wasTouching;
	}

	public final void update() {
		if (!touching || board == null) {
			return;
		}
		int halfW = GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 1;
		int halfH = GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1;
		int x = Math.max(halfW, Math.min(GameConfig.baseWidth - halfW, touchX));
		int y = Math.max((GameConfig.counter >> 1) + halfH, Math.min(GameConfig.counter - halfH, touchY));
		board.setX(step(board.getCenterX(), x));
		board.setY(step(board.getCenterY(), y));
	}

	private static int step(int from, int to) {
		if (to > from + GameConfig.s_MoveSpeed) {
			return from + GameConfig.s_MoveSpeed;
		}
		if (to < from - GameConfig.s_MoveSpeed) {
			return from - GameConfig.s_MoveSpeed;
		}
		return to;
	}
}
