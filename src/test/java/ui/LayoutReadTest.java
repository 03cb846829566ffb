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
        Animation screen = Screens.load("/youlost.menuex", 180, 320);
        assertEquals(180, screen.getActualWidth());
        assertEquals(320, screen.getActualHeight());
        Control panel = AnimationFactory.findControl(screen, 1);
        Control retry = AnimationFactory.findControl(screen, 13);
        assertTrue(panel instanceof Animation);
        assertTrue(retry instanceof ImageControl);
        assertTrue(AnimationFactory.findControl(screen, 14) instanceof ImageControl);
        assertEquals(panel, AnimationFactory.getParent(retry));
        assertEquals(15, panel.getX());
        assertEquals(80, panel.getY());
        assertEquals(15, retry.getX());
        assertEquals(55, retry.getY());
        assertEquals(120, retry.getActualWidth());
        assertEquals(28, retry.getActualHeight());
    }

    @Test
    public void theControlsTheGameLooksUpHaveTheClassesItCastsTo() throws Exception {
        Animation shop = Screens.load("/shopfull.menuex", 240, 320);
        int[] ships = {180, 17, 37, 55, 73};
        int[] ammo = {191, 29, 48, 66, 84};
        int[] guns = {111, 198, 213, 228, 243};
        for (int i = 0; i < 5; i++) {
            assertTrue(AnimationFactory.findControl(shop, ships[i]) instanceof TextControl);
            assertTrue(AnimationFactory.findControl(shop, ships[i] + 1) instanceof RadioButton);
            assertTrue(AnimationFactory.findControl(shop, ships[i] + 2) instanceof TextControl);
            assertTrue(AnimationFactory.findControl(shop, ships[i] + 8) instanceof TextControl);
            assertTrue(AnimationFactory.findControl(shop, ammo[i]) instanceof TextControl);
            assertTrue(AnimationFactory.findControl(shop, guns[i]) instanceof TextControl);
            assertTrue(AnimationFactory.findControl(shop, guns[i] + 1) instanceof RadioButton);
            assertTrue(AnimationFactory.findControl(shop, guns[i] + 2) instanceof TextControl);
            assertTrue(AnimationFactory.findControl(shop, 253 + i) instanceof MultilineText);
        }
        assertTrue(AnimationFactory.findControl(shop, 4) instanceof TextControl);
        assertTrue(AnimationFactory.findControl(Screens.load("/mainmenuj2me.menuex", 240, 320), 18) instanceof ToggleControl);
        assertTrue(AnimationFactory.findControl(Screens.load("/ingamemenu.menuex", 240, 320), 14) instanceof ToggleControl);
        Animation scores = Screens.load("/scoreboard.menuex", 240, 320);
        for (int id = 3; id <= 7; id++) {
            assertTrue(AnimationFactory.findControl(scores, id) instanceof ImageControl);
        }
        assertTrue(AnimationFactory.findControl(scores, 9) instanceof TextControl);
        assertTrue(AnimationFactory.findControl(scores, 11) instanceof TextControl);
        Animation tip = Screens.load("/itemrecivednotification.menuex", 240, 320);
        assertTrue(AnimationFactory.findControl(tip, 3) instanceof TextControl);
        assertTrue(AnimationFactory.findControl(tip, 4) instanceof SpriteItem);
        assertTrue(AnimationFactory.findControl(Screens.load("/logoloading.menuex", 240, 320), 2) instanceof LevelScreen);
        assertTrue(AnimationFactory.findControl(Screens.load("/ingameloading.menuex", 240, 320), 1) instanceof LevelScreen);
    }
}
