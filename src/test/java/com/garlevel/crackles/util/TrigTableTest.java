/*
 * Checks integer sine and cosine of whole degrees, where 90 gives 16384, for exact values on the
 * axes, the sign in each quadrant, and wrapping.
 */
package com.garlevel.crackles.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TrigTableTest {

	@Test
	public void quadrants() {
		assertEquals(0, TrigTable.sin(0));
		assertEquals(16384, TrigTable.sin(90));
		assertEquals(-16384, TrigTable.cos(180));
		assertEquals(-16384, TrigTable.sin(270));
		assertTrue(TrigTable.sin(45) > 0 && TrigTable.cos(45) > 0);
		assertTrue(TrigTable.sin(135) > 0 && TrigTable.cos(135) < 0);
		assertTrue(TrigTable.sin(225) < 0 && TrigTable.cos(225) < 0);
		assertTrue(TrigTable.sin(315) < 0 && TrigTable.cos(315) > 0);
	}

	@Test
	public void anglesAreTakenMod360() {
		// Angles wrap by 360, so 390 matches 30 and 543 matches 183.
		assertEquals(TrigTable.sin(30), TrigTable.sin(390));
		assertEquals(TrigTable.cos(183), TrigTable.cos(543));
	}
}
