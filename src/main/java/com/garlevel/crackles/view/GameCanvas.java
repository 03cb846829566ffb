/*
 * Drives the whole game from one full-screen canvas as a state machine kept in static fields.
 * state decides what paint advances and draws and which screen receives key and pointer input, and
 * stage counts the steps inside a loading state. A background thread keeps requesting repaints, so
 * each paint performs at most one loading step before drawing, which lets the loading bars move
 * between steps. changeState records the previous state, starts or stops music and resets stage to
 * 0. With GameUtils.softKeysSwapped set, the scene is drawn into a back buffer that is rotated by
 * 90 degrees onto the screen, and pointer coordinates are mapped back into the buffer's frame.
 */
package com.garlevel.crackles.view;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import ui.Animation;
import ui.AnimationFactory;
import ui.ResourceCache;
import com.garlevel.crackles.util.GameUtils;
import com.garlevel.crackles.util.ImageCache;
import gfx.Anchor;
import gfx.FontRenderer;
import app.menu.ComboText;
import app.menu.CreditsScreen;
import app.menu.GameListener;
import app.menu.GameMenu;
import app.menu.LevelSelectScreen;
import app.menu.ScoreBoard;
import app.menu.ShopScreen;
import app.menu.SoundManager;
import ui.LevelScreen;

public final 
class GameCanvas extends Canvas implements Runnable{

    /**
     * Created on the first paint with soft keys swapped, sized baseWidth by counter after the
     * swap, and reused for every later frame.
     */
    private Image backBuffer;
    private LevelManager levelScreen;
    private static GameCanvas instance;
    /**
     * Step counter inside loading states 0, 2 and 4, also used as the loading bar frame out of 10.
     * changeState resets it to 0.
     */
    private static int stage;
    private static int state;
    /**
     * State before the last changeState. State 4 reads it to skip reloading sprites when the game
     * returns from state 6.
     */
    private static int previousState;
    private static GameMenu gameMenu; 
    private GameListener menuScreen;
    private ShopScreen optionsScreen = new ShopScreen();
    private CreditsScreen creditsScreen; 
    private Image logoImage = null;
    private Animation logoAnimation;
    private LevelSelectScreen levelSelectScreen;
    public Animation activeAnimation;
    private Animation loadingAnimation;
    /**
     * Set by the first pointer press and not cleared in this class. It is passed to
     * AnimationFactory.load for both loading animations.
     */
    public static boolean pointerTouched = false;
    /**
     * Length of the last full pass of the run loop, which decides whether the next pass waits.
     */
    private long lastFrameTime = 0;
    private long frameStartTime = 0;
    /**
     * Counts state 1 frames. The continue prompt is drawn only on even counts, so it blinks.
     */
    private int blinkCounter;
    
    /**
     * Sets softKeysSwapped, which makes loading stage 0 swap the measured width and height and
     * makes paint rotate a back buffer. The repaint thread starts last, after state 0 is set and
     * the tracks are loaded.
     */
    public GameCanvas(){
            setFullScreenMode(true);
            instance = this;
            
            levelScreen = new LevelManager();
            GameUtils.softKeysSwapped = true;

            SoundManager.getInstance().loadTracks();
            changeState(0);
            new Thread(this).start();
    }
      
    public static GameCanvas getInstance(){
        return instance;
    }
    
    
    /**
     * While a level is playing, and it is neither paused nor in the HIT state, the level menu is
     * brought up. Music stops in every state that plays it.
     */
    protected void hideNotify() {
            if ((state == 6) && (LevelManager.getState() != LevelManager.PAUSE) && (LevelManager.getState() != LevelManager.HIT)) {
                    levelScreen.ensureMenuShown();
            }
            
            if (state == 3 || state == 4 || state == 2 || state == 8 || state == 9 || state == 6) {
                    SoundManager.getInstance().stopPlayer();
            }
    }


    /**
     * Track 0 resumes in the music states, except in state 6 while the level is paused.
     */
    protected void showNotify() {
            if (state == 3 || state == 4 || state == 2 || state == 8 || state == 9
                    || ((state == 6) && (LevelManager.getState() != LevelManager.PAUSE))) {
                    SoundManager.getInstance().play(0);
            }
            
    }

    protected void paint(Graphics g) {
            try {
                
                // An exception anywhere in a step or in rendering is only printed. Because the
                // stage++ below is then skipped, the same loading step is retried on the next
                // paint, and nothing is drawn that frame.
                switch (state) {
                case 0: {

                        // The logo bar shows stage out of 10. On the very first paint
                        // logoAnimation is still null, because stage 0 below is what creates it.
                        if(logoAnimation != null){
                            LevelScreen loadingScreen = (LevelScreen) AnimationFactory.findControl(logoAnimation, 2);
                            loadingScreen.setMaxFrame(10);
                            loadingScreen.setFrame(stage);
                        }
                        

                      boolean stateChanged=false;

                        switch (stage) {
                        case 0: {
                                
                                // Example: a 240 by 320 canvas with soft keys swapped gives
                                // baseWidth 320 and counter 240, so all later layout uses the
                                // rotated size.
                                GameConfig.baseWidth = getWidth();
                                GameConfig.counter = getHeight();
                                
                                if (GameUtils.softKeysSwapped) {
                                        int swapValue = GameConfig.baseWidth;
                                        GameConfig.baseWidth = GameConfig.counter;
                                        GameConfig.counter = swapValue;
                                }
                                GameConfig.scaleToScreen();
                                ImageCache.getInstance().setScreenSize(this);
                                logoImage = Image.createImage("/apponLogo.png");
                                ResourceCache.getInstance().setImage(0, logoImage);

                                logoAnimation = AnimationFactory.load(Anchor.load("/logoloading.menuex"),
                                    360, 640, GameConfig.baseWidth    , GameConfig.counter, pointerTouched);
                                
                                break;
                        }
                        case 1: {

                                // The HUD font loaded here is used by the screens built in stage 3
                                // and by the state 1 prompt, so stage 1 must come before them.
                                GameConfig.hudLayout = new FontRenderer(Anchor.load("/font12.GT"),
                                                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>", true);
                                ResourceCache.getInstance().setFont(0, GameConfig.hudLayout);
                                loadingAnimation = AnimationFactory.load(Anchor.load("/ingameloading.menuex"),
                                360, 640, GameConfig.baseWidth , GameConfig.counter, pointerTouched);
                               // Frame 0 of control 1 is the empty bar that states 2 and 4 fill
                               // in.
                               LevelScreen loadingScreen = (LevelScreen) AnimationFactory.findControl(loadingAnimation, 1);
                               loadingScreen.setFrame(0); 

                                break;
                        }
                        case 2: {
                                GameConfig.menuLayout =  new FontRenderer(Anchor.load("/massages_12.GT"),"ABCDEFGHIJKLMNOPQRSTUVWXYZ!.,", true);
				break;
                        }
                        case 3: {
                        	// The pause button image loaded here is needed by GameMenu in stage 4.
                        	GameConfig.pauseButtonImage.load();
                        	
                                menuScreen = new GameListener();
                                creditsScreen =  new CreditsScreen(GameConfig.hudLayout,
                                                "SPACE TRAVELLER\nv 1.0 ~ 2012\nExample Games Co.\n\nINFO www.studio.example\ncontact@studio.example\n\nPROGRAMMER\nJane Doe\n\nART DIRECTOR\nJohn Roe\n\nC.T.O\nAlex Smith\n\nQUALITY ASSUR.\nSam Lee\n\nLEVEL DESIGNER\nChris Park\n\nSOUND DESIGN\nExample Audio Studio",
                                                "Back" ,"" , "");
                                levelSelectScreen = new LevelSelectScreen (GameConfig.hudLayout,
                                                GameConfig.selectionLimit,
                                                "Back", "Select","");

                                // speedX is the pixel width of "Select" in the HUD font, and
                                // speedY is counter minus that width.
                                GameConfig.speedX = GameConfig.hudLayout.getStringWidth("Select");
                                GameConfig.speedY = GameConfig.counter    - GameConfig.speedX;
                                
                                new ScoreBoard();
                                
                                GameConfig.startX  =    GameConfig.baseWidth - GameConfig.lineSpacing;
                        	GameConfig.startY = GameConfig.counter - GameConfig.wordSpacing;
                        	

                                break;
                        }
                       
                        case 4: {
                                gameMenu = new GameMenu ( instance, GameConfig.hudLayout,
                                                GameConfig.hudLayout, GameConfig.pauseButtonImage.getImage());

                                // Stages 4 to 9 load menu stages 0 to 10, two per paint, so the
                                // logo bar advances between them.
                                menuScreen.loadStage(0);
                                menuScreen.loadStage(1);

                                break;
                        }
                        case 5: {

                                menuScreen.loadStage(2);
                                menuScreen.loadStage(3);

                                break;
                        }
                        case 6: {

                                menuScreen.loadStage(4);
                                menuScreen.loadStage(5);

                                break;
                        }
                        case 7: {

                                menuScreen.loadStage(6);
                                menuScreen.loadStage(7);

                                break;
                        }
                        case 8: {

                                menuScreen.loadStage(8);
                                menuScreen.loadStage(9);

                                break;
                        }
                        case 9: {

                                menuScreen.loadStage(10);


                                break;
                        }
                        // The logo and ResourceCache are released before entering state 1.
                        // changeState already sets stage to 0, and stateChanged keeps the stage++
                        // below from turning it into 1.
                        case 10: {
                        	
                        	logoImage = null;
                        	logoAnimation.unload();

                                ResourceCache.getInstance().clear();
                                
                                changeState(1);
                                stateChanged=true;
                                break;
                        }

                        }
                        
                        if(!stateChanged){
                            stage++;
                        }
       
                        break;
                }

                case 2: {
                   // For stages 0 to 9, one menu stage is loaded per paint and the bar advances.
                   // At stage 10 the menu animation is reset and the game moves to state 3.
                   LevelScreen loadingScreen = (LevelScreen) AnimationFactory.findControl(loadingAnimation, 1);
                   loadingScreen.setMaxFrame(10);
                   loadingScreen.setFrame(stage);
                   if (stage < 10) {
                        menuScreen.loadStage(stage);
                        stage++;
                        break;
                   }
                   AnimationFactory.reset(menuScreen.getScreen());
                   changeState(3);
                   loadingScreen.setFrame(0);
                   stage = 0;
                   break;
                }

                case 4: {
                	
                   LevelScreen loadingScreen = (LevelScreen) AnimationFactory.findControl(loadingAnimation, 1);                   
                   loadingScreen.setMaxFrame(10);
                   loadingScreen.setFrame(stage);                                   
                   boolean stateChanged=false;
                            switch (stage) {
                            
                            case 0: {
                            		// Menu resources are freed before any level images are loaded.
                            		ComboText.getInstance().resetAnimation();
                                    menuScreen.releaseResources();
        			GameConfig.challengesBoxSelectImage.unload();

        			GameConfig.arrow02Image.unload();
        			
        			break;
                            }
                            case 1: {
        			GameConfig.stripImage.load();        			
        			GameConfig.hudBoxImage.load();
        			GameConfig.hudHeartImage.load();
        			GameConfig.hudScoreImage.load();
        			GameConfig.hudStarImage.load();
        			GameConfig.hudStripImage.load();
        			GameConfig.shootImage.load();
        			
        			break;
                            }
                                                                                                         
                            case 2: {
                            		// Sprites and level totals load only when the game is not
                            		// coming from state 6. levelScreen.enter runs either way.
                            		if(previousState != 6){
                            		
               				GameConfig.shopSprite.load(Anchor.load("/effects.GT"), true);
        		
        			GameConfig.spawnSprite.load(Anchor.load("/blast1.GT"), true);	
        					
        			GameConfig.bulletSprite.load(Anchor.load("/allcharactors.GT"), true);
        			
        			GameConfig.menuSprite.load(Anchor.load("/ship.GT"), true);

        			GameConfig.angleIndex = GameConfig.selectionLimit; 
        			    System.out.println("total levelssssssssssssssssssssssssssssssssssss========"+GameConfig.angleIndex);
                                    
                                    System.out.println("total stars of gameeeeeeeeeeeeeeeeeeeeee===========" +GameConfig.selectionLimit * 5);
        					
        			GameConfig.missMax = 0;
                            		}
      				
        			levelScreen.enter();
        			break;
                            }
                            
                            case 3: {
                            	
                            	GameConfig.bgOneImage.load();
              
                                    levelScreen.loadMenus();
                            	
                            	break;
                            }
                            
                         // Stages 4 to 9 have no case and only advance the bar. At stage 10 the
                         // level starts in state 6, and stateChanged keeps stage at 0.
                         case 10: {
                                    changeState(6);
                                    
                                    loadingScreen.setFrame(0);
                                    stateChanged=true;
                                    break;
                         }
                            
                            }
                            
                            if(!stateChanged){
                                stage++;
                            }

                    break;
                }

                case 6: {
                        levelScreen.update();
                        break;
                }

              case 8 : {
                                    // soundEnabled is cleared on every paint for as long as state
                                    // 8 is shown.
                                    GameConfig.soundEnabled = false;
                      break;
                    }
              // Sets sound on, vibration off and angleStart to 0, then moves to level loading in
              // state 4. The next paint begins there at stage 0.
              case 11 : {
                                    GameConfig.soundEnabled = true;
                                    GameConfig.vibrationEnabled = false;
                                    GameConfig.angleStart = 0;
                                    changeState(4);
                       
                      break;
                    }
                }//switch state ends


            
            // The buffer has the swapped size, for example 320 by 240. Drawing it with TRANS_ROT90
            // turns it into 240 by 320 to fill the portrait canvas.
            if (GameUtils.softKeysSwapped) {
                if (backBuffer == null) {
                        backBuffer = Image.createImage(GameConfig.baseWidth, GameConfig.counter);
                }
                Graphics bbg = backBuffer.getGraphics();
                renderState(bbg);
                g.drawRegion(backBuffer, 0, 0, backBuffer.getWidth(),
                                backBuffer.getHeight(), Sprite.TRANS_ROT90, 0, 0, 0);
            	}
            	else {
                    renderState(g);
    		}
            } catch (Exception e) {
 
                e.printStackTrace();
            }
    }


    /**
     * Thread runner
     */
    public void run() {
	// The wait runs only while the previous pass took under 27 ms, and it yields for up to 55 ms.
	// A pass that waited is therefore long enough to skip the wait on the next pass, so repaints
	// come in pairs about 55 ms apart. On the first pass frameStartTime is 0, so the measured
	// length is huge and the second pass does not wait.
	try {
		while (true) {
			long startTime = System.currentTimeMillis();
			while (System.currentTimeMillis() - startTime < 55
					&& lastFrameTime < 27) {
				Thread.yield();
			}
			lastFrameTime = System.currentTimeMillis();
			repaint();
			lastFrameTime = System.currentTimeMillis() - frameStartTime;
			frameStartTime = System.currentTimeMillis();
		}
	}catch(Exception e) {
            e.printStackTrace();
	}
    }


    /**
     * Music track 0 starts when entering state 2, 3, 4 or 6, unless the player is muted.
     */
    public static void changeState(int newState) {
            previousState = state;
            state = newState;
        
            if ((newState == 3)
                            || (state == 6)
                            || (state == 2)
                            || (state == 4)) {
                    if (!SoundManager.getInstance().isMuted()) {
                            SoundManager.getInstance().play(0);
                    }
            }
            // Requires gameMenu, which is created only in loading stage 4 of state 0.
            if(state == 7)
            {
                SoundManager.getInstance().stopPlayer();
                
               gameMenu.setSelected(GameConfig.missLevel);

            }
            // Every state change restarts the step counter, including the changes made from inside
            // paint.
            stage = 0;
    }



    protected void keyPressed(int keyCode) {
            int key = keyCode;
            // keyCode becomes the game action while key keeps the raw code. Screens receive both.
            keyCode = getGameAction(keyCode);

            switch (state) {

                    case 1: {
                            if (GameUtils.isFireKey(keyCode)) {
                                    changeState(3);
                            }
                            break;
                    }

                    case 3: {
                            menuScreen.handleKey(key, keyCode);
                            break;
                    }

                    case 6: {
                            levelScreen.keyPressed(key, keyCode);
                            break;
                    }

                    case 7: {
                            // gameMenu takes the game action first and the raw code second, the
                            // reverse of the other screens.
                            gameMenu.keyPressed(keyCode, key);
                            break;
                    }

                    case 8: {
                            levelSelectScreen.handleKey(key, keyCode);
                            break;
                    }

                    case 9: {
                            creditsScreen.handleKey(key, keyCode);
                            break;
                    }

                    case 10: {
                            optionsScreen.keyPressed(key, keyCode);
                            break;
                    }

            }

    }

    protected void keyReleased(int keyCode) {
            int key = keyCode;
            keyCode = getGameAction(keyCode);
            switch (state) {
                    case 0: {

                            break;
                    }
                    
                    default:{
                    	// Key releases reach only the level screen. Every other state ignores
                    	// them.
                    	if(state == 6)
                    		levelScreen.keyReleased(key, keyCode);
                        break;
                    }
            }

    }
    
    
    /**
     * g is the back buffer when soft keys are swapped, so everything here uses baseWidth and
     * counter, the swapped size.
     */
    private void renderState(Graphics g) {

            switch (state) {
                    
                    case 0: {
                    	if(logoAnimation != null)
                            logoAnimation.paint(g);
                    	else{
                    		// White is shown until the logo animation exists.
                    		g.setColor(0xffffff);
                    		g.fillRect(0, 0,getWidth(), getHeight());
                    	}
                    	
                        return;

                    } case 1:{
                    	
                    	activeAnimation.paint(g);
                        
                        String prompt = "Touch\\Fire to continue";
                        // The prompt wraps to the screen width minus 5 px on each side. Its row
                        // count sets the height used to place it above the bottom edge, raised by
                        // a further 15% of the canvas height.
                        int rows = GameConfig.hudLayout.wrapLines(prompt, GameConfig.baseWidth  - (5 * 2), -1);
                        if(blinkCounter++ % 2 == 0) {
                            GameConfig.hudLayout.setStyle(1);
                            GameConfig.hudLayout.drawWrapped(g, prompt, (GameConfig.baseWidth >>1), ( GameConfig.counter - (rows * GameConfig.hudLayout.getLineHeight()))-  (15*getHeight()/100), GameConfig.baseWidth , rows * GameConfig.hudLayout.getLineHeight(), 65);
                        }
                        
                    	break;
                    }
        
                    case 3: { 
                    	menuScreen.paint(g);

                    	break;
                    }
                    
                    case 2:  case 4:{
                    
                    	loadingAnimation.paint(g);
                    	
                    	break;
                    }

                    case 5: {
                            g.setColor(920841);
                            g.fillRect(0, 0, GameConfig.baseWidth, GameConfig.counter);
                            // Example: counter 240 gives lineOffset 36, so the two lines are drawn
                            // at y 204 and 206.
                            int lineOffset = GameConfig.counter * 15 / 100;
                            g.setColor(-256);
                            g.drawLine(0, GameConfig.counter - lineOffset, GameConfig.baseWidth, GameConfig.counter - lineOffset);
                            g.drawLine(0, GameConfig.counter - lineOffset + 2, GameConfig.baseWidth, GameConfig.counter - lineOffset + 2);
                            break;
                    }

                    case 9: {
                    	creditsScreen.paint(g);
                            break;
                    }

                    case 6: {

    			g.setColor(0);
    			g.fillRect(0, 0, GameConfig.baseWidth , GameConfig.counter );

    			levelScreen.paint(g);


    			break;	
                            
                    }
                    
                    case 8 : {   
                                    levelSelectScreen.paint(g);
                                    
                                    break;
                             }

                    case 7 : {   
                                    gameMenu.paint(g);
                                    
                                    break;
                             }
                                
                    case 10: {
                           optionsScreen.paint(g);
                             break;
                    }

            }

    }
    
    public Animation getActiveAnimation() {
        return activeAnimation;
    }

    protected void pointerPressed(int x, int y) {
      

    	// Recorded before any state check, so a touch during loading still sets it.
    	if(!pointerTouched)
    		pointerTouched = true;
        
            // The rotation is undone: the screen point (sx, sy) becomes the buffer point (sy,
            // counter - sx). For example, with counter 240, a touch at (40, 100) becomes (100,
            // 200).
            int py = x;
            int px = y;
            if (GameUtils.softKeysSwapped) {
                x = px;
                y = GameConfig.counter    - py;
            }

            switch (state) {
                    case 1: {
                            // Any touch in state 1 goes to the menu, like the fire key does.
                            changeState(3);
                        	break;
                    }
                    
                    case 3:{
                        menuScreen.pointerPressed( x , y);
                        break;
                    }

                    case 6: {

                            levelScreen.onPointerDown(x,y);
                            break;
                    }
                    
                    case 7:{

                    	 // A press in state 7 is passed to gameMenu as a release.
                    	 gameMenu.pointerReleased(x,y);                    
                    	break;
                    }
                    
                    case 8:{
                    	               
                        levelSelectScreen.handleTouch(x, y);
                        
                        break;
                    }
                    
                 case 9: {
                     creditsScreen.handleTouch(x, y);
                     break;
                }
                    
                    case 10: {
                          optionsScreen.pointerPressed(x, y);
                          break;
                     }
            }

    }

    protected void pointerDragged(int x, int y) {

            
            // Same rotation mapping as in pointerPressed.
            int py = x;
            int px = y;
            if (GameUtils.softKeysSwapped) {
                x = px;
                y = GameConfig.counter   - py;
            }
            switch (state) {

            case 6: {

                    levelScreen.onPointerMoved(x,y);
                    break;
            }
            
            case 7:{
                
                gameMenu.pointerDragged(x,y);                    
               break;
           }
            
            case 9: {
            	creditsScreen.pointerDragged(x, y);
                break;
            }

            case 10: {
               optionsScreen.pointerDragged(x, y);
               break;
        }

            }



    }

    protected void pointerReleased(int x, int y) {
            // Same rotation mapping as in pointerPressed.
            int py = x;
            int px = y;

            if (GameUtils.softKeysSwapped) {
                x = px;
                y = GameConfig.counter   - py;
            }

            switch (state) {
            case 3: {
                        menuScreen.pointerReleased(x, y);
                        

                        break;
                }

            case 6: {

                    levelScreen.onPointerUp(x,y);
                    break;
            }
                
            case 10: {
                  optionsScreen.pointerReleased(x,y);
 	
                  break;
                }	
                


            }

    }


    /**
     * @return the menuScreen
     */
    public GameListener getMenuScreen() {
        return menuScreen;
    }

    /**
     * @return the levelScreen
     */
    public LevelManager getGameState() {
        return levelScreen;
    }
    
    
    public ShopScreen getOptionsScreen(){
        
        return optionsScreen;
    }
}
