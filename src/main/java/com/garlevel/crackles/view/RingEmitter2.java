/*
 * Plays a one-shot animation at a point and surrounds it with 27 Orbiter objects spread over ten
 * angles. Orbiters join the update one per frame, starting from the end of the vector, until all
 * of them move together. init must run before draw or update, and nothing moves until the
 * animation reports a frame of 0 or more or has ended. finished becomes true once every orbiter
 * has been removed.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import sprite.AnimationPlayer;

public final class RingEmitter2  {

	private AnimationPlayer animation;

	private int x;

	private int y;

	private int[] angles;

	private int[] counts;

	private Vector items;

	private int splitIndex;

	/**
	 * Ends up as the largest entry of counts, 3 for the table below. Only the constructor zeroes
	 * it, so its value carries over between calls to init.
	 */
	private int maxCount;

	private boolean finished;

	private int totalCount;

	private int removedCount;

	private boolean active;

	public RingEmitter2() {

		maxCount = 0;
	}

	public final void init(int animationId, int startX, int startY ) {

		finished = false;
		removedCount = 0;
		this.animation = new AnimationPlayer( GameConfig.shopSprite, animationId );
		x = startX ;
		y = startY ;
		angles = new int[]{	36,108,180,252,324,72,144,216,288,360 };
		counts = new int[]{ 3,2,3,3,3,3,3,2,2,3 };
		items = new Vector();
		int angle;

		// Angles are walked from the end, so the 360-degree orbiters are added first and the
		// 36-degree ones last. The 36-degree orbiters are therefore released first.
		for ( int a = angles.length - 1; a >= 0; a--) {

			angle = angles[a];

			for ( int count = counts[a] - 1; count >= 0; count--) {

				Orbiter orbiter = new Orbiter();
				orbiter.start(angle,startX, startY,GameConfig.stripIndex, GameConfig.stripHeight,GameConfig.shopSprite,GameConfig.stripIndex, GameConfig.stripRadius);
				items.addElement( orbiter );
			}

		}

		totalCount = items.size();
		// splitIndex starts at the last index, 26, so the first update moves only one orbiter.
		splitIndex = items.size() - 1;


		for ( int a = counts.length - 1; a >= 0; a--) {

			int count = counts[a];

			if ( count > maxCount ) {

				maxCount = count;
			}

		}

		active = true;
	}

	public final void draw(Graphics g) {

		if ( animation.isFinished() == false ) {

			animation.render( g, x, y, 0, false );
		}

		if ( animation.getCurrentFrame() >= 0 || animation.isFinished() ) {

			if (  items.isEmpty() == false ) {

				for ( int x = items.size() - 1; x >= 0; x--) {

					Orbiter orbiter = (Orbiter) items.elementAt( x );

					if ( orbiter.isAlive() ) {

						orbiter.render( g );
					}

				}
			}
		}
	}

	public final void update() {

		if ( animation.getCurrentFrame() >= 0 || animation.isFinished() ) {

			if (  items.isEmpty() == false ) {

				if (  splitIndex != 0 ) {

					// The bound is re-read on each pass, and walking downward means a removal
					// never shifts the orbiters still to be visited.
					for ( int x = items.size() - 1; x >= splitIndex; x--) {

						Orbiter orbiter = (Orbiter) items.elementAt( x );

						if ( orbiter.isAlive() ) {

							orbiter.update();
						} else {

							items.removeElement( orbiter );
							// Each removal lets one more orbiter into the updated range, down to 0.
							if ( splitIndex > 0 ) {
								splitIndex--;
							}
							removedCount++;

							if ( totalCount == removedCount ) {

								finished = true;
							}

						}

					}

					// Without removals, splitIndex reaches 0 after 26 frames, and the else branch
					// then updates every orbiter.
					if ( splitIndex > 0 ) {

						splitIndex--;
					}

				} else {

					for ( int x = items.size() - 1; x >= 0; x--) {

						Orbiter orbiter = (Orbiter) items.elementAt( x );

						if ( orbiter.isAlive() ) {

							orbiter.update();
						} else {

							items.removeElement( orbiter );
							removedCount++;

							if ( totalCount == removedCount ) {

								finished = true;
							}

						}

					}
				}
			}
		}
	}

	public final Vector getItems() {

		return items;
	}

	public final boolean isFinished() {

		return finished;
	}

	public final boolean isActive() {

		return active;
	}

	public final void stop(boolean soft) {

		active = false;
	}

}
