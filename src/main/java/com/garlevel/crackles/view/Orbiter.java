/*
 * Drives a sprite along a circular arc, one arc step and one animation frame per update call,
 * until the frame index reaches its limit. start sets the position, frame range and sprite and
 * builds the arc on the first call. update moves the position and render draws the current frame
 * centred on it. Once the last frame is passed, alive goes false and both update and render do
 * nothing.
 */
package com.garlevel.crackles.view;

import com.garlevel.crackles.util.TrigTable;
import gfx.Anchor;

import javax.microedition.lcdui.Graphics;

public final class Orbiter {

    private Anchor sprite;
    private boolean alive;
    private int x;
    private int y;
    private int frameIndex;
    private int maxFrames;
    private int angle;
    private TrigTable arc;
    /**
     * Starts at 1 and becomes 2 after the first start, so the arc is built only once per instance.
     */
    private int phase = 1;

    public final void start(int startAngle, int startX, int startY, int spareValue, int frameCount, Anchor sprite, int startFrame, int radius) {
        this.sprite = sprite;
        this.alive = true;
        this.x = startX;
        this.y = startY;
        this.angle = startAngle;
        this.maxFrames = frameCount;
        this.frameIndex = startFrame;

        // Later calls to start reset the position and frames but keep stepping the arc built by
        // the first call.
        if (this.phase == 1) {
            this.arc = new TrigTable();

            // The sweep passed to the arc is the distance of the start angle from 360; for
            // example, a start angle of 90 gives 270.
            this.arc.setArc(this.x, this.y, radius, Math.abs(this.angle - 360));

            // Three steps are taken here, before the first update moves the sprite.
            for (int i = 0; i < 3; ++i) {
                this.arc.advance();
            }

            this.phase = 2;
        }
    }

    public final void render(Graphics g) {
        if (this.alive) {
            // The offset to the centre uses half of the frame size read from
            // GameConfig.shopSprite.
            this.sprite.drawFrame(g, this.frameIndex,
                    this.x - (GameConfig.shopSprite.getFrameWidth(this.frameIndex) >> 1),
                    this.y - (GameConfig.shopSprite.getFrameHeight(this.frameIndex) >> 1),
                    0);
        }
    }

    public final void update() {

        if (this.alive) {
            // With startFrame 2 and frameCount 5, three updates move the sprite, and the fourth
            // sets alive to false.
            if (this.frameIndex < this.maxFrames) {
                this.arc.advance();
                this.x = this.arc.getX();
                this.y = this.arc.getY();
                ++this.frameIndex;
            } else {

                this.alive = false;
            }
        }
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final boolean isAlive() {
        return this.alive;
    }
}
