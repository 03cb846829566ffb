/*
 * Shop screen where the player spends stars on ships and guns and picks which owned ones are
 * active. show fills ResourceCache image slots, loads the shop layout and three dialog layouts,
 * writes names, costs and descriptions into controls found by id, and reads the star balance from
 * GameConfig.scoreCounter. refreshSelection pushes the chosen ship and gun into GameConfig fields,
 * saves state and syncs the radio buttons. screenState decides where paint and input go: 0 is the
 * shop itself, 4 the purchase confirmation, 3 the not-enough-stars dialog and 1 the
 * congratulations dialog, and onEvent moves between them.
 */
package app.menu;

import com.garlevel.crackles.util.PlatformKeys;
import com.garlevel.crackles.view.CracklesMidlet;
import com.garlevel.crackles.view.GameCanvas;
import com.garlevel.crackles.view.GameConfig;

import controls.ImageControl;
import controls.MultilineText;
import controls.RadioButton;
import controls.RadioGroup;
import controls.TextControl;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import gfx.Anchor;
import ui.Animation;
import ui.AnimationFactory;
import ui.Control;
import ui.Event;
import ui.EventListener;
import ui.ImageSet;
import ui.ResourceCache;

public final class ShopScreen
        implements
        EventListener
{


    /**
     * These arrays are static, so ownership outlives a ShopScreen instance. onEvent sets a bought
     * entry to 0 and turns every other entry that is not 3 into 1.
     */
    public static int[] gunStates = {0, 3, 3, 3, 3}; //0 for selected, 1 for normal, 3 for available
    public static int[] shipStates = {0, 3, 3, 3, 3}; //0 for selected, 1 for normal, 3 for available
    /**
     * These are indices into both the name arrays and the radio groups; refreshSelection turns
     * them into GameConfig values.
     */
    public static int selectedShip = 0;
    public static int selectedGun = 0;
   
    /**
     * Each level is shown as "+n" in the control at that ship's base id plus 8.
     */
    private int[] shipLevels = {0, 1, 0, 2, 2};
    private int gunLevel;
    private int shipLevel;
    private int[] gunCosts;
    private int[] shipCosts;
    private int[] shipAmmo;
    private String[] shipNames = {"Hunter" , "Star Blaze", "Sunfire", "Cyclope", "Titan"};
    private String[] gunNames = {"SimpleGun", "ShelBlaster", "Ray Gun", "Wunderwar", "Crescent"};
    private String[] gunDescriptions = {"Shoots 1 Bullet", "Shoots 2 Bullets at same time", "Shoots laser ", "Shoots Big orb towards the enemy", "Shoots 3 bullets towards enemy"};
    private Animation menu;
    private Animation confirmDialog;
    private Animation upgradeDialog;
    private Animation congratsDialog;
    /**
     * Base control ids per ship: base is the name text, base+1 the radio button, base+2 the cost
     * text and base+8 the level text, so ship 1 uses 17, 18, 19 and 25.
     */
    private int[] shipButtonIds = {180, 17, 37, 55, 73};
    /**
     * Ids of each ship's ammo text, kept apart from the base-id scheme.
     */
    private int[] shipAmmoIds = {191, 29, 48, 66, 84};
    /**
     * Guns use the same scheme without the level text, so Ray Gun uses 213, 214 and 215.
     */
    private int[] gunButtonIds = {111, 198, 213, 228, 243};
    /**
     * Gun descriptions go to MultilineText controls at these ids.
     */
    private int[] gunDescIds = {253, 254, 255, 256, 257};
    private RadioGroup shipList;
    private RadioGroup gunList;
    private int screenState = 0;
    /**
     * stars is the spendable balance, copied from GameConfig.scoreCounter in show and written back
     * on each refreshSelection.
     */
    private int stars;
    private int maxStars;

    public ShopScreen()
    {
        this.shipCosts = new int[5];
        this.shipCosts[0] = 0; //hunter
        this.shipCosts[1] = 6; //star blaze
        this.shipCosts[2] = 12; //sunfire
        this.shipCosts[3] = 42; //cyclope
        this.shipCosts[4] = 60; //titan
        // Seconds between timed ammo for each ship; show displays them only for indices 2 and 4.
        this.shipAmmo = new int[5];
        this.shipAmmo[0] = 0; //hunter
        this.shipAmmo[1] = 0; //star blaze
        this.shipAmmo[2] = 20; //sunfire
        this.shipAmmo[3] = 0; //cyclope
        this.shipAmmo[4] = 10; //titan

        //---- Guns ----

        this.gunCosts = new int[5];
        // Gun costs follow gunNames order, so Ray Gun costs 60 and Crescent 12.
        this.gunCosts[0] = 0;
        this.gunCosts[1] = 6;
        this.gunCosts[2] = 60;
        this.gunCosts[3] = 42;
        this.gunCosts[4] = 12;
    }

    /**
     * After refreshSelection this equals selectedShip. Index 0 sets powerupMax 1, giving 0; index 3
     * sets powerupMax 0 and powerupDelay 3, giving 3. Between a buy press and its confirmation it
     * instead holds the pending ship index, or -1 when a gun is pending.
     */
    private void updateGunLevel()
    {
        gunLevel = (GameConfig.powerupMax == 0 ?  GameConfig.powerupDelay: 0 );
       
        System.out.println("seeeeeeeee ship indexxxxxx" + gunLevel);
    }

    /**
     * Mirrors updateGunLevel with bonusActive and enemyDelay, so it ends equal to selectedGun.
     * While a gun purchase is pending it holds that gun's index, or -1 when a ship is pending.
     */
    private void updateShipLevel()
    {
        shipLevel = (! GameConfig.bonusActive ?  GameConfig.enemyDelay: 0);
      
        System.out.println("seeeeeeeee ship indexxxxxx" + gunLevel);
    }

    public final void show()
    throws IOException
    {
        // The slots are filled before any layout loads and stay until the clear at the end of
        // show, after all four layouts are built.
        ResourceCache.getInstance().setFont(0, GameConfig.hudLayout);
        ResourceCache.getInstance().setImage(7, GameConfig.box1Image.getImage());
        ResourceCache.getInstance().setImage(8, GameConfig.box1SelectImage.getImage());
        ResourceCache.getInstance().setImage(11, GameConfig.shopIcon.getImage());
        ResourceCache.getInstance().setImage(15, GameConfig.digit1Image.getImage());
        ResourceCache.getInstance().setImage(16, GameConfig.digit2Image.getImage());
        ResourceCache.getInstance().setImage(17, GameConfig.digit8Image.getImage());
        ResourceCache.getInstance().setImage(18, GameConfig.digit9Image.getImage());
        ResourceCache.getInstance().setImage(20, GameConfig.twenty1Image.getImage());
        ResourceCache.getInstance().setImage(21, GameConfig.twenty2Image.getImage());
        ResourceCache.getInstance().setImage(22, GameConfig.twenty3Image.getImage());
        ResourceCache.getInstance().setImage(23, GameConfig.twenty4Image.getImage());
        ResourceCache.getInstance().setImage(28, GameConfig.backIcon.getImage());      
        ResourceCache.getInstance().setImage(29, GameConfig.shopBoxImage.getImage());   
        ResourceCache.getInstance().setImage(30, GameConfig.starImage.getImage());
        ResourceCache.getInstance().setImage(31, GameConfig.heartSmallImage.getImage());
        ResourceCache.getInstance().setImage(32, GameConfig.buyGreenImage.getImage());
        ResourceCache.getInstance().setImage(33, GameConfig.buyGreyImage.getImage());
        ResourceCache.getInstance().setImage(34, GameConfig.buySelectImage.getImage()); 
        ResourceCache.getInstance().setImage(35, GameConfig.shieldSmallImage.getImage());
        ResourceCache.getInstance().setImage(36, GameConfig.ship1Image.getImage());
        ResourceCache.getInstance().setImage(37, GameConfig.ship2Image.getImage());
        ResourceCache.getInstance().setImage(38, GameConfig.ship3Image.getImage());
        ResourceCache.getInstance().setImage(39, GameConfig.ship4Image.getImage());
        ResourceCache.getInstance().setImage(40, GameConfig.ship5Image.getImage());  
        ResourceCache.getInstance().setImage(41, GameConfig.gun1Image.getImage());
        ResourceCache.getInstance().setImage(42, GameConfig.gun2Image.getImage());
        ResourceCache.getInstance().setImage(43, GameConfig.gun4Image.getImage());
        ResourceCache.getInstance().setImage(44, GameConfig.gun5Image.getImage());
        ResourceCache.getInstance().setImage(45, GameConfig.gun3Image.getImage());
        ImageSet shieldHudGroup = new ImageSet(ResourceCache.getInstance().getImage(15), ResourceCache.getInstance().getImage(16), ResourceCache.getInstance().getImage(17), -1, ResourceCache.getInstance().getImage(18));
        ResourceCache.getInstance().setImageSet(0, shieldHudGroup);
        ImageSet weaponHudGroup = new ImageSet(ResourceCache.getInstance().getImage(20), ResourceCache.getInstance().getImage(21), ResourceCache.getInstance().getImage(22), -1, ResourceCache.getInstance().getImage(23));
        ResourceCache.getInstance().setImageSet(2, weaponHudGroup);
        this.menu = AnimationFactory.load(Anchor.load("/shopfull.menuex"), 360, 640, GameConfig.baseWidth, GameConfig.counter, GameCanvas.pointerTouched);
        this.shipList = new RadioGroup();
        for (int i = 0; i < this.shipNames.length; ++i)
        {
            // Buttons are added in ship order, and the shared ship index relies on that order.
            this.shipList.add((RadioButton)AnimationFactory.findControl(this.menu, this.shipButtonIds[i] + 1));
        }
        for (int i = 0; i < this.shipNames.length; ++i)
        {
            this.applyItem(this.shipNames[i], AnimationFactory.findControl(this.menu, this.shipButtonIds[i]), 0);
        }
        for (int i = 0; i < this.shipNames.length; ++i)
        {
            // Costs go to base+2, e.g. Cyclope's 42 goes to control 57.
            this.applyItem("" + this.shipCosts[i], AnimationFactory.findControl(this.menu, this.shipButtonIds[i] + 2), 0);
        }
        for (int i = 0; i < this.shipLevels.length; ++i)
        {
            // Levels get a plus sign, e.g. ship 3 shows "+2".
            this.applyItem("+" + this.shipLevels[i], AnimationFactory.findControl(this.menu, this.shipButtonIds[i] + 8), 0);
        }
        for (int i = 0; i < this.shipLevels.length; ++i)
        {
            // Only Sunfire and Titan have timed ammo, so indices 2 and 4 get "Every 20 Seconds."
            // and "Every 10 Seconds."; the rest read "No ".
            if (i == 2 || i == 4)
            {

                this.applyItem("Every " + this.shipAmmo[i] + " Seconds.", AnimationFactory.findControl(this.menu, this.shipAmmoIds[i]), 0);
                continue;
            }
            this.applyItem("No ", AnimationFactory.findControl(this.menu, this.shipAmmoIds[i]), 0);
        }
        this.gunList = new RadioGroup();


        for (int i = 0; i < this.gunNames.length; ++i)
        {
            this.applyItem(this.gunNames[i], AnimationFactory.findControl(this.menu, this.gunButtonIds[i]), 0);
        }

        for (int i = 0; i < this.gunNames.length; ++i)
        {
            this.applyItem(this.gunCosts[i] + "", AnimationFactory.findControl(this.menu, this.gunButtonIds[i] + 2), 0);
        }
        for (int i = 0; i < this.gunNames.length; ++i)
        {
            // Gun buttons are also added in list order, which selectedGun relies on.
            this.gunList.add((RadioButton)AnimationFactory.findControl(this.menu, this.gunButtonIds[i] + 1));
        }

        for (int i = 0; i < this.gunNames.length; ++i)
        {
        	System.out.println("i: " + i);
            // Type 3 targets MultilineText, unlike the single-line TextControl used for names and
            // costs.
            this.applyItem(this.gunDescriptions[i], AnimationFactory.findControl(this.menu, this.gunDescIds[i]), 3);
        }
        ResourceCache.getInstance().setImage(20, GameConfig.twenty1Image.getImage());
        ResourceCache.getInstance().setImage(21, GameConfig.twenty2Image.getImage());
        ResourceCache.getInstance().setImage(22, GameConfig.twenty3Image.getImage());
        ResourceCache.getInstance().setImage(23, GameConfig.twenty4Image.getImage());
        ImageSet weaponHudGroup2 = new ImageSet(ResourceCache.getInstance().getImage(20), ResourceCache.getInstance().getImage(21), ResourceCache.getInstance().getImage(22), -1, ResourceCache.getInstance().getImage(23));
        ResourceCache.getInstance().setImageSet(2, weaponHudGroup2);
        // The three dialogs are loaded once here and are shown later according to screenState.
        this.confirmDialog = AnimationFactory.load(Anchor.load("/confirmation.menuex"), 360, 640, GameConfig.baseWidth, GameConfig.counter, GameCanvas.pointerTouched);
        this.upgradeDialog = AnimationFactory.load(Anchor.load("/upps.menuex"), 360, 640, GameConfig.baseWidth, GameConfig.counter, GameCanvas.pointerTouched);
        this.congratsDialog = AnimationFactory.load(Anchor.load("/congratulations.menuex"), 360, 640, GameConfig.baseWidth, GameConfig.counter, GameCanvas.pointerTouched);
        // The cap shown next to the balance is five per GameConfig.selectionLimit, e.g. a limit of
        // 6 gives 30.
        this.maxStars = 5 * GameConfig.selectionLimit;
        // Purchases change this local copy, and refreshSelection writes it back to GameConfig.
        this.stars = GameConfig.scoreCounter;
        // Seeds gunLevel and shipLevel from the current GameConfig before refreshSelection
        // overwrites GameConfig from the static selection.
        this.updateGunLevel();
        this.updateShipLevel();
        System.out.println("STARS AT SHOPPPPPPPPPPPPPPPPPPPPPPPPPPP====" + this.maxStars + "=======" + this.stars);
        this.refreshSelection();
        // The shop and all three dialogs report to onEvent, which tells them apart by screenState.
        this.menu.setEventListener(this);
        this.confirmDialog.setEventListener(this);
        this.upgradeDialog.setEventListener(this);
        this.congratsDialog.setEventListener(this);
        AnimationFactory.refresh(this.menu);
        // Clearing after the last load drops the cache entries; later refreshes only touch
        // controls, not the cache.
        ResourceCache.getInstance().clear();
    }

    /**
     * Applies the static selection everywhere it is used: GameConfig fields, the saved state, the
     * button states and the balance text. It is called from show, after any selection change and
     * after each purchase.
     */
    private void refreshSelection()
    {
     
        // Ship 0 is flagged by powerupMax 1. Ships 1 to 4 clear that flag and store their index in
        // powerupDelay, e.g. ship 3 gives powerupDelay 3. Any other value leaves GameConfig
        // unchanged.
        switch (selectedShip)
        {
        	case 0: 
        		GameConfig.powerupMax = 1;
                break;
            case 1: 
            	GameConfig.powerupMax = 0;
                GameConfig.powerupDelay = 1;
                break;
            case 2: 
            	GameConfig.powerupMax = 0;
                GameConfig.powerupDelay = 2;
                break;
            case 3: 
            	GameConfig.powerupMax = 0;
                GameConfig.powerupDelay = 3;
                break;
            case 4: 
            	GameConfig.powerupMax = 0;
                GameConfig.powerupDelay = 4; 
                break; 
        }
        this.updateGunLevel();
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@====" + this.gunLevel);
       

        // Guns follow the same pattern, using bonusActive and enemyDelay.
        switch (selectedGun)
        {
        	case 0: 
        		GameConfig.bonusActive = true;
                break;
            case 1: 
            	GameConfig.bonusActive = false;
                GameConfig.enemyDelay = 1;
                break;
            case 2: 
            	GameConfig.bonusActive = false;
                GameConfig.enemyDelay = 2;
                break;
            case 3: 
            	GameConfig.bonusActive = false;
                GameConfig.enemyDelay = 3;
                break;
            case 4: 
            	GameConfig.bonusActive = false;
                GameConfig.enemyDelay = 4;
                break; 
        }      
        this.updateShipLevel();

      

        // Every refresh writes the balance back and calls CracklesMidlet.saveState, so both a
        // purchase's deduction and a plain selection change are passed on at once.
        GameConfig.scoreCounter = this.stars;
        CracklesMidlet.saveState();


        for (int i = 0; i < this.shipNames.length; ++i)
        {
            // Type 1 turns each state code into the button's purchasable and selected flags.
            this.applyItem(new Integer(shipStates[i]), AnimationFactory.findControl(this.menu, this.shipButtonIds[i] + 1), 1);
        }

        for (int i = 0; i < this.gunNames.length; ++i)
        {
            this.applyItem(new Integer(gunStates[i]), AnimationFactory.findControl(this.menu, this.gunButtonIds[i] + 1), 1);
        }

        // selectedShip is the ship list's index and selectedGun the gun list's; onEvent reads them
        // the same way.
        this.shipList.setSelectedIndex(selectedShip);
        this.gunList.setSelectedIndex(selectedGun);
        // The Java literal is one backslash, so 8 stars out of 30 shows as 8\30.
        this.applyItem(this.stars + "\\" + this.maxStars, AnimationFactory.findControl(this.menu, 4), 0);
    }

    /**
     * Maps a ship radio button id (base+1) to its index, e.g. 18 gives 1 and 181 gives 0; any
     * other id, including a gun's, gives -1.
     */
    private int findShipIndex(int id)
    {
        for (int i = 0; i < this.shipButtonIds.length; ++i)
        {
            if (id != this.shipButtonIds[i] + 1)
            {
                continue;
            }
            return i;
        }
        return -1;
    }

    /**
     * This is the gun counterpart: 112 gives 0 and 244 gives 4.
     */
    private int findGunIndex(int id)
    {
        for (int i = 0; i < this.gunButtonIds.length; ++i)
        {
            if (id != this.gunButtonIds[i] + 1)
            {
                continue;
            }
            return i;
        }
        return -1;
    }

    /**
     * Casts item to the control class that the type code expects, so a mismatched id and type
     * fails the cast. State codes other than 0, 1 and 3 leave the button untouched.
     */
    private static void applyItem(Object data, Control item, int type)
    {
        switch (type)
        {
	            case 0: 
	            {
	                ((TextControl)item).setText((String)data); break;
	            }
	            case 1:
	            {
		            if (((Integer) data).intValue() == 3)
		            {
		                ((RadioButton)item).setPurchasable(true);
		            }
		            else if (((Integer)data).intValue() == 1)
		            {
		                ((RadioButton)item).setPurchasable(false);
		                ((RadioButton)item).setSelected(false);
		            }
		            else if (((Integer)data).intValue() == 0)
		            {
		                ((RadioButton)item).setPurchasable(false);
		                ((RadioButton)item).setSelected(true);
		            }
		            break;
	            }
	            case 2: 
	            	((ImageControl)item).setImage((Image) data); break;
	            	
	            case 3: 
	            	((MultilineText)item).setText((String) data); break;
	    }
    }


    public final void paint( Graphics g )
    {
        // The canvas's active animation is drawn first as the backdrop, then the shop, then at
        // most one dialog over it; state 0 shows no dialog.
        GameCanvas.getInstance().getActiveAnimation().paint(g);
        this.menu.paint(g);
        if ( this.screenState == 1 )
        {
            this.congratsDialog.paint(g);
        }
        else
        {
            if ( this.screenState == 3 )
            {
                this.upgradeDialog.paint(g);
            }
            else
            {
                if ( this.screenState == 4 )
                {
                    this.confirmDialog.paint(g);
                }
            }
        }
    }

    public final void keyPressed(int keyCode, int gameAction )
    {
        if (screenState == 0)
        {
            // In the shop itself the right soft key leaves at once, the same way as the control
            // with id 9 in onEvent.
            if (keyCode == PlatformKeys.rightSoftKey)
            {
            	GameCanvas.changeState(3); // leave the shop
                return;
            }
            this.menu.keyPressed(keyCode, gameAction);
        }
        else if (screenState == 3)
        {
            // While a dialog is up, keys go only to that dialog, so the shop behind it cannot
            // change.
            this.upgradeDialog.keyPressed(keyCode, gameAction);
        }
        else if (screenState == 1)
        {
            this.congratsDialog.keyPressed(keyCode, gameAction);
        }
        else if (screenState == 4)
        {
            this.confirmDialog.keyPressed(keyCode, gameAction);
        }
    }

    public final void pointerPressed(int x, int y)
    {
        // Taps use the same routing as keys; a state outside these four drops them.
        if (screenState == 0)
        {
            menu.pointerPressed(x,y);
        }
        else if (screenState == 3)
        {
            upgradeDialog.pointerPressed(x , y);
        }
        else if (screenState == 1)
        {
            congratsDialog.pointerPressed(x,y);
        }
        else if (screenState == 4)
        {
            confirmDialog.pointerPressed(x,y);
        }
    }

    public final void pointerReleased(int x, int y)
    {
        if (screenState == 0)
        {
            menu.pointerReleased(x,y);
        }
        else if (screenState == 3)
        {
            upgradeDialog.pointerReleased(x ,y);
        }
        else if (screenState == 1)
        {
            congratsDialog.pointerReleased(x,y);
        }
        else if (screenState == 4)
        {
            confirmDialog.pointerReleased(x , y);
        }
    }

    public final void pointerDragged(int x, int y)
    {
        // Drags are passed on only in the shop state; dialogs never get them.
        if (screenState == 0)
        {
            menu.pointerDragged(x,y);
        }
    }


    /**
     * Needs a prior show, which creates all four animations.
     */
    public final void unload()
    {
        this.menu.unload();
        this.confirmDialog.unload();
        this.upgradeDialog.unload();
        this.congratsDialog.unload();
    }

    public final void onEvent(Event event )
    {
        if (screenState == 0)
        {
            if (event.getType() == 4)
            {
                // Id 9 leaves the shop, just like the right soft key.
                if (event.getSource().getId() == 9)
                {
                	GameCanvas.changeState(3);
                }
            }
        }
        //selection changed in the ship or gun group
        if (event.getType() == 3)
        {
            // This runs in any screenState. The ids tell which group the button belongs to, and
            // the new index is read from that group, so selectedShip and selectedGun stay list
            // indices.
            if (event.getSource() instanceof RadioButton)
            {
                int tempShip;
                tempShip = this.findShipIndex(event.getSource().getId());
                if (tempShip != -1)
                {
                    selectedShip = (this.shipList.getSelectedIndex());
                }
                int tempGun;
                tempGun = this.findGunIndex(event.getSource().getId());
                if (tempGun != -1)
                {
                    selectedGun = (this.gunList.getSelectedIndex());
                }
                this.refreshSelection();
            }
        }
        //upgrade dialog pops out if money is less
        if ((this.screenState == 3) & (event.getType() == 4))
        {
            if (event.getSource().getId() == 5) //ok action of upgrade dialog
            {
                // Closing the not-enough-stars dialog returns to the shop with nothing changed.
                this.screenState = 0;

            }
        }
        else if (((this.screenState == 4) & (event.getType() == 4)))
        {
            if (event.getSource().getId() == 5)
            {
                if (this.gunLevel != -1)
                {
                    int tempGun;
                    tempGun = gunLevel;
                    if (tempGun != -1)
                    {
                        // Example: with 20 stars, confirming Sunfire (index 2, cost 12) leaves 8
                        // stars, sets selectedShip to 2 and turns shipStates {0,3,3,3,3} into
                        // {1,3,0,3,3}.
                        this.stars -= this.shipCosts[tempGun];
                        this.selectedShip = tempGun;
                        // Owned ships lose the selected mark, while ships still for sale (code 3)
                        // keep their code.
                        for (int i = 0; i < this.shipStates.length; ++i)
                        {
                            if (i == tempGun)
                            {
                                this.shipStates[i] = 0; //selected
                                continue;
                            }
                            if (this.shipStates[i] == 3)
                            {
                                continue;
                            }
                            this.shipStates[i] = 1;
                        }
                        // refreshSelection resets gunLevel and shipLevel to the active ship and
                        // gun, which clears the pending purchase, before the congratulations
                        // dialog opens.
                        this.refreshSelection();
                        this.screenState = 1;
                    }

                }
                else
                {
                    int tempShip;
                    tempShip = shipLevel;
                    if (tempShip != -1)
                    {
                        // Gun purchases mirror the ship branch, with the pending gun index read
                        // from shipLevel.
                        this.stars -= this.gunCosts[tempShip];
                        this.selectedGun = tempShip;
                        for (int i = 0; i < this.gunStates.length; ++i)
                        {
                            if (i == tempShip)
                            {
                                this.gunStates[i] = 0;
                                continue;
                            }
                            if (this.gunStates[i] == 3)
                            {
                                continue;
                            }
                            this.gunStates[i] = 1;
                        }
                        this.refreshSelection();
                        this.screenState = 1;
                    }
                }
            }
            else if (event.getSource().getId() == 6)
            {
                // Id 6 closes the confirmation without spending or changing anything.
                this.screenState = 0;
            }
        } //congratulations dialog ok pressed
        else if (((this.screenState == 1) & (event.getType() == 4)))
        {
            if (event.getSource().getId() == 5) //ok action of the congratulations popup 
            {
                // Back to the shop, where refreshSelection has already shown the new ownership.
                this.screenState = 0;
            }
        }
        
        //buy button pressed on the main shop screen
        if ((screenState == 0) && (event.getType() == 4) && (event.getSource() instanceof RadioButton))
        {
            // This check comes after the dialog branches, so an event that just closed a dialog
            // back to state 0 is tested here too; it acts only when its source is a ship or gun
            // radio button.
            RadioButton button = ((RadioButton) event.getSource());
            int shipIndex = findShipIndex(button.getId());
            if (shipIndex != -1)
            {
                // Only buttons still for sale react here. With 6 stars, Star Blaze (cost 6) opens
                // the confirmation, while Sunfire (cost 12) opens the not-enough-stars dialog.
                if (button.isPurchasable() && shipCosts[shipIndex] <= this.stars) //enough stars to buy this ship
                {
                    // gunLevel carries the pending ship index for the confirmation branch, and
                    // shipLevel -1 marks that no gun is pending.
                    this.shipLevel = -1;
                    this.gunLevel = shipIndex;
                    screenState = 4;
                }
                else if (button.isPurchasable() && shipCosts[shipIndex] > this.stars) //number of stars is less than this ship's cost
                {
                    // With too few stars only the dialog opens; nothing is deducted.
                    screenState = 3;
                }
            }
            else
            {
                int gunIndex = findGunIndex(button.getId());
                if (gunIndex != -1)
                {
                    if (button.isPurchasable() && this.gunCosts[gunIndex] <= this.stars) //enough stars to buy this gun
                    {
                        // This mirrors the ship case: gunLevel -1 sends the confirmation to the
                        // gun branch, which reads the index from shipLevel.
                        this.gunLevel = -1;
                        this.shipLevel = gunIndex;
                        screenState = 4;
                    }
                    else if (button.isPurchasable() && this.gunCosts[gunIndex] > this.stars) //number of stars is less than this gun's cost
                    {
                        screenState = 3;
                    }
                }
            }
        }
    }
}
