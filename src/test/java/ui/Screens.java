package ui;

import java.io.IOException;
import java.util.Vector;

/** Loads a layout from the resources and records the events its controls send. */
final class Screens implements EventListener {

    final Vector events = new Vector();

    static Animation load(String name, int width, int height) throws IOException {
        return AnimationFactory.load(Screens.class.getResourceAsStream(name), 360, 640, width, height, false);
    }

    public void onEvent(Event event) {
        events.addElement(event.getType() + ":" + event.getSource().getId());
    }
}
