/*
 * Works out the handset family and, from it, the key codes of the left and right soft keys, which
 * it stores in static fields that GameUtils reads. configure runs detectPlatform first because
 * each detect method branches on the platform string it stores. Each detect method falls back to a
 * fixed code when nothing matches or a lookup throws.
 */
package com.garlevel.crackles.util;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public final class PlatformKeys {

	/**
	 * Zero until configure runs, like rightSoftKey.
	 */
	public static int leftSoftKey;

	public static int rightSoftKey;

	private static String platform;

	private static final String[] conditionalDynamicPlatformsList = new String[] {
			"SonyEricssonP1i",
	};

	public static void configure(Canvas canvas, MIDlet midlet) {
		// Property values containing sony or motorola, matched case-insensitively, set a
		// preliminary platform string.
		String plat = System.getProperty("microedition.platform");
		if (plat != null) {
			if (plat.toLowerCase().indexOf("sony") != -1) {
				platform = "SE";
			} else if (plat.toLowerCase().indexOf("motorola") != -1) {
				platform = "motorola";
			}
		}

		platform = detectPlatform(canvas);

		// key detection
		leftSoftKey = detectLeftSoftKey(canvas);
		rightSoftKey = detectRightSoftKey(canvas);
		detectSelectKey(canvas);
		detectClearKey(canvas);

		try {
			midlet.getAppProperty("KeyPad-Type");
		} catch (Exception e) {

		}
	}

	private static int detectClearKey(Canvas canvas) {
		try {

			/* get clear key */

			if (platform.equals("motorola")) {

				return -8;
			} else if (platform.equals("nokia")) {
				if (canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
					return -8;
				} else {
					return -8;
				}
			} else if (platform.equals("samsung")) {
				if (canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
					return -8;
				} else {
					return -8;
				}
			} else if (platform.equals("siemens")) {

			} else if (platform.equals("SE")) {
				if (canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
					return -8;
				} else if (canvas.getKeyName(-8).toUpperCase().indexOf("C") >= 0) {
					return -8;
				}
			}

		} catch (Throwable t) {
		}

		return -8;
	}

	/**
	 * Picks -23 or -5 when that key's name mentions SOFT on motorola or nokia, -5 on SE, and 8
	 * otherwise.
	 */
	private static int detectSelectKey(Canvas canvas) {

		try {

			/* get select key */

			if (platform.equals("motorola")) {
				if (canvas.getKeyName(-23).toUpperCase().indexOf("SOFT") >= 0) {
					return -23;
				} else {
					return 8;
				}
			} else if (platform.equals("nokia")) {
				if (canvas.getKeyName(-5).toUpperCase().indexOf("SOFT") >= 0) {
					return -5;
				} else {
					return 8;
				}
			} else if (platform.equals("samsung")) {

			} else if (platform.equals("siemens")) {

			} else if (platform.equals("SE")) {
				return -5;
			}

		} catch (Throwable t) {
		}

		return 8;
	}

	/**
	 * On motorola, probes the names of codes 21, -22 and 22, first for SOFT with 2 and then for
	 * SOFT with RIGHT. Nokia, samsung and SE use -7, and siemens accepts -4 when its name has SOFT
	 * with 4 or RIGHT. Every unmatched case returns -7.
	 */
	private static int detectRightSoftKey(Canvas canvas) {

		int defaultKey = -7;

		try {

			/* get right soft key */

			if (platform.equals("motorola")) {
				String keyName16 = "";
				String keyName0 = "";
				String keyName1;

				// Each probe is wrapped separately, so an invalid code blanks only that one name
				// instead of ending detection.
				try {
					keyName0 = canvas.getKeyName(21).toUpperCase();
				} catch (IllegalArgumentException iae) {
				}

				try {
					keyName1 = canvas.getKeyName(-22).toUpperCase();
				} catch (IllegalArgumentException iae) {
					keyName1 = "";
				}

				try {
					keyName16 = canvas.getKeyName(22).toUpperCase();
				} catch (IllegalArgumentException iae) {

				}

				if ((keyName1.indexOf("SOFT") >= 0) && (keyName1.indexOf("2") >= 0)) {
					return -22;
				} else if ((keyName0.indexOf("SOFT") >= 0) && (keyName0.indexOf("2") >= 0)) {
					return -22;
				} else if ((keyName16.indexOf("SOFT") >= 0) && (keyName16.indexOf("2") >= 0)) {
					return 22;
				} else if ((keyName1.indexOf("SOFT") >= 0) && (keyName1.indexOf("RIGHT") >= 0)) {
					return -21;
				} else if ((keyName0.indexOf("SOFT") >= 0) && (keyName0.indexOf("RIGHT") >= 0)) {
					return 22;
				} else if ((keyName16.indexOf("SOFT") >= 0) && (keyName16.indexOf("RIGHT") >= 0)) {
					return -22;
				}
			} else if (platform.equals("nokia")) {
				return -7;
			} else if (platform.equals("samsung")) {
				return -7;
			} else if (platform.equals("siemens")) {
				String keyName = canvas.getKeyName(-4).toUpperCase();
				if (keyName.indexOf("SOFT") >= 0) {
					if (keyName.indexOf("4") >= 0) {
						return -4;
					} else if (keyName.indexOf("RIGHT") >= 0) {
						return -4;
					}
				}
			} else if (platform.equals("SE")) {
				return -7;
			} else if (platform.equals("NA")) {
				// For unknown devices, scans every code from -125 to 125 except 0, and the first
				// whose name has SOFT with 2, 4 or RIGHT wins. If any lookup throws, for example
				// getKeyName rejecting an invalid code, the outer catch ends the scan and -7 is
				// returned.
				for (int n = -125; n <= 125; n++) {
					// Skipping 0: n becomes 1 here and the loop's own increment then moves to 2,
					// so each nonzero code is seen once.
					if (n == 0) {
						n++;
					}
					String keyName = canvas.getKeyName(n).toUpperCase();
					if (keyName.indexOf("SOFT") >= 0) {
						if (keyName.indexOf("2") >= 0) {
							return n;
						} else if (keyName.indexOf("4") >= 0) {
							return n;
						} else if (keyName.indexOf("RIGHT") >= 0) {
							return n;
						}
					}
				}
			}

		} catch (Throwable t) {
		}

		return defaultKey;
	}

	/**
	 * Mirrors detectRightSoftKey but looks for 1 or LEFT in the names, with motorola codes -21, 21
	 * and -20, siemens code -1 and a default of -6.
	 */
	private static int detectLeftSoftKey(Canvas canvas) {

		int defaultKey = -6;

		try {

			/* get left soft key */

			if (platform.equals("motorola")) {
				String keyName17 = "";
				String keyName1 = "";
				String keyName18 = "";

				try {
					keyName17 = canvas.getKeyName(-21).toUpperCase();
				} catch (IllegalArgumentException iae) {

				}

				try {
					keyName1 = canvas.getKeyName(21).toUpperCase();
				} catch (IllegalArgumentException iae) {
				}

				try {
					keyName18 = canvas.getKeyName(-20).toUpperCase();
				} catch (IllegalArgumentException iae) {

				}

				if ((keyName17.indexOf("SOFT") >= 0) && (keyName17.indexOf("1") >= 0)) {
					return -21;
				} else if ((keyName1.indexOf("SOFT") >= 0) && (keyName1.indexOf("1") >= 0)) {
					return 21;
				} else if ((keyName18.indexOf("SOFT") >= 0) && (keyName18.indexOf("1") >= 0)) {
					return -20;
				} else if ((keyName17.indexOf("SOFT") >= 0) && (keyName17.indexOf("LEFT") >= 0)) {
					return -21;
				} else if ((keyName1.indexOf("SOFT") >= 0) && (keyName1.indexOf("LEFT") >= 0)) {
					return 21;
				} else if ((keyName18.indexOf("SOFT") >= 0) && (keyName18.indexOf("LEFT") >= 0)) {
					return -20;
				}
			} else if (platform.equals("nokia")) {
				return -6;
			} else if (platform.equals("samsung")) {
				return -6;
			} else if (platform.equals("siemens")) {

				String keyName = canvas.getKeyName(-1).toUpperCase();
				if (keyName.indexOf("SOFT") >= 0) {
					if (keyName.indexOf("1") >= 0) {
						return -1;
					} else if (keyName.indexOf("LEFT") >= 0) {
						return -1;
					}
				}
			} else if (platform.equals("SE")) {
				return -6;
			} else if (platform.equals("NA")) {
				// Unlike the right-key scan, a match is stored and the loop breaks, so the result
				// still passes through the return below.
				for (int n = -125; n <= 125; n++) {
					if (n == 0) {
						n++;
					}

					String keyName = canvas.getKeyName(n).toUpperCase();

					if (keyName.indexOf("SOFT") >= 0) {
						if (keyName.indexOf("1") >= 0) {
							defaultKey = n;
							break;
						} else if (keyName.indexOf("LEFT") >= 0) {
							defaultKey = n;
							break;
						}
					}
				}
			}

		} catch (Throwable t) {
		}

		if (defaultKey != 0) {
			return defaultKey;
		} else {
			return -6;
		}
	}

	/**
	 * Checks run in a fixed order and the first hit wins. The platform property is checked for
	 * Nokia or SonyEricsson (case-sensitive); a null property throws and is skipped. Next come
	 * vendor classes via Class.forName for samsung, motorola, siemens and LG, with motorola also
	 * matched by soft key names. Anything else is NA.
	 */
	private static String detectPlatform(Canvas canvas) {
		// nokia check
		try {
			String plat_ = System.getProperty("microedition.platform");
			if (plat_.indexOf("Nokia") != -1) {
				return "nokia";
			} else if (plat_.indexOf("SonyEricsson") != -1) {
				return "SE";
			}
		} catch (Throwable t) {

		}

		// samsung check
		try {
			// Class.forName throws when the vendor class is absent, so reaching the return means
			// the class exists.
			Class.forName("com.samsung.util.Vibration");
			return "samsung";
		} catch (Throwable t) {

		}
		// motorola check
		try {
			Class.forName("com.motorola.multimedia.Vibrator");
			return "motorola";
		} catch (Throwable t) {

		}

		// motorola check
		try {
			Class.forName("com.motorola.graphics.j3d.Effect3D");
			return "motorola";
		} catch (Throwable t) {

		}

		// motorola check
		try {
			Class.forName("com.motorola.multimedia.Lighting");
			return "motorola";
		} catch (Throwable t) {

		}
		try {
			Class.forName("com.motorola.multimedia.FunLight");
			return "motorola";
		} catch (Throwable t) {

		}

		// motorola check by soft key names; the next key code is only tried if the previous lookup threw
		try {
			if (canvas.getKeyName(-21).toUpperCase().indexOf("SOFT") > -1) {
				return "motorola";
			}
		} catch (Throwable t) {
			try {
				if (canvas.getKeyName(21).toUpperCase().indexOf("SOFT") > -1) {
					return "motorola";
				}
			} catch (Throwable t2) {
				try {
					if (canvas.getKeyName(-20).toUpperCase().indexOf("SOFT") > -1) {
						return "motorola";
					}
				} catch (Throwable t3) {

				}
			}
		}

		// siemens check
		try {
			Class.forName("com.siemens.mp.io.File");
			return "siemens";
		} catch (Throwable t) {

		}

		// lg check
		try {
			Class.forName("mmpp.media.MediaPlayer");
			return "LG";
		} catch (Throwable t) {

		}

		// lg check
		try {
			Class.forName("mmpp.phone.Phone");
			return "LG";
		} catch (Throwable t) {

		}

		// lg check
		try {
			Class.forName("mmpp.lang.MathFP");
			return "LG";
		} catch (Throwable t) {

		}

		// lg check
		try {
			Class.forName("mmpp.media.BackLight");
			return "LG";
		} catch (Throwable t) {

		}

		return "NA";
	}

}
