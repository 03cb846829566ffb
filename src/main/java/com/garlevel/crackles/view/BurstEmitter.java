/*
 * Spawns Blast items one after another, each riding a MovingPoint along a fixed zigzag of legs
 * across the play area, and drops them once they stop being active. reset must run before update
 * or draw, because it creates the three parallel vectors items, points and states. Entry x of each
 * vector belongs to the same item. update spawns, steers, moves and removes items, while draw only
 * paints the active ones. Each spawn calls refreshFrame first, so the attributes that Blast.init
 * reads from GameConfig come from the movement data.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.MovingPoint;

public final class BurstEmitter extends Emitter {

	/**
	 * Most items this run may spawn; update lowers it by one whenever the last remaining item
	 * dies.
	 */
	private int spawnLimit;

	private int removedCount;

	/**
	 * Once removedCount reaches this, update does nothing; it is fixed at the value given to
	 * reset.
	 */
	private int removeTarget;

	private Vector items;

	private int pendingSpawn;

	/**
	 * rangeA, rangeB and rangeC are the start y, first target x and first target y passed to
	 * setPath for every new point.
	 */
	private int rangeA;

	private int rangeB;

	private int rangeC;

	private int spawnedCount;

	private Vector points;

	/**
	 * Holds the leg number, 1 to 9, for each item; it picks which corner test applies next.
	 */
	private Vector states;

	private int initialLimit;

	/**
	 * The third and fourth setPath arguments act as the target x and y of a leg.
	 */
	public final void reset(int spawnLimit) {

		this.spawnLimit = spawnLimit;
		removeTarget = this.spawnLimit;
		removedCount = 0;
		items = new Vector();
		points = new Vector();
		pendingSpawn = 0;
		// For example, baseWidth 240 and counter 320 give a first leg from (0, 40) to (30, 40).
		rangeA = GameConfig.counter >> 3;
		rangeB = GameConfig.baseWidth >> 3;
		rangeC = GameConfig.counter >> 3;
		spawnedCount = 0;
		states = new Vector();
		initialLimit = spawnLimit;
	}

	public final int getRemovedCount() {

		return removedCount;
	}

	public final void draw(Graphics g) {

		if (  items.isEmpty() == false ) {

			for ( int x = 0; x <= items.size() - 1; x++) {

				Blast bullet = (Blast) items.elementAt( x );

				if ( bullet.isActive() ) {

					bullet.paint( g );
				}

			}
		}
	}

	/**
	 * Spawns a first item whenever spawnedCount is 0. Another follows in any frame where the
	 * newest point is past baseWidth*3/16 (45 for width 240), until spawnLimit is reached. Then
	 * every item is steered, moved and updated.
	 */
	public final void update( Vector playerBullets,MovementData movementData) {

		if ( removedCount < removeTarget ) {

			if (  spawnedCount == 0 ) {

				refreshFrame( movementData );
				states.addElement( new Integer( 1 ) );
				MovingPoint projectile = new MovingPoint();
				projectile.setPath( 0, rangeA, rangeB, rangeC );
				// One step is taken before init, so the Blast starts at the point's position after
				// that step.
				projectile.move( GameConfig.shieldLimit );
				points.addElement( projectile );
				Blast item = new Blast();
				item.init( projectile.getX(), projectile.getY(), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount );
				items.addElement( item );
				spawnedCount++;
			}

			if ( spawnedCount < spawnLimit ) {

				Blast last = (Blast) items.elementAt(  items.size() - 1 );
				MovingPoint point = (MovingPoint) points.elementAt(  items.size() - 1 );
				 states.elementAt(  items.size() - 1 );

				if ( point.getX() > ( GameConfig.baseWidth >> 3 ) + ( GameConfig.baseWidth >> 4 ) ) {

					refreshFrame( movementData );
					states.addElement( new Integer( 1 ) );
					MovingPoint proj1 = new MovingPoint();
					proj1.setPath( 0, rangeA, rangeB, rangeC );
					proj1.move( GameConfig.shieldLimit );
					points.addElement( proj1 );
					Blast item = new Blast();
					item.init( proj1.getX(), proj1.getY(), GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount );
					items.addElement( item );
					spawnedCount++;
				}

			}

			if (  items.isEmpty() == false ) {

				for ( int x = 0; x <= items.size() - 1; x++) {

					Blast bullet = (Blast) items.elementAt( x );
					MovingPoint point = (MovingPoint) points.elementAt( x );
					Integer teleInteger = (Integer) states.elementAt( x );

					if ( bullet.isActive() ) {

						// Position is read once, before the corner tests. A second leg change in
						// the same frame can happen only if the old position already meets the
						// next test.
						int curX = 0;
						int curY = 0;
						curX = point.getX();
						curY = point.getY();
						Integer teleport = (Integer) states.elementAt( x );

						// each state redirects the point to the next corner of its path
						if ( curX > rangeB && teleport.intValue() == 1 ) {

							// With width 240 and counter 320 the legs run as follows: state 1 past
							// x 30 heads for x 210, state 2 goes back to x 30, state 3 goes to x
							// 210, state 4 goes back to x 150, state 5 goes down to y 120, state 6
							// goes left to x 90, state 7 goes up to y 40, state 8 goes left to x
							// 30, and state 9 goes to x 210 again.
							point = (MovingPoint) points.elementAt( x );
							point.setPath( point.getX(), point.getY(), ( GameConfig.baseWidth >> 1 ) + ( GameConfig.baseWidth >> 2 ) + ( GameConfig.baseWidth >> 3 ), point.getY() );
							points.setElementAt( point, x );
							teleport = new Integer( teleport.intValue() + 1 );
							states.setElementAt( teleport, x );
						}

						if ( curX > ( GameConfig.baseWidth >> 1 ) + ( GameConfig.baseWidth >> 2 ) + ( GameConfig.baseWidth >> 3 ) && teleport.intValue() == 2 ) {

							point = (MovingPoint) points.elementAt( x );
							point.setPath( point.getX(), point.getY(), GameConfig.baseWidth >> 3, point.getY() );
							points.setElementAt( point, x );
							teleport = new Integer( teleport.intValue() + 1 );
							states.setElementAt( teleport, x );
						}

						if ( curX < GameConfig.baseWidth >> 3 && teleport.intValue() == 3 ) {

							point = (MovingPoint) points.elementAt( x );
							point.setPath( point.getX(), point.getY(), ( GameConfig.baseWidth >> 1 ) + ( GameConfig.baseWidth >> 2 ) + ( GameConfig.baseWidth >> 3 ), point.getY() );
							points.setElementAt( point, x );
							teleport = new Integer( teleport.intValue() + 1 );
							states.setElementAt( teleport, x );
						}

						if ( curX > ( GameConfig.baseWidth >> 1 ) + ( GameConfig.baseWidth >> 2 ) + ( GameConfig.baseWidth >> 3 ) && teleport.intValue() == 4 ) {

							point = (MovingPoint) points.elementAt( x );
							point.setPath( point.getX(), point.getY(), ( GameConfig.baseWidth >> 1 ) + ( GameConfig.baseWidth >> 3 ), point.getY() );
							points.setElementAt( point, x );
							teleport = new Integer( teleport.intValue() + 1 );
							states.setElementAt( teleport, x );
						}

						if ( curX < ( GameConfig.baseWidth >> 1 ) + ( GameConfig.baseWidth >> 3 ) && teleport.intValue() == 5 ) {

							point = (MovingPoint) points.elementAt( x );
							point.setPath( point.getX(), point.getY(), point.getX(), ( GameConfig.counter >> 2 ) + ( GameConfig.counter >> 3 ) );
							points.setElementAt( point, x );
							teleport = new Integer( teleport.intValue() + 1 );
							states.setElementAt( teleport, x );
						}

						if ( curY > ( GameConfig.counter >> 2 ) + ( GameConfig.counter >> 3 ) && teleport.intValue() == 6 ) {

							point = (MovingPoint) points.elementAt( x );
							point.setPath( point.getX(), point.getY(), ( GameConfig.baseWidth >> 2 ) + ( GameConfig.baseWidth >> 3 ), point.getY() );
							points.setElementAt( point, x );
							teleport = new Integer( teleport.intValue() + 1 );
							states.setElementAt( teleport, x );
						}

						if ( curX < ( GameConfig.baseWidth >> 2 ) + ( GameConfig.baseWidth >> 3 ) && teleport.intValue() == 7 ) {

							point = (MovingPoint) points.elementAt( x );
							point.setPath( point.getX(), point.getY(), point.getX(), GameConfig.counter >> 3 );
							points.setElementAt( point, x );
							teleport = new Integer( teleport.intValue() + 1 );
							states.setElementAt( teleport, x );
						}

						if ( curY < GameConfig.counter >> 3 && teleport.intValue() == 8 ) {

							point = (MovingPoint) points.elementAt( x );
							point.setPath( point.getX(), point.getY(), GameConfig.baseWidth >> 3, point.getY() );
							points.setElementAt( point, x );
							teleport = new Integer( teleport.intValue() + 1 );
							states.setElementAt( teleport, x );
						}

						if ( curX < GameConfig.baseWidth >> 3 && teleport.intValue() == 9 ) {

							point = (MovingPoint) points.elementAt( x );
							point.setPath( point.getX(), point.getY(), ( GameConfig.baseWidth >> 1 ) + ( GameConfig.baseWidth >> 2 ) + ( GameConfig.baseWidth >> 3 ), point.getY() );
							points.setElementAt( point, x );
							// State 9 returns to 2 rather than advancing, so states 2 to 9 repeat
							// for as long as the item stays active.
							states.setElementAt( new Integer( 2 ), x );
						}

						teleInteger =  ( Integer ) states.elementAt( x );
						point = (MovingPoint) points.elementAt( x );
						// Each active point advances by GameConfig.shieldLimit per frame, and its
						// Blast is updated at the new position against playerBullets.
						point.move( GameConfig.shieldLimit );
						curY = point.getY();
						bullet.update(playerBullets, point.getX(), curY );
					} else {

						// When the only remaining item dies, the limit drops and spawnedCount
						// resets, so the next update spawns again. For example, with reset(3) and
						// the first item dying alone, the limit becomes 2 and removedCount 1. Two
						// more spawns then bring removals to 3.
						if ( items.size() == 1 ) {

							spawnLimit -= 1;
							spawnedCount = 0;
						}

						items.removeElement( bullet );
						points.removeElement(  point );
						// All three vectors must shrink together to keep indices aligned. x steps
						// back so the element that slid into slot x is not skipped.
						states.removeElementAt( x );
						x--;
						removedCount++;
					}

				}
			}
		}
	}

	public final Vector getItems() {

		return items;
	}

	/**
	 * Returns the limit passed to reset, which the reductions made in update do not change.
	 */
	public final int getTotalSpawns() {

		return initialLimit;
	}

}
