/*
 * Spiral burst of Missile sparks. The first ring cycles through a run of frames, and each later
 * ring uses a single frame, counting down one per ring from a randomly chosen index. update pushes
 * sparks outward by wedgeGap only while the newest spark's distance is at most half of baseWidth,
 * and past that it calls hide(false) on every spark. It then adds the next ring while currentRing
 * is at most maxRings. Finally it updates visible sparks and removes hidden ones.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;

import gfx.Anchor;

/**
 * Spiral of sparks around (originX, originY). Each update call adds a ring until maxRings is
 * reached and moves existing sparks outward.
 */
public final class RingSpiral extends Entity {

    private Anchor img;
    private int[] frameOrder;
    private int startFrameIndex;
    private int currentAngle;
    private int angleStep;
    private int wedgeGap;
    private int nextStartY;
    private int maxRings;
    private int originX;
    private int originY;
    private int frameStart;
    private int frameEnd;
    private Vector sparksList;
    private boolean isDone;
    private int totalRings;
    private int sparkCount;
    private int currentRing;
    private int currentFrame;
    private boolean active;

    public void start(Anchor img, int x, int y,
            int[] frameOrder, int[] startIndices, int wedgeGap,
            int maxRings) {

        this.img = img;
        this.frameOrder = frameOrder;
        // Picks one entry of startIndices at random; it becomes ring 2's frame, and each later
        // ring counts down from it.
        startFrameIndex = startIndices[GameUtils.randomInRange(0, startIndices.length)];
        currentAngle = 0;
        // Ring 1 is spaced by ringRadius degrees; from ring 2 on, the step is spawnSpeed.
        angleStep = GameConfig.ringRadius;

        this.wedgeGap = wedgeGap;
        // Distance for the first ring, used until any spark exists.
        nextStartY = GameConfig.spawnLimit;
        this.maxRings = maxRings;

        this.originX = x;
        this.originY = y;

        sparksList = new Vector();
        currentRing = 1;

        frameStart = frameOrder[GameUtils.randomInRange(0,frameOrder.length)];
        currentFrame = frameStart;
        // Ring 1 cycles frames from frameStart up to frameEnd - 1, e.g. 4, 5, 6, 4, ... when
        // frameStart is 4 and spawnCount is 3.
        frameEnd = frameStart + GameConfig.spawnCount;

        isDone = false;
        totalRings = 0;
        active = true;
    }

    public void draw(Graphics g) {
        if (!sparksList.isEmpty()) {
            for (int i = 0; i <= sparksList.size() - 1; i++) {
                Missile spark = (Missile) sparksList
                        .elementAt(i);
                if (spark.isVisible())
                    spark.paint(g);
            }
        }
    }

    public void update(Projectile projectile) {
        if (!sparksList.isEmpty()) {
            int topY = (((Missile) sparksList
                    .elementAt(sparksList.size() - 1))).getDistance();

            // rings keep expanding until the outermost one passes half the screen width
            if (topY <= GameConfig.baseWidth >> 1) {
                for (int i = 0; i <= sparksList.size() - 1; i++) {
                    Missile spark = (Missile) sparksList
                            .elementAt(i);
                    if (spark.isVisible())
                        spark.setDistance(
                                spark.getDistance() + wedgeGap);
                }
            } else {
                // Past the limit, every spark gets hide(false) and no spark is pushed further.
                for (int i = 0; i <= sparksList.size() - 1; i++) {
                    Missile spark = (Missile) sparksList
                            .elementAt(i);
                    spark.hide(false);
                }
            }
            // The newest spark's distance is the base for the next ring.
            nextStartY = (((Missile) sparksList
                    .elementAt(sparksList.size() - 1))).getDistance();
        }
        int y = nextStartY;

        if (currentRing <= maxRings) {
            // The height used is that of currentFrame as the previous ring left it, since this
            // ring's frame is set only afterwards.
            if (currentRing > 1) {
                y += img.getFrameHeight(currentFrame) + wedgeGap;
            }

            // Ring 2 switches to startFrameIndex and spawnSpeed. Each later ring uses the frame
            // before the previous ring's.
            if (currentRing == 2) {
                currentFrame = startFrameIndex;
                angleStep = GameConfig.spawnSpeed;
            }

            else if (currentRing > 2) {
                currentFrame--;
            }

            // The bound includes 360, so with a step of 30 a ring gets 13 sparks, at 0 through
            // 360.
            for (int i = 0; i <= 360; i = i + angleStep) {
                Missile spark = new Missile();
                spark.init(false, y,
                        i, img, currentFrame,
                        originX, originY, false);
                sparksList.addElement(spark);

                if (currentRing == 1) {
                    currentFrame++;

                    if (currentFrame == frameEnd)
                        currentFrame = frameStart;
                }

            }
            sparkCount = sparksList.size() + totalRings;
            currentRing++;
        }

        if (!sparksList.isEmpty()) {
            for (int i = 0; i <= sparksList.size() - 1; i++) {
                Missile spark = (Missile) sparksList
                        .elementAt(i);
                if (spark.isVisible()) {
                    spark.update(false,
                            spark.getFrameId(), true);
                } else {
                    // totalRings counts removed sparks. isDone becomes true when that count equals
                    // the spark total recorded at the last ring creation, removed sparks included.
                    sparksList.removeElement(spark);
                    i--;
                    totalRings++;
                    if (sparkCount == totalRings) {
                        isDone = true;
                    }
                }
            }
        }

    }

    public Vector getChildren() {
        return sparksList;
    }

    public boolean isDone() {
        return isDone;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean flag) {
        active = false;
    }
}
