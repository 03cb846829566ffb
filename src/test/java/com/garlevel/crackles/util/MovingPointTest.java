/*
 * Checks that a point moved along a path overshoots its end instead of stopping, and that reverse
 * swaps the start and end.
 */
package com.garlevel.crackles.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MovingPointTest {

	@Test
	public void stepsPastTheEnd() {
		MovingPoint p = new MovingPoint();
		p.setPath(0, 10, 10, 10);
		// Three steps of 4 from x 0 reach 12, past the end at 10.
		p.move(4);
		p.move(4);
		p.move(4);
		assertEquals(12, p.getX());
		assertEquals(10, p.getY());
	}

	@Test
	public void reverseStartsBackFromTheEnd() {
		MovingPoint p = new MovingPoint();
		p.setPath(20, 0, 80, 0);
		p.move(70);
		p.reverse();
		assertEquals(80, p.getX());
		assertEquals(20, p.getEndX());
		p.move(10);
		assertEquals(70, p.getX());
	}
}
