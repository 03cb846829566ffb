/*
 * Handles event type 0 only: a source with id 13 switches GameCanvas to state 11, id 14 switches
 * it to state 2, and other ids are ignored.
 */
package com.garlevel.crackles.view;

import ui.Event;
import ui.EventListener;

final class SceneBackListener implements EventListener {

    SceneBackListener(LevelManager scene) {
    }

    public final void onEvent(Event event) {
        if (event.getType() == 0) {
            if (event.getSource().getId() == 13) {
                GameCanvas.changeState(11);
            } else if (event.getSource().getId() == 14) {
                GameCanvas.changeState(2);
            }
        }
    }
}
