package com.garlevel.crackles.util;

/**
 * Sine and cosine of whole degrees in fixed point (16384 = 1.0), and a point walking out from an
 * anchor along an angle.
 */
public final class TrigTable {

	private static final int[] SIN = new int[91];

	static {
		for (int i = 0; i <= 90; i++) {
			SIN[i] = (int) (Math.sin(Math.toRadians(i)) * 16384 + 0.5);
		}
	}

	private int originX;
	private int originY;
	private int speed;
	private int angle;
	private int distance;

	/**
	 * Any angle is taken mod 360. On screen (y down) 90 points down.
	 */
	public static int sin(int deg) {
		int a = deg % 360;
		if (a < 0) {
			a += 360;
		}
		if (a <= 90) {
			return SIN[a];
		} else if (a <= 180) {
			return SIN[180 - a];
		} else if (a <= 270) {
			return -SIN[a - 180];
		}
		return -SIN[360 - a];
	}

	public static int cos(int deg) {
		return sin(deg % 360 + 90);
	}

	/**
	 * Anchors the walker at (x, y), heading along angle with y up (90 points up the screen), and
	 * moving speed / 8 pixels per advance.
	 */
	public final void setArc(int x, int y, int speed, int angle) {
		originX = x;
		originY = y;
		this.speed = speed;
		this.angle = angle;
		distance = 0;
	}

	public final void advance() {
		distance += speed;
	}

	public final int getX() {
		return originX + (int) ((long) distance * cos(angle) >> 17);
	}

	public final int getY() {
		return originY - (int) ((long) distance * sin(angle) >> 17);
	}
}
