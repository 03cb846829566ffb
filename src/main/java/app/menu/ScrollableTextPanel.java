/*
 * Draws word-wrapped text in a fixed box and, when the text is taller than the box, scrolls it by
 * keys, taps on the arrows or dragging. The constructor wraps the text. If it does not fit, it
 * reserves an arrow row at the top and bottom and shrinks the view. scrollOffset stays between
 * -maxScroll and 0 and is applied by translating the graphics inside a clip. The pointer handlers
 * use the origin stored by the last draw, so draw must run first.
 */
package app.menu;

import com.garlevel.crackles.util.GameUtils;
import gfx.FontRenderer;
import text.TextWrapper;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollableTextPanel
{
	private String [] lines;
	private FontRenderer font;
	private boolean scrollable;
	private int width;
	private int viewHeight;
	private int totalHeight;
	private int anchor;
	private int topPadding;
	private int maxScroll;
	private int scrollOffset;
	private Image arrowImage;
	private int lastPointerY;
	private int originX;
	private int originY;

	public ScrollableTextPanel( String text, FontRenderer font, int width, int height, Image arrowImage, int anchor )
	{
		this.font = font;
		TextWrapper wrapper = new TextWrapper( font, text, width );
		lines = wrapper.wrap( text, width );
		totalHeight = height;
		int textHeight = lines.length * font.getLineHeight();
		this.anchor = Graphics.TOP | Graphics.LEFT;

		if ( height < textHeight )
		{
			scrollable = true;
			topPadding = ( arrowImage.getHeight() + 2 );
			// For example, height 200 with a 10-pixel arrow leaves a 176-pixel view starting 12
			// pixels down.
			height -= ( arrowImage.getHeight() << 1 ) + 4;
		}

		this.width = width;
		this.viewHeight = height;
		this.arrowImage = arrowImage;
		// Negative when the text fits, but scrolling is then disabled.
		maxScroll = textHeight - height;
		if(scrollable)
			this.anchor = Graphics.LEFT;
	}

	public final void draw( Graphics g, int x, int y )
	{
		originX = x;
		originY = y;

		int prevClipX = g.getClipX();
		int prevClipY = g.getClipY();
		int prevClipW = g.getClipWidth();
		int prevClipH = g.getClipHeight();

		if ( scrollable )
		{
			// The rotated up arrow shows only when scrolled down, and the down arrow only while
			// more text lies below.
			if ( scrollOffset < 0 ) g.drawRegion( arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT180, x + ( ( width - arrowImage.getWidth() ) >> 1 ), y, 0 );
			if ( scrollOffset > -maxScroll ) g.drawImage( arrowImage, x + ( ( width - arrowImage.getWidth() ) >> 1 ), y + totalHeight - arrowImage.getHeight(), 0 );
		}

		g.setClip( x, y + topPadding, width, viewHeight );
		// A negative offset moves the text up; the translation and the previous clip are restored
		// so later drawing is unaffected.
		g.translate( 0, scrollOffset );
		font.drawLines( g, lines, x, y + topPadding, width, viewHeight, anchor );
		g.translate( 0, -scrollOffset );
		g.setClip( prevClipX, prevClipY, prevClipW, prevClipH );
	}

	public final void handleKey( int keyEvent )
	{
		if(!scrollable)
			return;
		if(GameUtils.isUpKey(keyEvent) && scrollOffset < 0) {
			// Each key step is one 'a' width, clamped to the allowed range.
			scrollOffset += font.charWidth( 'a' );
			if ( scrollOffset > 0 )
				scrollOffset = 0;
			return;
		}
		if(GameUtils.isDownKey(keyEvent) && scrollOffset > -maxScroll) {
			scrollOffset -= font.charWidth( 'a' );
			if ( scrollOffset < -maxScroll )
				scrollOffset = -maxScroll;
		}
	}

	public final void handlePointerPressed( int x, int y )
	{
	
		if ( !scrollable )
			return;
		lastPointerY = y;
		if ( GameUtils.containsPoint( originX, originY, width, arrowImage.getHeight(), x, y ) )
		{
			// When the soft keys are swapped, RIGHT or LEFT is sent instead; handleKey scrolls
			// only for keys that GameUtils reports as up or down.
			if(!GameUtils.softKeysSwapped)
				handleKey( Canvas.UP );
			else
				handleKey( Canvas.RIGHT );
		}

		if ( GameUtils.containsPoint( originX, originY + totalHeight - arrowImage.getHeight(), width, arrowImage.getHeight(), x, y ) )
		{
			if(!GameUtils.softKeysSwapped)
				handleKey( Canvas.DOWN );
			else
				handleKey( Canvas.LEFT );
		}
	}

	public final void handlePointerDragged( int x, int y )
	{
		if ( !scrollable )
			return;
		else
		{
			// lastPointerY is updated even outside the panel, so the next delta is measured from
			// the latest point.
			int diff = y - lastPointerY;
			lastPointerY = y;

			if ( GameUtils.containsPoint( originX, originY, width, totalHeight, x, y ) )
			{
				scrollOffset += diff;
				if ( scrollOffset < -maxScroll )
					scrollOffset = -maxScroll;
				else if ( scrollOffset > 0 )
					scrollOffset = 0;
			}
		}
	}
}
