/*
 * Routes in-game menu events. Type 4 events act on source ids 11 to 13, and type 2 events on id 14
 * set sound muting from its toggle control; other types and ids do nothing.
 */
package com.garlevel.crackles.view;

import controls.ToggleControl;
import app.menu.SoundManager;
import ui.AnimationFactory;
import ui.Event;
import ui.EventListener;

final class SceneKeyListener implements EventListener {

    private final LevelManager scene;

    SceneKeyListener(LevelManager scene) {
        this.scene = scene;
    }

    public final void onEvent(Event event) {
        ToggleControl soundMenuItem;

        switch (event.getType()) {
            case 4:
                switch (event.getSource().getId()) {
                    // Plays sound 0 unless muted, then returns LevelManager to its previous state.
                    case 11:
                        if (!SoundManager.getInstance().isMuted()) {
                            SoundManager.getInstance().play(0);
                        }

                        LevelManager.setState(LevelManager.getPreviousState());
                        return;
                    case 12:
                        // Switches to state 4 when soundEnabled is false, and to state 11
                        // otherwise.
                        if (!GameConfig.soundEnabled) {
                            GameCanvas.changeState(4);
                            return;
                        }

                        GameCanvas.changeState(11);
                        return;
                    case 13:
                        GameCanvas.changeState(2);
                        break;
                }
                break;

            case 2:
                if (event.getSource().getId() == 14) {
                    soundMenuItem = (ToggleControl) AnimationFactory.findControl(LevelManager.getInGameMenu(scene), 14);
                    // A checked toggle calls setMuted(false), since the argument is the negated
                    // check; an unchecked toggle flips the current mute state.
                    if (soundMenuItem.isChecked()) {
                        SoundManager.getInstance().setMuted(!soundMenuItem.isChecked());
                    } else {
                        SoundManager.getInstance().toggleMute();
                    }
                }
                break;

            default:
                break;
        }
    }
}
