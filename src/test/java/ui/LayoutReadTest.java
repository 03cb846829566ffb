/*
 * Reads menu layouts back and checks their control trees: the classes behind given ids, parent
 * links, and positions and sizes, whose expected values match scaling the file's numbers by
 * 320/360 across and 240/640 down.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.menu.SpriteItem;
import controls.ImageControl;
import controls.MultilineText;
import controls.RadioButton;
import controls.TextControl;
import controls.ToggleControl;

public class LayoutReadTest {

    @Test
    public void aLayoutReadBackHoldsItsControlsScaledToTheScreen() throws Exception {
        Animation screen = Screens.load("/youlost.menuex", 320, 240);
        assertEquals(320, screen.getActualWidth());
        assertEquals(240, screen.getActualHeight());
        Control panel = AnimationFactory.findControl(screen, 1);
        Control retry = AnimationFactory.findControl(screen, 13);
        assertTrue(panel instanceof Animation);
        assertTrue(retry instanceof ImageControl);
        assertTrue(AnimationFactory.findControl(screen, 14) instanceof ImageControl);
        // Retry sits inside the panel, so its position below is relative to the panel, not the
        // screen.
        assertEquals(panel, AnimationFactory.getParent(retry));
        // the panel is (56,80) 248x427 in the file, Retry (56,133) 135x91 in the panel
        assertEquals(50, panel.getX());
        assertEquals(30, panel.getY());
        // Each value is the file's one scaled and rounded to nearest: 248 × 320/360 = 220.4 gives
        // 220, 427 × 240/640 = 160.1 gives 160, and an x of 56 becomes 49.8, so 50.
        assertEquals(220, panel.getActualWidth());
        assertEquals(160, panel.getActualHeight());
        assertEquals(50, retry.getX());
        assertEquals(50, retry.getY());
        // Retry scales the same way: 135 × 320/360 = 120, and 91 × 240/640 = 34.1 gives 34.
        assertEquals(120, retry.getActualWidth());
        assertEquals(34, retry.getActualHeight());
    }

    @Test
    public void theControlsTheGameLooksUpHaveTheClassesItCastsTo() throws Exception {
        Animation shop = Screens.load("/shopfull.menuex", 320, 240);
        // Each of the five shop rows follows one id pattern: these arrays hold each row's base
        // ids, and the base plus fixed offsets name its other controls.
        int[] ships = {180, 17, 37, 55, 73};
        int[] ammo = {191, 29, 48, 66, 84};
        int[] guns = {111, 198, 213, 228, 243};
        for (int i = 0; i < 5; i++) {
            assertTrue(AnimationFactory.findControl(shop, ships[i]) instanceof TextControl);
            // The RadioButton at a ship id plus one is what RadioGroupTest groups as ids 181, 18,
            // 38, 56 and 74.
            assertTrue(AnimationFactory.findControl(shop, ships[i] + 1) instanceof RadioButton);
            assertTrue(AnimationFactory.findControl(shop, ships[i] + 2) instanceof TextControl);
            assertTrue(AnimationFactory.findControl(shop, ships[i] + 8) instanceof TextControl);
            assertTrue(AnimationFactory.findControl(shop, ammo[i]) instanceof TextControl);
            assertTrue(AnimationFactory.findControl(shop, guns[i]) instanceof TextControl);
            assertTrue(AnimationFactory.findControl(shop, guns[i] + 1) instanceof RadioButton);
            assertTrue(AnimationFactory.findControl(shop, guns[i] + 2) instanceof TextControl);
            // Ids 253 to 257 give one MultilineText per row.
            assertTrue(AnimationFactory.findControl(shop, 253 + i) instanceof MultilineText);
        }
        assertTrue(AnimationFactory.findControl(shop, 4) instanceof TextControl);
        assertTrue(AnimationFactory.findControl(Screens.load("/mainmenuj2me.menuex", 320, 240), 18) instanceof ToggleControl);
        assertTrue(AnimationFactory.findControl(Screens.load("/ingamemenu.menuex", 320, 240), 14) instanceof ToggleControl);
        Animation scores = Screens.load("/scoreboard.menuex", 320, 240);
        // Ids 3 to 7 of the scoreboard must all be images.
        for (int id = 3; id <= 7; id++) {
            assertTrue(AnimationFactory.findControl(scores, id) instanceof ImageControl);
        }
        assertTrue(AnimationFactory.findControl(scores, 9) instanceof TextControl);
        assertTrue(AnimationFactory.findControl(scores, 11) instanceof TextControl);
        Animation tip = Screens.load("/itemrecivednotification.menuex", 320, 240);
        assertTrue(AnimationFactory.findControl(tip, 3) instanceof TextControl);
        assertTrue(AnimationFactory.findControl(tip, 4) instanceof SpriteItem);
        // Both loading layouts hold a LevelScreen, at id 2 in one and id 1 in the other.
        assertTrue(AnimationFactory.findControl(Screens.load("/logoloading.menuex", 320, 240), 2) instanceof LevelScreen);
        assertTrue(AnimationFactory.findControl(Screens.load("/ingameloading.menuex", 320, 240), 1) instanceof LevelScreen);
    }
}
