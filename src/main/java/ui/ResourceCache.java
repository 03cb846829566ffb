/*
 * Keeps one table per kind, for images, fonts and image sets, each keyed by slot number, in one
 * shared instance created on first use. The getters return null for an empty slot.
 */
package ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import gfx.FontRenderer;

/** The fonts, images and image sets a layout's slots name; filled before a load. */
public final class ResourceCache {

    private static ResourceCache instance;

    private final Hashtable images = new Hashtable();
    private final Hashtable fonts = new Hashtable();
    private final Hashtable imageSets = new Hashtable();

    private ResourceCache() {
    }

    public static ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }

    /**
     * Hashtable refuses null values, so storing null empties the slot instead.
     */
    private static void store(Hashtable table, int slot, Object value) {
        if (value == null) {
            table.remove(new Integer(slot));
        } else {
            table.put(new Integer(slot), value);
        }
    }

    public void setImage(int slot, Image image) {
        store(images, slot, image);
    }

    public Image getImage(int slot) {
        return (Image) images.get(new Integer(slot));
    }

    public void setFont(int slot, FontRenderer font) {
        store(fonts, slot, font);
    }

    public FontRenderer getFont(int slot) {
        return (FontRenderer) fonts.get(new Integer(slot));
    }

    public void setImageSet(int slot, ImageSet set) {
        store(imageSets, slot, set);
    }

    public ImageSet getImageSet(int slot) {
        return (ImageSet) imageSets.get(new Integer(slot));
    }

    /**
     * Empties all three tables; the shared instance itself stays in place.
     */
    public void clear() {
        images.clear();
        fonts.clear();
        imageSets.clear();
    }
}
