package com.garlevel.crackles.util;

/**
 * Angles and lengths of screen vectors, in whole degrees and pixels.
 */
public final class AngleMath {

	/**
	 * Angle in degrees, 0..359, of the vector from (x1, y1) to (x2, y2), y down: 90 points down,
	 * matching TrigTable.sin and cos.
	 */
	public static int getAngle(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		long ax = Math.abs(dx);
		long ay = Math.abs(dy);
		// smallest a in 0..90 with tan(a) >= ay / ax, then the nearer of a and a - 1
		int lo = 0;
		int hi = 90;
		while (lo < hi) {
			int mid = (lo + hi) >> 1;
			if (ay * TrigTable.cos(mid) <= ax * TrigTable.sin(mid)) {
				hi = mid;
			} else {
				lo = mid + 1;
			}
		}
		if (lo > 0 && ay * TrigTable.cos(lo - 1) - ax * TrigTable.sin(lo - 1)
				< ax * TrigTable.sin(lo) - ay * TrigTable.cos(lo)) {
			lo--;
		}
		if (dx >= 0 && dy >= 0) {
			return lo;
		} else if (dx < 0 && dy >= 0) {
			return 180 - lo;
		} else if (dx < 0) {
			return 180 + lo;
		}
		return lo == 0 ? 0 : 360 - lo;
	}

	/**
	 * Length of (dx, dy), rounded down.
	 */
	public static int distance(int dx, int dy) {
		return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
	}
}
