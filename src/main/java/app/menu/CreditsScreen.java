/*
 * Shows the credits page: a white background, a centred "Credits" title drawn with the HUD layout,
 * and a scrollable text panel under it. The constructor works out the panel's position and size
 * from the title's height and the screen size. Key presses, touches and drags go to the panel so
 * the text can scroll, and command 0 returns the canvas to state 3.
 */
package app.menu;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.view.GameCanvas;
import com.garlevel.crackles.view.GameConfig;

import gfx.FontRenderer;

public final class CreditsScreen extends MenuOption implements
		CommandListener {

	private ScrollableTextPanel textView;
	private int offsetX, offsetY;

	public CreditsScreen(FontRenderer font, String credits, String back,
			String next, String previous) {
		super(back, next, previous);

		this.label = back;
		// The screen registers itself as its own command listener, so its commands reach
		// handleCommand below.
		listener = this;

		offsetX = GameConfig.listContentStartX;
		// Both terms are twice the title height, so the text starts four title heights from the
		// top: a 12-pixel title gives an offset of 48.
		offsetY = (GameConfig.hudLayout.getStringHeight("Credits") << 1)
				+ (GameConfig.hudLayout.getStringHeight("Credits") << 1);

		int width = GameConfig.baseWidth - offsetX;
		// The panel also leaves two title heights free at the bottom, so it fills the space
		// between offsetY and that margin.
		int height = GameConfig.counter - offsetY - (GameConfig.hudLayout.getStringHeight("Credits") << 1);
		textView = new ScrollableTextPanel(credits, font, width, height, 
				GameConfig.pauseButtonImage.getImage(), Graphics.TOP | Graphics.LEFT);
		

	}

	protected void paintContent(Graphics g) {

		g.setColor(0xffffff);
		g.fillRect(0, 0, GameConfig.baseWidth, GameConfig.counter);

		int aX = (GameConfig.baseWidth - GameConfig.hudLayout.getStringWidth("Credits"))>>1;
		int aY = GameConfig.hudLayout.getStringHeight("Credits")<<1;
		GameConfig.hudLayout.drawString(g, "Credits", aX, aY, Graphics.TOP
				| Graphics.LEFT);

		textView.draw(g, offsetX, offsetY);

	}

	@Override
	protected void onSelected(int gameAction) {
		textView.handleKey(gameAction);
	}

	public boolean handleTouch(int x, int y) {
		// The panel gets the press only when the superclass's handler returns false; in that case
		// this method returns true, otherwise it returns false.
		if (!super.handleTouch(x, y)) {
			textView.handlePointerPressed(x, y);
			return true;
		} else {
			return false;
		}
	}

	public void pointerDragged(int x, int y) {
		textView.handlePointerDragged(x, y);
	}
	public void handleCommand(int id) {
		switch (id) {
		// Id 0 is the only command handled; any other id is ignored.
		case 0:
			GameCanvas.changeState(3);
			break;
		}
	}

}
