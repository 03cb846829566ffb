/*
 * Plays a radial burst of Missile particles centred on cx, cy. Each update call pushes the
 * existing particles outward by spacing and adds a ring, with a frame picked at random from
 * options, until maxRings rings exist. It then advances the visible particles and removes the
 * hidden ones. draw paints what is visible, and isDone reports when the removals have caught up
 * with every particle made. init must run first, because it creates the particle list.
 */
package com.garlevel.crackles.view;

import gfx.Anchor;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;

/**
 * One ring of evenly spaced particles per update call, up to maxRings. The effect is finished
 * once all created particles are removed.
 */
public final class BurstEffect extends Entity {

    private Anchor center;

    /**
     * Frame ids that a ring may use. A new one is drawn into chosenOption for every ring.
     */
    private int[] options;
    private int chosenOption;

    private int cx;
    private int cy;

    /**
     * Base radius for the next ring. It starts at GameConfig.hitRange and later follows the
     * distance of the newest particle.
     */
    private int startPos;
    private int spacing;
    private int phase;

    private int angleStep;
    private int maxRings;
    private int ringCount;

    private Vector particles;

    private boolean finished;
    /**
     * Every particle created so far, counting those already removed.
     */
    private int totalParticles;
    private int removedParticles;
    private boolean alive;

    /**
     * chosenOption stays unset until the first update picks it. currentOption must be non-empty.
     */
    public final void init(Anchor center, int x, int y, int[] currentOption, int distance, int maxCount) {

        this.center = center;
        this.options = currentOption;
        this.phase = 0;

        this.angleStep = GameConfig.hitRadius;

        this.spacing = distance;
        this.startPos = GameConfig.hitRange;
        this.maxRings = maxCount;

        this.cx = x;
        this.cy = y;

        this.particles = new Vector();
        this.ringCount = 1;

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
        Projectile bullet = null;

        if (!this.particles.isEmpty()) {
            for (int i = 0; i <= this.particles.size() - 1; i++) {
                Missile p = (Missile) this.particles.elementAt(i);

                if (p.isVisible()) {
                    p.setDistance(p.getDistance() + this.spacing);
                }
            }

            // The last element belongs to the newest ring, so startPos follows that ring's radius
            // after it has been pushed out.
            this.startPos = ((Missile) this.particles.elementAt(this.particles.size() - 1)).getDistance();
        }

        int radius = this.startPos;

        if (this.ringCount <= this.maxRings) {

            this.chosenOption = this.options[GameUtils.randomInRange(0, this.options.length)];

            // After the first ring, the new ring sits one frame height plus spacing beyond the
            // newest ring, so the two do not overlap.
            if (this.ringCount > 1) {
                radius += this.center.getFrameHeight(this.chosenOption) + this.spacing;
            }

            // The angle loop includes both 0 and 360. With a step of 30 it makes 13 particles per
            // ring.
            for (int i = 0; i <= 360; i += this.angleStep) {

                Missile particle = new Missile();

                particle.init(hit, radius, i, this.center, this.chosenOption, this.cx, this.cy, true);
                this.particles.addElement(particle);
            }

            this.totalParticles = this.particles.size() + this.removedParticles;
            this.ringCount++;
        }

        if (!this.particles.isEmpty()) {
            for (int i = 0; i <= this.particles.size() - 1; i++) {

                Missile p = (Missile) this.particles.elementAt(i);

                if (p.isVisible()) {
                    p.update(true, p.getFrameId(), false);
                } else {

                    // Stepping i back makes the element that shifted into this slot the next one
                    // checked.
                    this.particles.removeElement(p);
                    i--;
                    this.removedParticles++;

                    // The total only counts rings made so far, so the flag can come on once the
                    // particles created up to now are gone.
                    if (this.totalParticles == this.removedParticles) {
                        this.finished = true;
                    }
                }
            }
        }

        if (bullet != null) {
            bullet.deactivate(false);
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
