/*
 * Spawns Blast segments one after another and carries each along a zigzag of horizontal rows that
 * run past both screen edges, so the group moves like a chain. Three parallel Vectors, segments,
 * points and states, share one index per segment: the Blast, the MovingPoint that carries it, and
 * its row number. update starts a chain when none is live, adds a segment each time the newest has
 * travelled far enough, moves the live ones and drops the inactive ones. draw paints only active
 * segments, and nothing more happens once removedCount reaches the limit set in init.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.MovingPoint;

public final class RectChain extends Emitter {
    private int maxSegments;
    private Vector points;
    private int segmentCount;
    private int maxY;
    private int maxX;
    private int minY;
    private int minX;
    private int gridStep;
    /**
     * Number of the last row: set to 6 to divide the height in init, then lowered to 4, so
     * segments use rows 1 to 4.
     */
    private int turnState;
    private int capacity;
    private int lineWidth;
    private Vector segments;
    private Vector states;
    private int removedCount;
    private int removeLimit;

    public final void init(int maxSegments) {
        this.maxSegments = maxSegments;
        removeLimit = this.maxSegments;
        removedCount = 0;
        segments = new Vector();
        points = new Vector();
        lineWidth = GameConfig.bulletSprite.getFrameWidth(0);
        turnState = 6;
        // Rows are a sixth of half of GameConfig.counter apart; e.g. counter 240 gives gridStep 20
        // and rows at y 20, 40, 60 and 80.
        gridStep = (GameConfig.counter >> 1) / turnState;
        turnState -= 2;
        // The path ends one line width past each screen edge, so a segment is fully off screen
        // before it changes row.
        minX = 0 - lineWidth;
        minY = gridStep;
        maxX = GameConfig.baseWidth + lineWidth;
        maxY = gridStep;
        segmentCount = 0;
        states = new Vector();
        capacity = this.maxSegments;
    }

    public final int getRemovedCount() {
        return removedCount;
    }

    public final void draw(Graphics graphics) {
        Blast segment;
        int total = 0;
        if (!segments.isEmpty()) {
            total = 0;
            while (total <= segments.size() - 1) {
                if ((segment = (Blast) segments.elementAt(total)).isActive()) {
                    segment.paint(graphics);
                }
                total++;
            }
        }
    }

    public final void update(Vector playerBullets, MovementData movementData) {
        Blast seg;
        MovingPoint p;
        if (this.removedCount < removeLimit) {
            // segmentCount is 0 at the start and again after the last live segment is removed, so
            // a new chain begins on row 1.
            if (segmentCount == 0) {
                refreshFrame(movementData);
                states.addElement(new Integer(1));
                p = new MovingPoint();
                p.setPath(minX, minY, maxX, maxY);
                p.move(GameConfig.shieldCount);
                points.addElement(p);
                seg = new Blast();
                seg.init(p.getX(), p.getY(), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
                segments.addElement(seg);
                segmentCount++;
            }
            if (segmentCount < maxSegments) {
                seg = (Blast) segments.elementAt(segments.size() - 1);
                p = null;
                p = (MovingPoint) points.elementAt(segments.size() - 1);
                Integer state = null;
                state = (Integer) states.elementAt(segments.size() - 1);
                // A new segment starts only once the newest has passed an eighth of the screen
                // width, e.g. x above 30 on a 240 wide screen.
                if (p.getX() > (GameConfig.baseWidth >> 3)) {
                    refreshFrame(movementData);
                    states.addElement(new Integer(1));
                    MovingPoint mp = new MovingPoint();
                    mp.setPath(minX, minY, maxX, maxY);
                    mp.move(GameConfig.shieldCount);
                    points.addElement(mp);
                    Blast segment = new Blast();
                    segment.init(mp.getX(), mp.getY(), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
                    segments.addElement(segment);
                    segmentCount++;
                }
            }
            if (!segments.isEmpty()) {
                for (int j = 0; j <= segments.size() - 1; j++) {
                    int y;
                    seg = (Blast) segments.elementAt(j);
                    MovingPoint p2 = (MovingPoint) points.elementAt(j);
                    int i = 0;
                    int x = 0;
                    Integer state2 = (Integer) states.elementAt(j);
                    if (seg.isActive()) {
                        x = p2.getX();
                        y = 0;
                        MovingPoint mp2 = (MovingPoint) points.elementAt(j);
                        i = ((Integer) states.elementAt(j));
                        // odd rows run right, even rows run left; after the last row start over at the top
                        if (i == turnState) {
                            if (x < minX) {
                                mp2.setPath(minX, minY, maxX, maxY);
                                points.setElementAt(mp2, j);
                                states.setElementAt(new Integer(1), j);
                            }
                        } else if (x > maxX && i % 2 != 0) {
                            i++;
                            states.setElementAt(new Integer(i), j);
                            mp2.setPath(maxX, i * gridStep, minX, i * gridStep);
                            points.setElementAt(mp2, j);
                        } else if (x < minX && i % 2 == 0) {
                            i++;
                            states.setElementAt(new Integer(i), j);
                            mp2.setPath(minX, i * gridStep, maxX, i * gridStep);
                            points.setElementAt(mp2, j);
                        }
                        state2 = (Integer) states.elementAt(j);
                        mp2 = (MovingPoint) points.elementAt(j);
                        mp2.move(GameConfig.shieldCount);
                        y = mp2.getY();
                        seg.update(playerBullets, mp2.getX(), y);
                    } else {
                        // Removing the only live segment resets segmentCount so the next update
                        // spawns afresh, and lowers maxSegments by one for that new chain.
                        if (segments.size() == 1) {
                            maxSegments--;
                            segmentCount = 0;
                        }
                        segments.removeElement(seg);
                        points.removeElement(p2);
                        // All three Vectors must drop the same index to stay aligned; j-- rechecks
                        // index j, which now holds the next segment.
                        states.removeElementAt(j);
                        j--;
                        removedCount++;
                        System.out.println("total removedddddddd===" + removedCount);
                    }
                }
            }
        }
    }

    /**
     * Returns the live Vector itself, so callers see later additions and removals.
     */
    public final Vector getItems() {
        return segments;
    }

    public final int getTotalSpawns() {
        return capacity;
    }
}
