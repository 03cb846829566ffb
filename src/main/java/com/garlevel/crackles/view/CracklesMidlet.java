/*
 * MIDlet entry point that restores game settings and save slots from the "scorerms" record, then
 * shows a GameCanvas; saveState writes the same data back. startApp reads twelve values with
 * Serializer in a fixed order, and saveState writes them in that same order. Adding, removing or
 * reordering a value must change both methods together. A read that fails part-way keeps every
 * value assigned before the failure.
 */
package com.garlevel.crackles.view;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.menu.ShopScreen;
import storage.Serializer;
import factory.SerializerFactory;
import com.garlevel.crackles.util.GameUtils;
import com.garlevel.crackles.util.PlatformKeys;

public class CracklesMidlet extends MIDlet {

    
    /**
     * Set in startApp, so getInstance returns null until the platform has started the MIDlet.
     */
    private static CracklesMidlet instance;
    public static CracklesMidlet getInstance() {
        return instance;
    }
    
    public void startApp() {
        instance = this;
        
        // A fresh list is set first, so the slots exist even when no record is stored.
        GameConfig.activeItems = new Vector<SaveRecord>();
        byte[] stream = GameUtils.loadRecord("scorerms");
        
        if (stream == null){
            // With no saved record, selectionLimit empty SaveRecord slots are added, e.g. three
            // slots at indices 0 to 2 when selectionLimit is 3.
            for (int i = 0 ; i <= GameConfig.selectionLimit -1; i++) {
                SaveRecord item = new SaveRecord();
                GameConfig.activeItems.addElement(item);
            }
        }
        else {// restore the saved state from the record store
            try {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(stream);
                
                // Only the item list is read with a factory from SerializerFactory; every later
                // value is read with null.
                GameConfig.activeItems = (Vector) Serializer.read(inputStream, SerializerFactory.create());
                GameConfig.selectionStart = (Integer) Serializer.read(inputStream, null);
                GameConfig.scoreCounter  = (Integer) Serializer.read(inputStream, null);
                GameConfig.powerupMax  = (Integer) Serializer.read(inputStream, null);
                GameConfig.powerupDelay  = (Integer) Serializer.read(inputStream, null);
                GameConfig.bonusActive  = (Boolean) Serializer.read(inputStream, null);
                GameConfig.enemyDelay  = (Integer) Serializer.read(inputStream, null);
                GameConfig.missLevel  = (Integer) Serializer.read(inputStream, null);
                ShopScreen.gunStates  = (int[]) Serializer.read(inputStream, null);
                ShopScreen.shipStates  = (int[]) Serializer.read(inputStream, null);
                ShopScreen.selectedGun  = (Integer) Serializer.read(inputStream, null);
                ShopScreen.selectedShip  = (Integer) Serializer.read(inputStream, null);
                System.out.println("midletttttttttttttttttttttt&&&&&&&&&&&&&&&"+GameConfig.scoreCounter);
                inputStream.close();
            }
            catch(Exception e) {
                e.printStackTrace();
                // A record whose item list can't be read starts with the default slots, as with
                // no record; a list read before the failure is kept. A zeroed record reads it as null.
                if (GameConfig.activeItems == null) {
                    GameConfig.activeItems = new Vector<SaveRecord>();
                }
                for (int i = GameConfig.activeItems.size() ; i <= GameConfig.selectionLimit -1; i++) {
                    GameConfig.activeItems.addElement(new SaveRecord());
                }
            }
        }
        
        
        // The canvas is created only after the state is loaded. Key handling is then configured
        // for it, and it is made current.
        GameCanvas canvas = new GameCanvas();
        PlatformKeys.configure(canvas, this);
        Display.getDisplay(this).setCurrent(canvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // notifyDestroyed is called whatever the unconditional flag is.
        notifyDestroyed();
    }

    
    
    /**
     * Writes the twelve values startApp reads, in the same order, to a byte array and stores it
     * under the same record name. Exceptions are printed and not rethrown, so callers get no sign
     * that a save failed.
     */
    public static void saveState() {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Serializer.write(GameConfig.activeItems, output);
            Serializer.write(new Integer(GameConfig.selectionStart), output);
            Serializer.write(new Integer(GameConfig.scoreCounter), output);
            Serializer.write(new Integer(GameConfig.powerupMax), output);
            Serializer.write(new Integer(GameConfig.powerupDelay), output);
            Serializer.write(new Boolean(GameConfig.bonusActive), output);
            Serializer.write(new Integer(GameConfig.enemyDelay), output);
            Serializer.write(new Integer(GameConfig.missLevel), output);
            Serializer.write(ShopScreen.gunStates, output);
            Serializer.write(ShopScreen.shipStates, output);
            Serializer.write(new Integer(ShopScreen.selectedGun), output);
            Serializer.write(new Integer(ShopScreen.selectedShip), output);
            
            
            output.flush();
            byte[] stream = output.toByteArray();
            GameUtils.saveRecord("scorerms", stream);
            output.close();
            System.out.println("1111111middletttttttttt^^^^^^^^^^^^^^^^^^^^^^"+GameConfig.scoreCounter);
            System.out.println("22222222middletttttttttt^^^^^^^^^^^^^^^^^^^^^^"+GameConfig.powerupMax);
            System.out.println("3333333333middletttttttttt^^^^^^^^^^^^^^^^^^^^^^"+GameConfig.powerupDelay);

        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
