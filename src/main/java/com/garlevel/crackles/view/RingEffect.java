/*
 * Animates colour-cycling rings of Missile particles. Each update call adds a ring of 16
 * particles, at angles 0 to 345 in steps of 23, until maxRings rings exist. Particles alternate
 * between two frame bases taken from GameConfig.ringPair. Each call then shifts that colour
 * pattern by one particle and pushes the rings outward by gap every GameConfig.ringLayers ticks.
 * Once tick reaches the particle count, all particles are hidden and the hidden ones are removed.
 * init must run first.
 */
package com.garlevel.crackles.view;

import gfx.Anchor;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Expanding rings of Missile particles around cx, cy. Each update call adds one ring until
 * maxRings. The effect is finished once every created particle has been removed.
 */
public final class RingEffect extends Entity {

    private int colorIndex;
    private int colorA;
    private int colorB;

    private int cx;
    private int cy;

    private int radius;
    /**
     * Counts updates and ring creations, and sets the start of the colour rotation. When it
     * reaches the particle count, the effect starts hiding everything.
     */
    private int tick;
    private int ringIndex;
    private int gap;

    private int angleStep;
    private int maxRings;
    private int ringCount;

    private Vector particles;

    private boolean finished;
    private int totalParticles;
    private int removedParticles;
    private boolean alive;

    private Anchor center;

    private int currentColor;

    public final void init(Anchor anchor, int x, int y, int gapSize, int maxRingCount) {
        this.center = anchor;
        this.colorIndex = 1;
        this.ringIndex = 0;
        // angle in degrees between two particles of a ring
        this.angleStep = 23;
        this.gap = gapSize;
        this.radius = GameConfig.ringDistance;
        this.maxRings = maxRingCount;

        this.cx = x;
        this.cy = y;

        this.particles = new Vector();
        this.ringCount = 1;
        this.tick = 0;

        // Flipping colorIndex from 1 to 0 sets colorA to ringPair[1] and colorB to ringPair[0].
        this.colorA = GameConfig.ringPair[this.colorIndex];
        this.colorIndex = 1 - this.colorIndex;
        this.colorB = GameConfig.ringPair[this.colorIndex];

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

    /**
     * The Projectile argument is not read here.
     */
    public final void update(Projectile b) {

        boolean hit = false;
        int particleIndex = 0;
        int localTick = tick;

        if (!particles.isEmpty()) {

            if (tick < particles.size()) {

                // Radius follows the newest particle's distance, and the ring added below builds
                // on it.
                radius = ((Missile) particles.elementAt(particles.size() - 1)).getDistance();
                int count = particles.size() - 1;

                // Particle localTick gets the colour for position i. Starting at tick and wrapping
                // to 0 after count shifts the pattern one particle per call. With ringLayers 2,
                // particle k gets the colorB base when k - tick is even.
                for (int i = 0; i <= count; i++) {

                    if (i % GameConfig.ringLayers == 0) {
                        currentColor = colorB;
                    } else {
                        currentColor = colorA;
                    }

                    Missile p = (Missile) particles.elementAt(localTick);

                    if (p.isVisible()) {
                        if (tick % GameConfig.ringLayers == 0) {
                            // Outward movement stops once the newest ring is beyond c/4, where c
                            // is GameConfig.counter.
                            if (radius <= (GameConfig.counter >> 2)) {
                                p.setDistance(p.getDistance() + gap);
                            }
                            // The frame id is the colour base plus the particle's own index.
                            p.setFrameId(currentColor + localTick);
                        } else {
                            p.setFrameId(currentColor + localTick);
                        }
                    }

                    if (localTick == count) {
                        localTick = 0;
                    } else {
                        localTick++;
                    }
                }

                tick++;
            } else {
                for (int i = 0; i <= particles.size() - 1; i++) {
                    Missile p = (Missile) particles.elementAt(i);
                    p.hide(hit);
                }
            }
        }

        int radius = this.radius;

        if (ringCount <= maxRings) {

            if (ringCount > 1) {
                // Spacing for later rings uses the frame height of the last colour chosen in the
                // rotation above.
                radius += this.center.getFrameHeight(currentColor) + gap;
            }

            for (int i = 0; i <= 360; i += angleStep) {

                // particleIndex restarts at 0 for each ring. With ringLayers 2, frames run
                // colorB+0, colorA+1, colorB+2 and so on.
                if (particleIndex % GameConfig.ringLayers == 0) {
                    currentColor = colorB;
                } else {
                    currentColor = colorA;
                }

                Missile particle = new Missile();
                particle.init(hit, radius, i, center, currentColor + particleIndex, cx, cy, false);

                particles.addElement(particle);
                particleIndex++;
            }

            tick++;
            ringCount++;
            // Set to the list size after the newest ring, without adding particles already
            // removed.
            totalParticles = particles.size();
        }

        if (!particles.isEmpty()) {
            for (int i = 0; i <= particles.size() - 1; i++) {

                Missile p = (Missile) particles.elementAt(i);

                if (p.isVisible()) {
                    p.update(hit, p.getFrameId(), false);
                } else {
                    // Stepping i back makes the shifted next particle the next one checked.
                    particles.removeElement(p);
                    i--;
                    removedParticles++;

                    if (totalParticles == removedParticles) {
                        finished = true;
                    }
                }
            }
        }
    }

    @Override
    public final Vector getChildren() {
        return particles;
    }

    @Override
    public final boolean isDone() {
        return finished;
    }

    @Override
    public final boolean isActive() {
        return alive;
    }

    @Override
    public final void setActive(boolean state) {
        this.alive = false;
    }
}
