/*
 * Drives the main menu. loadStage takes stage indexes 0 to 9: stage 0 unloads gameplay images,
 * stages 1 to 8 load menu and shop images in groups, and stage 9 builds the menu and splash
 * animations from those images. Paint, key and pointer calls are forwarded to the menu animation,
 * and onEvent turns its control events into canvas state changes, an exit or a sound toggle.
 * releaseResources unloads the menu images, the options screen and both animations.
 */
package app.menu;

import com.garlevel.crackles.util.KeyCodes;
import com.garlevel.crackles.view.CracklesMidlet;
import com.garlevel.crackles.view.GameCanvas;
import com.garlevel.crackles.view.GameConfig;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import gfx.Anchor;
import ui.Animation;
import ui.AnimationFactory;
import ui.Event;
import ui.EventListener;
import ui.ResourceCache;
import controls.ToggleControl;

public final class GameListener implements EventListener

{
    public final void paint(Graphics g) {
        screen.paint(g);
    }

    public final void handleKey(int code, int gameAction) {
        // The back key exits the application directly; every other key is forwarded to the menu
        // animation.
        if(code == KeyCodes.BACK)
        {
            exitGame();
            return;
        } else
        {
            screen.keyPressed(code, gameAction);
            return;
        }
    }

    private static void exitGame() {
        System.out.println("exittttttttttttttttttttttttttttttttttttttttttttt called");
        // Sound is stopped before the MIDlet is destroyed, so no player is left running during
        // shutdown.
        SoundManager.getInstance().stopPlayer();
        CracklesMidlet.getInstance().destroyApp(true);
        return;
    }

    public final void pointerPressed(int x, int y) {
        screen.pointerPressed(x, y);
    }

    public final void pointerReleased(int x, int y) {
        screen.pointerReleased(x, y);
    }

    public final Animation getScreen() {
        return screen;
    }

    public final void loadStage(int index) throws IOException {
        // Each stage handles one group of images, so the work can be spread over several calls. An
        // index outside 0 to 9 matches no case and does nothing.
        switch(index) {
            case 0: {
                    // Stage 0 frees the gameplay images and sprites before the menu images are
                    // loaded.
                    GameConfig.bgOneImage.unload();
                    GameConfig.stripImage.unload();
                    GameConfig.shootImage.unload();
                    
                    GameConfig.hudBoxImage.unload();
                    
                    GameConfig.hudHeartImage.unload();
                    
                    GameConfig.hudScoreImage.unload();
                    
                    GameConfig.hudStarImage.unload();
                    
                    GameConfig.hudStripImage.unload();
                    
                    GameConfig.shopSprite.unload();
                    GameConfig.spawnSprite.unload();
                    GameConfig.bulletSprite.unload();
                    GameConfig.menuSprite.unload();
            
            break;
        }

        case 1: {
            GameConfig.playButtonImage.load();
            GameConfig.playSelectImage.load();
        }
        break;
        case 2: {
            GameConfig.menuImage.load();
            GameConfig.splashImage.load();
            GameConfig.box1Image.load();
        }
        break;
        case 3: {
            GameConfig.box1SelectImage.load();
          
            GameConfig.challengesBoxSelectImage.load();
            GameConfig.arrow02Image.load();
        }
        break;
        case 4: {
            GameConfig.box3Image.load();
            GameConfig.ship1Image.load();
            GameConfig.ship2Image.load();
            GameConfig.ship3Image.load();
            GameConfig.ship4Image.load();
            GameConfig.ship5Image.load();
            GameConfig.gun1Image.load();
            GameConfig.gun2Image.load();
            GameConfig.gun4Image.load();
            GameConfig.gun5Image.load();
            GameConfig.gun3Image.load();
        }
        break;
        case 5: {
            GameConfig.box3SelectImage.load();

            GameConfig.challengesBoxImage.load();
            GameConfig.challengesBoxLockImage.load();
        }
        break;
        case 6: {
            GameConfig.exitIcon.load();
            GameConfig.arrow01BImage.load();
            GameConfig.arrow02BImage.load();
        }
        break;
        case 7: {
            GameConfig.shopIcon.load();
            GameConfig.trophyIcon.load();
            
        }
        break;
        // Besides loading the shop, star and digit images, stage 8 also shows the options screen.
        case 8:
        	 GameConfig.digit1Image.load();
             GameConfig.digit2Image.load();
             GameConfig.digit8Image.load();
             GameConfig.digit9Image.load();
             GameConfig.twenty1Image.load();
             GameConfig.twenty2Image.load();
             GameConfig.twenty3Image.load();
             GameConfig.twenty4Image.load();
       
             GameConfig.starImage.load();
             GameConfig.starBlackImage.load();
             GameConfig.backIcon.load();
             GameConfig.shopBoxImage.load();
             
             GameConfig.buyGreenImage.load();
             GameConfig.buyGreyImage.load();
             
             GameConfig.heartSmallImage.load();
             
             GameConfig.buySelectImage.load();
             
             GameConfig.shieldSmallImage.load();
              GameCanvas.getInstance().getOptionsScreen().show();
         break;
        case 9:
            // These slots are filled with images that stages 1 to 7 load: the play buttons come
            // from stage 1, splash, menu and box1 from stage 2, box1Select from stage 3, box3 from
            // stage 4, box3Select from stage 5, the exit icon from stage 6, and the shop and
            // trophy icons from stage 7. Stage 9 therefore relies on those stages having run
            // first.
            ResourceCache.getInstance().setFont(0, GameConfig.hudLayout);
            ResourceCache.getInstance().setImage(0, GameConfig.splashImage.getImage());
            ResourceCache.getInstance().setImage(1, GameConfig.menuImage.getImage());
            ResourceCache.getInstance().setImage(2, GameConfig.playButtonImage.getImage());
            ResourceCache.getInstance().setImage(3, GameConfig.playSelectImage.getImage());
            ResourceCache.getInstance().setImage(4, GameConfig.box3Image.getImage());
            ResourceCache.getInstance().setImage(11, GameConfig.shopIcon.getImage());
            ResourceCache.getInstance().setImage(12, GameConfig.trophyIcon.getImage());
            ResourceCache.getInstance().setImage(13, GameConfig.exitIcon.getImage());
            ResourceCache.getInstance().setImage(14, GameConfig.box3SelectImage.getImage());
            ResourceCache.getInstance().setImage(15, GameConfig.box1Image.getImage());
            ResourceCache.getInstance().setImage(16, GameConfig.box1SelectImage.getImage());

            // The layout is designed for a 360 by 640 screen and is scaled to baseWidth by
            // counter.
            screen = AnimationFactory.load(Anchor.load("/mainmenuj2me.menuex"), 360, 640, GameConfig.baseWidth, GameConfig.counter, GameCanvas.pointerTouched);

            ((ToggleControl) AnimationFactory.findControl(screen, 18)).setSelected(SoundManager.getInstance().isMuted());
            // Registered after loading so that onEvent receives this screen's events.
            screen.setEventListener(this);

            // The splash animation is built while the cache still holds the same slots. The cache
            // is cleared only after both loads, so later loaders have to register their own
            // resources again.
            GameCanvas.getInstance().activeAnimation = AnimationFactory.load(Anchor.load("/splash.menuex"), 360, 640, GameConfig.baseWidth, GameConfig.counter, GameCanvas.pointerTouched);
            ResourceCache.getInstance().clear();

            break;
        }
    }

    /**
     * Calls unload on both screen and activeAnimation, so stage 9 must have run first.
     */
    public final void releaseResources() {
		GameConfig.twenty1Image.unload();
		GameConfig.twenty2Image.unload();
		GameConfig.twenty3Image.unload();
		GameConfig.twenty4Image.unload();
		GameConfig.backIcon.unload();
		GameConfig.splashImage.unload();
		GameConfig.menuImage.unload();

		GameConfig.box1SelectImage.unload();
		GameConfig.exitIcon.unload();
		GameConfig.shopIcon.unload();
		GameConfig.trophyIcon.unload();

		GameConfig.playButtonImage.unload();
		GameConfig.playSelectImage.unload();

		GameConfig.arrow01BImage.unload();
		GameConfig.arrow02BImage.unload();
		GameConfig.challengesBoxImage.unload();
		GameConfig.challengesBoxLockImage.unload();

		GameConfig.buyGreenImage.unload();
		GameConfig.buyGreyImage.unload();
		GameConfig.heartSmallImage.unload();
		GameConfig.buySelectImage.unload();
		GameConfig.shieldSmallImage.unload();

		GameConfig.ship1Image.unload();
		GameConfig.ship2Image.unload();
		GameConfig.ship3Image.unload();
		GameConfig.ship4Image.unload();
		GameConfig.ship5Image.unload();
		GameConfig.gun1Image.unload();
		GameConfig.gun2Image.unload();
		GameConfig.gun4Image.unload();
		GameConfig.gun5Image.unload();
		GameConfig.gun3Image.unload();
		
		GameCanvas.getInstance().getOptionsScreen().unload();

		// screen and activeAnimation are unloaded after the images.
		screen.unload();

		GameCanvas.getInstance().activeAnimation.unload();
	}

    public GameListener() {
    }

    /**
     * For type 0 events, the source control's id selects the next canvas state. For example, id 5
     * gives state 11 and id 17 gives state 7.
     */
    public final void onEvent(Event event) {
        if (event.getType() == 0)
        {
            System.out.println((new StringBuffer()).append("event.getSource().getId(): ").append(event.getSource().getId()).toString());
            // The menu animation is reset before the switch, so it is reset whichever control
            // fired, including ids that match no case.
            AnimationFactory.reset(screen);
            switch (event.getSource().getId()) {
                case 4:
					GameCanvas.changeState(8);
					return;
                case 5:
					GameCanvas.changeState(11);

					return;
                case 17:
                    GameCanvas.changeState(7);
                    return;
                case 19:
                    GameCanvas.changeState(9);
                    return;
                // Id 13 and any unlisted id cause no state change.
                case 13:
                    return;
                case 10:
                	// Id 10 stops the sound player before it moves to state 10.
                	SoundManager.getInstance().stopPlayer();
					GameCanvas.changeState(10);
                    return;
                case 16:
                	System.out.println("################################");
                	exitGame();
                    break;
            }
            return;
        } else
        if (event.getType() == 2 && event.getSource().getId() == 18)
        {
            SoundManager.getInstance().toggleMute();
            if (!SoundManager.getInstance().isMuted()) {
                SoundManager.getInstance().play(0);
            }
        }
    }

    /**
     * The field stays null until stage 9 sets it, and paint, handleKey and the pointer methods use
     * it without a check, so stage 9 must run before any of them is called.
     */
    private Animation screen;
}
