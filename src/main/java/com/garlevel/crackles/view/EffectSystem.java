/*
 * Runs a burst of count CrackleSprite particles that all start from one point. init stores the
 * sprite, the frame and a spawn position for each particle, and resets the flags. The first update
 * creates and starts every particle. Each later update advances the active particles and drops the
 * inactive ones. draw paints only active particles, and isFinished turns true once as many
 * particles have been removed as were spawned. init must run before update or draw, because it
 * creates the particle vector they read.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.MovingPoint;
import gfx.Anchor;

public final 
class EffectSystem {
	
	
	public EffectSystem(){}

	
	
	/**
	 * Every index gets the same start point in spawnX and spawnY. With count 0 no particle is ever
	 * spawned or removed, so done stays false.
	 */
	public void init(int startX , int startY,Anchor sprite, int frameId , int count ) {
		
		
	    this.sprite = sprite;
	    this.frameId = frameId;

	    this.count = count;
		particles = new Vector();
		
		spawnX = new Vector();
		spawnY = new Vector();
		for (int i = 0; i <= this.count - 1; i++) {
			spawnX.addElement(new Integer(startX));
			spawnY.addElement(new Integer(startY));
		}
	    new MovingPoint(); 
		initCount = 0;
		done = false;
		removedCount = 0;
		running = true;				
	}

	
	
	public void draw(Graphics g) {
		if (!particles.isEmpty()) {
                for (int i = 0; i <= particles.size() - 1; i++) {
                    CrackleSprite particle =  (CrackleSprite) particles.elementAt(i);
                    if (particle.isActive() ==  true) {
                                            particle.draw(g);
                    }
	                }
		}
	}
	
	
	public void update() {

            // Spawning happens only on the first update after init, because initCount is raised
            // right after. All particles therefore start on the same frame at GameConfig.hitSpeed.
            if(initCount == 0)
            {
            	
                for (int i = 0; i <= count - 1; i++) {
        			CrackleSprite particle = new CrackleSprite() ;
    			   particle.start(((Integer) spawnX.elementAt(i)).intValue(),
    					   ((Integer) spawnY.elementAt(i)).intValue(),GameConfig.hitSpeed, sprite, frameId);
    			   particles.addElement(particle);
                }  
                initCount++;
            }
	    if (!particles.isEmpty()) 
	    {
                for (int i = 0; i <= particles.size() - 1; i++) 
                {
                CrackleSprite particle  =  (CrackleSprite) particles.elementAt(i);
                if (particle.isActive() ==  true) 
                {
                    particle.update();
                } 
                else 
                {
                    // The particle that moves into slot i is taken next, by the i--.
                    particles.removeElementAt(i);
                    i--;
	                removedCount++;
                
	                // done is set by the removal that brings removedCount up to count. For
	                // example, with count 5 it turns true on the fifth removal.
	                if(count == removedCount)
	                {
	                	done = true;
	                }
	            }
	        }
	    }
	}
	
	public Vector getParticles() {
			return particles;
	}

	
	
	public boolean isFinished() {
		return done;
	}
	
	
	public final boolean isRunning() {
		return running;
	}
	
	/**
	 * force is not read. Only running is cleared, and update and draw here do not look at running.
	 */
	public void stop(boolean force) {
		running = false;
	}

	private Vector particles;
	private Anchor sprite;
	private boolean running;
	
	private boolean done;
	
	/**
	 * Nonzero once the first update has spawned the particles, which stops them from being spawned
	 * again.
	 */
	private int initCount;
	
	private int frameId;
	private int count;
	private int removedCount;
	private Vector spawnX;
	private Vector spawnY;
	
}
