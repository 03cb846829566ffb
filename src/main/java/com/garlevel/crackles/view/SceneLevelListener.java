/*
 * For event type 0, id 13 resets the board's hit counter, advances angleStart and switches to
 * state 4, but only while angleStart is below angleIndex - 1; id 14 switches to state 2.
 */
package com.garlevel.crackles.view;

import ui.Event;
import ui.EventListener;

final class SceneLevelListener implements EventListener {

    SceneLevelListener(LevelManager scene) {
    }

    public final void onEvent(Event event) {
        if (event.getType() == 0) {
            if (event.getSource().getId() == 13) {
                if (GameConfig.angleStart < GameConfig.angleIndex - 1) {
                    LevelManager.getInstance().getBoard().resetHitCounter(0);
                    // Within the guard this always adds one, so with angleIndex 5, angleStart
                    // stops at 4.
                    GameConfig.angleStart = GameConfig.angleStart < GameConfig.angleIndex - 1
                            ? GameConfig.angleStart + 1
                            : GameConfig.angleStart;
                    GameCanvas.changeState(4);
                }
            } else if (event.getSource().getId() == 14) {
                GameCanvas.changeState(2);
            }
        }
    }
}
