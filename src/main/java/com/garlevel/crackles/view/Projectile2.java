/*
 * Moves one star launched by a Blast downward at a fixed speed, or toward a target once homing
 * brings it close enough. launch aims a MovingPoint from the launch point to the bottom line
 * GameConfig.counter. Each move re-aims and advances that point, and a star that passes the bottom
 * line deactivates its Blast. paint draws the star while it is flying, and after stopFlying plays
 * the trail, which exists only for spawnSprite stars.
 */
package com.garlevel.crackles.view;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.AngleMath;
import com.garlevel.crackles.util.MovingPoint;

import sprite.AnimationPlayer;
import gfx.Anchor;

public final class Projectile2 {

	private MovingPoint path;
	private int posX;
	private int posY;
	private boolean active;
	private int speed;
	private boolean flying;
	private Anchor image;
	private int imageId;
	private int[] frameRect;
	private AnimationPlayer trail;
	private int effectFrame;
	private int range;
	private boolean reachedTarget;
	private boolean homing;
	private int targetX;
	private int targetY;

	public void launch(int launchX, int launchY, int speed, Anchor image, int frameNo) {
		this.image = image;
		path = new MovingPoint();
		path.setPath(launchX, launchY, launchX, GameConfig.counter);
		posX = launchX;
		posY = launchY;
		active = true;
		imageId = frameNo;
		new AnimationPlayer(this.image, imageId);
		// The given speed is the distance advanced per move.
		this.speed = speed;
		flying = true;
		frameRect = new int[4];
		// Extra frame drawn behind stars that use menuSprite.
		effectFrame = GameConfig.hitDistance;
		// Homing reach is half the screen width plus half the star's frame height.
		range = GameConfig.baseWidth >> 1;
		reachedTarget = false;
		homing = false;
		if (this.image == GameConfig.spawnSprite) {
			trail = new AnimationPlayer(this.image, 1);
		}
	}

	public void paint(Graphics g) {
		if (active) {
			if (flying) {
				// Refreshes the four values in frameRect from the current frame on every paint,
				// before drawing.
				image.getFrameRect(imageId, frameRect,0);
				if (image == GameConfig.menuSprite) {
					GameConfig.menuSprite.drawFrame(g,effectFrame, posX, posY,0);
				}
				image.drawFrame(g,imageId, posX, posY,0);
			} else if (trail != null) {
				if (!trail.isFinished()) {
					trail.render(g,posX, posY, 0, false);
				}
			}
		}
	}

	/**
	 * When not homing, the path is reset straight down from the current point on each call. When
	 * homing, the star keeps its current path until the target is within reach, then heads for the
	 * target on every call; reachedTarget never clears once set. With baseWidth 240 and a 20-pixel
	 * frame the reach is 130, so a distance of 130 or less counts.
	 */
	public void move(Blast source) {
		if (!active) {
			return;
		}
		
		if(homing){
			int distance = AngleMath.distance(targetX - posX, targetY - posY);
			
			int reach = (range + (image.getFrameHeight(imageId) >> 1));
			
			if(reach == distance || reach > distance){
				reachedTarget = true;
			}
			
			if(reachedTarget){
				path.setPath(posX, posY, targetX, targetY);
			}
		}else{
			path.setPath(posX, posY, posX, GameConfig.counter);
		}
		
		

		path.move(speed);

		// posY is checked before taking the new point, so the move that carries the star to or
		// past the line still applies; the next move deactivates the star and its Blast.
		if (posY < GameConfig.counter) {
			posX = path.getX();
			posY = path.getY();
		} else {
			active = false;
			if (source != null) {
				source.deactivate(false);
			}
		}
	}

	public MovingPoint getPath() {
		return path;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isFlying() {
		return flying;
	}

	public int[] getFrameRect() {
		return frameRect;
	}

	public Anchor getImage() {
		return image;
	}

	public int getImageId() {
		return imageId;
	}

	public boolean hasReachedTarget() {
		return reachedTarget;
	}

	public void stopFlying(boolean b) {
		flying = false;
	}

	public void setTargetX(int i) {
		targetX = i;
		
	}

	public void setTargetY(int i) {
		targetY = i;
		
	}

	public void setHoming(boolean b) {
		this.homing = b;
	}
}
