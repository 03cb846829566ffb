/*
 * Places a sprite at a polar offset, given by distance and angle, from a fixed origin and tracks
 * whether it is still visible and on screen. init sets the origin and computes the first position.
 * The caller changes distance or angle through the setters and calls update each frame to
 * recompute the position and apply the bounds. paint draws the plain frame only while both visible
 * and onScreen hold.
 */
package com.garlevel.crackles.view;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.TrigTable;

import sprite.AnimationPlayer;
import gfx.Anchor;

public final class Missile {

	private boolean visible;
	private Anchor image;
	private int posX;
	private int posY;
	private int distance;
	private int angle;
	private int frameId;
	private int originX;
	private int originY;
	private AnimationPlayer animation;
	private boolean animated;
	private boolean clipToHalf;
	private boolean onScreen;

	public void init(boolean slow, int distance, int angle, Anchor sprite, int frame, int startX, int startY, boolean limit) {
		animated = false;
		this.image = sprite;
		animation = new AnimationPlayer(this.image, frame);
		posX = 0;
		posY = 0;
		this.distance = distance;
		this.angle = angle;
		frameId = frame;
		originX = startX;
		originY = startY;
		visible = true;

		// polar offset from the origin, fixed point with 14 fraction bits
		posY = originY + (distance * TrigTable.sin(Math.abs(this.angle)) >> 14);
		// The absolute angle is used, so a negative angle gives the same position as its positive
		// value; with a sine of 16384 (1.0) and distance 50, posY is originY + 50.
		posX = originX + (distance * TrigTable.cos(Math.abs(this.angle)) >> 14);
		clipToHalf = limit;
		onScreen = true;
	}

	public void paint(Graphics g) {
		if (visible && onScreen) {
			if (animated) {
				animation.render(g,posX, posY, 0, false);
			} else {
				image.drawFrame(g,frameId, posX, posY,0);
			}
		}
	}

	/**
	 * frame replaces frameId before the bounds use its height. With clip set, a missile more than
	 * spawnRange outside the area becomes invisible; with clipToHalf the area is the top half of
	 * the screen, and leaving it clears onScreen for good. Without clip, limit clears onScreen on
	 * leaving the top half and sets it again whenever posY is back above the line.
	 */
	public void update(boolean clip, int frame, boolean limit) {
		frameId = frame;

		posY = originY + (distance * TrigTable.sin(Math.abs(angle)) >> 14);
		posX = originX + (distance * TrigTable.cos(Math.abs(angle)) >> 14);

		if (clip) {
			if (!clipToHalf) {
				if (posX < 0 - GameConfig.spawnRange || posX > GameConfig.baseWidth + GameConfig.spawnRange || posY < 0 - GameConfig.spawnRange || posY > GameConfig.counter + GameConfig.spawnRange) {
					visible = false;
				}
			} else {
				// The line sits half a frame above the middle: with counter 320 and a 16-pixel
				// frame it is 160 - 8 = 152.
				if (onScreen && (posX < 0 || posX > GameConfig.baseWidth || posY < 0 || posY > (GameConfig.counter >> 1) - (image.getFrameHeight(frameId) >> 1))) {
					onScreen = false;
				}
				if (posX < 0 - GameConfig.spawnRange || posX > GameConfig.baseWidth + GameConfig.spawnRange || posY < 0 - GameConfig.spawnRange || posY > (GameConfig.counter >> 1) + GameConfig.spawnRange) {
					visible = false;
				}
			}
		} else if (limit) {
			if (onScreen && (posX < 0 || posX > GameConfig.baseWidth || posY < 0 || posY > (GameConfig.counter >> 1) - (image.getFrameHeight(frameId) >> 1))) {
				onScreen = false;
			} else if (posY < (GameConfig.counter >> 1) - (image.getFrameHeight(frameId) >> 1)) {
				onScreen = true;
			}
		}
	}

	public int getX() {
		return posX;
	}

	public int getY() {
		return posY;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public int getFrameId() {
		return frameId;
	}

	public void setFrameId(int id) {
		frameId = id;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * The argument is ignored.
	 */
	public void hide(boolean b) {
		visible = false;
	}

	public boolean isOnScreen() {
		return onScreen;
	}
}
