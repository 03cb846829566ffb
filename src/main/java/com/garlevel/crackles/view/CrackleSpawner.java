/*
 * Drives waves of Blast enemies along MovingPoint paths. start picks one of four entry points and
 * a target corner of the central band. update launches the first crackle of a wave at once, and
 * each later one when the previous one has moved far enough. Until a crackle reaches the band's y,
 * it heads for that corner. It is then put on a horizontal path between minX and maxX that bounces
 * at the ends. Three index-aligned vectors hold each crackle's Blast, path and switched flag, and
 * they must always be added to and removed from together. start must run before update.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;
import com.garlevel.crackles.util.MovingPoint;

public final class CrackleSpawner extends Emitter {

    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private int startX;
    private int startY;
    private int endX;
    private int endY;

    private int totalSpawns;
    private int remainingSpawns;
    private int initialSpawns;
    private int spawnedCount;

    private int removedCount;

    private int[] xs;
    private int[] ys;
    private int startIndex;

    private MovingPoint path;
    private Vector segments;
    private Vector flags;
    private Vector lines;

    public final void start(int total) {
        // The four entry points are (w/4, 0), (3w/4, 0), (0, c/2) and (w, c/2), where w is
        // baseWidth and c is GameConfig.counter.
        this.xs = new int[]{GameConfig.baseWidth >> 2, (GameConfig.baseWidth >> 1) + (GameConfig.baseWidth >> 2), 0, GameConfig.baseWidth};
        this.ys = new int[]{0, 0, GameConfig.counter >> 1, (GameConfig.counter >> 1)};

        this.startIndex = GameUtils.randomInRange(0, this.xs.length);

        this.startX = this.xs[this.startIndex];
        this.startY = this.ys[this.startIndex];

        this.remainingSpawns = total;
        this.initialSpawns = this.remainingSpawns;

        this.removedCount = 0;

        this.lines = new Vector();
        this.segments = new Vector();
        this.flags = new Vector();

        this.spawnedCount = 0;

        // The band spans w/4 to 3w/4 horizontally at y = c/4. With w 240 that is 60 to 180.
        this.minX = GameConfig.baseWidth >> 2;
        this.maxX = (GameConfig.baseWidth >> 1) + (GameConfig.baseWidth >> 2);

        this.minY = GameConfig.counter >> 2;
        this.maxY = this.minY;

        GameUtils.randomInRange(1, 3);

        // Entry points with x at or left of minX (indices 0 and 2) aim at the left end of the
        // band, and the others aim at the right end. For example, starting at 180 with w 240
        // targets 180.
        if (this.startX <= this.minX) {
            this.endX = this.minX;
            this.endY = this.minY;
        } else {
            this.endX = this.maxX;
            this.endY = this.maxY;
        }

        this.path = new MovingPoint();
        this.path.setPath(this.minX, this.minY, this.maxX, this.maxY);

        // totalSpawns keeps the requested total, while remainingSpawns shrinks each time the field
        // empties.
        this.totalSpawns = this.remainingSpawns;
    }

    
    public final int getRemovedCount() {
        return removedCount;
    }

    
    public final void draw(Graphics g) {
        if (!this.lines.isEmpty()) {
            for (int i = 0; i <= this.lines.size() - 1; i++) {
                Blast line = (Blast) this.lines.elementAt(i);

                if (line.isActive()) {
                    line.paint(g);
                }
            }
        }
    }

    /**
     * Does nothing once removedCount has reached the initial total.
     */
    public final void update(Vector playerBullets, MovementData movementData) {
        if (this.removedCount < this.initialSpawns) {

            // An empty wave gets its first crackle at once. It is placed by moving its path
            // GameConfig.livesBonus from the start point.
            if (this.spawnedCount == 0) {
                this.refreshFrame(movementData);

                this.flags.addElement(new Boolean(false));

                MovingPoint line = new MovingPoint();
                line.setPath(this.startX, this.startY, this.endX, this.endY);
                line.move(GameConfig.livesBonus);
                this.segments.addElement(line);

                Blast blast = new Blast();
                blast.init(line.getX(), line.getY(), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
                this.lines.addElement(blast);

                this.spawnedCount++;
            }

            // A follow-up spawns only while the newest crackle is still heading to the band. If
            // its raw y is below maxY its y must exceed c/8, otherwise its y must be under 3c/8.
            // With c 320 those limits are 40 and 120.
            if (this.spawnedCount < this.remainingSpawns) {

                MovingPoint lastPath = null;
                Boolean lastSpawnFlag = false;

                boolean shouldSpawn = false;

                this.lines.elementAt(this.lines.size() - 1);
                // The index comes from lines but is used in segments and flags, which stays valid
                // because all three vectors have the same length.
                lastPath = (MovingPoint) this.segments.elementAt(this.lines.size() - 1);

                lastSpawnFlag = (Boolean) this.flags.elementAt(this.lines.size() - 1);

                
                if (!lastSpawnFlag) {
                    if (lastPath.getRawY() < this.maxY) {
                        if (lastPath.getY() > GameConfig.counter >> 3) {
                            shouldSpawn = true;
                        }
                    } else if (lastPath.getY() < (GameConfig.counter >> 2) + (GameConfig.counter >> 3)) {
                        shouldSpawn = true;
                    }
                }

                if (shouldSpawn) {
                    this.refreshFrame(movementData);
                    this.flags.addElement(new Boolean(false));

                    MovingPoint line = new MovingPoint();
                    line.setPath(this.startX, this.startY, this.endX, this.endY);
                    line.move(GameConfig.livesBonus);
                    this.segments.addElement(line);

                    Blast blast = new Blast();
                    blast.init(line.getX(), line.getY(), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
                    this.lines.addElement(blast);

                    this.spawnedCount++;
                }
            }

            if (!this.lines.isEmpty()) {
                for (int i = 0; i <= this.lines.size() - 1; i++) {

                    Blast line = (Blast) this.lines.elementAt(i);
                    MovingPoint path = (MovingPoint) this.segments.elementAt(i);
                    Boolean spawnFlag = (Boolean) this.flags.elementAt(i);

                    if (line.isActive()) {

                        int pathY = 0;
                        int pathX = 0;

                        pathY = path.getY();

                        Boolean currentFlag = (Boolean) this.flags.elementAt(i);
                        MovingPoint currentPath = (MovingPoint) this.segments.elementAt(i);

                        // A crackle switches once it crosses endY, whether it is coming from above
                        // or from below. Its path is reset to the band and reversed when the
                        // target was maxX.
                        if (!currentFlag) {
                            if (currentPath.getRawY() < this.minY && pathY > this.endY) {
                                this.flags.setElementAt(new Boolean(true), i);

                                MovingPoint flipped = (MovingPoint) this.segments.elementAt(i);
                                flipped.setPath(this.minX, this.minY, this.maxX, this.maxY);

                                if (this.endX == this.maxX) {
                                    flipped.reverse();
                                }

                                this.segments.setElementAt(flipped, i);
                            }

                            if (currentPath.getRawY() > this.minY && pathY < this.endY) {
                                this.flags.setElementAt(new Boolean(true), i);

                                MovingPoint flipped = (MovingPoint) this.segments.elementAt(i);
                                flipped.setPath(this.minX, this.minY, this.maxX, this.maxY);

                                if (this.endX == this.maxX) {
                                    flipped.reverse();
                                }

                                this.segments.setElementAt(flipped, i);
                            }
                        }

                        spawnFlag = (Boolean) this.flags.elementAt(i);

                        path = (MovingPoint) this.segments.elementAt(i);
                        path.move(GameConfig.livesBonus);

                        pathY = path.getY();
                        pathX = path.getX();

                        // On the band, a crackle that moves beyond minX or maxX is sent the other
                        // way.
                        if (spawnFlag) {
                            if (pathX > this.maxX || pathX < this.minX) {
                                path.reverse();
                            }
                        }

                        line.update(playerBullets, pathX, pathY);
                    } else {

                        // When the last crackle on the field dies, remainingSpawns drops by one
                        // and spawnedCount resets, so the next update starts a fresh, smaller
                        // wave.
                        if (this.lines.size() == 1) {
                            this.remainingSpawns--;
                            this.spawnedCount = 0;
                        }

                        this.lines.removeElement(line);
                        this.segments.removeElement(path);
                        // Flags are removed by index because Boolean values compare equal, and
                        // removeElement would drop the first matching flag instead of this one.
                        this.flags.removeElementAt(i);
                        // Stepping back keeps the shifted next crackle from being skipped.
                        i--;

                        this.removedCount++;

                        System.out.println("total removedddddddd===" + this.removedCount);
                    }
                }
            }
        }
    }

    @Override
    public final Vector getItems() {
        return lines;
    }

    public final int getTotalSpawns() {
        return totalSpawns;
    }
}
