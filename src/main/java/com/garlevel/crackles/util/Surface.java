package com.garlevel.crackles.util;

/**
 * Something on screen a homing shot can follow.
 */
public interface Surface {

	int getX();

	int getY();
}
