/*
 * Base class for emitters that spawn Blast items; subclasses supply spawning, drawing and
 * updating. Subclasses call refreshFrame before each Blast.init, because refreshFrame writes item
 * attributes into static GameConfig fields that init then reads. The selection index it steps is
 * static too, so all emitters share one sequence.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;

public abstract class Emitter {

	/**
	 * Steps GameConfig.noSelection through 0..angleCount-1 and loads the next item's attributes
	 * into GameConfig for Blast.init; e.g. angleCount 4 takes 3 to 0. Null data changes
	 * nothing.
	 */
	public final void refreshFrame(MovementData dataObj) {

		if ( dataObj != null ) {

			if (  GameConfig.noSelection < GameConfig.angleCount ) {

				GameConfig.noSelection++;
			}

			// If angleCount is 0 or less, noSelection is held at 0.
			if(  GameConfig.noSelection >= GameConfig.angleCount ) {

				GameConfig.noSelection = 0;
			}
			int comp = GameConfig.noSelection ;
			GameConfig.stripCount = GameUtils.randomInRange( 0, 9);

			GameConfig.bulletCount = dataObj.getEnemyType( GameConfig.angleEnd, GameConfig.noSelection );
			GameConfig.timerUnused = dataObj.getPowerType( GameConfig.angleEnd, GameConfig.noSelection );
			GameConfig.hitEnabled = dataObj.isFireThrow( GameConfig.angleEnd, GameConfig.noSelection );
			GameConfig.bonusTimer = dataObj.getResistance( GameConfig.angleEnd, GameConfig.noSelection );

		}
	}

	public abstract int getTotalSpawns();

	public abstract int getRemovedCount();

	public abstract void draw(Graphics g);

	public abstract void update(Vector playerBullets, MovementData movementData);

	public abstract Vector getItems();
}
