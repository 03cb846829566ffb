package com.garlevel.crackles.view;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;

/** The ring's orbiters all run out and the ring finishes. */
public class RingEmitter2Test {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
	}

	@Test
	public void shortLivedOrbitersFinish() {
		// orbiters that live one step: two of them, down to the first, go in the same update
		GameConfig.stripIndex = 0;
		GameConfig.stripHeight = 1;
		RingEmitter2 ring = new RingEmitter2();
		ring.init(0, 160, 60);
		Graphics g = Image.createImage(320, 240).getGraphics();
		for (int frames = 0; frames < 100 && !ring.isFinished(); frames++) {
			ring.draw(g);
			ring.update();
		}
		assertTrue(ring.isFinished());
		assertTrue(ring.getItems().isEmpty());
	}
}
