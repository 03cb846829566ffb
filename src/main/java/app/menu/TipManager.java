/*
 * Shows a one-time notification when the player picks up an item. load builds the notification
 * animation, and it must run before showTip, which uses it. showTip fills in the text and icon for
 * an item index, and paint draws the notification for about 31 painted frames before hiding it.
 * Each item index is shown at most once during the singleton's lifetime.
 */
package app.menu;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.view.Blast;
import com.garlevel.crackles.view.GameCanvas;
import com.garlevel.crackles.view.GameConfig;

import gfx.Anchor;
import ui.Animation;
import ui.AnimationFactory;
import ui.ResourceCache;
import controls.TextControl;

public final class TipManager {

	private String[] tipTexts = new String[] {
			// 0
			"You can shoot Rapidly without pressing fire.",
			// 1
			"This gun shoots 2 bullets rapidly without pressing fire.",
			// 2
			" This gun shoots three bullets rapidly without pressing fire.",
			// 3
			"You got one more life",
			// 4
			"Collect shield to protect your Ship", 
			// 5
			"Targeted missile follows the target and destroyes it.",
			// 6
			"This will attract Stars and makes Star collection easy.",
			// 7
			"This gun Shoots Beam of Destructive light."

	};

	/**
	 * Maps an item index (0 to 9) to a slot in tipTexts. For example, item 7 maps to text 5, the
	 * targeted missile tip. Items 0 and 6 map to -1, and showTip turns those away.
	 */
	private int[] tipIndexes = new int[] { -1, 0, 1, 2, 3, 4, -1, 5, 6, 7 };
	/**
	 * One flag per item index; once a flag is set, that item's tip is never shown again.
	 */
	private boolean[] tipShown = new boolean[] { false, false, false, false,
			false, false, false, false, false, false };

	/**
	 * Holds -1 when no tip is showing; otherwise it holds the item index being shown.
	 */
	private int currentTip = -1;

	private Animation screen;

	private static TipManager instance;

	private TipManager() {

	}

	public static TipManager getInstance() {
		if (instance == null) {
			instance = new TipManager();
		}
		return instance;
	}

	public void load() throws IOException {
		// The cache is cleared first because the animation resolves font slot 0 and image slot 0
		// from it, and other loaders leave their own entries there.
		ResourceCache.getInstance().clear();
		ResourceCache.getInstance().setFont(0, GameConfig.hudLayout);
		ResourceCache.getInstance().setImage(0,
				GameConfig.shopBoxImage.getImage());
		screen = AnimationFactory.load(Anchor
				.load("/itemrecivednotification.menuex"), 360, 640,
				GameConfig.baseWidth, GameConfig.counter,
				GameCanvas.pointerTouched);

	}

	private int tipTimer = 0;

	public void showTip(int index) {
		// A request that arrives while another tip is showing is dropped without being marked as
		// shown, so the same item can show its tip later. The index must be 0 to 9 to fit the
		// arrays.
		if (currentTip == -1 && index != 0 && index != 6) {
			if (!tipShown[index]) {
				currentTip = index;
				tipTimer = 0;
				((TextControl) AnimationFactory.findControl(screen, 3)).setText(tipTexts[tipIndexes[index]]);
				((SpriteItem) AnimationFactory.findControl(screen, 4)).sprite = Blast.getImage(index);
				((SpriteItem) AnimationFactory.findControl(screen, 4)).setFrame(Blast.getFrameImage(index));
				// Control 3 receives the text and control 4 receives the item's sprite and frame;
				// the layout is then refreshed so the new content is measured.
				AnimationFactory.refresh(screen);

				tipShown[index] = true;
			}
		}
	}

	public boolean isShowing() {
		if (currentTip != -1) {
			return true;
		}
		return false;
	}

	public void paint(Graphics g) {
		if (currentTip == -1) {
			return;
		}

		screen.paint(g);
		// The timer counts painted frames. After the 31st paint it reaches 31, which is more than
		// 30, so the tip is cleared, and the next showTip can display another tip.
		tipTimer++;
		if (tipTimer > 30) {
			currentTip = -1;
		}

	}

}
