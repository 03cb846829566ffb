/*
 * Builds concentric rings of Missile objects around an origin, plus extra missiles at random spots
 * near the inner rings, and pushes each visible missile outward by driftStep every frame.
 * ringIndex starts at 1 and rises with each layer pass, so the first update spawns everything:
 * rings for indices 1 to rowCount-1, then the extras. Later calls spawn nothing. Missiles are
 * removed once they are no longer visible, and finished turns true when removals reach the count
 * spawned.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import gfx.Anchor;
import com.garlevel.crackles.util.GameUtils;

public final class WaveEmitter extends Entity {

	private Anchor anchor;

	private int[] values;

	private int[] altValues;

	private int spawnBase;

	private int stagger;

	private int startAngle;

	private int angleStep;

	private int driftStep;

	private int rowCount;

	private int originX;

	private int originY;

	private Vector missiles;

	private int ringIndex;

	private int extraCount;

	private int chosenValue;

	private boolean finished;

	private int expected;

	private int removedCount;

	private boolean active;

	public final void init(Anchor anchor, int originX, int originY, int[] values, int[] altValues, int driftStep, int rowCount, int extraCount) {

		this.anchor = anchor;
		this.values = values;
		this.altValues = altValues;
		spawnBase = 0;
		stagger = 4;
		startAngle = 0;
		angleStep = GameConfig.trailMin;
		this.driftStep = driftStep;
		this.rowCount = rowCount;
		this.originX = originX;
		this.originY = originY;
		missiles =  new Vector() ;
		ringIndex = 1;
		this.extraCount = extraCount;
		finished = false;
		removedCount = 0;
		active = true;
	}

	public final void draw(Graphics g) {

		if (  missiles.isEmpty() == false ) {

			for ( int x = 0; x <= missiles.size() - 1; x++) {

				Missile element = (Missile) missiles.elementAt( x );

				if ( element.isVisible() ) {

					element.paint( g );
				}

			}
		}
	}

	public final void update(Projectile projectile) {

		if (  missiles.isEmpty() == false ) {

			Missile missile = (Missile) missiles.elementAt(  missiles.size() - 1 );

			for ( int macroElement = 0; macroElement <= missiles.size() - 1; macroElement++) {

				Missile element = (Missile) missiles.elementAt( macroElement );

				if ( element.isVisible() ) {

					// Drift runs before this frame's spawning, so newly made missiles start at
					// their ring radius.
					element.setDistance( element.getDistance() + driftStep );
				}

			}
		}

		for ( int layer = 0; layer <= rowCount - 1; layer++) {

			// Even layers start at 0 and odd layers at stagger (4), so neighbouring rings are
			// offset by 4 degrees.
			if (  layer % 2 == 0 )
				startAngle = 0;
			else {

				startAngle = stagger;
			}

			if (  ringIndex < rowCount ) {

				// GameConfig.ringPath needs entries up to rowCount-1 for the rings, and entries 0
				// and 1 for the extras.
				int ringLimit = GameConfig.ringPath[ringIndex];

				// Angles run up to 360 inclusive. With angleStep 30, an even layer gets 0, 30,
				// ..., 360, which is 13 missiles, and an odd layer 4, 34, ..., 334, which is 12.
				for ( int angle = startAngle; angle <= 360; angle += angleStep) {

					chosenValue = values[GameUtils.randomInRange( 0, values.length  )];
					Missile element = new Missile();
					element.init( false, ringLimit, angle, anchor, chosenValue, originX, originY, true );
					missiles.addElement( element );

				}

				// expected counts the ring missiles here, and the extras once they are added.
				expected = missiles.size();

			} else if ( ringIndex == rowCount ) {

				int innerRadius = GameConfig.ringPath[0];
				int outerRadius = GameConfig.ringPath[1];

				for ( int extra = 0; extra <= extraCount - 1; extra++) {

					// Each extra gets a distance between ringPath[0] and ringPath[1] less
					// trailLength, and a random angle.
					int distance = GameUtils.randomInRange( innerRadius, outerRadius - GameConfig.trailLength );
					chosenValue = altValues[GameUtils.randomInRange( 0, altValues.length )];
					int angle = GameUtils.randomInRange( 0, 360 );
					Missile element = new Missile();
					element.init( false, distance, angle, anchor, chosenValue, originX, originY, true );
					missiles.addElement( element );

				}
				expected = missiles.size();
			} else {

				// Once ringIndex passes rowCount, every layer lands here, so ringIndex stops
				// rising and no more missiles are made.
				continue;
			}

			ringIndex++;
		}

		if (  missiles.isEmpty() == false ) {

			for ( int macroElement = 0; macroElement <= missiles.size() - 1; macroElement++) {

				Missile missile = (Missile) missiles.elementAt( macroElement );

				if ( missile.isVisible() ) {

					missile.update( true, missile.getFrameId(), false );

				} else {

					missiles.removeElement( missile );
					// Removing shifts later missiles down, so the index steps back to visit the
					// one now at this slot.
					macroElement--;
					removedCount++;

					// All spawning happens in the first update, before this loop, so expected
					// equals the total made and finished means every missile has gone.
					if ( expected == removedCount ) {

						finished = true;
					}

				}

			}
		}
	}

	public final Vector getChildren() {

		return missiles;
	}

	public final boolean isDone() {

		return finished;
	}

	public final boolean isActive() {

		return active;
	}

	public final void setActive(boolean active) {

		this.active = false;
	}

}
