/*
 * Emits up to maxWaves waves of Missile particles around a fixed origin, one wave per update. Each
 * update first moves visible particles outward and turns them, or hides them all once the newest
 * has passed half the screen width, then adds the next wave, then updates visible particles and
 * removes hidden ones. finished, reported by isDone, turns true when the removed count equals the
 * particle count recorded at the last spawn.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;
import gfx.Anchor;

/**
 * Waves of Missiles at angles from startAngle to 360 in steps of trailSpeed, with at most maxWaves
 * waves. After the first wave, each particle follows its counterpart in the previous wave one
 * frame height further out.
 */
public final class WaveRing extends Entity {
    private int[] frames;
    private int angleStep;
    /**
     * Particle count right after a spawn, set only while adding waves 2 onward.
     */
    private int spawnedCount;
    private int wave;
    private int startAngle;
    /**
     * Angle offset, in degrees, added to each copied particle in early waves; driftY is the turn
     * per update for visible particles.
     */
    private int driftX;
    private int driftY;
    private int spacing;
    private int originX;
    private int baseY;
    private int maxWaves;
    private int frameId;
    private boolean alive;
    private int originY;
    private Anchor sprite;
    private int ticks;
    private Vector particles;
    private int waveCount;
    private boolean finished;
    private int removedCount;

    public final void init(Anchor sprite, int originX, int originY, int[] frames, int spacing, int maxWaves) {
        this.sprite = sprite;
        this.frames = frames;
        startAngle = 30;
        angleStep = GameConfig.trailSpeed;
        driftX = 5;
        driftY = 8;
        this.spacing = spacing;
        baseY = GameConfig.shakeTime;
        this.maxWaves = maxWaves;
        this.originX = originX;
        this.originY = originY;
        particles = new Vector();
        wave = 1;
        // One random entry of frames sets the frame for every wave.
        frameId = this.frames[GameUtils.randomInRange(0, this.frames.length)];
        // Per-wave particle count assumed by prevIndex in update; e.g. trailSpeed 30 gives angles
        // 30, 60, ..., 360, which is 12 particles, and 360 / 30 = 12.
        waveCount = 360 / GameConfig.trailSpeed;
        ticks = 0;
        finished = false;
        removedCount = 0;
        alive = true;
    }

    public final void draw(Graphics graphics) {
        int i;
        Missile missile;
        if (!particles.isEmpty()) {
            for (i = 0; i <= particles.size() - 1; i++) {
                if ((missile = (Missile) particles.elementAt(i)).isVisible()) {
                    missile.paint(graphics);
                }
            }
        }
    }

    public final void update(Projectile projectile) {
        Missile missile;
        int i;
        if (!particles.isEmpty()) {
            int lastDistance;
            // While the newest particle is within half the screen width, visible particles move
            // out by spacing and turn by driftY degrees. After that, all are hidden and then
            // dropped in the loop below.
            if ((lastDistance = ((Missile) particles.elementAt(particles.size() - 1)).getDistance()) <= GameConfig.baseWidth >> 1) {
                for (i = 0; i <= particles.size() - 1; i++) {
                    if ((missile = (Missile) particles.elementAt(i)).isVisible()) {
                        missile.setDistance(missile.getDistance() + spacing);
                        missile.setAngle(missile.getAngle() + driftY);
                        ticks++;
                    }
                }
            } else {
                for (i = 0; i <= particles.size() - 1; i++) {
                    missile = (Missile) particles.elementAt(i);
                    missile.hide(false);
                }
            }
            // This base distance is used only by the first wave; later waves take distances from
            // their counterparts.
            baseY = ((Missile) particles.elementAt(particles.size() - 1)).getDistance();
        }
        int distance = baseY;
        if (wave <= maxWaves) {
            int prevIndex = 0;
            if (wave != 1) {
                // Index of the previous wave's first particle, since each wave is appended as
                // waveCount particles; e.g. 24 particles and waveCount 12 give index 12.
                prevIndex = particles.size() - waveCount;
            }
            for (int angle = startAngle; angle <= 360; angle += angleStep) {
                int angle2 = angle;
                if (wave == 1) {
                    missile = new Missile();
                    missile.init(false, distance, angle2, sprite, frameId, originX, originY, false);
                    particles.addElement(missile);
                } else {
                    // each new particle follows the matching one of the previous wave
                    Missile prev = (Missile) particles.elementAt(prevIndex);
                    angle2 = prev.getAngle();
                    distance = prev.getDistance() + sprite.getFrameHeight(frameId);
                    // Only waves up to GameConfig.shakeStep get the extra driftX turn; later waves
                    // keep their counterpart's angle.
                    if (wave <= GameConfig.shakeStep) {
                        angle2 += driftX;
                    }
                    missile = new Missile();
                    missile.init(false, distance, angle2, sprite, frameId, originX, originY, false);
                    particles.addElement(missile);
                    prevIndex++;
                    spawnedCount = particles.size();
                }
            }
            wave++;
        }
        if (!particles.isEmpty()) {
            for (i = 0; i <= particles.size() - 1; i++) {
                if ((missile = (Missile) particles.elementAt(i)).isVisible()) {
                    missile.update(false, missile.getFrameId(), true);
                } else {
                    particles.removeElement(missile);
                    removedCount++;
                    // Compares the running removal total with the count reached at the last spawn.
                    if (spawnedCount == removedCount) {
                        finished = true;
                    }
                }
            }
        }
    }

    public final Vector getChildren() {
        return particles;
    }

    public final boolean isDone() {
        return finished;
    }

    public final boolean isActive() {
        return alive;
    }

    /**
     * The argument is not used; any call clears alive.
     */
    public final void setActive(boolean z) {
        alive = false;
    }
}
