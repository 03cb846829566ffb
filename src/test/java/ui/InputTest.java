/*
 * Drives layouts loaded at 320x240 with key codes and with presses and releases, and checks the
 * events their controls send, recorded by Screens as type:id strings.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import controls.ToggleControl;

public class InputTest {

    @Test
    public void arrowsMoveTheFocusAndFireSendsTheFocusedControlsEvent() throws Exception {
        Animation menu = Screens.load("/ingamemenu.menuex", 320, 240);
        Screens listener = new Screens();
        menu.setEventListener(listener);
        // Focus starts on control 11, so this FIRE sends 4:11; DOWN then moves it to 12.
        menu.keyPressed(-5, Canvas.FIRE);
        menu.keyPressed(-2, Canvas.DOWN);
        menu.keyPressed(-5, Canvas.FIRE);
        // Two UP presses from 12 land on the toggle with id 14, whose FIRE sends type 2 and leaves
        // it checked.
        menu.keyPressed(-1, Canvas.UP);
        menu.keyPressed(-1, Canvas.UP);
        ToggleControl sound = (ToggleControl) AnimationFactory.findControl(menu, 14);
        menu.keyPressed(-5, Canvas.FIRE);
        assertEquals("[4:11, 4:12, 2:14]", listener.events.toString());
        assertTrue(sound.isChecked());
    }

    @Test
    public void aTapOnAControlSendsItsEvent() throws Exception {
        Animation lost = Screens.load("/youlost.menuex", 320, 240);
        Screens listener = new Screens();
        lost.setEventListener(listener);
        // the panel at (50,30), Retry at (50,50) in it, 120x34
        lost.pointerPressed(160, 97);
        // Retry spans (100,80) to (220,114) on screen, so a press and release both inside send
        // 0:13; the next press is released at (10,10), outside, and sends nothing.
        lost.pointerReleased(162, 99);
        lost.pointerPressed(160, 97);
        lost.pointerReleased(10, 10);
        assertEquals("[0:13]", listener.events.toString());
    }

    @Test
    public void resetPutsTheFocusBackOnTheFirstControl() throws Exception {
        Animation lost = Screens.load("/youlost.menuex", 320, 240);
        Screens listener = new Screens();
        lost.setEventListener(listener);
        lost.keyPressed(-2, Canvas.DOWN);
        // The reset undoes the DOWN, so the FIRE lands on Retry, id 13.
        AnimationFactory.reset(lost);
        lost.keyPressed(-5, Canvas.FIRE);
        assertEquals("[0:13]", listener.events.toString());
    }
}
