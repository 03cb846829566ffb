/*
 * Spawns a chain of Blast items that fly from a point on the top edge toward a centre and then
 * circle it. reset picks one of two start points, at a quarter and at three quarters of the screen
 * width, and sets the centre and radius from the screen size. Each update spawns the first item,
 * and a further one only after the newest has entered orbit. It then moves each active item along
 * its MovingPoint path or around the circle, and removes inactive ones. items, spawns, angles and
 * flags are parallel vectors kept aligned by index.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.AngleMath;
import com.garlevel.crackles.util.GameUtils;
import com.garlevel.crackles.util.TrigTable;
import com.garlevel.crackles.util.MovingPoint;

public final
class OrbitGroup extends Emitter {

	
	public OrbitGroup() {
	}


	public void reset(int totalSpawns) {
	    
            // Example: baseWidth 320 and counter 240 give start x 80 or 240 at y 0, a centre at
            // (160, 60) and a radius of 80.
            this.xPositions = new int[]{(GameConfig.baseWidth  >> 2), ((GameConfig.baseWidth  >> 1) + (GameConfig.baseWidth  >> 2))};
            this.yPositions = new int[]{0, 0};
            index  = GameUtils.randomInRange(0, this.xPositions.length);
		startX = xPositions[index];
		startY = yPositions[index];

		// capacity limits how many items the current chain spawns, while total is the fixed number
		// of removals after which update stops.
		this.capacity = totalSpawns;
		this.total = capacity;
		completed = 0;

		items = new Vector();
                spawns = new Vector();
	        angleIncrement = 6; 			
		angles = new Vector();
		spawnCount = 0; 		
	        radius =   GameConfig.baseWidth  >> 2; 
		centerX = GameConfig.baseWidth  >> 1;
		centerY = GameConfig.counter   >> 2;
		startAt = 0; 				
		Math.abs(startAt);
		Math.abs(startAt);

		flags = new Vector();
                // Keeps the reset argument. getTotalSpawns returns it even after capacity has been
                // lowered.
                oneSpawn =  totalSpawns; 

	}

    public final int getRemovedCount() {
        return completed;
    }

	public void draw(Graphics g) {

		if (!items.isEmpty()) {
                    for (int i = 0; i <= items.size() - 1; i++) {
                        Blast particle =  (Blast) items.elementAt(i);
    			if (particle.isActive() ==  true) {
                            particle.paint(g);
    			}
                    }
		}
	}

	public void update(Vector playerBullets, MovementData movementData) {


		// Once completed reaches total, update neither spawns nor moves anything.
		if (completed < this.total) {

    			// The new item's path is stepped once before the Blast is placed, so it starts one
    			// step away from the start point.
    			if (spawnCount == 0) {

				refreshFrame(movementData);
				flags.addElement(new Boolean(false));
				angles.addElement(new Integer(startAt));

				MovingPoint area = new MovingPoint();
				area.setPath(startX, startY, centerX, centerY);
				area.move(  GameConfig.livesCount);
				spawns.addElement(area);

				Blast particle = new Blast();
				particle.init(area.getX(), area.getY(),
                                    GameConfig.bulletCount,
                                    GameConfig.hitFlag,
                                    GameConfig.timerUnused,
                                    GameConfig.hitEnabled,  
                                GameConfig.bonusTimer, 
                                GameConfig.stripCount );
				items.addElement(particle);

				spawnCount++;
			}


                        // Only the newest item, the last index, gates the next spawn.
                        if (spawnCount < capacity) {

                            Blast particle =  (Blast) items.elementAt(items.size() - 1);
                            MovingPoint area =  (MovingPoint) spawns.elementAt(items.size() - 1);
                            Boolean lastInOrbit  = (Boolean) flags.elementAt(items.size() - 1);
                            // the next item only follows once the last one has reached its orbit
                            if(lastInOrbit){

                                refreshFrame(movementData);
                                flags.addElement(new Boolean(false));
                                angles.addElement(new Integer(startAt));

                                area = new MovingPoint();
                                area.setPath(startX, startY, centerX, centerY);
                                area.move(  GameConfig.livesCount);
                                spawns.addElement(area);

                                particle = new Blast();
                                particle.init(area.getX(), area.getY(),
                                    GameConfig.bulletCount,
                                    GameConfig.hitFlag,
                                    GameConfig.timerUnused,
                                    GameConfig.hitEnabled,  
                                GameConfig.bonusTimer, 
                                GameConfig.stripCount );
                                items.addElement(particle);

                                spawnCount++;
                            }

			}
			if (!items.isEmpty()) {
				for (int i = 0; i <= items.size() - 1; i++) {

					Blast particle =  (Blast) items.elementAt(i);
					MovingPoint area =  (MovingPoint) spawns.elementAt(i);
					Integer angle =  (Integer) angles.elementAt(i);
					Boolean fl = (Boolean) flags.elementAt(i);

					if (particle.isActive() == true) {
        				int targetX = 0;
					int targetY = 0;

					// The orbit check runs before the flag is read, so an item that switches this
					// frame already moves on the circle.
					enterOrbitIfClose(area.getX(),area.getY(), i);

					if (((Boolean)flags.elementAt(i)) == true) {
						int angleAround;
						// The angle wraps by restarting at angleIncrement. For example, 354 + 6
						// reaches 360, so the angle becomes 6, not 0.
						if (((Integer)angles.elementAt(i)).intValue() + angleIncrement >= 360) {
							angleAround = 0 + angleIncrement;
							angles.setElementAt(new Integer(angleAround),i);
						} else {
							angleAround = ((Integer)angles.elementAt(i))
									.intValue() + angleIncrement; 		
							angles.setElementAt(new Integer(angleAround), i);
						}
						// The shift by 14 treats TrigTable.sin and cos as fixed point with 16384
						// for 1. With radius 80 at 90 degrees, the y offset is 80.
						targetY = centerY
								+ (((radius * TrigTable.sin(Math.abs(angleAround)))) >> 14);
						targetX = centerX
								+ (((radius * TrigTable.cos(Math.abs(angleAround)))) >> 14);
					} else {
						
					    // An item not yet in orbit takes one more step along its path toward the
					    // centre.
					    area.move(GameConfig.livesCount);
						targetY = area.getY();
						targetX = area.getX();
					}
					particle.update(playerBullets, targetX, targetY);
					} else {

						// When the only remaining item dies, capacity drops by one and spawnCount
						// returns to 0. The next update then starts a new chain through the
						// first-spawn branch.
						if ( items.size() == 1) {
        					    capacity--;
                                spawnCount = 0;
                        }



						// Removing inside the forward loop moves the next item into slot i, and
						// the i-- takes it next. Angles and flags go by index: removeElement would
						// drop the first equal Integer or Boolean, another item's.
						items.removeElement(particle);
						spawns.removeElement(area);
						angles.removeElementAt(i);
						flags.removeElementAt(i);
						i--;
						completed++;

                        System.out.println("total removedddddddd==="+completed);
					}


				}
			}
		}

	}

	public Vector getItems() {
		return items;
	}

        public final int getTotalSpawns() {
            return  oneSpawn ;
        }

	// switches an item into orbit once it is close enough to the centre
	private void enterOrbitIfClose(int x, int y, int i){

		int distance = AngleMath.distance(centerX - x, centerY - y);
		// Only items not yet in orbit are checked. An item switches once the distance of its offset to
		// the centre is at most radius + 1, and its orbit starts at its current angle from the
		// centre.
		if(((Boolean)flags.elementAt(i)).booleanValue() == false)
		if(((radius+1) == distance) || (distance < (radius+1))){

			// startAt also becomes the initial angle stored for items spawned later, until they
			// reach orbit themselves.
			startAt = AngleMath.getAngle(centerX, centerY, x, y) ;
			flags.setElementAt(new Boolean(true),i);
			angles.setElementAt(new Integer(startAt), i);

		}
		
	}
	
	private int radius;

	private Vector items;
	private Vector spawns;
	private Vector angles;
	private Vector flags;
	private int startAt;
	private int centerX;
	private int centerY;
	
	/**
	 * Degrees added to an orbiting item's angle on each update.
	 */
	private int angleIncrement;

	private int capacity;
        private int total;

	private int spawnCount;
	private int oneSpawn;
	
	private int startX;
	private int startY;
	
	/**
	 * Counts every removed item. It is compared with total and returned by getRemovedCount.
	 */
	private int completed;
	
	private int index;
        private int[]   xPositions;
        private int[]   yPositions;


}
