/*
 * Shows levels as a paged 3x3 grid of tiles, lets the player pick one by key or touch, and starts
 * it. paintContent centres the grid below the splash image and draws page arrows. A tile whose
 * index is at most GameConfig.selectionStart is drawn unlocked with its star count, and the rest
 * are drawn locked. selected is a global tile index equal to row*3+column, where row counts across
 * pages, three rows per page, so page p holds rows 3p to 3p+2. Choosing an unlocked tile stores it
 * in GameConfig.angleStart and changes the canvas state to 4. handleTouch reuses gridWidth and
 * gridHeight from the last paintContent.
 */
package app.menu;

import ui.AnimationFactory;
import com.garlevel.crackles.util.GameUtils;
import com.garlevel.crackles.view.GameCanvas;
import com.garlevel.crackles.view.GameConfig;
import com.garlevel.crackles.view.SaveRecord;
import gfx.FontRenderer;

import javax.microedition.lcdui.Graphics;

public final class LevelSelectScreen extends MenuOption implements CommandListener{
	private FontRenderer font;
	private int levelCount;
	private int row;
	private int gridLeft;
	private int gridTop;
	private int pageSize;
	private int pageCount;
	private int page = 0;
	private int gridWidth;
	private int gridHeight;
	private int column;
	private int titleHeight;
	private int selected=0;
	
	public LevelSelectScreen( FontRenderer font, int levelCount, String label, String hintText, String heading )
	{
		super( label, hintText, heading );
		this.font = font;
		this.levelCount = levelCount;
		listener = this;
		// Nine tiles per page matches the 3x3 grid drawn below.
		pageSize = 9;
		// Pages run from 0 to pageCount inclusive, so the last page holds the rest. With 20 levels,
		// page 2 shows levels 19 and 20; with 18 levels page 1 is the last.
		pageCount = (levelCount - 1)/ pageSize;
		// The title height is reserved when the grid is centred vertically.
		this.titleHeight = GameConfig.hudLayout.getStringHeight("Select");
	}

	protected final void paintContent( Graphics g )
	{
		g.drawImage(GameConfig.splashImage.getImage(),0, 0, 0);
		g.drawImage(GameConfig.menuImage.getImage(), 0, GameConfig.splashImage.getImage().getHeight(), 0);
		// A page past the last one draws only the backgrounds.
		if(page>pageCount)
			return;
		// Shift binds looser than minus, so the free height below the splash, after the title,
		// three box heights and four paddings, is halved as a whole to centre the grid.
		gridTop = GameConfig.splashImage.getImage().getHeight()+(GameConfig.counter-GameConfig.splashImage.getImage().getHeight() - titleHeight - GameConfig.challengesBoxImage.getImage().getHeight()*3-(GameConfig.hudPadding<<2)>>1);
		gridLeft = (GameConfig.baseWidth-(GameConfig.challengesBoxImage.getImage().getWidth()*3+(GameConfig.hudPadding<<2)))>>1;
		// Three boxes plus four paddings, one at each outer edge and two between boxes.
		gridWidth = GameConfig.challengesBoxImage.getImage().getWidth()*3+(GameConfig.hudPadding<<2);
		gridHeight = GameConfig.challengesBoxImage.getImage().getHeight()*3+(GameConfig.hudPadding<<2);
		// The next-page arrow appears only when a later page exists, centred in the gap between
		// the grid and the right screen edge.
		if(page!=pageCount)
			g.drawImage(GameConfig.arrow02Image.getImage(), gridLeft+gridWidth+((GameConfig.baseWidth-(gridLeft+gridWidth)-(GameConfig.arrow02Image.getImage().getWidth())>>1)), gridTop+((gridHeight-GameConfig.arrow02Image.getImage().getHeight())>>1), Graphics.TOP | Graphics.LEFT);
		// By precedence, (gridLeft minus arrow width)>>1 centres the arrow in the left margin.
		if(page!=0)
			g.drawImage(GameConfig.arrow02BImage.getImage(), (gridLeft)-GameConfig.arrow02BImage.getImage().getWidth()>>1, gridTop+((gridHeight-GameConfig.arrow02BImage.getImage().getHeight())>>1), Graphics.TOP | Graphics.LEFT);
		
		int startIndex = page * pageSize;
		int endIndex = startIndex + pageSize;
		
		// Clamps the last partial page. With 20 levels, page 2 covers indices 18 and 19 only.
		if(endIndex > levelCount)
			endIndex = levelCount;
		// This also moves the gridLeft and gridTop fields in by one padding; both are recomputed
		// at the top of each paint, so nothing accumulates.
		int startX=gridLeft+=GameConfig.hudPadding; 
		int startY=gridTop+=GameConfig.hudPadding;
		int x = startX;
		int y = startY;
		int i = 0;
		// Inner height minus three box heights, split into the two gaps between rows.
		int rowGap = ((gridHeight-(GameConfig.hudPadding<<1))-(3)*GameConfig.challengesBoxImage.getImage().getHeight())/2;

		for ( int index = startIndex; index < endIndex; index++ )
		{
			// The unlock rule: every level up to and including GameConfig.selectionStart is
			// playable.
			if(index<=GameConfig.selectionStart) {
				/* Setting the Level Title */
				g.drawImage(GameConfig.challengesBoxImage.getImage(),x , y, Graphics.TOP | Graphics.LEFT);
				
				font.setStyle(0);
				font.drawString(g, ""+(index+1),
						x+(((GameConfig.challengesBoxImage.getImage().getWidth()-font.getStringWidth(""+(index+1)))>>1)),
						y+((GameConfig.challengesBoxImage.getImage().getHeight()>>1)-(font.getStringHeight(""+(index+1))))
								,Graphics.TOP | Graphics.LEFT);
				
				
				/* Setting Level Stats */
				GameConfig.hudLayout.setStyle( 1 );	
				// Assumes activeItems holds a SaveRecord for each unlocked index.
				SaveRecord record = (SaveRecord) GameConfig.activeItems.elementAt( index );
				String liveScore = record.getStars() + "" + "\\" + 5;
				// Places the text in the tile's bottom-right corner, inset by half its own width
				// and height.
				GameConfig.hudLayout.drawString( g, liveScore, x + GameConfig.challengesBoxImage.getImage().getWidth()-(GameConfig.hudLayout.getStringWidth( liveScore )+(GameConfig.hudLayout.getStringWidth( liveScore )>>1)), y +GameConfig.challengesBoxImage.getImage().getHeight() -(GameConfig.hudLayout.getStringHeight( liveScore )+(GameConfig.hudLayout.getStringHeight( liveScore )>>1)), 0 );
			}
			else{
				font.setStyle(1);
				/* Setting the Level Title */
				g.drawImage(GameConfig.challengesBoxLockImage.getImage(),x , y, Graphics.TOP | Graphics.LEFT);
				font.drawString(g, ""+(index+1),
						x+(((GameConfig.challengesBoxLockImage.getImage().getWidth()-font.getStringWidth(""+(index+1)))>>1)),
						y+((GameConfig.challengesBoxLockImage.getImage().getHeight()>>1)-(font.getStringHeight(""+(index+1))))
								,Graphics.TOP | Graphics.LEFT);
			}
			/* Drawing the select Image */
			if(index == selected){
				// The highlight is drawn one pixel up and left, so it frames the tile.
				g.drawImage(GameConfig.challengesBoxSelectImage.getImage(), x-1, y-1,Graphics.TOP | Graphics.LEFT);
			}
			x += (GameConfig.challengesBoxImage.getImage().getWidth()+GameConfig.hudPadding);
			i++;
			// Every third tile starts a new row, and x returns to the first column.
			if(i%3==0){
				y += (GameConfig.challengesBoxImage.getImage().getHeight()+rowGap);
			}
			
			if(+i%3==0){
				x = startX;
			}
		}
		

	}

	public final void handleCommand( int commandId )
	{
		switch ( commandId )
		{
			case 0:
				AnimationFactory.reset(GameCanvas.getInstance().getMenuScreen().getScreen());
				GameCanvas.changeState( 3 );
				break;
			case 1:
				// Uses the same unlock rule as the drawing; a locked selection does nothing.
				if( selected <=GameConfig.selectionStart ) {
					GameConfig.angleStart = selected;
					GameCanvas.changeState( 4 );
				}
				break;
			default:
				break;
		}
	}
	protected final void onSelected( int keyEvent )
	{
		// For example, selected 10 gives row 3, column 1, which is the second tile of the first
		// row on page 1.
		row = selected/3;
		column = selected%3;
		if(GameUtils.isUpKey(keyEvent)) {
			// Up
			if (row > 3*(page-1)+3  && row<3*page+3) {
				--row;
			}
			selected = row*3+ column;
		}
		
		if(GameUtils.isDownKey(keyEvent)) {
			// DOWN
			if(row < 3*page+3-1 &&row>3*(page-1)+3-1) {
				++row;
			}
			selected = row*3+ column;
		}
		
		// Left from column 0 goes to the last tile of the previous page, so selected 9 on page 1
		// becomes 8 on page 0. On page 0 it clamps to tile 0.
		if(GameUtils.isLeftKey(keyEvent)) {
			if(column>-1){
				--column;
			}
			if(column ==-1) {
				--page;
				column = 2;
				row = page*3+3-1;
			}
			if(page==-1) {
				page = 0;
				row=0;
				column = 0;
			}
			selected = row*3+ column;
		}
		// Right from column 2 goes to the first tile of the next page, so 8 becomes 9. Past the
		// last page it returns to that page's first tile.
		if(GameUtils.isRightKey(keyEvent)) {
			if(column<3){
				++column;
			}
			if(column ==3) {
				++page;
				column = 0;
				row = page*3;
			}
			if(page==pageCount+1) {
				page = pageCount;
				column = 0;
				row = page*3;
			}
			selected = row*3+ column;
		}
		
		// Fire behaves like command 1.
		if (GameUtils.isFireKey(keyEvent)) {
			if(selected<=GameConfig.selectionStart) {
				GameConfig.angleStart = selected;
				GameCanvas.changeState( 4 );
			}
		}
	}

	public final boolean handleTouch( int x, int y )
	{
		// A touch consumed by the base class ends here with false, before any grid handling.
		if ( super.handleTouch( x, y ) )
		{
			return false;
		}
	
		// Repeats paintContent's grid origin, so touches line up with the tiles as drawn.
		int startX = (GameConfig.baseWidth-(GameConfig.challengesBoxImage.getImage().getWidth()*3+(GameConfig.hudPadding<<2)))>>1; 
		
		int startY=gridTop = GameConfig.splashImage.getImage().getHeight()+(GameConfig.counter-GameConfig.splashImage.getImage().getHeight() - titleHeight - GameConfig.challengesBoxImage.getImage().getHeight()*3-(GameConfig.hudPadding<<2)>>1);
		
		if(page>pageCount)
			return false;
		// The arrow's hit box is enlarged by buttonHeight and vertically centred on the grid,
		// making it easier to tap.
		if(GameUtils.containsPoint(startX+gridWidth, startY+(gridHeight-GameConfig.arrow02Image.getImage().getHeight() >>1)-(GameConfig.buttonHeight>>1),
				GameConfig.arrow02Image.getImage().getWidth()+GameConfig.buttonHeight, GameConfig.arrow02Image.getImage().getHeight()+GameConfig.buttonHeight, x, y)){
			if(page!=pageCount) {
				page++;
				column = 0;
				row = page*3;
			}
		}
		
		if(GameUtils.containsPoint(startX-GameConfig.buttonHeight-GameConfig.arrow02BImage.getImage().getWidth(), startY+(gridHeight-GameConfig.arrow02BImage.getImage().getHeight() >>1)-(GameConfig.buttonHeight>>1),
				GameConfig.arrow02BImage.getImage().getWidth()+GameConfig.buttonHeight, GameConfig.arrow02BImage.getImage().getHeight()+GameConfig.buttonHeight, x, y)){
			if(page!=0) {
				page--;
				column = 2;
				row = page*3+ 3-1;
			}
		}
		
		// Recomputed even when no arrow was hit, from the row and column left by the last key
		// press or arrow tap.
		selected = row*3+ column;
		int startIndex = page * pageSize;
		int endIndex = startIndex + pageSize;
		if(endIndex > levelCount)
			endIndex = levelCount;
		
		int x1 = startX+=GameConfig.hudPadding; 
		int y1 = startY + GameConfig.hudPadding;
		
		int i = 0;
		int rowGap = ((gridHeight-(GameConfig.hudPadding<<1))-(3)*GameConfig.challengesBoxImage.getImage().getHeight())/2;
		// Walks the tiles in paint order; tapping an unlocked tile starts that level at once.
		for ( int index = startIndex; index < endIndex; index++ )
		{
			if(index<=GameConfig.selectionStart){
				if ( GameUtils.containsPoint( x1, y1, GameConfig.challengesBoxImage.getImage().getWidth(),GameConfig.challengesBoxImage.getImage().getHeight(), x, y ) )
				{
					selected = index;
					GameConfig.angleStart = selected;
					GameCanvas.changeState( 4 );
					return true;
				}
				
			}
			x1 += (GameConfig.challengesBoxImage.getImage().getWidth()+GameConfig.hudPadding);
			i++;
			if(i%3==0)
				y1 += (GameConfig.challengesBoxImage.getImage().getHeight()+rowGap);
			if(+i%3==0)
				x1 = startX;
		}
		
		return false;
	}
	
}
