/*
 * Ring burst of Missile sparks around an origin point. start picks one of six patterns that set
 * the angle step and start angle for odd and even rings. update is meant to run once per frame: it
 * pushes every visible spark outward by gapBetween, then adds the next ring beyond the newest
 * spark while currentRing is at most arcsPerRing, then updates visible sparks and removes hidden
 * ones. isDone turns true once the removed count equals the recorded spark total, and draw paints
 * only visible sparks.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;

import gfx.Anchor;

public final class RingPattern extends Entity {

    private Anchor img;
    /**
     * Number of rings to build; taken from the nurseryRings argument, and one higher for patterns
     * 4 and 6.
     */
    private int arcsPerRing;
    private int patternIndex;
    private int currentAngle;
    private int angleStart;
    private int gapBetween;
    /**
     * Distance for the next ring: GameConfig.ringOffset until sparks exist, then the last spark's
     * distance after each outward push.
     */
    private int ringsThreshold;
    private int originX;
    private int originY;
    private int frameEnd;
    private Vector sparksList;
    private boolean isDone;
    /**
     * Counts removed sparks and is compared with sparkCount to set isDone.
     */
    private int totalRings;
    private int oddAngleStep;
    private int evenAngleStep;
    private int oddStartAngle;
    private int evenStartAngle;
    private int ringStartAngle;
    private int sparkCount;
    private int currentRing;
    private int currentFrame;
    private int startFrameIndex;
    private boolean active;

    public void start(Anchor image, int x, int y, int wedgeGap,
            int nurseryRings) {
        img = image;
        arcsPerRing = nurseryRings;
        // Each pattern sets the angle steps and start angles for odd and even rings. Patterns 4
        // and 6 also add one extra ring. randomInRange excludes its upper bound, hence the + 1.
        patternIndex = GameUtils.randomInRange(GameConfig.ringFirst,
                GameConfig.spawnMax + 1);
        // each pattern sets the angle steps and start angle for odd and even rings
        switch (patternIndex) {
            // Pattern 1 gives odd rings at 0, 23, ..., 345 (16 sparks) and even rings at 23, 46,
            // ..., 345 (15 sparks). A step of 45 from 0 gives 9 sparks, 0 through 360.
            case 1:
                oddAngleStep = 23;
                evenAngleStep = 23;
                oddStartAngle = 0;
                evenStartAngle = 23;
                break;
            case 2:
                oddAngleStep = 45;
                evenAngleStep = 23;
                oddStartAngle = 0;
                evenStartAngle = 23;
                break;
            case 3:
                oddAngleStep = 23;
                evenAngleStep = 45;
                oddStartAngle = 0;
                evenStartAngle = 23;
                break;
            case 4:
                oddAngleStep = 45;
                evenAngleStep = 45;
                oddStartAngle = 0;
                evenStartAngle = 23;
                arcsPerRing++;
                break;
            case 5:
                oddAngleStep = 23;
                evenAngleStep = 23;
                oddStartAngle = 0;
                evenStartAngle = 12;
                break;
            case 6:
                oddAngleStep = 23;
                evenAngleStep = 45;
                oddStartAngle = 0;
                evenStartAngle = 12;
                arcsPerRing++;
                break;
        }
        currentAngle = 0;
        angleStart = 23;
        gapBetween = wedgeGap;
        ringsThreshold = GameConfig.ringOffset;

        originX = x;
        originY = y;

        sparksList = new Vector();
        currentRing = 1;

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
            for (int i = 0; i <= sparksList.size() - 1; i++) {
                Missile spark = (Missile) sparksList
                        .elementAt(i);
                if (spark.isVisible())
                    spark.setDistance(
                            spark.getDistance() + gapBetween);
            }
            ringsThreshold = ((Missile) sparksList
                    .elementAt(sparksList.size() - 1)).getDistance();
        }
        int y = ringsThreshold;

        if (currentRing <= arcsPerRing) {
            // A random entry of frameStarts picks the ring's first frame. Frames advance from
            // there and wrap back when they reach frameEnd exactly.
            int frameIndex = GameUtils.randomInRange(0,
                    GameConfig.frameStarts.length);
            startFrameIndex = GameConfig.frameStarts[frameIndex];
            frameEnd = startFrameIndex + GameConfig.ringFrameOffset;

            // Odd rings start at angle 0 with oddAngleStep and frame startFrameIndex. Even rings
            // use evenStartAngle, evenAngleStep and the next frame, so neighbouring rings are
            // offset in both angle and frame.
            if (currentRing % 2 != 0) {
                currentAngle = 0;
                angleStart = oddAngleStep;
                currentFrame = startFrameIndex;
            }

            else {
                currentAngle = evenStartAngle;
                angleStart = evenAngleStep;
                currentFrame = startFrameIndex + 1;
            }

            ringStartAngle = currentAngle;

            // Each ring after the first sits one frame height plus gapBetween beyond the newest
            // spark, using the height of this ring's first frame.
            if (currentRing > 1) {
                y += img.getFrameHeight(currentFrame) + gapBetween;
            }

            // The bound includes 360, so a step of 45 from 0 places sparks at both 0 and 360.
            for (int i = currentAngle; i <= 360; i = i
                    + angleStart) {
                Missile spark = new Missile();
                spark.init(false, y,
                        i, img, currentFrame,
                        originX, originY, true);
                sparksList.addElement(spark);
                // When the step equals ringSpacing the frame advances by two, otherwise by one.
                if (angleStart == GameConfig.ringSpacing) {
                    currentFrame += 2;
                } else {
                    currentFrame++;
                }

                if (currentFrame == frameEnd) {
                    currentFrame = startFrameIndex;

                    // Odd rings start at angle 0, so only even rings can add this extra spark. It
                    // is placed at currentAngle - angleStart, e.g. 23 - 23 = 0 for pattern 1.
                    if (ringStartAngle != 0
                            && (i > 360
                                    || ringStartAngle % 2 != 0)) {
                        Missile spark1 = new Missile();
                        spark1.init(false, y,
                                currentAngle - angleStart, img,
                                currentFrame, originX, originY, true);
                        sparksList.addElement(spark1);
                    }
                }

            }

            // The spark total recorded here, removed sparks included, is what isDone is compared
            // against.
            sparkCount = sparksList.size() + totalRings;
            currentRing++;
        }

        // Hidden sparks are removed and counted in totalRings. The i-- keeps the loop from
        // skipping the element that moves into slot i.
        if (!sparksList.isEmpty()) {
            for (int i = 0; i <= sparksList.size() - 1; i++) {
                Missile spark = (Missile) sparksList
                        .elementAt(i);
                if (spark.isVisible()) {
                    spark.update(true,
                            spark.getFrameId(), false);
                } else {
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

    /**
     * Returns the live spark vector, not a copy.
     */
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
