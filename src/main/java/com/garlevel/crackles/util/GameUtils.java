/*
 * Stateless helpers for random numbers, rectangle hit tests, nearest-neighbour image scaling,
 * percentage adjustment, single-record persistence in the MIDP record store, and key checks that
 * depend on the shared softKeysSwapped flag.
 */
package com.garlevel.crackles.util;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class GameUtils {

	private static Random random = new Random();

	/**
	 * When set, the direction checks below accept rotated game actions and the soft key checks
	 * accept different codes.
	 */
	public static boolean softKeysSwapped = false;

	/**
	 * Returns nMin plus a value from 0 to nMax - nMin - 1, so (3, 7) yields 3 to 6, and equal
	 * bounds return nMin. The outer abs covers nextInt returning Integer.MIN_VALUE, whose abs
	 * stays negative.
	 */
	public static int randomInRange(int nMin, int nMax) {

		int nRandom = Math.abs(random.nextInt());

		int res = 0;

		if (nMax != nMin) {
			res = nRandom % (nMax - nMin);
		}

		return nMin + Math.abs(res);
	}

	/**
	 * All four edges are inclusive, so a width of 10 accepts x through x + 10.
	 */
	public static boolean containsPoint(int x, int y, int width, int height,
			int point_x, int point_y) {
		if (point_x >= x
				&& point_x <= x + width
				&& point_y >= y
				&& point_y <= y + height) {

			return true;
		}

		return false;
	}

	/**
	 * Overlap is reported only when a corner of one rectangle lies inside the other, using the
	 * inclusive test above.
	 */
	public static boolean rectanglesIntersect(int x1, int y1, int w1, int h1,
			int x2, int y2, int w2, int h2) {
		return anyCornerInside(x1, y1, w1, h1, x2, y2, w2, h2)
				|| anyCornerInside(x2, y2, w2, h2, x1, y1, w1, h1);
	}

	private static boolean anyCornerInside(int x1, int y1, int w1, int h1,
			int x2, int y2, int w2, int h2) {
		return containsPoint(x2, y2, w2, h2, x1, y1)
				|| containsPoint(x2, y2, w2, h2, x1 + w1, y1)
				|| containsPoint(x2, y2, w2, h2, x1, y1 + h1)
				|| containsPoint(x2, y2, w2, h2, x1 + w1, y1 + h1);
	}

	public static Image scaleImage(Image src, int w, int h) {

		int w1 = src.getWidth();

		int h1 = src.getHeight();

		int[] rgb1 = new int[src.getWidth() * src.getHeight()];

		src
				.getRGB(rgb1, 0, src.getWidth(), 0, 0, src.getWidth(), src
						.getHeight());

		int[] rgb2 = new int[w * h];

		for (int j = 0; j < h; j++) {

			// Nearest-neighbour sampling maps each target row and column back in proportion:
			// scaling 100 rows to 50 reads source row 20 for target row 10.
			int row = (j * h1) / h;

			for (int i = 0; i < w; i++) {

				int col = (i * w1) / w;

				rgb2[w * j + i] = rgb1[w1 * row + col];

			}

		}

		// The true argument keeps the alpha channel read by getRGB.
		return Image.createRGBImage(rgb2, w, h, true);

	}

	public static void saveRecord(String recordName, byte[] data) {
		// Deleting first leaves the store holding only the new record. If no store exists, the
		// delete throws and the exception is ignored.
		try {
			RecordStore.deleteRecordStore(recordName);
		} catch (Exception e) {

		}

		RecordStore rs = null;

		try {
			rs = RecordStore.openRecordStore(recordName, true);
			rs.addRecord(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {

			}
		}
	}

	public static void applyPercentToAll(int[] array, int percentage) {
		for (int i = 0; i < array.length; i++) {
			array[i] = applyPercent(array[i], percentage);
		}
	}

	/**
	 * Negative percentages subtract from the magnitude: (200, -25) gives 150 and (-200, -25) gives
	 * -250. Positive ones scale with the value's sign, so (200, 10) gives 220. Integer division
	 * truncates the change.
	 */
	public static int applyPercent(int originalValue, int percentage) {
		int newValue = originalValue;

		if (percentage < 0) {
			int per = Math.abs(percentage);
			newValue -= Math.abs(newValue) * per / 100;
		} else {
			newValue += newValue * percentage / 100;
		}

		return newValue;
	}

	/**
	 * Returns the first enumerated record, or null when the store is absent, empty or can't be
	 * read.
	 */
	public static byte[] loadRecord(String recordName) {
		RecordStore rs = null;

		try {
			rs = RecordStore.openRecordStore(recordName, false);

			if (rs.getNumRecords() > 0) {
				RecordEnumeration re = rs.enumerateRecords(null, null, false);
				if (re.hasNextElement()) {
					byte[] data = re.nextRecord();
					re.destroy();
					rs.closeRecordStore();
					return data;
				}
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			// A read error closes the store too. If opening failed, rs is null and the close
			// throws, which this catch absorbs.
			try {
				rs.closeRecordStore();
			} catch (Exception e2) {

			}
		}

		return null;
	}

	/**
	 * Without swapping, this check accepts the code stored as rightSoftKey, and isRightSoftKey
	 * mirrors it.
	 */
	public static boolean isLeftSoftKey(int keyCode) {
		if (softKeysSwapped) {
			if (keyCode == PlatformKeys.leftSoftKey) {
				return true;
			}
		} else if (keyCode == PlatformKeys.rightSoftKey) {
			return true;
		}

		return false;
	}

	public static boolean isRightSoftKey(int keyCode) {
		if (softKeysSwapped) {
			if (keyCode == PlatformKeys.rightSoftKey) {
				return true;
			}
		} else if (keyCode == PlatformKeys.leftSoftKey) {
			return true;
		}

		return false;
	}

	public static boolean isFireKey(int gameAction) {
		if (gameAction == Canvas.FIRE) {
			return true;
		}

		return false;
	}

	/**
	 * The direction checks map each name to one game action when swapped and another when not, e.g.
	 * RIGHT or UP here.
	 */
	public static boolean isUpKey(int gameAction) {
		if (softKeysSwapped) {
			if (gameAction == Canvas.RIGHT) {
				return true;
			}
		} else if (gameAction == Canvas.UP) {
			return true;
		}

		return false;
	}

	public static boolean isDownKey(int gameAction) {
		if (softKeysSwapped) {
			if (gameAction == Canvas.LEFT) {
				return true;
			}
		} else if (gameAction == Canvas.DOWN) {
			return true;
		}

		return false;
	}

	public static boolean isLeftKey(int gameAction) {
		if (softKeysSwapped) {
			if (gameAction == Canvas.UP) {
				return true;
			}
		} else if (gameAction == Canvas.LEFT) {
			return true;
		}

		return false;
	}

	public static boolean isRightKey(int gameAction) {
		if (softKeysSwapped) {
			if (gameAction == Canvas.DOWN) {
				return true;
			}
		} else if (gameAction == Canvas.RIGHT) {
			return true;
		}

		return false;
	}
}
