/*
 * Scales the positions of an Animation container's children by AnimationFactory's X and Y scale
 * factors, per axis as enabled by the two flags read from the stream. Each child's first-seen
 * position is cached under its id as text, so later apply calls scale from that original position
 * instead of compounding earlier scaling.
 */
package layout;

import ui.Animation;
import ui.AnimationFactory;
import ui.Control;
import ui.FireEffect;
import ui.Layout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class EqualSizeLayout implements Layout {

    private Hashtable cache = new Hashtable();
    private boolean scaleXPosition = true;
    private boolean scaleYPosition = true;

    public void apply(Control p) {
        if (!(p instanceof Animation)) {
            throw new RuntimeException("Linear layout can be applied only on Container");
        }

        Animation c = (Animation) p;
        int cpw = AnimationFactory.getScaleX();
        int cph = AnimationFactory.getScaleY();

        for (int i = 0; i < c.getChildCount(); i++) {
            Control pc = c.getChild(i);

            // Children sharing an id share one cached position.
            FireEffect d = (FireEffect) cache.get(pc.getId() + "");

            // First visit: record the position before any scaling.
            if (d == null) {
                d = new FireEffect();
                d.setX(pc.getX());
                d.setY(pc.getY());

                cache.put(pc.getId() + "", d);
            }

            if (scaleXPosition) {
                pc.setX(AnimationFactory.scale(d.getX(), cpw));
            }

            if (scaleYPosition) {
                pc.setY(AnimationFactory.scale(d.getY(), cph));
            }
        }
    }

    public byte[] toBytes() {
        return null;
    }

    public ByteArrayInputStream read(ByteArrayInputStream bi2) throws IOException {
        scaleXPosition = AnimationFactory.readBoolean(bi2);
        scaleYPosition = AnimationFactory.readBoolean(bi2);
        bi2.close();
        return null; // we don't need the stream anymore
    }

    public int getTypeId() {
        return 1008;
    }

    /**
     * Nothing to recompute; apply reads the current scale factors each time.
     */
    public void rescale() {
    }

    public int getPreferredWidth(Animation c) {
        throw new RuntimeException("Not supported yet.");
    }

    public int getPreferredHeight(Animation c) {
        throw new RuntimeException("Not supported yet.");
    }
}
