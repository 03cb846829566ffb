/*
 * Starts one orbiter twice with the same arguments on the loaded sheets and updates it once. Its
 * position must then lie within 27 of (160, 60) on each axis.
 */
package com.garlevel.crackles.view;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;

/** An orbiter started again keeps moving on its arc from the start point. */
public class OrbiterTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
	}

	@Test
	public void startedTwiceStaysOnItsArc() {
		Orbiter orbiter = new Orbiter();
		orbiter.start(90, 160, 60, 0, 16, GameConfig.shopSprite, 0, 27);
		// The second start is the case under test.
		orbiter.start(90, 160, 60, 0, 16, GameConfig.shopSprite, 0, 27);
		orbiter.update();
		assertTrue("x " + orbiter.getX(), Math.abs(orbiter.getX() - 160) <= 27);
		assertTrue("y " + orbiter.getY(), Math.abs(orbiter.getY() - 60) <= 27);
	}
}
