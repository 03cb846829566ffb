/*
 * Each render first advances a step counter and then draws the frame that step maps to, so drawing
 * and advancing happen together.
 */
package sprite;

import javax.microedition.lcdui.Graphics;

import gfx.Anchor;

/** Plays one animation of a sheet, one step per render; an id past the sheet's animations plays frame 0 once. */
public final class AnimationPlayer {

	private Anchor sheet;
	private int animId;
	private int step;
	private boolean finished;

	public AnimationPlayer(Anchor sheet, int animId) {
		this.sheet = sheet;
		this.animId = animId;
		reset();
	}

	public void reset() {
		// Starting at -1 makes the first render show step 0.
		step = -1;
		finished = false;
	}

	public void render(Graphics g, int x, int y, int transform, boolean loop) {
		boolean known = animId >= 0 && animId < sheet.getAnimationCount() && sheet.getAnimationLength(animId) > 0;
		int length = known ? sheet.getAnimationLength(animId) : 1;
		// Example, length 3: renders show steps 0, 1 and 2, then 0 again when looping; otherwise
		// step stays at 2 and finished is set.
		if (step + 1 < length) {
			step++;
		} else if (loop) {
			step = 0;
		}
		if (!loop && step == length - 1) {
			finished = true;
		}
		sheet.drawFrame(g, known ? sheet.getAnimationFrame(animId, step) : 0, x, y, transform);
	}

	public boolean isFinished() {
		return finished;
	}

	public int getCurrentFrame() {
		return step;
	}
}
