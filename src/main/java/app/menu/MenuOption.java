/*
 * Abstract option row: a subclass draws its own content, then a label is drawn at the left and a
 * value right-aligned on the GameConfig.speedY row. The left soft key or a tap on the label sends
 * listener command 0, and the right soft key or a tap on the value sends command 1. paint stores
 * the value's x in GameConfig.gravity, which handleTouch reuses for the right hit box, so a paint
 * must come before taps are tested.
 */
package app.menu;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;
import com.garlevel.crackles.view.GameConfig;

public abstract class MenuOption {
	public MenuOption(String label2, String text, String fastForward2) {
		label =label2;
		value = text;
	}
    public String label;
    private String value;
    public CommandListener listener;
	protected abstract void paintContent(Graphics g);
	  public final void paint( Graphics g )
	    {
	        this.paintContent(g);
	       
	    	 // Right-aligns the value with a 3-pixel margin: with baseWidth 360 and a value 57
	    	 // wide, gravity is 300.
	    	 GameConfig.gravity =  GameConfig.baseWidth - (GameConfig.hudLayout.getStringWidth(this.value)+3);
		        
		        GameConfig.hudLayout.setStyle(0);
		        GameConfig.hudLayout.drawString( g, this.label, GameConfig.charWidth,GameConfig.speedY - (GameConfig.hudLayout.getStringHeight("Select") >> 1) , Graphics.TOP | Graphics.LEFT);
		       
		        GameConfig.hudLayout.drawString(g, this.value, GameConfig.gravity,GameConfig.speedY - (GameConfig.hudLayout.getStringHeight("Select") >> 1), Graphics.TOP | Graphics.LEFT);

	    }
	  public final void handleKey( int key, int gameAction )
	    {
	        if ( this.listener != null )
	        {
	            if ( GameUtils.isLeftSoftKey(key) )
	            {
	            	
	                this.listener.handleCommand(0);
	            }
	            if ( GameUtils.isRightSoftKey(key) )
	            {
	                this.listener.handleCommand(1);
	            }
	        }
	        // onSelected runs even when no listener is set.
	        this.onSelected(gameAction);
	    }
	  protected abstract void onSelected( int gameAction );
		public boolean handleTouch( int x, int y )
	    {
	        // Each hit box is padded by groundLevel, except that the label box gets no padding on
	        // its left side.
	        if ( GameUtils.containsPoint(GameConfig.charWidth, GameConfig.speedY - GameConfig.groundLevel, GameConfig.hudLayout.getStringWidth(this.label) + GameConfig.groundLevel, (GameConfig.hudLayout.getStringHeight(this.label) + (GameConfig.groundLevel << 1)), x, y))
	        {
	            this.listener.handleCommand(0);
	            return true;
	        }
	        else if ( GameUtils.containsPoint((GameConfig.gravity - GameConfig.groundLevel), (GameConfig.speedY - GameConfig.groundLevel), (GameConfig.hudLayout.getStringWidth(this.value) + (GameConfig.groundLevel << 1)), (GameConfig.hudLayout.getStringHeight(this.value) + (GameConfig.groundLevel << 1)), x, y))
	        {
	            this.listener.handleCommand(1);
	            return true;
	        }

	        return false;
	    }

}
