// Stand-in for the UI of an outside high-score service that can't be had: it shows the score it is given and a Back item, and submits or fetches nothing.
package framework;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.garlevel.crackles.util.GameUtils;

import gfx.FontRenderer;

public class MenuController {

	/** Told when the player leaves with Back. */
	public interface Handler {
		void onBack();
	}

	private static final String TITLE = "High Score";
	private static final String BACK = "Back";
	private static final int MARGIN = 8;

	private final int width;
	private final int height;
	private final FontRenderer itemFont;
	private final FontRenderer font;
	private final FontRenderer titleFont;
	private final Image background;
	private Handler handler;
	private int score;

	public MenuController(Canvas canvas, Display display, int width, int height, FontRenderer itemFont,
			FontRenderer font, FontRenderer titleFont, Image background, String gameId) {
		this.width = width;
		this.height = height;
		this.itemFont = itemFont;
		this.font = font;
		this.titleFont = titleFont;
		this.background = background;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** The best score to show. */
	public void setSelected(int score) {
		this.score = score;
	}

	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		if (background != null) {
			g.drawImage(background, width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}
		int titleHeight = titleFont.getStringHeight(TITLE);
		titleFont.drawString(g, TITLE, (width - titleFont.getStringWidth(TITLE)) >> 1, titleHeight, Graphics.TOP | Graphics.LEFT);
		String text = String.valueOf(score);
		font.drawString(g, text, (width - font.getStringWidth(text)) >> 1, (height - font.getStringHeight(text)) >> 1, Graphics.TOP | Graphics.LEFT);
		itemFont.drawString(g, BACK, MARGIN, backY(), Graphics.TOP | Graphics.LEFT);
	}

	private int backY() {
		return height - MARGIN - itemFont.getStringHeight(BACK);
	}

	/** Back is the only item: either soft key or FIRE chooses it. */
	public void keyPressed(int keyCode, int gameAction) {
		if (GameUtils.isLeftSoftKey(keyCode) || GameUtils.isRightSoftKey(keyCode) || gameAction == Canvas.FIRE) {
			back();
		}
	}

	/** A tap acts on release. */
	public void pointerPressed(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
		if (x < MARGIN * 2 + itemFont.getStringWidth(BACK) && y >= backY() - MARGIN) {
			back();
		}
	}

	private void back() {
		if (handler != null) {
			handler.onBack();
		}
	}
}
