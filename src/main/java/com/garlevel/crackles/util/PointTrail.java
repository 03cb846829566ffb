package com.garlevel.crackles.util;

/**
 * A cubic curve from a fixed start through three control points that the owner may move between
 * updates; each update advances one of steps equal parts.
 */
public final class PointTrail {

	public int currentX;
	public int currentY;
	public int[] historyX;
	public int[] historyY;

	private final int startX;
	private final int startY;
	private final int steps;
	private int step;

	public PointTrail(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int steps) {
		startX = currentX = x0;
		startY = currentY = y0;
		historyX = new int[] {x1, x2, x3};
		historyY = new int[] {y1, y2, y3};
		this.steps = steps;
	}

	public final void update() {
		if (step < steps) {
			step++;
		}
		currentX = point(startX, historyX);
		currentY = point(startY, historyY);
	}

	public final boolean isFinished() {
		return step >= steps;
	}

	private int point(int p0, int[] p) {
		int t = step;
		int u = steps - t;
		return (u * u * u * p0 + 3 * u * u * t * p[0] + 3 * u * t * t * p[1] + t * t * t * p[2])
				/ (steps * steps * steps);
	}
}
