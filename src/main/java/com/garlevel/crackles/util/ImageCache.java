/*
 * Keeps images by integer id in one shared instance. Also loads PNG resources scaled to the
 * logical screen size recorded by setScreenSize, which must run before loadScaledImage.
 */
package com.garlevel.crackles.util;

import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class ImageCache {

	private static ImageCache	instance	= null;

	private Hashtable			cache		= new Hashtable();
	
	 private static int screenWidth;
	 private static int screenHeight;

	public synchronized static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Scales each axis by screen / border: a 240-wide screen with border 176 and an 88-pixel image
	 * gives 120. A border of -1 keeps that axis, matching sizes return the image unscaled, and any
	 * failure returns null.
	 */
	public static Image loadScaledImage(String imgName, int borderWidth,
			int borderHeight) {
		if (screenHeight == 0 || screenWidth == 0) {
			throw new RuntimeException(
					"Please initilize the Resource class, by calling init method.");
		}
		try {
			int w;
			int h;

			Image image = Image.createImage("/" + imgName + ".png");
			if (screenWidth == borderWidth && screenHeight == borderHeight) {
				return image;
			}

			if (borderWidth == -1) {
				w = image.getWidth();
			} else {
				w = (screenWidth * image.getWidth()) / borderWidth;
			}
			if (borderHeight == -1) {
				h = image.getHeight();
			} else {
				h = (screenHeight * image.getHeight()) / borderHeight;
			}
			return GameUtils.scaleImage(image, w, h);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Ids are keyed by their decimal string, and a null image removes the entry.
	 */
	public final void putImage(int id, Image image) {
		if (image == null) {
			cache.remove("" + id);
		} else {
			cache.put("" + id, image);
		}
	}

	protected final Image getImage(int id) {
		return (Image) cache.get("" + id);
	}
	
	public static void setScreenSize(Displayable clazz) {
		screenWidth = clazz.getWidth();
		screenHeight = clazz.getHeight();
		// The logical size: with soft keys swapped the screen shows the buffer turned 90 degrees.
		if (GameUtils.softKeysSwapped) {
			screenWidth = clazz.getHeight();
			screenHeight = clazz.getWidth();
		}
	}
}
