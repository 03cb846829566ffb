/*
 * Reads a sprite sheet from a binary stream and draws its frames by index. DataInputStream reads,
 * big-endian, a short frame count with four shorts per frame (source x, y, width, height), then a
 * short animation count, each animation a short length and that many frame indices, then an int
 * byte count and the PNG bytes. After unload the frame getters throw NullPointerException until
 * the next load, while getAnimationCount returns 0.
 */
package gfx;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A sprite sheet read from a .GT resource: frame rectangles, animations (lists of frames) and one image. */
public class Anchor {

	private short[] frames;
	private short[][] animations;
	private Image image;

	/**
	 * Class.getResourceAsStream returns null for a missing resource, which is turned into an
	 * IOException here.
	 */
	public static InputStream load(String path) throws IOException {
		InputStream in = Anchor.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("missing resource " + path);
		}
		return in;
	}

	public void load(InputStream in, boolean close) throws IOException {
		DataInputStream data = new DataInputStream(in);
		try {
			short[] rects = new short[data.readShort() * 4];
			for (int i = 0; i < rects.length; i++) {
				rects[i] = data.readShort();
			}
			short[][] anims = new short[data.readShort()][];
			for (int a = 0; a < anims.length; a++) {
				anims[a] = new short[data.readShort()];
				for (int s = 0; s < anims[a].length; s++) {
					anims[a][s] = data.readShort();
				}
			}
			byte[] png = new byte[data.readInt()];
			data.readFully(png);
			// The fields change only after the PNG decodes, so a stream that ends early keeps the
			// sheet loaded before.
			image = Image.createImage(png, 0, png.length);
			frames = rects;
			animations = anims;
		} finally {
			// With close false the stream stays open for the caller.
			if (close) {
				data.close();
			}
		}
	}

	public void unload() {
		frames = null;
		animations = null;
		image = null;
	}

	public int getFrameWidth(int frame) {
		return frames[frame * 4 + 2];
	}

	public int getFrameHeight(int frame) {
		return frames[frame * 4 + 3];
	}

	public void getFrameRect(int frame, int[] out, int off) {
		int w = getFrameWidth(frame);
		int h = getFrameHeight(frame);
		// The rectangle is centred on the origin, as drawFrame centres the frame; example: w 15
		// and h 10 give -7, -5, 15, 10.
		out[off] = -(w >> 1);
		out[off + 1] = -(h >> 1);
		out[off + 2] = w;
		out[off + 3] = h;
	}

	public void drawFrame(Graphics g, int frame, int x, int y, int transform) {
		int i = frame * 4;
		g.drawRegion(image, frames[i], frames[i + 1], frames[i + 2], frames[i + 3], transform, x, y,
				Graphics.HCENTER | Graphics.VCENTER);
	}

	public int getAnimationCount() {
		return animations == null ? 0 : animations.length;
	}

	public int getAnimationLength(int anim) {
		return animations[anim].length;
	}

	public int getAnimationFrame(int anim, int step) {
		return animations[anim][step];
	}
}
