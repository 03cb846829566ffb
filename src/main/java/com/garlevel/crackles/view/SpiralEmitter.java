/*
 * Spawns Blast items one after another. Each first flies straight in from the left and, once past
 * a threshold x, traces a figure-eight made of two circles of radius counter/8 on either side of
 * the middle. reset must run before update or draw, and items, shots, angles and directions are
 * parallel vectors indexed alike. Each item's angle in degrees and its direction (1 for the left
 * circle, 2 for the right) are stepped every frame. The trig table turns them into a position.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.MovingPoint;
import com.garlevel.crackles.util.TrigTable;

public final class SpiralEmitter extends Emitter {

	private int spawnLimit;

	private int removedCount;

	private int removeTarget;

	private Vector items;

	private int startX;

	private int startY;

	private int endX;

	private int endY;

	/**
	 * curX and curY hold the centre of the circle an item is on; update's locals of the same names
	 * hold the item's position.
	 */
	private int curX;

	private int curY;

	private int spawnCount;

	private Vector angles;

	private Vector directions;

	private int radius;

	private int angleStep;

	private Vector shots;

	private int unused;

	private int originX;

	private int threshold;

	private int originY;

	private int totalSpawns;

	public final void reset(int spawnLimit) {

		this.spawnLimit = spawnLimit;
		removeTarget = this.spawnLimit;
		removedCount = 0;
		items = new Vector();
		// With width 240 and counter 320: startX is 80, endX 160, startY and endY 80, and radius
		// 40. Taking cos 180 as -2^14, threshold is 80 - 40 = 40, the left circle's leftmost
		// point. The two circles meet at x 120.
		startX = ( GameConfig.baseWidth >> 1 ) - ( GameConfig.counter >> 3 );
		curX = startX;
		startY = GameConfig.counter >> 2;
		endY = GameConfig.counter >> 2;
		curY = startY;
		endX = ( GameConfig.baseWidth >> 1 ) + ( GameConfig.counter >> 3 );
		spawnCount = 0;
		angles = new Vector();
		directions = new Vector();
		radius = GameConfig.counter >> 3;
		angleStep = 9;
		shots = new Vector();
		unused = 0;
		// originX is the entry path's start y and originY its target y, so the entry leg runs
		// level at counter/4, from x 0 to threshold.
		originX = GameConfig.counter >> 2;
		// trig table values are fixed-point, scaled by 2^14
		threshold = curX + ( ( radius * TrigTable.cos( Math.abs( 180 ) ) ) >> 14 );
		originY = GameConfig.counter >> 2;
		totalSpawns = spawnLimit;
	}

	public final int getRemovedCount() {

		return removedCount;
	}

	public final void draw(Graphics g) {

		if (  ! items.isEmpty() ) {

			for ( int x = 0; x <= items.size() - 1; x++) {

				Blast bullet = (Blast) items.elementAt( x );

				if ( bullet.isActive() ) {

					bullet.paint( g );
				}

			}
		}
	}

	/**
	 * Stops once removedCount reaches removeTarget. A first item spawns whenever spawnCount is 0.
	 * Others follow, up to spawnLimit, once the newest item has crossed threshold and taken a
	 * circle step, since its angle must be below 175, e.g. 171 after one step of 9.
	 */
	public final void update(Vector playerBullets, MovementData movementData) {

		if ( removedCount < removeTarget ) {

			if (  spawnCount == 0 ) {

				refreshFrame( movementData );

				MovingPoint projectile = new MovingPoint();
				projectile.setPath( 0, originX, threshold, originY );
				projectile.move( GameConfig.shieldStep );
				shots.addElement( projectile );

				angles.addElement( new Integer( 180 ) );
				directions.addElement(  new Integer( 1 ) );
				Blast item = new Blast();
				int y_Coordinate = projectile.getY();
				item.init( projectile.getX(), y_Coordinate, GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount );
				items.addElement( item );
				spawnCount++;
			}

			if ( spawnCount < spawnLimit ) {

				Blast last = (Blast) items.elementAt(  items.size() - 1 );
				MovingPoint proj1 = (MovingPoint) shots.elementAt(  items.size() - 1 );
				Integer angle = (Integer) angles.elementAt( items.size() - 1 );

				if (  proj1.getX() > threshold && angle.intValue() < 175 ) {

					refreshFrame( movementData );

					MovingPoint projectile = new MovingPoint();
					projectile.setPath( 0, originX, threshold, originY );
					projectile.move( GameConfig.shieldStep );
					shots.addElement( projectile );

					angles.addElement( new Integer( 180 ) );
					directions.addElement( new Integer( 1 ) );
					Blast item = new Blast();
					int y_Coordinate = projectile.getY();
					item.init( projectile.getX(), y_Coordinate, GameConfig.bulletCount, GameConfig.hitFlag, GameConfig.timerUnused, GameConfig.hitEnabled, GameConfig.bonusTimer, GameConfig.stripCount );
					items.addElement( item );
					spawnCount++;
				}

			}

			if (  ! items.isEmpty() ) {

				for ( int x = 0; x <= items.size() - 1; x++) {

					Blast bullet = (Blast) items.elementAt( x );
					Integer angle  = (Integer) angles.elementAt( x );
					Integer direction = (Integer) directions.elementAt(  x );
					MovingPoint proj1 = (MovingPoint) shots.elementAt(  x );

					if ( bullet.isActive() ) {

						int curX = 0;
						int curY = 0;

						// After crossing, a shot is never moved again, so its x stays past
						// threshold and the item takes this branch from then on.
						if (proj1.getX() > threshold ) {

							direction = (Integer) directions.elementAt(  x );
							angle = (Integer) angles.elementAt( x );

							// With step 9, direction 1 counts 180 down to 0 in 20 frames, then
							// jumps to 189 on the right circle. Direction 2 then climbs to 351 and
							// wraps to 0. It keeps climbing to 171, and at 180 it switches to 360
							// on the left circle, which counts down to 0 again.
							if ( direction.intValue() == 1 ) {

								if ( angle.intValue() <= 360 && angle.intValue() > 0 ) {

									int vAngle = angle.intValue() - angleStep;
									angles.setElementAt( new Integer( vAngle ) , x );
									directions.setElementAt( new Integer( 1 ), x );

								} else if ( angle.intValue() <= 0 ) {

									int vAngle = 180 + angleStep;
									angles.setElementAt( new Integer( vAngle ), x );
									directions.setElementAt( new Integer( 2 ), x );

								}

							} else {

								if ( angle.intValue() >= 180 && angle.intValue() < 360 ) {

									int vAngle = angle.intValue() + angleStep;

									if ( vAngle >= 360 ) {

										angles.setElementAt( new Integer( 0 ), x );
										directions.setElementAt( new Integer( 2 ), x );

									} else {

										angles.setElementAt( new Integer( vAngle ), x );
										directions.setElementAt( new Integer( 2 ), x );

									}

								} else if ( angle.intValue() >= 0 && angle.intValue() < 180 ) {

									int vAngle = angle.intValue() + angleStep;

									if ( vAngle >= 180 ) {

										angles.setElementAt( new Integer( 360 ), x );
										directions.setElementAt( new Integer( 1 ), x );

									} else {

										angles.setElementAt( new Integer( vAngle ), x );
										directions.setElementAt( new Integer( 2 ), x );
									}

								}

							}

							angle = (Integer) angles.elementAt( x );
							direction = (Integer) directions.elementAt( x );

							if ( direction.intValue() == 1 ) {

								this.curX = startX;
								this.curY = startY;

							} else {

								this.curX = endX;
								this.curY = endY;

							}

							// For example, angle 90 on the left circle in the worked numbers gives
							// x 80 and y 120.
							curY = ( this.curY + ( ( radius * TrigTable.sin( Math.abs( angle.intValue() ) ) ) >> 14 ) );
							curX = ( this.curX + ( ( radius * TrigTable.cos( Math.abs( angle.intValue() ) ) ) >> 14 ) );

						} else {

							proj1 = (MovingPoint) shots.elementAt(  x );
							// Until it crosses threshold, the item rides its straight path,
							// advancing by GameConfig.shieldStep each frame.
							proj1.move( GameConfig.shieldStep );
							curY = proj1.getY();
							curX = proj1.getX();

						}

						bullet.update(playerBullets, curX, curY );
					} else {

						// If the only remaining item dies, spawnLimit drops by one and spawnCount
						// resets, so the next update spawns again.
						if ( items.size() == 1 ) {

							spawnLimit -= 1;
							spawnCount = 0;
						}

						items.removeElement( bullet );
						// angles and directions are trimmed by index and shots by object. x steps
						// back so the next item is not skipped.
						angles.removeElementAt( x );
						directions.removeElementAt( x );
						shots.removeElement(  proj1 );
						x--;
						removedCount++;
						System.out.println( "total removedddddddd===" + removedCount );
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

		return totalSpawns;
	}

}
