package com.garlevel.crackles.util;

/**
 * A point stepped from a start toward an end along a straight line, carrying on past the end.
 */
public final class MovingPoint {

	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private int length;
	private int travelled;

	/**
	 * Sets the line and puts the point back at (x1, y1).
	 */
	public final void setPath(int x1, int y1, int x2, int y2) {
		startX = x1;
		startY = y1;
		endX = x2;
		endY = y2;
		length = AngleMath.distance(x2 - x1, y2 - y1);
		travelled = 0;
	}

	/**
	 * Moves the point step pixels toward the end and beyond; a zero-length line keeps it still.
	 */
	public final void move(int step) {
		travelled += step;
	}

	public final int getX() {
		return length == 0 ? startX : startX + (int) ((long) (endX - startX) * travelled / length);
	}

	public final int getY() {
		return length == 0 ? startY : startY + (int) ((long) (endY - startY) * travelled / length);
	}

	/**
	 * The start y of the line.
	 */
	public final int getRawY() {
		return startY;
	}

	public final int getEndX() {
		return endX;
	}

	public final void reset() {
		travelled = 0;
	}

	/**
	 * Swaps start and end and puts the point at the new start.
	 */
	public final void reverse() {
		setPath(endX, endY, startX, startY);
	}
}
