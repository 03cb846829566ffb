/*
 * Moves a group of Blast objects as a ring around a point that travels first from a random edge
 * position to a horizontal sweep line, then back and forth along it. start picks the entry point
 * and resets all state. The first update spawns every blast at once, each at its own angle. Each
 * later update moves the centre, repositions and updates live blasts, drops inactive ones, and
 * calls checkRouteTurn. The five vectors projectiles, angles, xs, ys and phases are parallel:
 * index i in each describes the same blast, so every add or remove must touch all five. The run
 * ends once removedCount reaches the spawn count.
 */
package com.garlevel.crackles.view;

import com.garlevel.crackles.util.MovingPoint;
import sprite.AnimationPlayer;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpreadShooter extends Emitter {

    private int shotCount;
    private int removedCount;
    private int maxCount;
    private Vector projectiles;
    private int[] xPositions;
    private int[] yPositions;
    private int index;
    private int startX;
    private int startY;
    private int spawnedCount;
    private int leftX;
    private int upperY;
    private int rightX;
    private int lowerY;
    private MovingPoint route;
    private Vector xs;
    private Vector ys;
    private Vector angles;
    private Vector phases;
    private int currentX;
    private int currentY;
    private int speed;
    private boolean turned;
    private boolean swept;
    private int activeCount;
    private int startCount;

    public final void start(int count) {
        // Four entry points: two on the top edge at a quarter and three quarters of the width, and
        // two at half height on the left and right edges.
        this.xPositions = new int[]{GameConfig.baseWidth >> 2, (GameConfig.baseWidth >> 2) + (GameConfig.baseWidth >> 1), 0, GameConfig.baseWidth};
        this.yPositions = new int[]{0, 0, GameConfig.counter >> 1, GameConfig.counter >> 1};
        this.index = com.garlevel.crackles.util.GameUtils.randomInRange(0, this.xPositions.length);
        this.startX = this.xPositions[this.index];
        this.startY = this.yPositions[this.index];
        this.shotCount = count;
        this.maxCount = this.shotCount;
        this.removedCount = 0;
        this.projectiles = new Vector();
        this.xs = new Vector();
        this.ys = new Vector();
        this.angles = new Vector();
        this.phases = new Vector();
        this.spawnedCount = 0;
        this.leftX = GameConfig.baseWidth >> 2;
        this.rightX = (GameConfig.baseWidth >> 2) + (GameConfig.baseWidth >> 1);
        // upperY and lowerY are equal, so after the turn the sweep runs horizontally at a quarter
        // of the screen height.
        this.upperY = GameConfig.counter >> 2;
        this.lowerY = GameConfig.counter >> 2;
        com.garlevel.crackles.util.GameUtils.randomInRange(1, 3);
        this.route = new MovingPoint();
        this.route.setPath(this.startX, this.startY, this.leftX, this.upperY);
        this.currentX = this.startX;
        this.currentY = this.startY;
        // Distance of each blast from the centre, half the height of bullet frame 0.
        this.speed = GameConfig.bulletSprite.getFrameHeight(0) >> 1;
        this.turned = false;
        this.swept = false;
        this.startCount = this.shotCount;
    }

    /**
     * Switches the route to the horizontal sweep once, when newY crosses upperY from the side the
     * group started on. After that, it rotates blast angles at each centre crossing and reverses
     * the route at each end.
     */
    private void checkRouteTurn(int newY, Vector playerBullets) {
        if (!this.turned) {
            // An entry from the top edge (y 0) starts above upperY and an entry at half height
            // starts below it, so each entry point matches exactly one of these two tests.
            if (this.startY < this.upperY && newY > this.upperY) {
                this.route = new MovingPoint();
                this.route.setPath(this.leftX, this.upperY, this.rightX, this.lowerY);
                this.turned = true;
            }
            if (this.startY > this.upperY && newY < this.upperY) {
                this.route = new MovingPoint();
                this.route.setPath(this.leftX, this.upperY, this.rightX, this.lowerY);
                this.turned = true;
            }
        } else {

            // An end x of rightX means the centre is heading right, so the rotation happens when
            // it passes the middle of the screen.
            if (this.route.getEndX() == this.rightX) {
                int arrayIndex;
                if (this.currentX > GameConfig.baseWidth >> 1 && !this.swept) {
                    for (arrayIndex = 0; arrayIndex <= this.projectiles.size() - 1; ++arrayIndex) {
                        Blast blast;
                        if ((blast = (Blast) this.projectiles.elementAt(arrayIndex)).isTriggered()) {
                            // activeCount counts triggered blasts and is cleared only at the ends
                            // of the sweep. One triggered blast therefore blocks rotation until
                            // the next end is reached.
                            ++this.activeCount;
                        }
                    }

                    if (this.activeCount == 0) {

                        for (arrayIndex = 0; arrayIndex <= this.projectiles.size() - 1; ++arrayIndex) {

                            Blast blast = (Blast) this.projectiles.elementAt(arrayIndex);
                            int phase = (Integer) this.phases.elementAt(arrayIndex) + 1;
                            // The phase wraps to 0 past the last angleOrder index; with eight
                            // entries, phase 7 becomes 8 and then 0.
                            if (phase > GameConfig.angleOrder.length - 1) {
                                phase = 0;
                            }

                            this.phases.setElementAt(new Integer(phase), arrayIndex);
                            int angle = GameConfig.angleTable[phase];
                            this.angles.setElementAt(new Integer(angle), arrayIndex);
                            new AnimationPlayer(GameConfig.bulletSprite, GameConfig.angleOrder[phase]);
                            // The offset is the distance times the table value, shifted right by
                            // 14; distance 8 and a table value of 8192 give 8 * 8192 >> 14 = 4.
                            int blastX = this.currentX + (this.speed * com.garlevel.crackles.util.TrigTable.cos(Math.abs(angle)) >> 14);
                            int blastY = this.currentY + (this.speed * com.garlevel.crackles.util.TrigTable.sin(Math.abs(angle)) >> 14);
                            this.xs.setElementAt(new Integer(blastX), arrayIndex);
                            this.ys.setElementAt(new Integer(blastY), arrayIndex);
                            blast.update(playerBullets, blastX, blastY);
                        }
                    }

                    // Set even when no rotation happened, so each crossing of the middle is tested
                    // only once.
                    this.swept = true;
                }
            } else if (this.route.getEndX() == this.leftX && this.currentX < GameConfig.baseWidth >> 1 && !this.swept) {
                int arrayIndex;
                for (arrayIndex = 0; arrayIndex <= this.projectiles.size() - 1; ++arrayIndex) {
                    Blast blast;
                    if ((blast = (Blast) this.projectiles.elementAt(arrayIndex)).isTriggered()) {
                        ++this.activeCount;
                    }
                }

                if (this.activeCount == 0) {

                    for (arrayIndex = 0; arrayIndex <= this.projectiles.size() - 1; ++arrayIndex) {

                        Blast blast = (Blast) this.projectiles.elementAt(arrayIndex);
                        int phase = (Integer) this.phases.elementAt(arrayIndex) + 1;
                        if (phase > GameConfig.angleOrder.length - 1) {
                            phase = 0;
                        }

                        this.phases.setElementAt(new Integer(phase), arrayIndex);
                        int angle = GameConfig.angleTable[phase];
                        this.angles.setElementAt(new Integer(angle), arrayIndex);
                        new AnimationPlayer(GameConfig.bulletSprite, GameConfig.angleOrder[phase]);
                        int blastX = this.currentX + (this.speed * com.garlevel.crackles.util.TrigTable.cos(Math.abs(angle)) >> 14);
                        int blastY = this.currentY + (this.speed * com.garlevel.crackles.util.TrigTable.sin(Math.abs(angle)) >> 14);
                        this.xs.setElementAt(new Integer(blastX), arrayIndex);
                        this.ys.setElementAt(new Integer(blastY), arrayIndex);
                        blast.update(playerBullets, blastX, blastY);
                    }
                }

                this.swept = true;
            }

            // Past either end of the sweep the route reverses, and swept and activeCount are
            // cleared so the next middle crossing can rotate the angles again.
            if (this.currentX > this.rightX || this.currentX < this.leftX) {
                this.route.reverse();
                this.swept = false;
                this.activeCount = 0;
            }
        }
    }

    public final int getRemovedCount() {
        return this.removedCount;
    }

    /**
     * Inactive blasts are skipped here; update removes them from the vectors.
     */
    public final void draw(Graphics g) {

        if (!this.projectiles.isEmpty()) {
            for (int i = 0; i <= this.projectiles.size() - 1; ++i) {

                Blast blast;
                if ((blast = (Blast) this.projectiles.elementAt(i)).isActive()) {
                    blast.paint(g);
                }
            }
        }
    }

    public final void update(Vector playerBullets, MovementData movementData) {

        // Once removedCount reaches the spawn count, update does nothing more.
        if (this.removedCount < this.maxCount) {
            if (this.spawnedCount < this.shotCount) {
                // Runs only while spawnedCount is below shotCount. Since one pass spawns them all,
                // it runs on the first update only.
                for (int i = 0; i <= this.shotCount - 1; ++i) {
                    this.refreshFrame(movementData);
                    // Blast i starts at table index 2i, so three blasts use entries 0, 2 and 4.
                    // angleTable and angleOrder must hold at least 2 * count - 1 entries.
                    this.angles.addElement(new Integer(GameConfig.angleTable[i + i]));
                    this.phases.addElement(new Integer(i + i));
                    int angle = (Integer) this.angles.elementAt(i);
                    int blastX = this.currentX + (this.speed * com.garlevel.crackles.util.TrigTable.cos(Math.abs(angle)) >> 14);
                    int blastY = this.currentY + (this.speed * com.garlevel.crackles.util.TrigTable.sin(Math.abs(angle)) >> 14);
                    this.xs.addElement(new Integer(blastX));
                    this.ys.addElement(new Integer(blastY));
                    Blast blast;
                    (blast = new Blast()).init(blastX, blastY, GameConfig.angleOrder[i + i], GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
                    this.projectiles.addElement(blast);
                    ++this.spawnedCount;
                }
            }

            if (!this.projectiles.isEmpty()) {

                // The centre moves GameConfig.shieldMax units along the current route each call.
                this.route.move(GameConfig.shieldMax);
                this.currentX = this.route.getX();
                this.currentY = this.route.getY();

                for (int i = 0; i <= this.projectiles.size() - 1; ++i) {
                    Blast blast;
                    if ((blast = (Blast) this.projectiles.elementAt(i)).isActive()) {
                        int angle = (Integer) this.angles.elementAt(i);
                        int blastX = this.currentX + (this.speed * com.garlevel.crackles.util.TrigTable.cos(Math.abs(angle)) >> 14);
                        int blastY = this.currentY + (this.speed * com.garlevel.crackles.util.TrigTable.sin(Math.abs(angle)) >> 14);
                        this.xs.setElementAt(new Integer(blastX), i);
                        this.ys.setElementAt(new Integer(blastY), i);
                        ((Integer) this.phases.elementAt(i)).intValue();
                        blast.update(playerBullets, blastX, blastY);
                    } else {
                        // Removes index i from all five vectors together. The i-- makes the loop
                        // revisit this index, which now holds the next blast.
                        this.projectiles.removeElementAt(i);
                        this.angles.removeElementAt(i);
                        this.xs.removeElementAt(i);
                        this.ys.removeElementAt(i);
                        this.phases.removeElementAt(i);
                        i--;
                        ++this.removedCount;
                        System.out.println(new StringBuffer().append("total removedddddddd===").append(this.removedCount).toString());
                    }
                }
                this.checkRouteTurn(this.currentY, playerBullets);

            }
        }
    }

    public final Vector getItems() {
        return this.projectiles;
    }

    /**
     * Returns the count given to start, which does not change as blasts are removed.
     */
    public final int getTotalSpawns() {
        return this.startCount;
    }
}
