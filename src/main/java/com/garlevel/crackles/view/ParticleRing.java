/*
 * Builds and animates concentric rings of Missile particles around a fixed origin, all drawn from
 * one sprite. configure must run before draw or update, because it creates the particle vector and
 * picks the random frames. Each update pushes existing particles outward, places the next ring
 * just beyond the newest particle, and then removes particles that no longer report visible.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;
import gfx.Anchor;

/**
 * Expanding rings of Missile particles. One ring is added per update call until ringCount rings
 * exist, and isDone turns true once removals reach the recorded particle count.
 */
public final class ParticleRing extends Entity {
	private int[] colors;
	private int originX;
	private int startOffset;
	private int angleStep;
	private int gap;
	private int originY;
	private Anchor sprite;
	private Vector particles;
	private int colorIndex;
	private int minIndex, maxIndex;
	private int totalParticles;
	private boolean finished;
	private int removedCount, ringIndex, ringCount;
	private int nextStart;
	private boolean active;

	public final void configure(Anchor sprite, int originX, int originY, int[] colors, int[] startIndices, int gap, int rings) {
		this.sprite = sprite;
		this.colors = colors;
		// The last ring's frames start at a random entry of startIndices and run up to maxIndex,
		// which is exclusive; with start 4 and ringFrameOffset 3, its particles cycle through
		// frames 4, 5, 6, 4, and so on.
		this.minIndex = startIndices[GameUtils.randomInRange(0, startIndices.length)];
		this.maxIndex = this.minIndex + GameConfig.ringFrameOffset;
		this.startOffset = 0;
		this.angleStep = GameConfig.ringSpawnDelay;
		this.gap = gap;
		this.nextStart = GameConfig.ringSpawnY;
		this.ringCount = rings;
		this.originX = originX;
		this.originY = originY;
		this.particles = new Vector();
		this.ringIndex = 1;
		this.colorIndex = this.colors[GameUtils.randomInRange(0, this.colors.length)];
		this.finished = false;
		this.removedCount = 0;
		this.active = true;
	}

	public final void draw(Graphics canvas) {
		if (!this.particles.isEmpty()) {
			for (int i = 0; i <= this.particles.size() - 1; i++) {
				Missile particle = (Missile)this.particles.elementAt(i);
				if (particle.isVisible()) {
					particle.paint(canvas);
				}
			}
		}
	}

	public final void update(Projectile projectile) {
		// Phase 1: update ring particles
		if (!this.particles.isEmpty()) {
			Missile last = (Missile)this.particles.elementAt(this.particles.size() - 1);
			// The last element is the newest ring's final particle. While it is within half the
			// base width, every visible particle moves out by gap; once it passes that point,
			// hide(false) is called on every particle instead.
			if (last.getDistance() <= GameConfig.baseWidth >> 1) {
				for (int i = 0; i <= this.particles.size() - 1; i++) {
					Missile p = (Missile)this.particles.elementAt(i);
					if (p.isVisible()) {
						p.setDistance(p.getDistance() + this.gap);
					}
				}
			} else {
				for (int i = 0; i <= this.particles.size() - 1; i++) {
					Missile p = (Missile)this.particles.elementAt(i);
					p.hide(false);
				}
			}
			// Stored in a field so that, if phase 3 empties the vector, the next ring still starts
			// from the last known distance.
			this.nextStart = ((Missile)this.particles.elementAt(this.particles.size() - 1)).getDistance();
		}
		// Phase 2: create new ring if needed
		int currentDist = this.nextStart;
		if (this.ringIndex <= this.ringCount) {
			if (this.ringIndex > 1) {
				// Rings after the first start one frame width plus gap beyond the newest particle
				// so they don't overlap it; for example, distance 20 with frame width 8 and gap 2
				// puts the new ring at 30.
				currentDist += this.sprite.getFrameWidth(this.colorIndex) + this.gap;
			}
			if (this.ringIndex == this.ringCount) {
				this.colorIndex = this.minIndex;
				this.angleStep = GameConfig.ringSpawnStep;
			}
			// One particle is made per angleStep degrees; a step of 30 gives angles 0, 30, …, 330,
			// which is twelve particles.
			for (int angle = 0; angle < 360; angle += this.angleStep) {
				Missile p = new Missile();
				p.init(false, currentDist, angle, this.sprite, this.colorIndex, this.originX, this.originY, false);
				this.particles.addElement(p);
				if (this.ringIndex == this.ringCount) {
					this.colorIndex++;
				}
				if (this.colorIndex == this.maxIndex) {
					this.colorIndex = this.minIndex;
				}
			}
			this.totalParticles = this.particles.size();
			this.ringIndex++;
		}
		// Phase 3: update particles / remove dead ones
		if (!this.particles.isEmpty()) {
			for (int i = 0; i <= this.particles.size() - 1; i++) {
				Missile p = (Missile)this.particles.elementAt(i);
				if (p.isVisible()) {
					p.update(false, p.getFrameId(), true);
				} else {
					this.particles.removeElement(p);
					// Step back because removeElement shifts later elements down one place;
					// without this the next particle would be skipped.
					i--;
					this.removedCount++;
					if (this.totalParticles == this.removedCount) {
						this.finished = true;
					}
				}
			}
		}
	}

	public final Vector getChildren() {
		return this.particles;
	}

	public final boolean isDone() {
		return this.finished;
	}

	public final boolean isActive() {
		return this.active;
	}

	public final void setActive(boolean flag) {
		this.active = false;
	}
}
