/*
 * Checks that a RadioGroup follows its buttons' own selection changes, and how FIRE acts on an
 * owned and on a purchasable ship button in the shop.
 */
package ui;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import controls.RadioButton;
import controls.RadioGroup;

public class RadioGroupTest {

    @Test
    public void aGroupKeepsOneSelection() {
        RadioGroup group = new RadioGroup();
        RadioButton[] buttons = {new RadioButton(1), new RadioButton(2), new RadioButton(3)};
        for (int i = 0; i < 3; i++) {
            group.add(buttons[i]);
        }
        group.setSelectedIndex(0);
        // Selecting button 2 directly moves the group's index from 0 to 2, and clearing it leaves
        // -1, no selection.
        buttons[2].setSelected(true);
        assertEquals(2, group.getSelectedIndex());
        buttons[2].setSelected(false);
        assertEquals(-1, group.getSelectedIndex());
    }

    @Test
    public void anOwnedButtonSelectsItselfAndAPurchasableOneAsksToBuy() throws Exception {
        Animation shop = Screens.load("/shopfull.menuex", 320, 240);
        Screens listener = new Screens();
        shop.setEventListener(listener);
        RadioGroup group = new RadioGroup();
        int[] ids = {181, 18, 38, 56, 74};
        for (int i = 0; i < ids.length; i++) {
            group.add((RadioButton) AnimationFactory.findControl(shop, ids[i]));
        }
        ((RadioButton) AnimationFactory.findControl(shop, 18)).setPurchasable(true);
        // Index 2 is id 38; focus starts on 181, whose FIRE sends 3:181, and the group ends on its
        // index 0, while FIRE on the purchasable 18 sends 4:18 without selecting it, which would
        // give index 1.
        group.setSelectedIndex(2);
        shop.keyPressed(-5, Canvas.FIRE);
        shop.keyPressed(-2, Canvas.DOWN);
        shop.keyPressed(-5, Canvas.FIRE);
        assertEquals("[3:181, 4:18]", listener.events.toString());
        assertEquals(0, group.getSelectedIndex());
    }
}
