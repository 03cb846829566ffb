/*
 * For event type 0, a source with id 13 switches GameCanvas to state 4 and id 14 to state 2;
 * anything else is ignored.
 */
package com.garlevel.crackles.view;

import ui.Event;
import ui.EventListener;

final class SceneMenuListener implements EventListener {

    SceneMenuListener(LevelManager scene) {
    }

    public final void onEvent(Event event) {
        if (event.getType() == 0) {
            if (event.getSource().getId() == 13) {
                GameCanvas.changeState(4);
            } else if (event.getSource().getId() == 14) {
                GameCanvas.changeState(2);
            }
        }
    }
}
