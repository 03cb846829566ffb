package testsupport;

import java.util.Vector;

import com.garlevel.crackles.view.Blast;
import com.garlevel.crackles.view.Emitter;

/** Runs two like emitters side by side, so what one of them does when an item goes can be checked against the other. */
public final class Waves {
	private Waves() {
	}

	/**
	 * Updates both emitters frames times (no shots), then ends item k of the first one and updates both once more.
	 * Returns the first items of the named parallel Vector of each: those that came before the gone item.
	 */
	public static Vector[] endItem(Emitter gone, Emitter kept, int frames, int k, String vector) {
		Vector none = new Vector();
		for (int f = 0; f < frames; f++) {
			gone.update(none, null);
			kept.update(none, null);
		}
		((Blast) gone.getItems().elementAt(k)).deactivate(false);
		gone.update(none, null);
		kept.update(none, null);
		Vector a = (Vector) Game.field(gone, vector);
		Vector b = (Vector) Game.field(kept, vector);
		return new Vector[] { new Vector(a.subList(0, k)), new Vector(b.subList(0, k)) };
	}
}
