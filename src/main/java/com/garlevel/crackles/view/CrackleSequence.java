/*
 * Drives a wave of Blast crackles, each tied to a MovingPoint in bodies and an Integer stage in
 * stages. The three vectors are parallel, so index i in each belongs to the same crackle, and
 * every add or remove must touch all three. update spawns the first crackle when spawnedCount is
 * 0, then one more each time the newest body's y passes counter >> 3, until maxCrackles exist.
 * Each active crackle walks a six-stage loop of redirects, and inactive ones are removed and
 * counted. Once removedCount reaches totalCount, update does nothing.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.MovingPoint;

public final class CrackleSequence extends Emitter {

    /**
     * Fixed at init; update stops all work once removedCount reaches it.
     */
    private int totalCount;
    /**
     * Spawn limit; lowered by one whenever the last remaining crackle is removed.
     */
    private int maxCrackles;
    private int removedCount;
    private Vector crackles;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    /**
     * Crackles spawned so far. It is reset to 0 when the last remaining crackle is removed, which
     * makes update spawn again through the first-spawn branch.
     */
    private int spawnedCount;
    private Vector bodies;
    /**
     * Integer stage from 1 to 6 for each crackle, kept at the same index as crackles and bodies.
     */
    private Vector stages;
    /**
     * Copy of the init count returned by getTotalSpawns; unlike maxCrackles it is not lowered.
     */
    private int initialCount;

    /**
     * Resets all counters and vectors, so init must run before draw or update. The spawn path runs
     * from (baseWidth >> 2, 0) to (baseWidth >> 2, counter >> 2), e.g. (60, 0) to (60, 80) when
     * baseWidth is 240 and counter is 320.
     */
    public void init(int crackleCount) {
        maxCrackles = crackleCount;
        totalCount = maxCrackles;
        removedCount = 0;
        crackles = new Vector();
        bodies = new Vector();
        startX = GameConfig.baseWidth >> 2;
        startY  = 0;
        endX = GameConfig.baseWidth >> 2;
        endY = GameConfig.counter >> 2;
        spawnedCount = 0;
        stages = new Vector();
        initialCount  = maxCrackles;
    }

    public void draw(Graphics g) {
        if (!crackles.isEmpty()) {
            for (int i = 0; i <= crackles.size() - 1; i++) {
                Blast crackle = (Blast) crackles.elementAt(i);
                if (crackle.isActive())
                    crackle.paint(g);
            }
        }
    }

    public void update(Vector playerBullets, MovementData movementData) {

        if (removedCount < totalCount) {
            // First spawn, or a respawn after the list has emptied. refreshFrame runs with the
            // movement data, then a stage-1 body is put on the spawn path and moved one livesLimit
            // step. The Blast is initialised at that moved position, so it starts already on the
            // path.
            if (spawnedCount == 0) {

                refreshFrame(movementData);

                stages.addElement(new Integer(1));
                MovingPoint mpoint = new MovingPoint();
                mpoint.setPath( startX, startY, endX, endY);
                mpoint.move( GameConfig.livesLimit);
                bodies.addElement(mpoint);

                Blast crackle = new Blast();
                crackle.init( mpoint.getX(), mpoint.getY(),
                        GameConfig.bulletCount, GameConfig.hitFlag,
                        GameConfig.timerUnused, GameConfig.hitEnabled,
                        GameConfig.bonusTimer, GameConfig.stripCount);
                crackles.addElement(crackle);

                spawnedCount++;
            }

            if (spawnedCount < maxCrackles) {
                crackles.elementAt(crackles.size()-1);

                // spawn the next crackle once the last one has moved far enough down
                int rs = ((crackles.size()-1));
                // The newest body sits at the last index because bodies and crackles grow
                // together.
                MovingPoint mp =  (MovingPoint) bodies
                        .elementAt(rs);
                if (mp.getY() > GameConfig.counter >> 3) {

                    refreshFrame(movementData);

                    stages.addElement(new Integer(1));
                    MovingPoint mpoint = new MovingPoint();
                    mpoint.setPath( startX, startY, endX,
                            endY);
                    mpoint.move( GameConfig.livesLimit);
                    bodies.addElement(mpoint);
                    Blast crackle = new Blast();
                    crackle.init( mpoint.getX(), mpoint.getY(),
                            GameConfig.bulletCount, GameConfig.hitFlag,
                            GameConfig.timerUnused, GameConfig.hitEnabled,
                            GameConfig.bonusTimer, GameConfig.stripCount);
                    crackles.addElement(crackle);

                    spawnedCount++;
                }

            }

            if (!crackles.isEmpty()) {
                for (int i = 0; i <= crackles.size() - 1; i++) {
                    Blast crackle = (Blast) crackles.elementAt(i);
                    MovingPoint point = (MovingPoint) bodies
                            .elementAt(i);
                    int stage = ((Integer) stages.elementAt(i))
                            .intValue();
                    if (crackle.isActive()) {
                        int trackX = 0;
                        int trackY = 0;
                        // Position is read once, before the stage checks. Because currentStage is
                        // incremented in place, a later check in this pass can fire on the new
                        // stage, but it still tests this earlier position.
                        int crackleX = point.getX();
                        int crackleY = point.getY();

                        int j = i;
                        bodies.elementAt(j);

                        // each stage redirects the crackle along the next side of its loop
                        int currentStage = ((Integer) stages
                                .elementAt(j)).intValue();
                        // With baseWidth 240 and counter 320 the targets are (180, 80), then (180,
                        // 40), (90, 40), (90, 120) and (240, 120); once x passes 260 the body goes
                        // back to the spawn path at stage 1. Each redirect keeps the body's
                        // current position as the new path start.
                        if (crackleY > GameConfig.counter >> 2
                                && currentStage == 1) {
                            MovingPoint mpoint = (MovingPoint) bodies
                                    .elementAt(j);
                            mpoint.setPath(mpoint.getX(), mpoint.getY(),
                                    (GameConfig.baseWidth >> 1)
                                            + (GameConfig.baseWidth >> 2),
                                    GameConfig.counter >> 2);
                            bodies.setElementAt(mpoint, j);
                            stages.setElementAt(
                                    new Integer(++currentStage), j);

                        }

                        if (crackleX > (GameConfig.baseWidth >> 1)
                                + (GameConfig.baseWidth >> 2)
                                && currentStage == 2) {
                            MovingPoint mpoint = (MovingPoint) bodies
                                    .elementAt(j);
                            mpoint.setPath(mpoint.getX(), mpoint.getY(),
                                    (GameConfig.baseWidth >> 1)
                                            + (GameConfig.baseWidth >> 2),
                                    GameConfig.counter >> 3);
                            bodies.setElementAt(mpoint, j);
                            stages.setElementAt(
                                    new Integer(++currentStage), j);
                        }

                        if (crackleY < GameConfig.counter >> 3
                                && currentStage == 3) {
                            MovingPoint mpoint = (MovingPoint) bodies
                                    .elementAt(j);
                            mpoint.setPath(mpoint.getX(), mpoint.getY(),
                                    (GameConfig.baseWidth >> 2)
                                            + (GameConfig.baseWidth >> 3),
                                    GameConfig.counter >> 3);
                            bodies.setElementAt(mpoint, j);
                            stages.setElementAt(
                                    new Integer(++currentStage), j);
                        }
                        if (crackleX < (GameConfig.baseWidth >> 2)
                                + (GameConfig.baseWidth >> 3)
                                && currentStage == 4) {
                            MovingPoint mpoint = (MovingPoint) bodies
                                    .elementAt(j);
                            mpoint.setPath(mpoint.getX(), mpoint.getY(),
                                    (GameConfig.baseWidth >> 2)
                                            + (GameConfig.baseWidth >> 3),
                                    (GameConfig.counter >> 2)
                                            + (GameConfig.counter >> 3));
                            bodies.setElementAt(mpoint, j);
                            stages.setElementAt(
                                    new Integer(++currentStage), j);
                        }

                        if (crackleY > (GameConfig.counter >> 2)
                                + (GameConfig.counter >> 3)
                                && currentStage == 5) {
                            MovingPoint mpoint = (MovingPoint) bodies
                                    .elementAt(j);
                            mpoint.setPath(mpoint.getX(), mpoint.getY(),
                                    GameConfig.baseWidth,
                                    (GameConfig.counter >> 2)
                                            + (GameConfig.counter >> 3));
                            bodies.setElementAt(mpoint, j);
                            stages.setElementAt(
                                    new Integer(++currentStage), j);
                        }
                        // The restart waits until x passes baseWidth + 20, and the loop repeats
                        // until the Blast reports itself inactive.
                        if (crackleX > GameConfig.baseWidth + 20
                                && currentStage == 6) {
                            MovingPoint mpoint = (MovingPoint) bodies
                                    .elementAt(j);
                            mpoint.setPath(startX, startY, endX,
                                    endY);
                            bodies.setElementAt(mpoint, j);
                            stages.setElementAt(new Integer(1),
                                    j);
                        }

                        int y1;
                        stages.elementAt(i);
                        MovingPoint mpoint = (MovingPoint) bodies
                                .elementAt(i);
                        // After any redirect, every active body moves one livesLimit step, and the
                        // Blast is updated with the new position and the player's bullets.
                        mpoint.move( GameConfig.livesLimit);

                        y1 = mpoint.getY();
                        crackle.update( playerBullets, mpoint.getX(), y1);

                    } else {
                        // Removing the only remaining crackle lowers maxCrackles and zeroes
                        // spawnedCount, so the next update respawns through the first-spawn branch
                        // while removedCount is still below totalCount.
                        if (crackles.size() == 1) {
                            maxCrackles--;
                            spawnedCount = 0;
                        }
                        // The crackle and its body are removed by object and the stage by index.
                        // The i-- keeps the loop from skipping the element that slides into slot
                        // i.
                        crackles.removeElement(crackle);
                        bodies.removeElement(point);
                        stages.removeElementAt(i);
                        i--;
                        removedCount++;

                        System.out.println("total removedddddddd==="
                                + removedCount);
                    }
                }
            }

        }
    }

    /**
     * Returns the live vector; callers must not add or remove items, since its indices are paired
     * with bodies and stages.
     */
    public Vector getItems() {
        return crackles;
    }

    /**
     * Returns the count given to init, even after maxCrackles has been lowered.
     */
    public int getTotalSpawns() {
        return initialCount;
    }

    public int getRemovedCount() {
        return removedCount;
    }

}
