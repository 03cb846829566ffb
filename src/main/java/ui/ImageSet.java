/*
 * Paints a framed panel of any size from a few pieces: the fill first, then the four edges, then
 * the four corners, so later pieces cover the seams of earlier ones. Every piece is drawn through
 * tile, which repeats an image across a rectangle under a temporary clip.
 */
package ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A panel frame: the top-left corner (turned for the other three), the top edge (flipped for the
 * bottom), the left edge (mirrored for the right) and a fill, a colour or, when it is -1, the
 * centre image tiled.
 */
public final class ImageSet {

    private final Image corner;
    private final Image top;
    private final Image side;
    private final int color;
    private final Image center;

    public ImageSet(Image corner, Image top, Image side, int color, Image center) {
        this.corner = corner;
        this.top = top;
        this.side = side;
        this.color = color;
        this.center = center;
    }

    /**
     * Draws whole images from the rectangle's top-left corner in steps of the image size and lets
     * the clip cut off the last row and column. The caller's clip is saved and restored. A null
     * image or an empty rectangle draws nothing.
     */
    private static void tile(Graphics g, Image img, int transform, int x, int y, int w, int h) {
        if (img == null || w <= 0 || h <= 0) {
            return;
        }
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        // clipRect intersects with the current clip, so tiles never spill outside either box.
        g.clipRect(x, y, w, h);
        int iw = img.getWidth();
        int ih = img.getHeight();
        for (int ty = y; ty < y + h; ty += ih) {
            for (int tx = x; tx < x + w; tx += iw) {
                g.drawRegion(img, 0, 0, iw, ih, transform, tx, ty, Graphics.TOP | Graphics.LEFT);
            }
        }
        g.setClip(cx, cy, cw, ch);
    }

    void paint(Graphics g, int w, int h) {
        // The piece sizes are corner width c, top height t and side width s; a missing piece
        // counts as 0, so its neighbours take its space. For a 100×60 panel with c=8, t=6 and s=4,
        // the fill covers 92×48 at (4, 6) and the top edge runs 84 pixels from x 8.
        int c = corner == null ? 0 : corner.getWidth();
        int t = top == null ? 0 : top.getHeight();
        int s = side == null ? 0 : side.getWidth();
        if (color != -1) {
            g.setColor(color);
            g.fillRect(s, t, w - 2 * s, h - 2 * t);
        } else {
            tile(g, center, Sprite.TRANS_NONE, s, t, w - 2 * s, h - 2 * t);
        }
        tile(g, top, Sprite.TRANS_NONE, c, 0, w - 2 * c, t);
        // TRANS_MIRROR_ROT180 turns the top edge upside down for the bottom; TRANS_MIRROR flips
        // the left edge for the right side.
        tile(g, top, Sprite.TRANS_MIRROR_ROT180, c, h - t, w - 2 * c, t);
        tile(g, side, Sprite.TRANS_NONE, 0, c, s, h - 2 * c);
        tile(g, side, Sprite.TRANS_MIRROR, w - s, c, s, h - 2 * c);
        tile(g, corner, Sprite.TRANS_NONE, 0, 0, c, c);
        tile(g, corner, Sprite.TRANS_MIRROR, w - c, 0, c, c);
        tile(g, corner, Sprite.TRANS_MIRROR_ROT180, 0, h - c, c, c);
        tile(g, corner, Sprite.TRANS_ROT180, w - c, h - c, c, c);
    }
}
