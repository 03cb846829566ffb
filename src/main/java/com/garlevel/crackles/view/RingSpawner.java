/*
 * Grows concentric rings of Missile objects outward from a fixed origin. init must run before draw
 * or update. Each update pushes the visible missiles out by spacing and adds one new ring beyond
 * the newest, until roundCount rings exist. It then updates the visible missiles and removes
 * hidden ones, counting each removal. Once the newest missile passes half of GameConfig.baseWidth,
 * every missile is hidden, and the same update's removal pass drops them.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;

import gfx.Anchor;

/**
 * Spawns concentric rings of Missile objects around a fixed origin, one ring per update call, up
 * to roundCount rings. The last ring uses ringSprite and steps through frames. finished is set
 * once removedCount catches up with totalParticles.
 */
public final class RingSpawner extends Entity
{
	private Anchor sourceSprite;
	private Anchor ringSprite;
	
	private int[] frameIndices;
	private int firstFrame;
	private int lastFrame;
	private int frameCounter;
	
	private int angleStep;
	private int spacing;
	private int baseY;
	private int roundCount;
	
	private int originX;
	private int originY;
	
	private Vector particles;
	
	private int roundIndex;
	private int currentFrame;
	private boolean finished;
	
	private int totalParticles;
	private int removedCount;
	private boolean active;
	
	
	public final void init(Anchor sourceSprite, Anchor ringSprite, int originX, int originY, int[] frameIndices, int[] firstFrameChoices, int spacing, int roundCount)
	{
		this.sourceSprite = sourceSprite;
		this.ringSprite = ringSprite;
		
		this.frameIndices = frameIndices;
		// firstFrameChoices and frameIndices must each be non-empty, since any index into an empty
		// array throws.
		this.firstFrame = firstFrameChoices[GameUtils.randomInRange(0, firstFrameChoices.length)];
		this.lastFrame = this.firstFrame + GameConfig.ringFrameOffset;
		this.frameCounter = 0;
		
		this.angleStep = GameConfig.ringSpawnDelay;
		this.spacing = spacing;
		// The first ring sits at GameConfig.ringSpawnY; later rings are measured from the newest
		// missile.
		this.baseY = GameConfig.ringSpawnY;
		this.roundCount = roundCount;
		
		this.originX = originX;
		this.originY = originY;
		this.particles = new Vector();
		
		// Rounds count from 1, so a roundCount of 0 or less adds no ring. The vector then stays
		// empty and finished stays false.
		this.roundIndex = 1;
		this.currentFrame = this.frameIndices[GameUtils.randomInRange(0, this.frameIndices.length)];
		this.finished = false;
		
		this.removedCount = 0;
		this.active = true;
	}
	
	/**
	 * Paints only visible particles. Hidden ones stay in the vector until update removes them.
	 */
	public final void draw(Graphics graphics)
	{
		if(!this.particles.isEmpty())
		{
			Missile missile;
			for(int index = 0; index <= this.particles.size() - 1; ++index)
			{
				if((missile = (Missile)this.particles.elementAt(index)).isVisible())
				{
					missile.paint(graphics);
				}
			}
		}
		
	}

	
	public final void update(Projectile projectile)
	{
		int index;
		Missile missile;
		if(!this.particles.isEmpty()) {
			// push the rings outwards until the newest one reaches half the screen width, then hide them all
			if(((Missile)this.particles.elementAt(this.particles.size() - 1)).getDistance() <= GameConfig.baseWidth >> 1) {
				for(index = 0; index <= this.particles.size() - 1; ++index) {
					if((missile = (Missile)this.particles.elementAt(index)).isVisible()) {
						missile.setDistance(missile.getDistance() + this.spacing);
					}
				}
			} else {
				for(index = 0; index <= this.particles.size() - 1; ++index) {
					(missile = (Missile)this.particles.elementAt(index)).hide(false);
				}
			}
			
			// baseY takes the newest missile's distance after this update's push, so the next ring
			// starts beyond it.
			this.baseY = ((Missile)this.particles.elementAt(this.particles.size() - 1)).getDistance();
		}
		
		int distance = this.baseY;
		if(this.roundIndex <= this.roundCount) {
			if(this.roundIndex > 1) {
				// For example, with the newest missile at 35, a frame height of 10 and spacing 5,
				// the new ring is placed at 50.
				distance += this.sourceSprite.getFrameHeight(this.currentFrame) + this.spacing;
			}
			
			// Only the last ring switches to firstFrame, the ringSpawnSpeed step and ringSprite,
			// and advances its frame per missile.
			if(this.roundIndex == this.roundCount) {
				this.currentFrame = this.firstFrame;
				this.angleStep = GameConfig.ringSpawnSpeed;
			}
			
			// The bound excludes 360, the same angle as 0, so a step that divides 360 puts no
			// second missile there.
			for(int angle = 0; angle < 360; angle += this.angleStep) {
				Missile ring = new Missile();
				if(this.roundIndex == this.roundCount) {
					ring.init(false, distance, angle, this.ringSprite, this.currentFrame, this.originX, this.originY, false);
				} else {
					ring.init(false, distance, angle, this.sourceSprite, this.currentFrame, this.originX, this.originY, false);
				}
				
				this.particles.addElement(ring);
				if(this.roundIndex == this.roundCount) {
					++this.currentFrame;
				}
				
				// With a step of 23 the last ring has 16 missiles. From firstFrame 71 they take
				// frames 71 to 86 once each, and the sixteenth increment reaches 87 and resets to
				// 71.
				if(this.currentFrame == this.lastFrame) {
					this.currentFrame = this.firstFrame;
				}
			}
			
			// This is the vector size right after this ring is added, not a running total of all
			// rings.
			this.totalParticles = this.particles.size();
			++this.roundIndex;
		}
		
		if(!this.particles.isEmpty()) {
			for(index = 0; index <= this.particles.size() - 1; ++index) {
				if((missile = (Missile)this.particles.elementAt(index)).isVisible()) {
					missile.update(false, missile.getFrameId(), true);
				} else {
					this.particles.removeElement(missile);
					// Stepping back keeps the element that shifted into this slot from being
					// skipped.
					--index;
					++this.removedCount;
					if(this.totalParticles == this.removedCount) {
						this.finished = true;
					}
				}
			}
		}
		
		
	}

	
	
	public final Vector getChildren()
	{
		// Returns the live vector itself, so changes made by a caller alter what this spawner
		// draws and updates.
		return this.particles;
	}

	
	public final boolean isDone()
	{
		return this.finished;
	}

	
	public final boolean isActive()
	{
		// True from init until setActive is called.
		return this.active;
	}

	
	public final void setActive(boolean value)
	{
		this.active = false;
		
	}
}
