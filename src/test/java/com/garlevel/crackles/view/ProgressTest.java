/*
 * Checks that progress saved by the MIDlet's static saveState is read back by startApp from
 * MicroEmulator's memory record store. Test a deletes the store named scorerms and expects
 * defaults on start. Test b sets each saved value away from its default and saves. It then resets
 * every value to something else and starts again to see the saved values restored. Name order runs
 * a before b, so b starts on the store a left.
 */
package com.garlevel.crackles.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.menu.ShopScreen;
import testsupport.Device;

/** Progress written by saveState is read back by startApp; the first test runs on an empty store. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProgressTest {

	/**
	 * Device.init returns at once after its first call, so the emulator and its record store are
	 * the same for every start in this class.
	 */
	private static void start() throws Exception {
		Device.init();
		new CracklesMidlet().startApp();
	}

	@Test
	public void a_firstStartWithoutRecordGivesDefaults() throws Exception {
		Device.init();
		try {
			// Any exception from the delete is swallowed, so a store that is not there yet does
			// not fail the test.
			RecordStore.deleteRecordStore("scorerms");
		} catch (Exception none) {
		}
		start();
		assertEquals(GameConfig.selectionLimit, GameConfig.activeItems.size());
		SaveRecord last = (SaveRecord) GameConfig.activeItems.elementAt(GameConfig.selectionLimit - 1);
		assertEquals(0, last.getScore());
		assertEquals(0, last.getStars());
		assertEquals(0, GameConfig.selectionStart);
		assertEquals(0, GameConfig.scoreCounter);
		assertEquals(0, GameConfig.missLevel);
		assertArrayEquals(new int[] {0, 3, 3, 3, 3}, ShopScreen.shipStates);
		assertArrayEquals(new int[] {0, 3, 3, 3, 3}, ShopScreen.gunStates);
		assertEquals(0, ShopScreen.selectedGun);
		assertEquals(0, ShopScreen.selectedShip);
	}

	@Test
	public void b_savedProgressSurvivesRestart() throws Exception {
		start();
		SaveRecord level5 = (SaveRecord) GameConfig.activeItems.elementAt(5);
		level5.setScore(900);
		level5.setStars(3);
		GameConfig.selectionStart = 6;
		GameConfig.scoreCounter = 14;
		GameConfig.missLevel = 4321;
		ShopScreen.selectedShip = 2;
		GameConfig.powerupMax = 0;
		GameConfig.powerupDelay = 2;
		ShopScreen.selectedGun = 3;
		GameConfig.bonusActive = false;
		GameConfig.enemyDelay = 3;
		ShopScreen.shipStates = new int[] {1, 1, 0, 3, 3};
		ShopScreen.gunStates = new int[] {1, 3, 3, 0, 3};
		CracklesMidlet.saveState();

		// Each field is set to a value other than the one saved, and the item list and both arrays
		// to null. The asserts after the second start can then pass only if startApp reads them
		// back.
		GameConfig.activeItems = null;
		GameConfig.selectionStart = GameConfig.scoreCounter = GameConfig.missLevel = 0;
		GameConfig.powerupMax = 1;
		GameConfig.powerupDelay = GameConfig.enemyDelay = 0;
		GameConfig.bonusActive = true;
		ShopScreen.selectedShip = ShopScreen.selectedGun = 0;
		ShopScreen.shipStates = ShopScreen.gunStates = null;
		start();

		level5 = (SaveRecord) GameConfig.activeItems.elementAt(5);
		assertEquals(GameConfig.selectionLimit, GameConfig.activeItems.size());
		assertEquals(900, level5.getScore());
		assertEquals(3, level5.getStars());
		assertEquals(6, GameConfig.selectionStart);
		assertEquals(14, GameConfig.scoreCounter);
		assertEquals(4321, GameConfig.missLevel);
		assertEquals(2, ShopScreen.selectedShip);
		assertEquals(0, GameConfig.powerupMax);
		assertEquals(2, GameConfig.powerupDelay);
		assertEquals(3, ShopScreen.selectedGun);
		assertFalse(GameConfig.bonusActive);
		assertEquals(3, GameConfig.enemyDelay);
		assertArrayEquals(new int[] {1, 1, 0, 3, 3}, ShopScreen.shipStates);
		assertArrayEquals(new int[] {1, 3, 3, 0, 3}, ShopScreen.gunStates);
	}
}
