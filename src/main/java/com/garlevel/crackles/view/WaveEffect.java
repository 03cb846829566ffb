/*
 * Plays fan-shaped particle waves around cx, cy, using one frame chosen at random when init or
 * initWide runs. Each update pushes the visible particles outward by spacing. While ringCount is
 * at most maxRings, it then adds a fan of Missile particles at every angle from 0 to 360 in steps
 * of GameConfig.flashTime. Last, it advances the visible particles, removes the hidden ones, and
 * sets finished when the removals equal every particle made. The two init methods differ only in
 * variant, which picks the fan layout that update builds.
 */
package com.garlevel.crackles.view;

import gfx.Anchor;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;

/**
 * Rings of particle fans around cx, cy, one ring per update call up to maxRings. init gives
 * variant 4, whose fans keep maxRings particles 10 degrees apart. initWide gives variant 5, whose
 * fans shrink each ring and are spaced by GameConfig.flashStep.
 */
public final class WaveEffect extends Entity {

    private Anchor center;

    private int[] options;
    private int chosenOption;

    private int cx;
    private int cy;

    private int startPos;
    private int spacing;
    private int phase;

    private int angleStep;
    private int maxRings;
    private int ringCount;
    private int variant;

    private Vector particles;

    private boolean finished;
    private int totalParticles;
    private int removedParticles;
    private boolean alive;

    /**
     * Both init methods give rings a first radius of GameConfig.flashDuration. Ring 1 gets no
     * extra offset, and each later ring starts one frame height plus spacing beyond the newest
     * particle.
     */
    public final void init(Anchor anchor, int x, int y, int[] opts, int spacingValue, int maxRingCount, int unusedA) {
        this.center = anchor;
        this.options = opts;
        this.phase = 0;
        this.angleStep = GameConfig.flashTime;
        this.spacing = spacingValue;
        this.startPos = GameConfig.flashDuration;
        this.maxRings = maxRingCount;

        this.cx = x;
        this.cy = y;

        this.particles = new Vector();
        this.ringCount = 1;
        this.chosenOption = this.options[GameUtils.randomInRange(0, this.options.length)];

        this.variant = 4;
        this.finished = false;
        this.removedParticles = 0;
        this.alive = true;
    }


    public final void initWide(Anchor anchor, int x, int y, int[] opts, int spacingValue, int maxRingCount, int unusedA) {
        this.center = anchor;
        this.options = opts;
        this.phase = 0;
        this.angleStep = GameConfig.flashTime;
        this.spacing = spacingValue;
        this.startPos = GameConfig.flashDuration;
        this.maxRings = maxRingCount;

        this.cx = x;
        this.cy = y;

        this.particles = new Vector();
        this.ringCount = 1;
        this.chosenOption = this.options[GameUtils.randomInRange(0, this.options.length)];

        this.variant = 5;
        this.finished = false;
        this.removedParticles = 0;
        this.alive = true;
    }

    public final void draw(Graphics g) {
        if (!this.particles.isEmpty()) {
            for (int i = 0; i <= this.particles.size() - 1; i++) {
                Missile p = (Missile) this.particles.elementAt(i);

                if (p.isVisible()) {
                    p.paint(g);
                }
            }
        }
    }

    public final void update(Projectile b) {
        boolean hit = false;

        // Variant 4 builds the same fan size for every ring.
        if (this.variant != 5) {

            if (!this.particles.isEmpty()) {
                for (int i = 0; i <= this.particles.size() - 1; i++) {
                    Missile p = (Missile) this.particles.elementAt(i);

                    if (p.isVisible()) {
                        p.setDistance(p.getDistance() + this.spacing);
                    }
                }

                // The last particle belongs to the newest ring, so startPos follows its radius
                // after the push.
                this.startPos = ((Missile) this.particles.elementAt(this.particles.size() - 1)).getDistance();
            }

            int radius = this.startPos;

            if (this.ringCount <= this.maxRings) {

                if (this.ringCount > 1) {
                    radius += this.center.getFrameHeight(this.chosenOption) + this.spacing;
                }

                for (int i = 0; i <= 360; i += this.angleStep) {

                    int leftAngle = i;
                    int rightAngle = i;

                    // fan of particles around each angle, 10 degrees apart
                    for (int j = 0; j < this.maxRings; j++) {

                        Missile particle = new Missile();

                        // Particle 0 sits at angle i, the next maxRings/2 step left and the rest
                        // step right. With maxRings 5: i, i-10, i-20, i+10, i+20.
                        if (j == 0) {
                            particle.init(hit, radius, i, this.center, this.chosenOption, this.cx, this.cy, true);
                        } else if (j != 0 && j <= this.maxRings / 2) {
                            leftAngle -= 10;
                            particle.init(hit, radius, leftAngle, this.center, this.chosenOption, this.cx, this.cy, true);
                        } else if (j > this.maxRings / 2 && j < this.maxRings) {
                            rightAngle += 10;
                            particle.init(hit, radius, rightAngle, this.center, this.chosenOption, this.cx, this.cy, true);
                        }

                        this.particles.addElement(particle);
                    }

                    // Recounted after every fan, with the particles already removed, so finished
                    // compares against every particle made.
                    this.totalParticles = this.particles.size() + this.removedParticles;
                }

                this.ringCount++;
            }

            if (!this.particles.isEmpty()) {
                for (int i = 0; i <= this.particles.size() - 1; i++) {

                    Missile p = (Missile) this.particles.elementAt(i);

                    if (p.isVisible()) {
                        p.update(true, p.getFrameId(), false);
                    } else {
                        this.particles.removeElement(p);
                        i--;
                        this.removedParticles++;

                        if (this.totalParticles == this.removedParticles) {
                            this.finished = true;
                        }
                    }
                }
            }

        } else {

            if (!this.particles.isEmpty()) {
                for (int i = 0; i <= this.particles.size() - 1; i++) {

                    Missile p = (Missile) this.particles.elementAt(i);

                    if (p.isVisible()) {
                        p.setDistance(p.getDistance() + this.spacing);
                    }
                }

                this.startPos = ((Missile) this.particles.elementAt(this.particles.size() - 1)).getDistance();
            }

            int radius = this.startPos;

            if (this.ringCount <= this.maxRings) {

                if (this.ringCount > 1) {
                    radius += this.center.getFrameHeight(this.chosenOption) + this.spacing;
                }

                for (int i = 0; i <= 360; i += this.angleStep) {

                    int leftAngle = i;
                    int rightAngle = i;

                    int block = GameConfig.flashStep;

                    // Odd rings start both sides at i. Even rings start half a block to either
                    // side, so their fans fall between the angles used by the odd rings.
                    if (this.ringCount % 2 != 0) {
                        leftAngle = i;
                        rightAngle = i;
                    } else {
                        leftAngle = i - (block >> 1);
                        rightAngle = i + (block >> 1);
                    }

                    // A fan holds count+1 particles, so the last ring (ringCount equal to
                    // maxRings) gets one particle per angle.
                    int count = this.maxRings - this.ringCount;

                    for (int j = 0; j <= count; j++) {

                        Missile particle = new Missile();

                        // An even count puts one particle at i and count/2 on each side, one block
                        // apart. With ring 1 of 5 and block 20: i, i-20, i-40, i+20, i+40.
                        if (count % 2 == 0) {

                            if (j == 0) {
                                particle.init(hit, radius, i, this.center, this.chosenOption, this.cx, this.cy, true);
                            } else if (j != 0 && j <= count / 2) {
                                leftAngle -= block;
                                particle.init(hit, radius, leftAngle, this.center, this.chosenOption, this.cx, this.cy, true);
                            } else if (j > count / 2 && j <= count) {
                                rightAngle += block;
                                particle.init(hit, radius, rightAngle, this.center, this.chosenOption, this.cx, this.cy, true);
                            }
                        } else {

                            // An odd count has no centre particle. The first count/2+1 particles
                            // walk left from leftAngle and the rest walk right from rightAngle.
                            // With ring 2 of 5 and block 20: i-10, i-30, i+10, i+30.
                            if (j <= count / 2) {
                                particle.init(hit, radius, leftAngle, this.center, this.chosenOption, this.cx, this.cy, true);
                                leftAngle -= block;
                            } else if (j > count / 2 && j <= count) {
                                particle.init(hit, radius, rightAngle, this.center, this.chosenOption, this.cx, this.cy, true);
                                rightAngle += block;
                            }
                        }

                        this.particles.addElement(particle);
                    }

                    this.totalParticles = this.particles.size() + this.removedParticles;
                }

                this.ringCount++;
            }

            if (!this.particles.isEmpty()) {
                for (int i = 0; i <= this.particles.size() - 1; i++) {

                    Missile p = (Missile) this.particles.elementAt(i);

                    if (p.isVisible()) {
                        p.update(true, p.getFrameId(), false);
                    } else {
                        // Stepping i back makes the shifted next particle the next one checked.
                        this.particles.removeElement(p);
                        i--;
                        this.removedParticles++;

                        if (this.totalParticles == this.removedParticles) {
                            // As in variant 4, totalParticles is recounted after each fan and
                            // includes particles already removed.
                            this.finished = true;
                        }
                    }
                }
            }
        }
    }

    public Vector getChildren() {
        return this.particles;
    }

    public boolean isDone() {
        return this.finished;
    }

    public boolean isActive() {
        return this.alive;
    }

    public void setActive(boolean state)
    {
        this.alive = false;
    }
}
