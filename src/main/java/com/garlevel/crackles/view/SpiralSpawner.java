/*
 * Spawns a wave of Blast objects that travel along MovingPoint paths inside a bounding box while
 * wobbling vertically. The vectors rings, positions and angles hold each Blast, its path point and
 * its phase at the same index. Each update may add a ring, moves every active ring and passes it
 * the player bullets, and removes inactive rings from all three vectors. configure must be called
 * first, and updating stops once removedCount reaches the configured count.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.TrigTable;
import com.garlevel.crackles.util.GameUtils;
import com.garlevel.crackles.util.MovingPoint;

public final class SpiralSpawner extends Emitter {
	private Vector rings;
	private Vector positions;
	private Vector angles;
	private int[] offsetX;
	private int[] offsetY;
	private int startIndex;
	private int spawnedCount;
	private int ringLimit;
	private int totalLimit;
	private int startCount;
	private int minX;
	private int minY;
	private int maxX;
	private int maxY;
	private int spawnInterval;
	private int angleStep;
	private int speedFactor;
	private int removedCount;
	private int spawnState;

	public final void configure(int count, int minX, int minY, int maxX, int maxY, int spawnBoundary) {
		this.spawnInterval = spawnBoundary;
		// Four points at one quarter and three quarters of the base width, in a top row and at
		// half of counter; with a base width of 240 the x values are 60 and 180.
		this.offsetX = new int[]{GameConfig.baseWidth >> 2, (GameConfig.baseWidth >> 1) + (GameConfig.baseWidth >> 2), GameConfig.baseWidth >> 2, (GameConfig.baseWidth >> 1) + (GameConfig.baseWidth >> 2)};
		this.offsetY = new int[]{0, 0, GameConfig.counter >> 1, GameConfig.counter >> 1};
		this.startIndex = GameUtils.randomInRange(0, this.offsetX.length);
		this.ringLimit = count;
		// ringLimit shrinks as waves end, while totalLimit keeps the starting count that stops all
		// updating, and startCount keeps it for getTotalSpawns.
		this.totalLimit = this.ringLimit;
		this.rings = new Vector();
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		this.angles = new Vector();
		this.angleStep = 10;
		this.speedFactor = 6;
		this.spawnState = 0;
		this.positions = new Vector();
		this.spawnedCount = 0;
		this.removedCount = 0;
		this.startCount = this.ringLimit;
	}

	public final int getRemovedCount() {
		return this.removedCount;
	}

	public final void draw(Graphics canvas) {
		if (!this.rings.isEmpty()) {
			for (int i = 0; i <= this.rings.size() - 1; i++) {
				Blast ring = (Blast)this.rings.elementAt(i);
				if (ring.isActive()) {
					ring.paint(canvas);
				}
			}
		}
	}

	public final void update(Vector playerBullets, MovementData movementData) {
		if (this.removedCount < this.totalLimit) {
			// Spawn first ring
			if (this.spawnedCount == 0) {
				refreshFrame(movementData);
				this.angles.addElement(new Integer(0));
				MovingPoint pt = new MovingPoint();
				pt.setPath(this.minX, this.minY, this.maxX, this.maxY);
				pt.move(GameConfig.livesStep);
				this.positions.addElement(pt);
				Blast ring = new Blast();
				ring.init(pt.getX(), pt.getY(), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
				this.rings.addElement(ring);
				this.spawnedCount++;
			}
			// Spawn subsequent rings
			if (this.spawnedCount < this.ringLimit) {
				Blast last = (Blast)this.rings.elementAt(this.rings.size() - 1);
				// A further ring is added only once the newest ring's x reaches spawnInterval,
				// which spaces rings apart along the path.
				if (last.getPosX() >= this.spawnInterval) {
					refreshFrame(movementData);
					this.angles.addElement(new Integer(0));
					MovingPoint pt = new MovingPoint();
					pt.setPath(this.minX, this.minY, this.maxX, this.maxY);
					pt.move(GameConfig.livesStep);
					this.positions.addElement(pt);
					Blast ring = new Blast();
					ring.init(pt.getX(), pt.getY(), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount);
					this.rings.addElement(ring);
					this.spawnedCount++;
				}
			}
			// Update all rings
			if (!this.rings.isEmpty()) {
				for (int i = 0; i <= this.rings.size() - 1; i++) {
					Blast ring = (Blast)this.rings.elementAt(i);
					MovingPoint pt = (MovingPoint)this.positions.elementAt(i);
					Integer angleObj = (Integer)this.angles.elementAt(i);
					int angle = angleObj.intValue();
					if (ring.isActive()) {
						int nextAngle;
						// The phase wraps after reaching 360: with a step of 10 it goes 350, 360,
						// then 10.
						if (angle >= 360) {
							nextAngle = 0 + this.angleStep;
							this.angles.setElementAt(new Integer(nextAngle), i);
						} else {
							nextAngle = angle + this.angleStep;
							this.angles.setElementAt(new Integer(nextAngle), i);
						}
						pt.move(GameConfig.livesStep);
						// Vertical wobble: speedFactor times the sine of the phase (fixed point,
						// shifted back after the product), added to the path's y.
						int newY = pt.getY() + (this.speedFactor * TrigTable.sin(nextAngle) >> 14);
						int x = pt.getX();
						ring.update(playerBullets, x, newY);
						// A ring whose x leaves the range has its path point reset and stepped
						// once before the next update.
						if (x > this.maxX || x < this.minX) {
							pt.reset();
							pt.move(GameConfig.livesStep);
						}
					} else {
						// When the only remaining ring dies, the limit drops by one and
						// spawnedCount returns to zero, so the next update starts a smaller wave
						// with a fresh first ring.
						if (this.rings.size() == 1) {
							this.ringLimit--;
							this.spawnedCount = 0;
						}
						this.rings.removeElement(ring);
						this.positions.removeElement(pt);
						// Angles are removed by index, because removeElement on an Integer matches
						// by value and could drop another ring's equal phase, which would break
						// the index alignment of the three vectors.
						this.angles.removeElementAt(i);
						i--;
						this.removedCount++;
					}
				}
			}
		}
	}

	public final Vector getItems() {
		return this.rings;
	}

	public final int getTotalSpawns() {
		return this.startCount;
	}
}
