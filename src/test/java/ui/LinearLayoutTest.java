package ui;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import layout.LinearLayout;

/** A spread layout holding a single child centres it, stacked either way. */
public class LinearLayoutTest {
    @Test
    public void aSpreadLayoutPlacesALoneChild() throws Exception {
        for (int orientation = 0; orientation <= 1; orientation++) {
            LinearLayout layout = new LinearLayout();
            // orientation, centred both ways, padding 0, spread, gap 4, spacing 0, nothing scaled
            layout.read(new ByteArrayInputStream(new byte[] {(byte) orientation, 2, 2, 0, 0, 1, 0, 4, 0, 0, 0, 0, 0}));
            Animation box = new Animation(1);
            box.width = 100;
            box.height = 60;
            Animation child = new Animation(2);
            child.width = 20;
            child.height = 10;
            box.add(child);
            layout.apply(box);
            assertEquals("orientation " + orientation, 40, child.getX());
            assertEquals("orientation " + orientation, 25, child.getY());
        }
    }
}
