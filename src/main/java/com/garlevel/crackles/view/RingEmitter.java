/*
 * Emits concentric rings of Missile particles around a fixed centre, one new ring per update up to
 * maxRings, while earlier rings keep moving outward. Each update first pushes visible particles
 * out by spacing, then places the new ring just beyond the outermost one, then updates visible
 * particles and drops hidden ones. When no particles remain after this, the given projectile is
 * deactivated.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;
import gfx.Anchor;

public final class RingEmitter {
    private int firstFrame;
    private int endFrame;
    private int spacing;
    private int centerX;
    private int centerY;
    private int angle;
    private int angleStep;
    private int baseY;
    private int ringCount;
    private int maxRings;
    private int ringFrame;
    private boolean active;
    private Anchor sprite;
    private Vector particles;

    public final void init(Anchor sprite, int centerX, int centerY, int firstFrame, int endFrame, int spacing, int maxRings) {
        this.sprite = sprite;
        this.firstFrame = firstFrame;
        this.endFrame = endFrame;
        angle = 0;
        angleStep = GameConfig.hitStep;
        this.spacing = spacing;
        // Distance of the first ring; from then on it is replaced by the newest particle's
        // distance each update.
        baseY = GameConfig.hitRange;
        this.maxRings = maxRings;
        this.centerX = centerX;
        this.centerY = centerY;
        particles = new Vector();
        ringCount = 1;
        active = true;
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
            for (i = 0; i <= particles.size() - 1; i++) {
                if ((missile = (Missile) particles.elementAt(i)).isVisible()) {
                    missile.setDistance(missile.getDistance() + spacing);
                }
            }
            // The last element belongs to the newest ring; e.g. if it moves from 46 to 50, a frame
            // height of 10 and a spacing of 4 put the next ring at 64.
            baseY = ((Missile) particles.elementAt(particles.size() - 1)).getDistance();
        }
        int distance = baseY;
        if (ringCount <= maxRings) {
            // Every ring takes its own frame from GameUtils.randomInRange(firstFrame, endFrame).
            ringFrame = GameUtils.randomInRange(firstFrame, endFrame);
            if (ringCount > 1) {
                // Gap between rings is the frame height for this ring's frame plus spacing.
                distance += sprite.getFrameHeight(ringFrame) + spacing;
            }
            // one full ring of particles, one per angle step
            for (int i2 = 0; i2 < 360; i2 += angleStep) {
                missile = new Missile();
                missile.init(false, distance, i2, sprite, ringFrame, centerX, centerY, false);
                particles.addElement(missile);
            }
            ringCount++;
        }
        if (!particles.isEmpty()) {
            for (i = 0; i <= particles.size() - 1; i++) {
                if ((missile = (Missile) particles.elementAt(i)).isVisible()) {
                    missile.update(true, missile.getFrameId(), false);
                } else {
                    // i-- makes the loop check the element that shifts into index i.
                    particles.removeElement(missile);
                    i--;
                }
            }
        } else if (projectile != null) {
            projectile.deactivate(false);
        }
    }

    public final Vector getParticles() {
        return particles;
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * The argument is not used; any call clears active.
     */
    public final void deactivate(boolean z) {
        active = false;
    }
}
