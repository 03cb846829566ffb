package com.garlevel.crackles.view;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

import testsupport.Device;
import testsupport.Game;

/** The job "start": ten loading stages with the loading bar drawn, the splash, then the main menu after FIRE. */
public class StartTest {
	private static final int BAR = 0x2050a0;

	private static int barPixels() {
		BufferedImage screen = Device.screen();
		int n = 0;
		if (screen == null) {
			return 0;
		}
		for (int x = 0; x < screen.getWidth(); x++) {
			for (int y = 0; y < screen.getHeight(); y++) {
				if ((screen.getRGB(x, y) & 0xffffff) == BAR) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void loadsThenSplashThenMainMenu() throws Exception {
		Device.startMidlet("com.garlevel.crackles.view.CracklesMidlet");
		int most = 0;
		while (Game.state() == 0) {
			most = Math.max(most, barPixels());
		}
		assertTrue("the loading bar was drawn", most > 100);
		Game.awaitState(1);
		Game.key(Game.FIRE);
		Game.awaitState(3);
	}
}
