/*
 * Moves a chain of Blast objects along circular arcs built by TrigTable, keeping three Vectors in
 * step by index: crackles holds each Blast, arcs its TrigTable and states its phase as an Integer
 * 1 or 2. reset must run first because it creates those Vectors. Each update spawns a new Blast
 * once the newest one has moved far enough, steps every active Blast along its arc, switches its
 * arc when it crosses a bound, and drops inactive ones from all three Vectors while counting them.
 * Updating stops once removedCount reaches capacity, and draw paints only active Blasts.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.TrigTable;

public final class CrackleSequence2 extends Emitter {
    private int maxCrackles;
    private int removedCount;
    private int capacity;
    private Vector crackles;
    private int spawnIndex;
    private int baseY;
    private int leftBound;
    private int centerX;
    private int startAngle;
    private int endAngle;
    private int arcRadius;
    private int spawnedCount;
    private Vector arcs;
    private Vector states;
    private int totalCount;

    /**
     * capacity and totalCount take copies of the limit here, so when update later decrements
     * maxCrackles the removal limit and getTotalSpawns keep the value passed in. baseY is half of
     * counter minus half of baseWidth, e.g. counter 320 and baseWidth 240 give 160 - 120 = 40.
     */
    public void reset(int maxCrackles) {
        System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        this.maxCrackles = maxCrackles;
        this.capacity = this.maxCrackles;
        this.removedCount = 0;
        this.crackles = new Vector();
        this.arcs = new Vector();
        this.states = new Vector();
        this.spawnIndex = 0;
        this.baseY = (GameConfig.counter >> 1) - (GameConfig.baseWidth >> 1);
        this.leftBound = GameConfig.baseWidth;
        this.centerX = GameConfig.counter >> 1;
        // setArc receives the angles as |angle - 360|, so these give 50 for the phase 1 arc and
        // 220 for the phase 2 arc.
        this.startAngle = 310;
        this.endAngle = 140;
        this.arcRadius = 48;
        this.spawnedCount = 0;
        this.totalCount = this.maxCrackles;
    }

    public int getRemovedCount() {
        return this.removedCount;
    }

    public void draw(Graphics g) {
        int i;
        Blast c;
        Graphics g2 = g;
        CrackleSequence2 self = this;
        if (!self.crackles.isEmpty()) {
            Vector vector = self.crackles;
            i = 0;
            while (i <= self.crackles.size() - 1) {
                c = (Blast) vector.elementAt(i);
                if (c.isActive()) {
                    c.paint(g2);
                }
                i++;
            }
        }
    }

    public void update(Vector playerBullets, MovementData movementData) {
        if (this.removedCount < this.capacity) {
            Blast blast;
            TrigTable trig;
            Integer direction;
            int fx;
            int fy;
            int i;
            // Runs on the first update and again after the last remaining Blast has been removed,
            // which restarts the chain.
            if (this.spawnedCount == 0) {
                refreshFrame(movementData);
                trig = new TrigTable();
                trig.setArc(0, this.baseY, this.arcRadius, Math.abs(this.startAngle - 360));
                this.arcs.addElement(trig);
                fx = trig.getX();
                // The arc's Y is mirrored about baseY: with baseY 40 and getY() 30 the Blast
                // starts at 40 + 10 = 50.
                fy = this.baseY + (this.baseY - trig.getY());
                blast = new Blast();
                blast.init(fx, fy, GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
                this.crackles.addElement(blast);
                i = 1;
                this.states.addElement(new Integer(i));
                this.spawnedCount++;
            }
            if (this.spawnedCount < this.maxCrackles) {
                // accessed only for its bounds check
                this.crackles.elementAt(this.crackles.size() - 1);
                // The newest arc sits at the index of the newest Blast because every add and
                // remove touches all three Vectors together.
                trig = (TrigTable) this.arcs.elementAt(this.crackles.size() - 1);
                // A new Blast is spawned only once the newest one's arc X exceeds one eighth of
                // baseWidth, which spaces the chain out.
                if (trig.getX() > GameConfig.baseWidth >> 3) {
                    refreshFrame(movementData);
                    trig = new TrigTable();
                    trig.setArc(0, this.baseY, this.arcRadius, Math.abs(this.startAngle - 360));
                    this.arcs.addElement(trig);
                    fx = trig.getX();
                    fy = this.baseY + (this.baseY - trig.getY());
                    blast = new Blast();
                    blast.init(fx, fy, GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
                    this.crackles.addElement(blast);
                    direction = new Integer(1);
                    this.states.addElement(direction);
                    this.spawnedCount++;
                }
            }
            if (!this.crackles.isEmpty()) {
                int dx;
                i = 0;
                while (i <= this.crackles.size() - 1) {
                    blast = (Blast) this.crackles.elementAt(i);
                    TrigTable trig2 = (TrigTable) this.arcs.elementAt(i);
                    Integer dir = (Integer) this.states.elementAt(i);
                    if (blast.isActive()) {
                        int px = blast.getPosX();
                        int py = blast.getPosY();
                        int state = ((Integer) this.states.elementAt(i)).intValue();
                        // Phase 1 ends when the Blast passes leftBound: its arc restarts around
                        // (leftBound, centerX) and the phase becomes 2. Phase 2 ends when Y drops
                        // below 0, and the phase 1 arc is restarted.
                        if (px > this.leftBound && state == 1) {
                            trig2 = (TrigTable) this.arcs.elementAt(i);
                            trig2.setArc(this.leftBound, this.centerX, this.arcRadius, Math.abs(this.endAngle - 360));
                            this.arcs.setElementAt(trig2, i);
                            this.states.setElementAt(new Integer(2), i);
                        }
                        if (py < 0 && state == 2) {
                            trig2 = (TrigTable) this.arcs.elementAt(i);
                            trig2.setArc(0, this.baseY, this.arcRadius, Math.abs(this.startAngle - 360));
                            this.arcs.setElementAt(trig2, i);
                            this.states.setElementAt(new Integer(1), i);
                        }
                        dir = (Integer) this.states.elementAt(i);
                        trig2 = (TrigTable) this.arcs.elementAt(i);
                        trig2.advance();
                        dx = trig2.getX();
                        // Phase 1 mirrors the arc Y about baseY, phase 2 about centerX: with
                        // centerX 160 and getY() 170, dy is 150.
                        int dy = dir.intValue() == 1 ? this.baseY + (this.baseY - trig2.getY()) : this.centerX - (trig2.getY() - this.centerX);
                        blast.update(playerBullets, dx, dy);
                    } else {
                        // When the only Blast left dies, the chain is shortened by one and
                        // spawnedCount reset, so the next update starts a new chain from the first
                        // spawn.
                        if (this.crackles.size() == 1) {
                            this.maxCrackles--;
                            this.spawnedCount = 0;
                        }
                        this.crackles.removeElement(blast);
                        this.arcs.removeElement(trig2);
                        // By index: removeElement would drop the first equal Integer, another blast's.
                        this.states.removeElementAt(i);
                        // Removing shifts later elements down one slot; stepping back keeps the
                        // next element from being skipped.
                        i--;
                        this.removedCount++;
                        System.out.println(new StringBuffer().append("total removedddddddd===").append(this.removedCount).toString());
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Returns the live Vector, so callers see Blasts added and removed by later updates.
     */
    public Vector getItems() {
        return this.crackles;
    }

    public int getTotalSpawns() {
        return this.totalCount;
    }
}
