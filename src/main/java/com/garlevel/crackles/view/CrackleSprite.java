/*
 * Falling sprite. start puts a MovingPoint on a path from the start point to (startX, counter) and
 * marks the sprite active and visible. update advances it by speed on each call, and draw paints
 * frame imageId of the Anchor at the last copied position while active and visible.
 */
package com.garlevel.crackles.view;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.MovingPoint;

import gfx.Anchor;
import sprite.AnimationPlayer;

public final class CrackleSprite {

    private int speed;
    private boolean active;

    public void start(int startX, int startY, int speed,
    		Anchor img, int imageId) {
        body = new MovingPoint();
        body.setPath( startX, startY, startX, GameConfig.counter);
        posX = startX;
        posY = startY;
        active = true;
        this.imageId = imageId;
        this.img = img;
        new AnimationPlayer(img, imageId);
        this.speed = speed;
        isVisible = true;
    }

    private MovingPoint body;
    private int posX;
    private int posY;

    private boolean isVisible;
    private int imageId;

    public void draw(Graphics g) {
        if (active && isVisible)
        	img.drawFrame(g, imageId, posX, posY, 0);
    }

    // falls straight down until it leaves the bottom of the screen
    public void update() {
        if (active) {
            body.move( speed);
            // The limit is tested before the copy, so the last copied y may be at or past counter,
            // and the sprite is deactivated on the next update.
            if (posY < GameConfig.counter) {
                posX = body.getX();
                posY = body.getY();
            } else
                active = false;
        }
    }

    public int getX() {
        return posX;
    }
    private Anchor img;

    public int getY() {
        return posY;
    }

    public boolean isActive() {
        return active;
    }

    public void deactivate(boolean flag) {
        active = false;
    }

    public int getImageId() {
        return imageId;
    }

    public Anchor getImage() {
        return img;
    }

}
