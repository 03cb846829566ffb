/*
 * Singleton that shows a combo banner and raises GameConfig.missStep. addCombo counts calls. When
 * the count is 3 to 8 it adds 200 to missStep, and if no banner is showing it also picks a text
 * and places it at the right edge. drawCombo runs once per frame and slides the text left. Once
 * the text passes the centre it blinks there for eight frames, then slides on until it is past
 * -maxWidth. resetAnimation must run before addCombo, because it sets the font that addCombo uses
 * to measure the text.
 */
package app.menu;

import com.garlevel.crackles.view.GameConfig;
import gfx.FontRenderer;

import javax.microedition.lcdui.Graphics;

public final class ComboText
{
	/**
	 * Indexed by comboCount minus 3, so counts 3 to 8 map onto the six entries in order.
	 */
	private String[] comboTexts = {
			"COMBO!!",
			"ACCURATE!!",
			"EXCELLENT!!",
			"AWESOME!!",
			"GOD LIKE!!",
			"THE PERFECTIONIST!!" };

	private int comboCount = 0;
	private static ComboText instance;
	private boolean active;
	private String currentText;
	private FontRenderer font;
	private int posX;
	private int centerX;
	private int maxWidth;
	private int textHeight;
	private int scrollSpeed = 20;
	private boolean finished;
	private boolean fullyShown = false;
	private int frame = 0;

	private ComboText() {
		
	}

	public static ComboText getInstance() {
		if(instance==null)
			instance = new ComboText();
		return instance;
	}

	public final void addCombo() {
		comboCount++;

		// A new text is chosen only when no banner is active, so a count reached mid-animation is
		// counted but not shown.
		if( comboCount >= 3 && comboCount <= 8 && !active) {
			active = true;
			currentText = comboTexts[comboCount - 3];
			maxWidth = GameConfig.baseWidth * 70 / 100; 
			// Height is wrapped line count times line height, used to centre the text vertically
			// within GameConfig.counter.
			textHeight = font.wrapLines( currentText, maxWidth, -1 )*font.getLineHeight();

			posX = GameConfig.baseWidth;
			centerX = GameConfig.baseWidth >> 1;
			finished = false;
			fullyShown = false;
			frame = 0;
		}
	
		// Applies on every count from 3 to 8, even while a banner is already showing. Counts above
		// 8 add nothing.
		if( comboCount >= 3 && comboCount <= 8) {
			GameConfig.missStep+= 200;
		
		}

	}

	public final void resetCombo() {
		comboCount = 0;
	}

	public final void resetAnimation() {
		// Speed is a third of half the width. With baseWidth 240 the step is 40, and posX passes
		// 240, 200, 160, 120, 80, so the blink starts on the fifth draw.
		scrollSpeed = ( GameConfig.baseWidth >> 1 ) / 3;
		comboCount = 0;
		active = false;
		font = GameConfig.menuLayout;
		finished = false;
		fullyShown = false;
		frame = 0;
	}

	public final void drawCombo( Graphics g ) {
		if(active) {
			// Tested before drawing, so the frame that crosses the centre is still drawn sliding.
			if( posX < centerX && !finished ) {
				finished = true;
			}
			// Blinks on even frames for eight frames, then slides left until fully off screen.
			if(finished && !fullyShown) {
				// blink the text in the centre for a few frames
				if(frame%2==0)
					font.drawWrapped( g, currentText, GameConfig.baseWidth>>1, (GameConfig.counter-textHeight)>>1, maxWidth, textHeight, Graphics.HCENTER | Graphics.TOP );
				frame++;
				// After frame 7 the else branch resumes sliding from the posX left before the
				// blink.
				if(frame>7){
					fullyShown = true;
				}
			}
			else {
				font.drawWrapped( g, currentText, posX , (GameConfig.counter-textHeight)>>1, maxWidth, textHeight, Graphics.HCENTER | Graphics.TOP );
				posX -= scrollSpeed;
			}
			// Ends only once the whole wrapped width is off the left edge; with baseWidth 240,
			// maxWidth is 168, so posX must drop below -168.
			if( posX < -maxWidth ) {
				active = false;
			}
			
		}
	}

}
