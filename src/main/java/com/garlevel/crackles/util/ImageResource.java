package com.garlevel.crackles.util;

import javax.microedition.lcdui.Image;

/** A named PNG held in the ImageCache while loaded; mode bit 0 scales it to the screen width, bit 1 to the height (design size 240x320). */
public final class ImageResource {

	private static int nextId = 0;

	private final int id;
	private final String name;
	private final byte mode;

	public ImageResource(String name, byte mode) {
		this.id = nextId++;
		this.name = name;
		this.mode = mode;
	}

	public void load() {
		if (ImageCache.getInstance().getImage(id) == null) {
			ImageCache.getInstance().putImage(id,
					ImageCache.loadScaledImage(name, (mode & 1) != 0 ? 240 : -1, (mode & 2) != 0 ? 320 : -1));
		}
	}

	public void unload() {
		ImageCache.getInstance().putImage(id, null);
	}

	public Image getImage() {
		load();
		return ImageCache.getInstance().getImage(id);
	}
}
