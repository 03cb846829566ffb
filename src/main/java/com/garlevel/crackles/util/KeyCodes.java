package com.garlevel.crackles.util;

/**
 * Raw key codes compared outside PlatformKeys.
 */
public final class KeyCodes {

	/**
	 * The right soft key, PlatformKeys' default for it.
	 */
	public static final int BACK = -7;
}
