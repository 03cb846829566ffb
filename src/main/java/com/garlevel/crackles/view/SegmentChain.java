/*
 * Moves a chain of Blast segments along quarter-circle arcs of radius half the screen width,
 * pivoting on (0, 0) or on (baseWidth, 0). init picks a mode at random: mode 0 is handled inline
 * in update, where each segment keeps one pivot for life, and any other mode goes to advanceChain,
 * where every segment alternates between the two pivots. Parallel Vectors segments, angles and
 * directions share one index per segment, and the fields originX and originY hold the pivot of the
 * segment computed last. Segments are added while segmentCount is below maxSegments, and all work
 * stops once removedCount reaches the limit from init.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;
import com.garlevel.crackles.util.TrigTable;

public final class SegmentChain extends Emitter {
    private int mode;
    private Vector segments;
    private int stepY;
    private int stepX;
    private int segmentY;
    private int segmentX;
    /**
     * Pivot of the most recently positioned segment, shared by all segments; the spawn code also
     * reads it, so a new segment's starting point depends on which segment the previous update
     * handled last.
     */
    private int originY;
    private int originX;
    private int halfWidth;
    private int segmentCount;
    private int maxSegments;
    private int removeLimit;
    /**
     * Degrees an angle changes per update.
     */
    private int turnStep;
    private int capacity;
    private int removedCount;
    /**
     * Per-segment angle in degrees, at the same index as in segments.
     */
    private Vector angles;
    /**
     * Per-segment pivot choice: 1 for (0, 0), 2 for (stepX, 0).
     */
    private Vector directions;

    public final void init(int maxSegments) {
        mode = GameUtils.randomInRange(0, 2);
        this.maxSegments = maxSegments;
        removeLimit = this.maxSegments;
        removedCount = 0;
        segments = new Vector();
        int x = 0;
        segmentX = 0;
        originX = x;
        x = 0;
        segmentY = 0;
        originY = x;
        // x of the right-hand pivot.
        stepX = GameConfig.baseWidth;
        stepY = 0;
        segmentCount = 0;
        angles = new Vector();
        directions = new Vector();
        halfWidth = GameConfig.baseWidth >> 1;
        turnStep = 3;
        capacity = this.maxSegments;
    }

    private void advanceChain(Vector playerBullets, MovementData movementData) {
        Blast seg;
        if (removedCount < removeLimit) {
            // At angle 90 the cosine term is 0 and the sine term is halfWidth, so a segment starts
            // at (originX, originY + halfWidth), e.g. (0, 120) on a 240 wide screen with the pivot
            // at (0, 0).
            if (segmentCount == 0) {
                refreshFrame(movementData);
                angles.addElement(new Integer(90));
                directions.addElement(new Integer(1));
                seg = new Blast();
                // point on a circle of radius halfWidth, 14-bit fixed-point trig
                seg.init(originX + ((halfWidth * TrigTable.cos(Math.abs(90))) >> 14), originY + ((halfWidth * TrigTable.sin(Math.abs(90))) >> 14), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
                segments.addElement(seg);
                segmentCount++;
            }
            if (segmentCount < maxSegments) {
                seg = (Blast) segments.elementAt(segments.size() - 1);
                Integer angle = null;
                angle = (Integer) angles.elementAt(segments.size() - 1);
                // The next segment follows once the newest has come down from 90 to 70 or below;
                // at 3 degrees per update it reaches 69 after seven steps.
                if (angle <= 70) {
                    refreshFrame(movementData);
                    angles.addElement(new Integer(90));
                    directions.addElement(new Integer(1));
                    Blast segment = new Blast();
                    segment.init(originX + ((halfWidth * TrigTable.cos(Math.abs(90))) >> 14), originY + ((halfWidth * TrigTable.sin(Math.abs(90))) >> 14), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
                    segments.addElement(segment);
                    segmentCount++;
                }
            }
            if (!segments.isEmpty()) {
                for (int j = 0; j <= segments.size() - 1; j++) {
                    seg = (Blast) segments.elementAt(j);
                    int i = 0;
                    int x = 0;
                    int y = 0;
                    Integer angle = (Integer) angles.elementAt(j);
                    i = ((Integer) directions.elementAt(j));
                    Integer angle1 = (Integer) angles.elementAt(j);
                    if (seg.isActive()) {
                        x = angle1;
                        // Past 0 the segment switches to the right pivot at 180 (direction 2). It
                        // then falls back toward 90, where the next check returns it to the left pivot.
                        if (x < 0) {
                            x = 180;
                            angles.setElementAt(new Integer(180), j);
                            directions.setElementAt(new Integer(2), j);
                        }
                        if (x < 90 && i == 2) {
                            x = 90;
                            angles.setElementAt(new Integer(90), j);
                            directions.setElementAt(new Integer(1), j);
                        }
                        // Trace: direction 1 goes 90, 87, ..., 0, -3; the next update turns -3
                        // into 180 on direction 2 and steps it to 177; direction 2 falls to 90 and
                        // then 87, and the update after that sets 90 on direction 1 and steps to
                        // 87.
                        if ((x >= 0 && x <= 90) || (x >= 90 && x <= 180)) {
                            x -= turnStep;
                            angles.setElementAt(new Integer(x), j);
                        }
                        angle1 = (Integer) angles.elementAt(j);
                        i = ((Integer) directions.elementAt(j));
                        // The pivot is set from this segment's own direction just before its
                        // position is computed, because originX and originY are shared.
                        if (i == 1) {
                            originX = 0;
                            originY = 0;
                        } else {
                            originX = stepX;
                            originY = 0;
                        }
                        // On the right pivot the cosine is negative above 90, so angle 180 gives x
                        // = baseWidth - halfWidth at y 0, and angle 90 gives x = baseWidth at y =
                        // halfWidth.
                        y = originY + ((halfWidth * TrigTable.sin(Math.abs(angle1))) >> 14);
                        seg.update(playerBullets, originX + ((halfWidth * TrigTable.cos(Math.abs(angle1))) >> 14), y);
                    } else {
                        // Removing the last live segment sets segmentCount to 0 so the next call
                        // spawns a fresh first segment, and lowers maxSegments by one.
                        if (segments.size() == 1) {
                            maxSegments--;
                            segmentCount = 0;
                        }
                        segments.removeElement(seg);
                        // angles and directions must drop the same index as segments to stay
                        // aligned; j-- rechecks the element that shifts into j.
                        angles.removeElementAt(j);
                        directions.removeElementAt(j);
                        j--;
                        removedCount++;
                        System.out.println("total removedddddddd===" + removedCount);
                    }
                }
            }
        }
    }

    public final int getRemovedCount() {
        return removedCount;
    }

    public final void draw(Graphics g) {
        int j = 0;
        Blast seg;
        if (!segments.isEmpty()) {
            for (j = 0; j <= segments.size() - 1; j++) {
                seg = (Blast) segments.elementAt(j);
                if (seg.isActive()) {
                    seg.paint(g);
                }
            }
        }
    }

    public final void update(Vector playerBullets, MovementData movementData) {
        if (mode == 0) {
            Blast seg;
            int i = 0;
            int j = 0;
            int x = 0;
            if (removedCount < removeLimit) {
                if (segmentCount == 0) {
                    refreshFrame(movementData);
                    i = 0;
                    // segmentCount is always 0 here, so the first segment always takes direction
                    // 1, the left pivot.
                    if (segmentCount % 2 == 0) {
                        i = 1;
                    } else {
                        i = 2;
                    }
                    angles.addElement(new Integer(90));
                    directions.addElement(new Integer(i));
                    Blast seg2 = new Blast();
                    seg2.init(originX + ((halfWidth * TrigTable.cos(Math.abs(90))) >> 14), originY + ((halfWidth * TrigTable.sin(Math.abs(90))) >> 14), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
                    segments.addElement(seg2);
                    segmentCount++;
                }
                if (segmentCount < maxSegments) {
                    seg = (Blast) segments.elementAt(segments.size() - 1);
                    Integer angle = null;
                    angle = (Integer) angles.elementAt(segments.size() - 1);
                    // Spawning waits until the newest segment has turned more than 10 degrees:
                    // below 80 on direction 1, above 100 on direction 2; at 3 degrees a step that
                    // is four steps, e.g. 90 to 78.
                    if (angle < 80 || angle > 100) {
                        refreshFrame(movementData);
                        i = 0;
                        // Directions alternate in spawn order: the second segment (segmentCount 1)
                        // gets 2, the third gets 1, and so on.
                        if (segmentCount % 2 == 0) {
                            i = 1;
                        } else {
                            i = 2;
                        }
                        angles.addElement(new Integer(90));
                        directions.addElement(new Integer(i));
                        Blast seg3 = new Blast();
                        seg3.init(originX + ((halfWidth * TrigTable.cos(Math.abs(90))) >> 14), originY + ((halfWidth * TrigTable.sin(Math.abs(90))) >> 14), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
                        segments.addElement(seg3);
                        segmentCount++;
                    }
                }
                if (!segments.isEmpty()) {
                    for (int k = 0; k <= segments.size() - 1; k++) {
                        seg = (Blast) segments.elementAt(k);
                        Integer angle = (Integer) angles.elementAt(k);
                        i = ((Integer) directions.elementAt(k));
                        Integer angle1 = (Integer) angles.elementAt(k);
                        if (seg.isActive()) {
                            x = angle1;
                            // direction 1 swings from the left edge, direction 2 from the right edge
                            if (x < 0 && i == 1) {
                                angles.setElementAt(new Integer(90), k);
                                directions.setElementAt(new Integer(i), k);
                            } else if (x > 180 && i == 2) {
                                angles.setElementAt(new Integer(90), k);
                                directions.setElementAt(new Integer(i), k);
                            } else if (i == 1) {
                                if (x >= 0 && x <= 90) {
                                    x -= turnStep;
                                    angles.setElementAt(new Integer(x), k);
                                    directions.setElementAt(new Integer(i), k);
                                }
                            } else {
                                j = i;
                                if (j == 2 && x >= 90 && x <= 180) {
                                    x += turnStep;
                                    angles.setElementAt(new Integer(x), k);
                                    directions.setElementAt(new Integer(i), k);
                                }
                            }
                            angle1 = (Integer) angles.elementAt(k);
                            i = ((Integer) directions.elementAt(k));
                            // Pivot is taken from this segment's direction right before use, since
                            // originX and originY are shared.
                            if (i == 1) {
                                originX = 0;
                                originY = 0;
                            } else {
                                originX = stepX;
                                originY = 0;
                            }
                            int ty = originY + ((halfWidth * TrigTable.sin(Math.abs(angle1))) >> 14);
                            seg.update(playerBullets, originX + ((halfWidth * TrigTable.cos(Math.abs(angle1))) >> 14), ty);
                        } else {
                            if (segments.size() == 1) {
                                maxSegments--;
                                segmentCount = 0;
                            }
                            // Removes by index, the same index used for angles and directions.
                            segments.removeElementAt(k);
                            angles.removeElementAt(k);
                            directions.removeElementAt(k);
                            k--;
                            removedCount++;
                            System.out.println("total removedddddddd===" + removedCount);
                        }
                    }
                }
            }
        } else {
            advanceChain(playerBullets, movementData);
        }
    }

    /**
     * Returns the live Vector itself, not a copy.
     */
    public final Vector getItems() {
        return segments;
    }

    /**
     * capacity keeps the maxSegments from init; maxSegments itself drops as chains end.
     */
    public final int getTotalSpawns() {
        return capacity;
    }
}
