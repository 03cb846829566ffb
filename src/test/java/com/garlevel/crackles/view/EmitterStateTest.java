package com.garlevel.crackles.view;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Device;
import testsupport.Game;

/**
 * When an item of a wave goes, the items before it keep their own entries in the wave's parallel
 * Vectors (a removal by value took the first equal entry, another item's).
 */
public class EmitterStateTest {
	@BeforeClass
	public static void sheets() throws Exception {
		Device.sheets();
		GameConfig.soundEnabled = false;
		GameConfig.hitEnabled = false;
	}

	/**
	 * Updates two like emitters frames times (no shots), then ends item k of the first one, updates
	 * both once more and compares the entries before k of the named Vector.
	 */
	private static void endItem(Emitter gone, Emitter kept, int frames, int k, String vector) {
		Vector none = new Vector();
		for (int f = 0; f < frames; f++) {
			gone.update(none, null);
			kept.update(none, null);
		}
		((Blast) gone.getItems().elementAt(k)).deactivate(false);
		gone.update(none, null);
		kept.update(none, null);
		assertEquals(((Vector) Game.field(kept, vector)).subList(0, k), ((Vector) Game.field(gone, vector)).subList(0, k));
	}

	@Test
	public void burstEmitterStates() {
		BurstEmitter gone = new BurstEmitter();
		gone.reset(20);
		BurstEmitter kept = new BurstEmitter();
		kept.reset(20);
		// by now the first item has come round to leg 2 again, ahead of items on later legs
		endItem(gone, kept, 289, 15, "states");
	}

	@Test
	public void crackleSequenceStages() {
		CrackleSequence gone = new CrackleSequence();
		gone.init(21);
		CrackleSequence kept = new CrackleSequence();
		kept.init(21);
		// by now the first crackles have come round to the early stages again
		endItem(gone, kept, 148, 18, "stages");
	}

	@Test
	public void crackleSequence2States() {
		CrackleSequence2 gone = new CrackleSequence2();
		gone.reset(4);
		CrackleSequence2 kept = new CrackleSequence2();
		kept.reset(4);
		endItem(gone, kept, 116, 3, "states");
	}

	@Test
	public void rectChainRows() {
		RectChain gone = new RectChain();
		gone.init(21);
		RectChain kept = new RectChain();
		kept.init(21);
		// by now the first segments have come round to the top rows again
		endItem(gone, kept, 295, 19, "states");
	}

	@Test
	public void spiralEmitterDirections() {
		SpiralEmitter gone = new SpiralEmitter();
		gone.reset(3);
		SpiralEmitter kept = new SpiralEmitter();
		kept.reset(3);
		endItem(gone, kept, 84, 2, "directions");
	}

	@Test
	public void segmentChainDirections() {
		endItem(chain(), chain(), 62, 5, "directions");
	}

	/** A segment chain in a mode other than 0 (init picks the mode at random). */
	private static SegmentChain chain() {
		SegmentChain chain;
		do {
			chain = new SegmentChain();
			chain.init(6);
		} while (((Integer) Game.field(chain, "mode")).intValue() == 0);
		return chain;
	}
}
