/*
 * Draws a sprite that follows a PointTrail toward a moving surface, choosing its frame from the
 * angle between the previously drawn point and the current one. start seeds the trail with the
 * start point and the surface's position, and it must run before draw. Each draw call picks the
 * frame, draws at the trail's current point, stores that point for the next call and advances the
 * trail. isComplete reports when the trail has finished.
 */
package com.garlevel.crackles.util;

import gfx.Anchor;
import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.view.GameConfig;

public final class AimController {
  private Surface surface;
  private PointTrail trail;
  private Anchor renderer;

  private static int[] angleSteps = new int[]{38, 39, 40, 41, 42, 43, 44, 45, 35,
       36, 37};
  private static final int angleStep = 360 / angleSteps.length;
  private int targetX;
  private int targetY;
  private int frameCount = 0;

  public AimController() {
    renderer = GameConfig.menuSprite;
  }

  public final void start(int x, int y, Surface surface) {
    this.surface = surface;
    this.trail = new PointTrail(x, y, x, y, x, y, surface.getX(), surface.getY(),
                                10);
    this.targetX = x;
    this.targetY = y;
    frameCount = 0;
  }

  public final void draw(Graphics g) {
		int angle = 0;

		// The first three draws after start pass 90 to drawFrame as it is, without the table
		// lookup below.
		if (frameCount++ <= 2) {
			angle = 90;
		} else {

			if (this.targetX == trail.currentX && this.targetY == trail.currentY) {
				angle = 90;
			} else {
				angle = AngleMath.getAngle(
						targetX, targetY, trail.currentX, trail.currentY);
			}

			// With 11 slots, angleStep is 360 / 11 = 32. Subtracting half a slot (16) centres each
			// slot on its angle: 90 becomes 74, 74 / 32 = 2, which picks angleSteps[2] = 40. Any
			// angle under 16 uses slot 0.
			angle = angle - (angleStep >> 1);
			if (angle < 0) {
				angle = angleSteps[0];
			} else {
				angle = angle / angleStep;
				angle = angleSteps[angle];
			}
		}

		renderer.drawFrame(g, angle, trail.currentX, trail.currentY, 0);

		targetX = trail.currentX;
		targetY = trail.currentY;

		trail.update();

		// shift the trail's target history and append the surface's current position
		int surfaceX = surface.getX();
		int surfaceY = surface.getY();
		trail.historyX[0] = trail.historyX[1];
		trail.historyX[1] = trail.historyX[2];
		trail.historyX[2] = surfaceX;
		trail.historyY[0] = trail.historyY[1];
		trail.historyY[1] = trail.historyY[2];
		trail.historyY[2] = surfaceY;

	}

  public final boolean isComplete() {
    return trail.isFinished();
  }

  public final int getTargetX() {
    return targetX;
  }

  public final int getTargetY() {
    return targetY;
  }

}
