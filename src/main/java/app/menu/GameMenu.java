/*
 * Wraps a MenuController for the game's list-style menu screen. The constructor creates a white,
 * medium system font for the items and passes it to the controller with the given fonts, the
 * background image and the screen size. Paint, pointer, key and selection calls are forwarded to
 * the controller, and back returns the canvas to state 3.
 */
package app.menu;

import com.garlevel.crackles.view.CracklesMidlet;
import com.garlevel.crackles.view.GameCanvas;
import com.garlevel.crackles.view.GameConfig;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import framework.MenuController;
import gfx.FontRenderer;

public final class GameMenu implements MenuController.Handler {

	private MenuController menu;

	public GameMenu(GameCanvas gameCanvas, FontRenderer font,
			FontRenderer titleFont, Image bgImage) {
		// The item font is made here from the device's system font, while the other two fonts come
		// from the caller.
		FontRenderer itemFont = new FontRenderer(Font.getFont(
				Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		itemFont.setStyle(0xffffff);
		menu = new MenuController(gameCanvas, Display
				.getDisplay(CracklesMidlet.getInstance()),
				GameConfig.baseWidth, GameConfig.counter, itemFont,
				font, titleFont, bgImage, "ShootTheCrackers");
		// Back on the controller returns to the main menu through onBack.
		menu.setHandler(this);
	}

	public void setSelected(int index) {
		menu.setSelected(index);
	}

	public void paint(Graphics g) {
		menu.paint(g);
	}

	public void pointerPressed(int x, int y) {
		menu.pointerPressed(x, y);
	}

	public void pointerDragged(int x, int y) {
		menu.pointerDragged(x, y);
	}

	public void pointerReleased(int x, int y) {
		menu.pointerReleased(x, y);
	}

	// GameCanvas passes the game action first and the raw key code second.
	public void keyPressed(int gameAction, int keyCode) {
		// The controller takes the key code first, so the two arguments are swapped before they
		// are passed on.
		menu.keyPressed(keyCode, gameAction);
	}

	public void onBack() {
		GameCanvas.changeState(3);
	}

}
