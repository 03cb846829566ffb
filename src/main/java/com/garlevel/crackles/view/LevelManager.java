/*
 * Runs one level of play as a state machine kept in the static fields state and previousState.
 * enter() loads the movement table for GameConfig.angleStart and builds the player, the actor list
 * and the first emitter layer. loadMenus() builds the overlay menus and the tutorial, and after
 * that the canvas calls update(), paint() and the key and pointer handlers. Play states add
 * BulletManager groups to actors through createSpawn, update and cull their projectiles, and pass
 * the actors to two Emitter layers, which step through the movement table one wave at a time.
 * After the last wave the level ends in the results screen or, in the soundEnabled mode, restarts
 * at a random level; a finished board effect in CHIT leads to the lost menu or the quick-play
 * menu. Most tuning and HUD values are shared through static GameConfig fields that this class
 * both reads and writes.
 */
package com.garlevel.crackles.view;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameInput;
import com.garlevel.crackles.util.GameUtils;

import app.menu.ComboText;
import app.menu.HelpScreen;
import app.menu.SoundManager;
import app.menu.TipManager;
import controls.ImageControl;
import controls.TextControl;
import controls.ToggleControl;
import gfx.Anchor;
import ui.Animation;
import ui.AnimationFactory;
import ui.ImageSet;
import ui.ResourceCache;

public final class LevelManager {
	/**
	 * State codes, compared with == and used as switch labels. The ones left package-private can
	 * be named by other classes in the package when they call setState; the private ones are set
	 * only from inside this class.
	 */
	static final int BOARD_RELEASED = 13;
	private static final int ENTER = 10;
	static final int WAIT_CENTER = 16;
	private static final int RUN = 11;
	static final int MISS = 12;
	static final int HIT = 20;
	private static final int SHOWSCREEN = 21;
	static final int PAUSE = 17;
	private static final int ENDMENU = 23;
	static final int CHIT = 22;
	
	/**
	 * HALT ignores input and updates, and paints the actors, board and layers with no menu over
	 * them.
	 */
	private static final int HALT = 18;

	/**
	 * Static so that the static setState can change it. It is shared by every LevelManager,
	 * although only the most recently constructed one is stored in instance.
	 */
	private static int state;
	/**
	 * The state before the latest setState call. HIT reads it to choose which end menu to paint
	 * and to send input to.
	 */
	private static int previousState;

	private Player2 board;
	/**
	 * Live BulletManager groups. createSpawn appends to it, update removes a group once its bullet
	 * vector is empty, and paintScene draws it from last to first.
	 */
	private Vector actors;
	/**
	 * The group made by the most recent createSpawn call, kept even when that call returns null.
	 */
	private BulletManager spawnedShot;

	/**
	 * Frame and sprite given to new shots; the base pair holds what enter() chose, and
	 * restoreShotSprite copies it back.
	 */
	private int shotFrame;
	private int baseShotFrame;

	private Anchor shotSprite;
	private Anchor baseShotSprite;

	/**
	 * Layer A is the wave in play. Layer B is the next wave, which updateLayers builds early and
	 * moves into A once A has finished.
	 */
	private Emitter layerA;
	private Emitter layerB;

	/**
	 * Group fired in the single-line paths (spawn type 1). The progress of its first projectile
	 * decides when another line may be fired.
	 */
	private BulletManager selectedLine;
	/**
	 * Frame counter for the MISS burst. Every other play state resets it to 0 each frame, so a
	 * burst always starts counting from 0.
	 */
	private int spawnTimer;

	private static LevelManager instance;
	/**
	 * Wave list for the level. For each index it gives a movement type (getMovement) and an enemy
	 * count (getEnemyCount).
	 */
	private MovementData movementTable;
	private EmptyPanel levelState;
	private GameInput gameInput;
	/**
	 * Overlay menus built in loadMenus. paintScene and the input handlers forward to them
	 * according to state.
	 */
	private Animation inGameMenu;
	private Animation scoreboardMenu;
	private Animation lostMenu;
	private Animation quickPlayMenu;
	private HelpScreen tutorial;

	/**
	 * Stores itself in the static instance before any setState call can dereference it, and
	 * creates the movement table that enter() later loads.
	 */
	public LevelManager() {
		instance = this;
		movementTable = new MovementData();
	}

	/**
	 * Sets up a level from GameConfig. It must run after the constructor and before update or
	 * paint, because the play states use board, actors and layerA.
	 */
	public void enter() {

		state = ENTER;

		this.layerA = null;
		this.layerB = null;

		movementTable.load(GameConfig.angleStart);

		// This block is skipped only when soundEnabled and vibrationEnabled are both true. In that
		// case the board, actors, counters and background from the previous run carry over.
		// updateLayers takes this path by setting vibrationEnabled to true before it calls enter
		// again.
		if (!GameConfig.soundEnabled
				|| !GameConfig.vibrationEnabled) {
			// Below 15 the background advances every three levels (angleStart / 3, so 7 gives
			// index 2). From 15 on it wraps with % 5 (17 gives 2). For non-negative angleStart
			// both give 0 to 4, so bgImages needs at least five entries.
			if (GameConfig.angleStart < 15) {
				GameConfig.bgOneImage = GameConfig.bgImages[GameConfig.angleStart / 3];
			} else {
				GameConfig.bgOneImage = GameConfig.bgImages[GameConfig.angleStart % 5];
			}
			this.board = new Player2();
			this.board.reset();

			this.actors = new Vector();

			// The HUD heart counter shows selectionStep minus selectionCount, so it starts at 3
			// unless a powerup branch below changes selectionStep. missStep is the number drawn in
			// the left HUD box.
			GameConfig.selectionStep = 3;
			GameConfig.selectionCount = 0;
			GameConfig.missStep = 0;
			this.resetSpawnTimer();

			this.selectedLine = null;
			this.levelState = new EmptyPanel();

		}

		// A new GameInput is made on every entry and bound to board. When the setup block above
		// was skipped, this is the board kept from the previous run.
		this.gameInput = new GameInput();
		this.gameInput.setBoard(this.board);

		// powerupMax 1 takes precedence over powerupDelay. powerupDelay 1 to 4 sets the player
		// frame range, the heart counter start and, for 2 and 4, the combo limit and
		// powerupChance. In every branch playerHitFrame is playerFrame + 2. Any other combination
		// leaves all of these as they were.
		if (GameConfig.powerupMax == 1) {
			GameConfig.playerFrame = 0;
			GameConfig.playerHitFrame = 2;

			GameConfig.comboLimit = 200;
		} else if (GameConfig.powerupDelay == 1) {
			GameConfig.selectionStep = 4;
			GameConfig.playerFrame = 3;
			GameConfig.playerHitFrame = 5;

			this.board.setShielded(false);
		} else if (GameConfig.powerupDelay == 2) {
			GameConfig.selectionStep = 3;
			GameConfig.playerFrame = 6;
			GameConfig.playerHitFrame = 8;
			GameConfig.comboLimit = 100;
			GameConfig.powerupChance = GameConfig.bulletLimit;
		} else if (GameConfig.powerupDelay == 3) {
			GameConfig.selectionStep = 5;
			GameConfig.playerFrame = 9;
			GameConfig.playerHitFrame = 11;

			this.board.setShielded(false);
		} else if (GameConfig.powerupDelay == 4) {
			GameConfig.selectionStep = 5;
			GameConfig.playerFrame = 12;

			GameConfig.playerHitFrame = 14;
			GameConfig.comboLimit = 100;
			GameConfig.powerupChance = GameConfig.bulletSpeed;
		}

		// bonusActive takes precedence over enemyDelay. Every matched branch records shotFrame
		// in baseShotFrame so restoreShotSprite can return to it. The final else leaves shotSprite and
		// shotFrame as they were and only sets minY to 0.
		if (GameConfig.bonusActive) {
			// minY comes from one of three level values: levelOne for bonusActive and enemyDelay 2
			// and 3, levelTwo for enemyDelay 1, and levelThree for enemyDelay 4. The idle timer is
			// reset in the enemyDelay branches but not in the bonusActive branch.
			this.shotSprite = this.baseShotSprite = GameConfig.menuSprite;
			this.shotFrame = GameConfig.targetY;
			this.baseShotFrame = this.shotFrame;
			GameConfig.minY = GameConfig.levelOne;
		} else if (GameConfig.enemyDelay == 1) {
			this.shotSprite = this.baseShotSprite = GameConfig.menuSprite;
			this.shotFrame = GameConfig.targetY;
			this.baseShotFrame = this.shotFrame;
			GameConfig.minY = GameConfig.levelTwo;
			this.board.resetIdleTimer();
		} else if (GameConfig.enemyDelay == 2) {
			this.shotSprite = this.baseShotSprite = GameConfig.menuSprite;
			this.shotFrame = GameConfig.laserFrame;
			this.baseShotFrame = this.shotFrame;
			GameConfig.minY = GameConfig.levelOne;

			this.board.resetIdleTimer();
		} else if (GameConfig.enemyDelay == 3) {
			this.shotSprite = this.baseShotSprite = GameConfig.menuSprite;
			this.shotFrame = GameConfig.enemyRange;
			this.baseShotFrame = this.shotFrame;
			GameConfig.minY = GameConfig.levelOne;

			this.board.resetIdleTimer();
		} else if (GameConfig.enemyDelay == 4) {
			this.shotSprite = this.baseShotSprite = GameConfig.menuSprite;
			this.shotFrame = GameConfig.targetY;
			this.baseShotFrame = this.shotFrame;
			GameConfig.minY = GameConfig.levelThree;
			this.board.resetIdleTimer();
		} else {
			GameConfig.minY = 0;
		}

		// maxY is the count handed to createSpawn. It starts equal to minY, and the fire handlers
		// in ENTER and RUN reset it to minY before each shot.
		GameConfig.maxY = GameConfig.minY;
		GameConfig.noSelection = -1;
		// Wave index 0 is loaded. angleCount is that wave's enemy count, angleLimit is the number
		// of waves, and stripWidth is the movement type that setLayers, paintLayers and
		// updateLayers switch on.
		GameConfig.angleEnd = 0;
		GameConfig.angleCount = this.movementTable
				.getEnemyCount(GameConfig.angleEnd);
		GameConfig.angleLimit = this.movementTable.getMovementCount();

		// updateLayers sets paused to true once the wave index passes the last entry. From then on
		// no new layer is built, and the level ends when layer A clears.
		GameConfig.paused = false;

		GameConfig.stripWidth = this.movementTable
				.getMovement(GameConfig.angleEnd);

		System.out.println("see the movment type%%%%%%%%%%"
				+ GameConfig.stripWidth);

		// Only layer A is built now. Layer B is built later by updateLayers, once layer A's
		// spawning is done.
		this.setLayers(true, false);

		// updateLayers compares bonusLimit with layer A's total spawns to decide when to prepare
		// the next wave, so it must start each level at 0.
		GameConfig.bonusLimit = 0;
	}

	/**
	 * Must run before paint, update or any pointer handler, because those call tutorial methods
	 * directly and setState relies on the menus. Image slots 0 to 3 must be filled before the
	 * ImageSet below reads them.
	 */
	public void loadMenus() throws IOException {

		// Font slot 0 and image slots 0 to 6 of the shared cache are filled from the GameConfig
		// images before the image set and the menu files below are built.
		ResourceCache.getInstance().setFont(0, GameConfig.hudLayout);

		ResourceCache.getInstance().setImage(0, GameConfig.digit1Image.getImage());

		ResourceCache.getInstance().setImage(1, GameConfig.digit2Image.getImage());
		ResourceCache.getInstance().setImage(2, GameConfig.digit8Image.getImage());
		ResourceCache.getInstance().setImage(3, GameConfig.digit9Image.getImage());
		ResourceCache.getInstance().setImage(4, GameConfig.starImage.getImage());
		ResourceCache.getInstance().setImage(5, GameConfig.box3Image.getImage());
		ResourceCache.getInstance().setImage(6, GameConfig.box3SelectImage.getImage());

		ImageSet groupDig = new ImageSet(
				ResourceCache.getInstance().getImage(0), ResourceCache
						.getInstance().getImage(1), ResourceCache.getInstance().getImage(
						2), -1, ResourceCache.getInstance().getImage(3));
		ResourceCache.getInstance().setImageSet(0, groupDig);

		// All four menus receive a 360 by 640 design size and the actual baseWidth by counter.
		// counter is also used as the screen height elsewhere in this class, for the bullet bounds
		// and the half-height fire box.
		inGameMenu = AnimationFactory.load(
				Anchor.load("/ingamemenu.menuex"), 360,
				640, GameConfig.baseWidth,
				GameConfig.counter, GameCanvas.pointerTouched);
		scoreboardMenu = AnimationFactory.load(
				Anchor.load("/scoreboard.menuex"), 360,
				640, GameConfig.baseWidth,
				GameConfig.counter, GameCanvas.pointerTouched);
		lostMenu = AnimationFactory.load(Anchor.load("/youlost.menuex"),
				360, 640,
				GameConfig.baseWidth, GameConfig.counter,
				GameCanvas.pointerTouched);
		quickPlayMenu = AnimationFactory.load(
				Anchor.load("/quickplayover.menuex"), 360,
				640, GameConfig.baseWidth,
				GameConfig.counter, GameCanvas.pointerTouched);
		// The tutorial opens at once. Until it is dismissed, update does nothing, and paint and
		// all input go to it first.
		tutorial = new HelpScreen();
		tutorial.open();

		// Control 14 of the in-game menu is cast to a toggle and set to the opposite of the sound
		// manager's mute flag, so the menu opens showing the current sound setting.
		ToggleControl soundToggle = (ToggleControl) AnimationFactory.findControl(
				inGameMenu, 14);
		soundToggle.setSelected(!SoundManager.getInstance().isMuted());
		inGameMenu.setEventListener(new SceneKeyListener(this));

		// Each menu gets its own listener bound to this manager. The listeners react to menu
		// events outside this class.
		scoreboardMenu.setEventListener(new SceneLevelListener(this));
		lostMenu.setEventListener(new SceneMenuListener(this));

		TipManager.getInstance().load();
		quickPlayMenu.setEventListener(new SceneBackListener(this));
	}

	/**
	 * Also clears missLimit, which the MISS burst increases by one per spawn, so that count covers
	 * a single burst.
	 */
	private void resetSpawnTimer() {
		this.spawnTimer = 0;
		GameConfig.missLimit = 0;
	}

	/**
	 * Returns the shot sprite and frame to the base set in enter(), undoing any setShotFrame or setShotSprite
	 * changes.
	 */
	private void restoreShotSprite() {
		this.shotSprite = this.baseShotSprite;
		this.shotFrame = this.baseShotFrame;
	}

	/**
	 * Builds emitter layers for the movement type in stripWidth, each sized by angleCount: buildA
	 * replaces layerA and buildB replaces layerB. A stripWidth outside 0 to 9 builds nothing. In
	 * enter() that leaves layerA null, because enter cleared it just before.
	 */
	private void setLayers(boolean buildA, boolean buildB) {

		switch (GameConfig.stripWidth) {
		// Type 0 gives both layers the same arguments except the last, which is baseWidth / 16 for
		// A and baseWidth / 4 for B (360 gives 22 and 90). The other values lie one bullet frame
		// width beyond the left and right edges, with a quarter of counter beside each.
		case 0:
			if (buildA) {
				this.layerA = new SpiralSpawner();
				((SpiralSpawner) this.layerA)
						.configure(GameConfig.angleCount, 0 - GameConfig.bulletSprite
								.getFrameWidth(0),
								GameConfig.counter >> 2, GameConfig.baseWidth + GameConfig.bulletSprite.getFrameWidth(0),
								GameConfig.counter >> 2, GameConfig.baseWidth >> 4);
			}
			if (buildB) {
				this.layerB = new SpiralSpawner();
				((SpiralSpawner) this.layerB)
						.configure(GameConfig.angleCount, 0 - GameConfig.bulletSprite
								.getFrameWidth(0),
								GameConfig.counter >> 2, GameConfig.baseWidth + GameConfig.bulletSprite.getFrameWidth(0),
								GameConfig.counter >> 2, GameConfig.baseWidth >> 2);
			}
			break;
		// Types 1 to 9 differ only in the Emitter subclass and the name of its setup call. Both
		// layers are set up the same way from angleCount.
		case 1:
			if (buildA) {
				this.layerA = new OrbitGroup();
				((OrbitGroup) this.layerA).reset(GameConfig.angleCount);
			}
			if (buildB) {
				this.layerB = new OrbitGroup();
				((OrbitGroup) this.layerB).reset(GameConfig.angleCount);
			}
			break;
		case 2:

			if (buildA) {
				this.layerA = new CrackleSpawner();
				((CrackleSpawner) this.layerA).start(GameConfig.angleCount);
			}
			if (buildB) {
				this.layerB = new CrackleSpawner();
				((CrackleSpawner) this.layerB).start(GameConfig.angleCount);
			}
			break;
		case 3:

			if (buildA) {
				this.layerA = new CrackleSequence();
				((CrackleSequence) this.layerA).init(GameConfig.angleCount);
			}
			if (buildB) {
				this.layerB = new CrackleSequence();
				((CrackleSequence) this.layerB).init(GameConfig.angleCount);
			}
			break;
		case 4:

			if (buildA) {
				this.layerA = new SegmentChain();
				((SegmentChain) this.layerA).init(GameConfig.angleCount);
			}
			if (buildB) {
				this.layerB = new SegmentChain();
				((SegmentChain) this.layerB).init(GameConfig.angleCount);
			}
			break;
		case 5:

			if (buildA) {
				this.layerA = new SpiralEmitter();
				((SpiralEmitter) this.layerA).reset(GameConfig.angleCount);
			}
			if (buildB) {
				this.layerB = new SpiralEmitter();
				((SpiralEmitter) this.layerB).reset(GameConfig.angleCount);
			}
			break;
		case 6:

			if (buildA) {
				this.layerA = new RectChain();
				((RectChain) this.layerA).init(GameConfig.angleCount);
			}
			if (buildB) {
				this.layerB = new RectChain();
				((RectChain) this.layerB).init(GameConfig.angleCount);
			}
			break;
		case 7:

			if (buildA) {
				this.layerA = new BurstEmitter();
				((BurstEmitter) this.layerA).reset(GameConfig.angleCount);
			}
			if (buildB) {
				this.layerB = new BurstEmitter();
				((BurstEmitter) this.layerB).reset(GameConfig.angleCount);
			}
			break;
		case 8:

			if (buildA) {
				this.layerA = new CrackleSequence2();
				((CrackleSequence2) this.layerA).reset(GameConfig.angleCount);
			}
			if (buildB) {
				this.layerB = new CrackleSequence2();
				((CrackleSequence2) this.layerB).reset(GameConfig.angleCount);
			}
			break;
		case 9:

			if (buildA) {
				this.layerA = new SpreadShooter();
				((SpreadShooter) this.layerA).start(GameConfig.angleCount);
			}
			if (buildB) {
				this.layerB = new SpreadShooter();
				((SpreadShooter) this.layerB).start(GameConfig.angleCount);
			}
			break;
		}
	}

	/**
	 * Draws the background, then the HUD unless the state is HIT. In HIT, PAUSE, HALT and ENDMENU
	 * the strip and fire box are drawn before the scene, so the menus painted inside paintScene
	 * cover them. In play states they are drawn after the scene, so they sit above the actors. The
	 * pause button, tips, combo text and tutorial come last.
	 */
	public void paint(Graphics g) {
		g.drawImage(GameConfig.bgOneImage.getImage(), 0, 0, 0);
		if (state != HIT) {
			// Without soundEnabled the HUD has three boxes: score on the left, stars out of 5 on
			// the right and the heart counter in the centre. In the soundEnabled mode paintHud
			// draws it instead, with no star box and the heart box on the right.
			if (!GameConfig.soundEnabled) {
				int length = 0;
				// Tiles the strip along the top edge. The <= loop draws count + 1 tiles, so a
				// baseWidth of 360 with a 100-pixel tile gives count 3 and four tiles covering 400
				// pixels.
				int count = GameConfig.baseWidth / GameConfig.hudStripImage.getImage().getWidth();
				for (int i = 0; i <= count; i++) {
					g.drawImage(GameConfig.hudStripImage.getImage(), length, 0, 0);
					length += GameConfig.hudStripImage.getImage().getWidth();
				}

				g.drawImage(GameConfig.hudBoxImage.getImage(), 0, 0, 0);
				g.drawImage(GameConfig.hudScoreImage.getImage(), GameConfig.scoreStep,
						(GameConfig.hudBoxImage.getImage().getHeight() - GameConfig.hudScoreImage.getImage()
								.getHeight()) >> 1, 0);

				// Centres the score text in the part of the left box to the right of the score
				// icon: iconW + scoreStep + (boxW - iconW - textW) / 2. With box 120, icon 30,
				// scoreStep 4 and text 20 this gives 30 + 4 + 35 = 69.
				int rightx = GameConfig.hudScoreImage.getImage().getWidth()
						+ GameConfig.scoreStep
						+ ((GameConfig.hudBoxImage.getImage().getWidth() - GameConfig.hudScoreImage.getImage()
								.getWidth() - GameConfig.hudLayout
								.getStringWidth("" + GameConfig.missStep)) >> 1);

				GameConfig.hudLayout.drawString(g, "" + GameConfig.missStep,
						rightx,
						(GameConfig.hudBoxImage.getImage().getHeight() - GameConfig.hudLayout
								.getStringHeight("" + GameConfig.missStep)) >> 1, 0);

				// The star box is right-aligned. Its content starts at the box's left edge plus
				// half the width left over after the star icon and the " n\5" text, so icon and
				// text are centred together. The fixed 5 matches the five star controls that
				// setState fills.
				rightx = (GameConfig.baseWidth - GameConfig.hudBoxImage.getImage()
						.getWidth())
						+ ((GameConfig.hudBoxImage.getImage().getWidth() - (GameConfig.hudStarImage.getImage()
								.getWidth() + GameConfig.hudLayout
								.getStringWidth(" " + board.getHitCounter()
										+ "\\" + 5))) >> 1);

				g.drawImage(GameConfig.hudBoxImage.getImage(),
						GameConfig.baseWidth - GameConfig.hudBoxImage.getImage().getWidth(),
						0, 0);
				g.drawImage(GameConfig.hudStarImage.getImage(), rightx,
						(GameConfig.hudBoxImage.getImage().getHeight() - GameConfig.hudStarImage
								.getImage().getHeight()) >> 1, 0);
				GameConfig.hudLayout
						.drawWrapped(g,
								" " + board.getHitCounter()
										+ "\\" + 5,
								rightx
										+ GameConfig.hudStarImage.getImage()
												.getWidth(),
								(GameConfig.hudBoxImage.getImage().getHeight() - GameConfig.hudLayout
										.getStringHeight(" " + board.getHitCounter()
												+ "\\" + 5)) >> 1,
								GameConfig.hudLayout.getStringWidth(" "
										+ board.getHitCounter()
										+ "\\" + 5),
								GameConfig.hudLayout.getStringHeight(" "
										+ board.getHitCounter()
										+ "\\" + 5), 0);

				// Remaining heart count. The centre box and its text are skipped once it reaches 0
				// or below, although rightx is still computed.
				int jcount = GameConfig.selectionStep
						- GameConfig.selectionCount;

				rightx = ((GameConfig.baseWidth - GameConfig.hudBoxImage
						.getImage().getWidth()) >> 1)
						+ ((GameConfig.hudBoxImage.getImage().getWidth() - (GameConfig.hudHeartImage
								.getImage().getWidth() + GameConfig.hudLayout
								.getStringWidth(" X" + jcount))) >> 1);

				if (jcount > 0) {
					g.drawImage(
							GameConfig.hudBoxImage.getImage(),
							((GameConfig.baseWidth - GameConfig.hudBoxImage
									.getImage().getWidth()) >> 1), 0, 0);
					g.drawImage(
							GameConfig.hudHeartImage.getImage(),
							rightx,
							(GameConfig.hudBoxImage.getImage().getHeight() - GameConfig.hudHeartImage
									.getImage().getHeight()) >> 1, 0);
					GameConfig.hudLayout
							.drawWrapped(g,
									" X" + jcount,
									rightx
											+ GameConfig.hudHeartImage
													.getImage()
													.getWidth(),
									(GameConfig.hudBoxImage.getImage().getHeight() - GameConfig.hudLayout
											.getStringHeight(" X" + jcount)) >> 1,
									GameConfig.hudLayout.getStringWidth(" X"
											+ jcount),
									GameConfig.hudLayout.getStringHeight(" X"
											+ jcount), 0);
				}

			} else {
				paintHud(g);
			}
		}

		if (state == HIT || state == PAUSE || state == HALT
				|| state == ENDMENU) {
			// The strip's bottom edge sits at counter / 2. box1 hangs from counter / 2 against the
			// right edge with the shoot icon centred in it. onPointerDown tests taps against this
			// same box, widened by angleStep.
			g.drawImage(
					GameConfig.stripImage.getImage(),
					0,
					(GameConfig.counter >> 1)
							- GameConfig.stripImage.getImage().getHeight(), 0);

			g.drawImage(GameConfig.box1Image.getImage(),
					GameConfig.baseWidth - GameConfig.box1Image.getImage().getWidth(),
					(GameConfig.counter >> 1), 0);

			g.drawImage(
					GameConfig.shootImage.getImage(),
					GameConfig.baseWidth - GameConfig.box1Image.getImage().getWidth()
							+ ((GameConfig.box1Image.getImage().getWidth() - GameConfig.shootImage
									.getImage().getWidth()) >> 1),
					(GameConfig.counter >> 1)
							+ ((GameConfig.box1Image.getImage().getHeight() - GameConfig.shootImage
									.getImage().getHeight()) >> 1), 0);
		}

		paintScene(g);

		if (state != HIT && state != PAUSE && state != HALT
				&& state != ENDMENU) {
			g.drawImage(
					GameConfig.stripImage.getImage(),
					0,
					(GameConfig.counter >> 1)
							- GameConfig.stripImage.getImage().getHeight(), 0);

			g.drawImage(GameConfig.box1Image.getImage(),
					GameConfig.baseWidth - GameConfig.box1Image.getImage().getWidth(), (GameConfig.counter >> 1), 0);

			g.drawImage(
					GameConfig.shootImage.getImage(),
					GameConfig.baseWidth - GameConfig.box1Image.getImage().getWidth()
							+ ((GameConfig.box1Image.getImage().getWidth() - GameConfig.shootImage
									.getImage().getWidth()) >> 1),
					(GameConfig.counter >> 1)
							+ ((GameConfig.box1Image.getImage().getHeight() - GameConfig.shootImage
									.getImage().getHeight()) >> 1), 0);
		}

		// The pause button appears only in play states and only while the tutorial is not active.
		if (!(state == PAUSE || state == CHIT || state == SHOWSCREEN
				|| state == HALT || state == HIT || state == ENDMENU)) {
			if (tutorial == null) {
				g.drawImage(
						GameConfig.pauseButtonImage.getImage(),

						(GameConfig.startX + (GameConfig.pauseButtonImage.getImage()
								.getWidth() >> 2)),
						(GameConfig.startY + (GameConfig.pauseButtonImage.getImage()
								.getWidth() >> 3)), Graphics.LEFT
								| Graphics.TOP);
			} else if (tutorial != null && !tutorial.isActive()) {
				g.drawImage(
						GameConfig.pauseButtonImage.getImage(),

						(GameConfig.startX + (GameConfig.pauseButtonImage.getImage()
								.getWidth() >> 2)),
						(GameConfig.startY + (GameConfig.pauseButtonImage.getImage()
								.getWidth() >> 3)), Graphics.LEFT
								| Graphics.TOP);
			}
		}

		TipManager.getInstance().paint(g);
		ComboText.getInstance().drawCombo(g);

		// Drawn last, so the tutorial covers everything until it is dismissed.
		if (!tutorial.isDismissed()) {
			tutorial.render(g);
		}

	}

	/**
	 * Static because it reads only GameConfig and needs no board. It keeps the same tiling and
	 * left score box as paint but has no star box.
	 */
	private static void paintHud(Graphics g) {
		int length = 0;
		int count = GameConfig.baseWidth / GameConfig.hudStripImage.getImage().getWidth();
		for (int i = 0; i <= count; i++) {
			g.drawImage(GameConfig.hudStripImage.getImage(), length, 0, 0);
			length += GameConfig.hudStripImage.getImage().getWidth();
		}

		g.drawImage(GameConfig.hudBoxImage.getImage(), 0, 0, 0);
		g.drawImage(GameConfig.hudScoreImage.getImage(), GameConfig.scoreStep,
				(GameConfig.hudBoxImage.getImage().getHeight() - GameConfig.hudScoreImage.getImage()
						.getHeight()) >> 1, 0);

		int rightx = GameConfig.hudScoreImage.getImage().getWidth()
				+ GameConfig.scoreStep
				+ ((GameConfig.hudBoxImage.getImage().getWidth() - GameConfig.hudScoreImage.getImage()
						.getWidth() - GameConfig.hudLayout.getStringWidth(""
						+ GameConfig.missStep)) >> 1);

		GameConfig.hudLayout.drawString(g, "" + GameConfig.missStep, rightx,
				(GameConfig.hudBoxImage.getImage().getHeight() - GameConfig.hudLayout
						.getStringHeight("" + GameConfig.missStep)) >> 1, 0);

		int jcount = GameConfig.selectionStep - GameConfig.selectionCount;

		// The heart box here is right-aligned, so its x range starts at baseWidth - boxW and not
		// at half of that.
		rightx = (GameConfig.baseWidth - GameConfig.hudBoxImage.getImage()
				.getWidth())
				+ ((GameConfig.hudBoxImage.getImage().getWidth() - (GameConfig.hudHeartImage
						.getImage().getWidth() + GameConfig.hudLayout.getStringWidth(" X" + jcount))) >> 1);

		if (jcount > 0) {
			g.drawImage(
					GameConfig.hudBoxImage.getImage(),
					(GameConfig.baseWidth - GameConfig.hudBoxImage.getImage()
							.getWidth()), 0, 0);
			g.drawImage(
					GameConfig.hudHeartImage.getImage(),
					rightx,
					(GameConfig.hudBoxImage.getImage().getHeight() - GameConfig.hudHeartImage
							.getImage().getHeight()) >> 1, 0);
			GameConfig.hudLayout
					.drawWrapped(g,
							" X" + jcount,
							rightx
									+ GameConfig.hudHeartImage.getImage()
											.getWidth(),
							(GameConfig.hudBoxImage.getImage().getHeight() - GameConfig.hudLayout
									.getStringHeight(" X" + jcount)) >> 1,
							GameConfig.hudLayout.getStringWidth(" X" + jcount),
							GameConfig.hudLayout.getStringHeight(" X" + jcount), 0);
		}
	}

	/**
	 * Draws the scene for the current state. Actors are drawn from last to first, so the oldest
	 * group ends up on top. Most states then draw the board and the layers, and PAUSE, HIT and
	 * ENDMENU add their menu last.
	 */
	private void paintScene(Graphics g) {
		int i = 0;

		switch (state) {
		// ENTER has no actors to draw yet, only the board and the layers.
		case ENTER:
			this.board.paint(g);

			this.paintLayers(g);
			break;

		case RUN:
			if (!this.actors.isEmpty()) {
				for (i = this.actors.size() - 1; i >= 0; i--) {
					((BulletManager) this.actors.elementAt(i)).render(g);
				}
			}

			this.board.paint(g);

			this.paintLayers(g);
			break;

		case MISS:
			if (!this.actors.isEmpty()) {
				for (i = this.actors.size() - 1; i >= 0; i--) {
					((BulletManager) this.actors.elementAt(i)).render(g);
				}
			}

			this.board.paint(g);

			this.paintLayers(g);
			break;

		case BOARD_RELEASED:
			if (!this.actors.isEmpty()) {
				for (i = this.actors.size() - 1; i >= 0; i--) {
					((BulletManager) this.actors.elementAt(i)).render(g);
				}
			}

			this.board.paint(g);

			this.paintLayers(g);
			break;

		case WAIT_CENTER:
			if (!this.actors.isEmpty()) {
				for (i = this.actors.size() - 1; i >= 0; i--) {
					((BulletManager) this.actors.elementAt(i)).render(g);
				}
			}

			this.board.paint(g);

			this.paintLayers(g);
			break;

		case PAUSE:
			if (!this.actors.isEmpty()) {
				for (i = this.actors.size() - 1; i >= 0; i--) {
					((BulletManager) this.actors.elementAt(i)).render(g);
				}
			}

			this.board.paint(g);

			this.paintLayers(g);

			this.inGameMenu.paint(g);
			break;

		case HALT:
			if (!this.actors.isEmpty()) {
				for (i = this.actors.size() - 1; i >= 0; i--) {
					((BulletManager) this.actors.elementAt(i)).render(g);
				}
			}

			this.board.paint(g);

			this.paintLayers(g);
			break;
		case SHOWSCREEN:
			if (!this.actors.isEmpty()) {
				for (i = this.actors.size() - 1; i >= 0; i--) {
					((BulletManager) this.actors.elementAt(i)).render(g);
				}
			}

			this.board.paint(g);

			this.paintLayers(g);
			break;
		case HIT:
			if (!this.actors.isEmpty()) {
				for (i = this.actors.size() - 1; i >= 0; i--) {
					((BulletManager) this.actors.elementAt(i)).render(g);
				}
			}
			// After CHIT the board is left out of the frame behind the lost menu.
			if (previousState != CHIT) {
				this.board.paint(g);
			}
			this.paintLayers(g);
			// HIT picks its menu from previousState: CHIT gives the lost menu, SHOWSCREEN gives
			// the scoreboard, and any other previous state draws no menu. The menus are reached
			// through the canvas's game state.
			if (state == HIT) {
				if (previousState == CHIT) {
					GameCanvas.getInstance().getGameState().lostMenu.paint(g);
				} else if (previousState == SHOWSCREEN) {
					GameCanvas.getInstance().getGameState().scoreboardMenu.paint(g);
				}

			}
			break;
		case CHIT:
			if (!this.actors.isEmpty()) {
				for (i = this.actors.size() - 1; i >= 0; i--) {
					((BulletManager) this.actors.elementAt(i)).render(g);
				}
			}

			this.board.paint(g);

			this.paintLayers(g);
			break;
		case ENDMENU:
			if (!this.actors.isEmpty()) {
				for (i = this.actors.size() - 1; i >= 0; i--) {
					((BulletManager) this.actors.elementAt(i)).render(g);
				}
			}

			// ENDMENU leaves the board out and draws the quick-play menu over the actors and
			// layers.
			this.paintLayers(g);
			this.quickPlayMenu.paint(g);
			break;
		}
	}

	/**
	 * Advances one frame. Nothing moves while the tutorial is shown or a tip is showing. Play
	 * states update their actors, then the board against both layers and the actors, then the
	 * layers. The layer update may start the next wave or end the level.
	 */
	public void update() {

		if (!tutorial.isDismissed()) {
			return;
		}

		if (TipManager.getInstance().isShowing()) {
			return;
		}

		switch (state) {
		case ENTER:
			this.resetSpawnTimer();

			this.board.updateFrame(this.layerA, this.layerB, this.actors, true);

			this.updateLayers(this.actors, this.movementTable);
			break;

		case RUN:
			this.resetSpawnTimer();

			// Walks actors from the end, so removing the current group shifts only entries that
			// have already been visited.
			if (!this.actors.isEmpty()) {
				for (int i = this.actors.size() - 1; i >= 0; i--) {
					BulletManager partway = (BulletManager) this.actors
							.elementAt(i);

					if (partway == null) {
						continue;
					}

					Vector v = partway.getBullets();
					if (!v.isEmpty()) {
						for (int j = 0; j <= v.size() - 1; j++) {
							Projectile bullet = (Projectile) v.elementAt(j);
							// Only the effect of the first projectile in each group is started.
							// The others are deactivated once they touch or pass any edge: x at or
							// outside 0 and baseWidth, or y at or outside 0 and counter.
							if (j == 0) {
								if (!bullet.isEffectStarted()) {
									bullet.startEffect(true);
								}
							} else {
								if (bullet.isActive()
										&& ((bullet.getX() <= 0) || (bullet.getX() >= GameConfig.baseWidth)
												|| (bullet.getY() <= 0) || (bullet.getY() >= GameConfig.counter))) {
									bullet.deactivate(false);
								}
							}
						}
						partway.update();
					} else {
						// A group whose bullet vector is empty is dropped from actors in both
						// branches.
						if (GameConfig.enemyDelay == 2) {
							if (partway != null) {

								this.actors.removeElement(partway);
							}
						} else {
							this.actors.removeElement(partway);
						}
					}
				}
			}

			this.board.updateFrame(this.layerA, this.layerB, this.actors, true);

			this.updateLayers(this.actors, this.movementTable);
			break;

		// Burst phase. A type 0 spawn is created every burstInterval frames while spawnTimer is at
		// most burstFrames. With burstFrames 30 and burstInterval 10, spawns happen at frames 0, 10, 20
		// and 30, four in all. A burstInterval of 0 throws ArithmeticException.
		case MISS:
			// selectedLine is cleared, so the single-line fire paths start from a fresh shot after
			// the burst.
			this.selectedLine = null;

			if (this.spawnTimer <= GameConfig.burstFrames) {
				if ((this.spawnTimer % GameConfig.burstInterval) == 0) {
					// Burst spawns are type 0 with maxY bullets on layer A. setCount numbers them
					// with the running missCount, which the loop below tests with % 6.
					BulletManager partway = this.createSpawn(
							GameConfig.maxY, 0,
							this.layerA);

					partway.setCount(GameConfig.missCount);
					GameConfig.missCount++;
					GameConfig.missLimit++;
				}

				this.spawnTimer++;
			}

			// This loop runs forward and removes by index, so i is stepped back after a removal to
			// avoid skipping the group that moves into slot i.
			if (!this.actors.isEmpty()) {
				for (int i = 0; i <= this.actors.size() - 1; i++) {
					BulletManager partway = (BulletManager) this.actors
							.elementAt(i);

					if (partway == null) {
						continue;
					}

					Vector v = partway.getBullets();
					if (!v.isEmpty()) {
						// Groups whose count is a multiple of 6 (0, 6, 12 and so on) treat their
						// first projectile like the play states do, starting its effect if it is
						// active. All other groups apply only the edge test, to every projectile
						// including the first.
						if ((partway.getCount() % 6) == 0) {
							for (int j = 0; j <= v.size() - 1; j++) {
								Projectile bullet = (Projectile) v.elementAt(j);
								if (j == 0) {
									if (bullet.isActive()
											&& !bullet.isEffectStarted()) {
										bullet.startEffect(true);
									}
								} else {
									if (bullet.isActive()
											&& ((bullet.getX() <= 0)
													|| (bullet.getX() >= GameConfig.baseWidth)
													|| (bullet.getY() <= 0) || (bullet
													.getY() >= GameConfig.counter))) {
										bullet.deactivate(false);
									}
								}
							}
						} else {
							for (int j = 0; j <= v.size() - 1; j++) {
								Projectile bullet = (Projectile) v.elementAt(j);
								if (bullet.isActive()
										&& ((bullet.getX() <= 0)
												|| (bullet.getX() >= GameConfig.baseWidth)
												|| (bullet.getY() <= 0) || (bullet
												.getY() >= GameConfig.counter))) {
									bullet.deactivate(false);
								}
							}
						}

						partway.update();
					} else {
						this.actors.removeElementAt(i);
						i--;
					}
				}
			} else {
				// As soon as actors is empty at this point, the shot sprite and frame go back to
				// their base and play returns to RUN.
				this.restoreShotSprite();
				this.setState(RUN);
			}

			this.board.updateFrame(this.layerA, this.layerB, this.actors, true);

			this.updateLayers(this.actors, this.movementTable);
			break;

		case BOARD_RELEASED:
			this.resetSpawnTimer();

			if (!this.actors.isEmpty()) {
				for (int i = this.actors.size() - 1; i >= 0; i--) {
					BulletManager partway = (BulletManager) this.actors
							.elementAt(i);

					if (partway == null) {
						continue;
					}

					Vector v = partway.getBullets();
					if (!v.isEmpty()) {
						for (int j = 0; j <= v.size() - 1; j++) {
							Projectile bullet = (Projectile) v.elementAt(j);
							if (j == 0) {
								if (!bullet.isEffectStarted()) {
									bullet.startEffect(true);
								}
							} else {
								if (bullet.isActive()
										&& ((bullet.getX() <= 0) || (bullet.getX() >= GameConfig.baseWidth)
												|| (bullet.getY() <= 0) || (bullet.getY() >= GameConfig.counter))) {
									bullet.deactivate(false);
								}
							}
						}
						partway.update();

						// Matches the group being updated against selectedLine by position. When
						// selectedLine is null, indexOf(null) matches only a null entry, and null
						// entries are skipped above, so no group matches. Once the selected
						// group's first projectile is finished, the base shot is restored and play
						// returns to RUN.
						if (this.actors.indexOf(partway) == this.actors
								.indexOf(this.selectedLine)) {
							Projectile line = (Projectile) v.elementAt(0);
							if (line.isFinished()) {
								this.restoreShotSprite();
								this.setState(RUN);
							}

							continue;
						}
					} else {
						this.actors.removeElement(partway);
					}
				}
			}

			this.board.updateFrame(this.layerA, this.layerB, this.actors, true);

			this.updateLayers(this.actors, this.movementTable);
			break;

		case WAIT_CENTER:
			// Same per-projectile handling as RUN. The state is left through the fire input, which
			// spawns type 2 and sets RUN.
			this.resetSpawnTimer();

			if (!this.actors.isEmpty()) {
				for (int i = this.actors.size() - 1; i >= 0; i--) {
					BulletManager partway = (BulletManager) this.actors
							.elementAt(i);

					if (partway == null) {
						continue;
					}

					Vector v = partway.getBullets();
					if (!v.isEmpty()) {
						for (int j = 0; j <= v.size() - 1; j++) {
							Projectile bullet = (Projectile) v.elementAt(j);
							if (j == 0) {
								if (!bullet.isEffectStarted()) {
									bullet.startEffect(true);
								}
							} else {
								if (bullet.isActive()
										&& ((bullet.getX() <= 0) || (bullet.getX() >= GameConfig.baseWidth)
												|| (bullet.getY() <= 0) || (bullet.getY() >= GameConfig.counter))) {
									bullet.deactivate(false);
								}
							}
						}
						partway.update();
					} else if (GameConfig.enemyDelay == 2) {
						if (partway != null) {

							this.actors.removeElement(partway);
						}
					} else {
						this.actors.removeElement(partway);
					}
				}
			}
			this.board.updateFrame(this.layerA, this.layerB, this.actors, true);

			this.updateLayers(this.actors, this.movementTable);

			break;

		// Runs once and moves straight to HIT. It stops the current sound, plays clip 4 and
		// records the result in the save entry at index angleStart.
		case SHOWSCREEN:
			SoundManager.getInstance().stopPlayer();
			SoundManager.getInstance().play(4);
			try {
				SaveRecord saved = (SaveRecord) GameConfig.activeItems
						.elementAt(GameConfig.angleStart);
				if (saved != null) {
					// The stored score keeps the higher of itself and missStep. Stars only go up,
					// and the gain is added to scoreCounter: a stored 2 with 4 hits raises
					// scoreCounter by 2.
					if (saved.getScore() < GameConfig.missStep) {
						saved.setScore(GameConfig.missStep);
					}

					if (saved.getStars() < this.board.getHitCounter()) {
						GameConfig.scoreCounter += this.board.getHitCounter()
								- saved.getStars();
						saved.setStars(this.board.getHitCounter());
					}

					// missMax takes the stored best, which setState(HIT) then writes into
					// scoreboard control 11.
					GameConfig.missMax = saved.getScore();
					GameConfig.activeItems.setElementAt(saved,
							GameConfig.angleStart);
				}

				// selectionStart goes up by one only when the level just played equals it and it
				// is below selectionLimit. For example, playing level 4 with selectionStart 4 and
				// limit 20 makes it 5.
				if (GameConfig.selectionStart < GameConfig.selectionLimit
						&& GameConfig.angleStart == GameConfig.selectionStart) {
					GameConfig.selectionStart++;
				}
				// Saves whether or not the entry existed. Any exception, such as an angleStart
				// outside activeItems, is printed and the state still moves to HIT.
				CracklesMidlet.saveState();
			} catch (Exception ex) {

				ex.printStackTrace();
			}
			this.setState(HIT);

			break;
		case CHIT:
			// Waits for the board's effect sprite to finish, then plays clip 3. It goes to HIT
			// with the lost menu, or to ENDMENU in the soundEnabled mode.
			if (this.board.getEffectSprite().isFinished()) {

				SoundManager.getInstance().stopPlayer();
				SoundManager.getInstance().play(3);
				if (!GameConfig.soundEnabled) {
					this.setState(HIT);
				} else {
					this.setState(ENDMENU);
				}

			}
			break;
		case HALT:
			break;
		case ENDMENU:
			break;
		}
	}

	/**
	 * Draws whichever layers exist. For a stripWidth outside 0 to 9 nothing is drawn.
	 */
	private void paintLayers(Graphics g) {
		switch (GameConfig.stripWidth) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			if (this.layerA != null) {
				this.layerA.draw(g);
			}

			if (this.layerB != null) {
				this.layerB.draw(g);
			}

			break;
		}
	}

	/**
	 * Updates both layers with the actors and the table, then manages the waves in two steps.
	 * First, once bonusLimit reaches layer A's total spawns, the next wave is built into layerB,
	 * or paused is set when the table is used up. Second, once layer A has removed all its spawns,
	 * B replaces A, or after the last wave the level ends.
	 */
	private void updateLayers(Vector targets, MovementData table) {
		switch (GameConfig.stripWidth) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			if (this.layerA != null) {
				this.layerA.update(targets, table);
			}

			if (this.layerB != null) {
				this.layerB.update(targets, table);
			}

			if (this.layerA != null) {
				if (GameConfig.bonusLimit >= this.layerA.getTotalSpawns()) {
					GameConfig.noSelection = -1;

					// With angleLimit 3, angleEnd goes 0, 1, 2. From 2 the increment gives 3,
					// which reaches the limit, so paused is set and the index wraps to 0.
					int index = GameConfig.angleEnd;
					if (index < GameConfig.angleLimit) {
						index++;
					}

					if (index >= GameConfig.angleLimit) {
						GameConfig.paused = true;
						index = 0;
					}

					GameConfig.angleEnd = index;
					if (!GameConfig.paused) {
						GameConfig.angleCount = this.movementTable
								.getEnemyCount(GameConfig.angleEnd);

						GameConfig.stripWidth = this.movementTable
								.getMovement(GameConfig.angleEnd);
						// Only layer B is rebuilt, so layer A keeps running while its remaining
						// spawns clear.
						this.setLayers(false, true);
					}

					// Resetting bonusLimit makes this block run once per wave, unless layer A's
					// total spawns is 0 or less, in which case it passes again on the next frame.
					GameConfig.bonusLimit = 0;
				}

				// Returns while bonusLimit is non-zero and still at or past the spawn total, or
				// while layer A has removed fewer spawns than its total. Right after the reset
				// above, bonusLimit is 0, so only the removed count holds the next step back.
				if ((GameConfig.bonusLimit >= this.layerA.getTotalSpawns() && GameConfig.bonusLimit != 0)
						|| this.layerA.getRemovedCount() < this.layerA.getTotalSpawns()) {
					return;
				}

				// Here paused means the wave that just finished was the last. Both layers are
				// dropped. Without soundEnabled the results screen follows. Otherwise a level from
				// GameUtils.randomInRange(1, selectionLimit) is entered at once, and the canvas is
				// switched to state 6.
				if (GameConfig.paused) {
					this.layerA = null;
					this.layerB = null;

					if (!GameConfig.soundEnabled) {
						this.setState(SHOWSCREEN);
					} else {
						GameConfig.vibrationEnabled = true;
						GameConfig.angleStart = GameUtils.randomInRange(1,
								GameConfig.selectionLimit);
						this.enter();
						GameCanvas.changeState(6);
					}
				} else {
					// The prepared next wave becomes the active layer, and a later wave will be
					// built into layerB again.
					this.layerA = this.layerB;
					this.layerB = null;
				}
			}
			break;
		}
	}

	/**
	 * Handles key input. The tutorial takes every key while it is shown, and in play states the
	 * left soft key pauses. Fire then spawns by mode. In the normal mode it fires a type 0 group
	 * on every press. Under enemyDelay 2 it fires a type 1 line that may be replaced only once the
	 * current line's first projectile has finished. In WAIT_CENTER it fires a type 2 shot.
	 */
	public void keyPressed(int x, int y) {

		if (!tutorial.isDismissed()) {
			tutorial.getView().keyPressed(x, y);
			return;
		}

		if (state != PAUSE && state != SHOWSCREEN && state != CHIT && state != HIT
				&& state != HALT && state != ENDMENU) {
			if (this.tutorial == null) {
				LevelManager.checkPauseKey(x);
			} else if (this.tutorial != null && !this.tutorial.isActive()) {
				LevelManager.checkPauseKey(x);
			}
		}

		switch (state) {
		case ENTER:
			// Under enemyDelay 2 a line can be fired only when there is none or actors is empty.
			// While a line is in flight, keys reach the board only once the line is nearly done.
			if (GameConfig.enemyDelay == 2) {
				if (this.selectedLine == null || this.actors.isEmpty()) {
					this.board.onKeyPressed(y);
					if (GameUtils.isFireKey(y)) {
						// maxY is reset to minY before each shot, so every shot from ENTER and RUN
						// uses the level's base count.
						GameConfig.maxY = GameConfig.minY;
						this.selectedLine = this.createSpawn(
								GameConfig.maxY, 1, this.layerA);
						// The first shot fired from ENTER moves play to RUN.
						this.setState(LevelManager.RUN);
					}
				}

				if (this.selectedLine != null && !this.actors.isEmpty()) {
					Vector lines = this.selectedLine.getBullets();
					if (!lines.isEmpty()) {
						Projectile line = (Projectile) lines.elementAt(0);
						if (line != null) {
							if (line.isNearlyDone()) {
								this.board.onKeyPressed(y);
							}

							if (line.isFinished()) {
								if (GameUtils.isFireKey(y)) {
									GameConfig.maxY = GameConfig.minY;
									this.selectedLine = this.createSpawn(
											GameConfig.maxY,
											1, this.layerA);
									this.setState(RUN);
								}
							}
						}
					}

				}
			} else {
				this.board.onKeyPressed(y);
				if (GameUtils.isFireKey(y)) {
					GameConfig.maxY = GameConfig.minY;
					this.createSpawn(GameConfig.maxY,
							0, this.layerA);
					this.setState(LevelManager.RUN);
				}
			}
			break;

		case RUN:
			if (GameConfig.enemyDelay == 2) {
				if (this.selectedLine == null || this.actors.isEmpty()) {
					this.board.onKeyPressed(y);
					if (GameUtils.isFireKey(y)) {
						GameConfig.maxY = GameConfig.minY;
						this.selectedLine = this.createSpawn(
								GameConfig.maxY, 1,
								this.layerA);
					}
				}

				if (this.selectedLine != null && !this.actors.isEmpty()) {
					Vector lines = this.selectedLine.getBullets();
					if (!lines.isEmpty()) {
						Projectile line = (Projectile) lines.elementAt(0);
						if (line != null) {
							if (line.isNearlyDone()) {
								this.board.onKeyPressed(y);
							}

							if (line.isFinished()) {
								if (GameUtils.isFireKey(y)) {
									GameConfig.maxY = GameConfig.minY;
									this.selectedLine = this.createSpawn(
											GameConfig.maxY,
											1, this.layerA);
								}
							}
						}
					}

				}
			} else {
				this.board.onKeyPressed(y);
				if (GameUtils.isFireKey(y)) {
					GameConfig.maxY = GameConfig.minY;
					this.createSpawn(GameConfig.maxY, 0,
							this.layerA);
				}
			}
			break;

		// During the burst, keys only move the board and fire does nothing.
		case MISS:
			this.board.onKeyPressed(y);
			break;

		// BOARD_RELEASED fires lines without resetting maxY and without changing state. update
		// returns to RUN once the selected line's first projectile finishes.
		case BOARD_RELEASED:
			if (this.selectedLine == null || this.actors.isEmpty()) {
				this.board.onKeyPressed(y);
				if (GameUtils.isFireKey(y)) {
					this.selectedLine = this.createSpawn(GameConfig.maxY,
							1, this.layerA);
				}
			}

			if (this.selectedLine != null && !this.actors.isEmpty()) {
				Vector lines = this.selectedLine.getBullets();
				if (!lines.isEmpty()) {
					Projectile line = (Projectile) lines.elementAt(0);
					if (line != null) {
						if (line.isNearlyDone()) {
							this.board.onKeyPressed(y);
						}

						if (line.isFinished()) {
							if (GameUtils.isFireKey(y)) {
								this.selectedLine = this.createSpawn(
										GameConfig.maxY, 1,
										this.layerA);
							}
						}
					}
				}
			}
			break;

		// Fires a type 2 shot at up to maxY random untriggered blasts and returns to RUN.
		// createSpawn returns null when no blast is left, and the state changes anyway.
		case WAIT_CENTER:
			this.board.onKeyPressed(y);

			if (GameUtils.isFireKey(y)) {

				this.createSpawn(GameConfig.maxY, 2,
						this.layerA);
				this.setState(LevelManager.RUN);
			}
			break;

		case PAUSE:

			inGameMenu.keyPressed(x, y);

			break;

		case HALT:
			break;
		case SHOWSCREEN:
			break;
		// Forwards the key to the lost menu after CHIT or to the scoreboard after SHOWSCREEN.
		case HIT:

			if (previousState == CHIT) {
				GameCanvas.getInstance().getGameState().lostMenu.keyPressed(x, y);
			} else if (previousState == SHOWSCREEN) {
				GameCanvas.getInstance().getGameState().scoreboardMenu.keyPressed(x, y);
			}

			break;
		case ENDMENU:
			quickPlayMenu.keyPressed(x, y);

			break;
		case CHIT:
			break;

		}
	}

	/**
	 * Only the five play states pass key releases to the board. Menu and end states ignore them.
	 */
	public void keyReleased(int x, int y) {
		switch (state) {
		case ENTER:
			board.onKeyReleased();
			break;

		case RUN:
			board.onKeyReleased();
			break;

		case MISS:
			board.onKeyReleased();
			break;

		case BOARD_RELEASED:
			board.onKeyReleased();
			break;

		case WAIT_CENTER:
			board.onKeyReleased();
			break;
		}
	}

	/**
	 * Static so that keyPressed can call it without an instance. Pausing goes through setState,
	 * which stops sound and resets the in-game menu.
	 */
	private static void checkPauseKey(int x) {

		if (GameUtils.isLeftSoftKey(x)) {
			setState(PAUSE);
		}
	}

	/**
	 * Touch counterpart of keyPressed. Taps that pass the pause test are consumed there. In
	 * play states, taps inside the fire button area spawn, and other taps go to the player through
	 * sendCommand. Always returns true.
	 */
	public boolean onPointerDown(int x, int y) {

		if (!tutorial.isDismissed()) {
			tutorial.getView().pointerPressed(x, y);
			return true;
		}

		// In menu and end states the pause test is skipped and the tap falls through to the
		// switch. In play states, a tap inside the rectangle that starts groundLevel left of and
		// above startX, startY and reaches the right and bottom edges pauses while the tutorial is
		// not active, and is consumed either way.
		if (state == PAUSE || state == SHOWSCREEN || state == CHIT || state == HIT
				|| state == HALT || state == ENDMENU) {

		} else if (GameUtils.containsPoint((GameConfig.startX - GameConfig.groundLevel),
				(GameConfig.startY - GameConfig.groundLevel),
				(GameConfig.baseWidth - (GameConfig.startX - GameConfig.groundLevel)),
				(GameConfig.counter - (GameConfig.startY - GameConfig.groundLevel)), x,
				y)) {
			if (this.tutorial == null) {
				this.setState(PAUSE);
			} else if (this.tutorial != null && !this.tutorial.isActive()) {
				this.setState(PAUSE);
			}

			return true;
		}

		int line;
		Vector lines;
		Projectile projectile;

		switch (state) {
		case ENTER:
			if (GameConfig.enemyDelay == 2) {
				if (this.selectedLine == null || this.actors.isEmpty()) {
					// Fire box test: box1's area at the right edge from counter / 2 down, widened
					// left and down by angleStep. With baseWidth 360, a box 80 by 60, angleStep 10
					// and counter 640, it covers x 270 to 360 and y 320 to 390.
					if (GameUtils
							.containsPoint(
									(GameConfig.baseWidth - GameConfig.box1Image
											.getImage().getWidth()
											- GameConfig.angleStep),
									(GameConfig.counter >> 1),
									(GameConfig.box1Image.getImage().getWidth() + GameConfig.angleStep),
									(GameConfig.box1Image.getImage().getHeight() + GameConfig.angleStep),
									x, y)) {
						GameConfig.maxY = GameConfig.minY;
						this.selectedLine = this.createSpawn(
								GameConfig.maxY, 1, this.layerA);
						this.setState(RUN);
					} else {
						// Taps outside the fire box go to the player as a command.
						Player2.sendCommand(x, y);

						line = 0;
					}
				}

				if (this.selectedLine != null && !this.actors.isEmpty()) {
					lines = this.selectedLine.getBullets();
					if (!lines.isEmpty()) {
						Projectile line1 = (Projectile) lines.elementAt(0);
						if (line1 != null) {
							if (line1.isNearlyDone()) {
								if (GameUtils.containsPoint((GameConfig.baseWidth - GameConfig.box1Image
										.getImage().getWidth()
										- GameConfig.angleStep), (GameConfig.counter >> 1),
										(GameConfig.box1Image.getImage().getWidth() + GameConfig.angleStep),
										(GameConfig.box1Image.getImage().getHeight() + GameConfig.angleStep),
										x, y)) {
									if (line1.isFinished()) {
										GameConfig.maxY = GameConfig.minY;
										this.selectedLine = this.createSpawn(
												GameConfig.maxY, 1,
												this.layerA);
										this.setState(RUN);
									}

								} else {
									Player2.sendCommand(x, y);

								}
							}
						}
					}
				}
				// Both ENTER branches return, so control never falls through into the RUN case.
				return true;
			} else {
				if (GameUtils.containsPoint(
						(GameConfig.baseWidth - GameConfig.box1Image.getImage()
								.getWidth()
								- GameConfig.angleStep),
						(GameConfig.counter >> 1),
						(GameConfig.box1Image.getImage().getWidth() + GameConfig.angleStep),
						(GameConfig.box1Image.getImage().getHeight() + GameConfig.angleStep),
						x, y)) {
					GameConfig.maxY = GameConfig.minY;
					this.createSpawn(GameConfig.maxY, 0, this.layerA);
					this.setState(RUN);
				} else {
					Player2.sendCommand(x, y);

					line = 0;
				}

				return true;
			}

		case RUN:
			if (GameConfig.enemyDelay == 2) {
				if (this.selectedLine == null || this.actors.isEmpty()) {
					if (GameUtils
							.containsPoint(
									(GameConfig.baseWidth - GameConfig.box1Image
											.getImage().getWidth()
											- GameConfig.angleStep),
									(GameConfig.counter >> 1),
									(GameConfig.box1Image.getImage().getWidth() + GameConfig.angleStep),
									(GameConfig.box1Image.getImage().getHeight() + GameConfig.angleStep),
									x, y)) {
						GameConfig.maxY = GameConfig.minY;
						this.selectedLine = this.createSpawn(
								GameConfig.maxY, 1,
								this.layerA);
					} else {
						Player2.sendCommand(x, y);

						line = 0;
					}
				}

				if (this.selectedLine != null && !this.actors.isEmpty()) {
					lines = this.selectedLine.getBullets();
					if (!lines.isEmpty()) {
						Projectile line1 = (Projectile) lines.elementAt(0);
						if (line1 != null) {
							if (line1.isNearlyDone()) {
								if (GameUtils.containsPoint((GameConfig.baseWidth - GameConfig.box1Image
										.getImage().getWidth()
										- GameConfig.angleStep), (GameConfig.counter >> 1),
										(GameConfig.box1Image.getImage().getWidth() + GameConfig.angleStep),
										(GameConfig.box1Image.getImage().getHeight() + GameConfig.angleStep),
										x, y)) {
									if (line1.isFinished()) {
										GameConfig.maxY = GameConfig.minY;
										this.selectedLine = this.createSpawn(
												GameConfig.maxY,
												1, this.layerA);
									}

								} else {
									Player2.sendCommand(x, y);

								}
							}
						}
					}
				}
				return true;
			} else {
				if (GameUtils.containsPoint((GameConfig.baseWidth - GameConfig.box1Image.getImage()
						.getWidth()
						- GameConfig.angleStep), (GameConfig.counter >> 1),
						(GameConfig.box1Image.getImage().getWidth() + GameConfig.angleStep),
						(GameConfig.box1Image.getImage().getHeight() + GameConfig.angleStep),
						x, y)) {
					GameConfig.maxY = GameConfig.minY;
					this.createSpawn(GameConfig.maxY, 0,
							this.layerA);
				} else {
					Player2.sendCommand(x, y);

					line = 0;
				}

				return true;
			}

		case MISS:
			// During the burst every tap only steers the player.
			Player2.sendCommand(x, y);

			break;

		case BOARD_RELEASED:
			if (this.selectedLine == null || this.actors.isEmpty()) {
				if (GameUtils
						.containsPoint(
								(GameConfig.baseWidth - GameConfig.box1Image.getImage()
										.getWidth()
										- GameConfig.angleStep),
								(GameConfig.counter >> 1),
								(GameConfig.box1Image.getImage().getWidth() + GameConfig.angleStep),
								(GameConfig.box1Image.getImage().getHeight() + GameConfig.angleStep),
								x, y)) {
					this.selectedLine = this.createSpawn(GameConfig.maxY,
							1, this.layerA);
				} else {
					Player2.sendCommand(x, y);

					line = 0;
				}
			}

			if (this.selectedLine != null && !this.actors.isEmpty()) {
				lines = this.selectedLine.getBullets();
				if (!lines.isEmpty()) {
					projectile = (Projectile) lines.elementAt(0);
					if (projectile != null) {
						if (projectile.isNearlyDone()) {
							if (GameUtils
									.containsPoint(
											(GameConfig.baseWidth - GameConfig.box1Image
													.getImage()
													.getWidth()
													- GameConfig.angleStep),
											(GameConfig.counter >> 1),
											(GameConfig.box1Image.getImage().getWidth() + GameConfig.angleStep),
											(GameConfig.box1Image.getImage().getHeight() + GameConfig.angleStep),
											x, y)) {
								if (projectile.isFinished()) {
									this.selectedLine = this.createSpawn(
											GameConfig.maxY,
											1, this.layerA);
								}

							} else {
								Player2.sendCommand(x, y);

							}
						}
					}
				}
			}
			break;

		case WAIT_CENTER:
			if (GameUtils.containsPoint((GameConfig.baseWidth - GameConfig.box1Image.getImage()
					.getWidth()
					- GameConfig.angleStep), (GameConfig.counter >> 1),
					(GameConfig.box1Image.getImage().getWidth() + GameConfig.angleStep),
					(GameConfig.box1Image.getImage().getHeight() + GameConfig.angleStep),
					x, y)) {
				this.createSpawn(GameConfig.maxY, 2,
						this.layerA);
				this.setState(RUN);
			} else {
				Player2.sendCommand(x, y);
			}

			// WAIT_CENTER always returns here, whether or not the spawn found a blast.
			return true;

		case PAUSE:

			inGameMenu.pointerPressed(x, y);

			break;

		case HALT:
			break;

		case SHOWSCREEN:
			break;

		// Sends the tap to the lost menu after CHIT or to the scoreboard after SHOWSCREEN,
		// matching what paintScene draws.
		case HIT:
			if (previousState == CHIT) {
				GameCanvas.getInstance().getGameState().lostMenu.pointerPressed(x, y);
			} else if (previousState == SHOWSCREEN) {
				GameCanvas.getInstance().getGameState().scoreboardMenu.pointerPressed(x, y);
			}
			break;

		case ENDMENU:
			quickPlayMenu.pointerPressed(x, y);
			break;

		case CHIT:
			break;
		}
		return true;
	}

	/**
	 * Release counterpart of onPointerDown. The tutorial is checked first; play states then pass
	 * the release to Player2.isReady, whose result is not used, and PAUSE, HIT and ENDMENU pass it
	 * to their menu.
	 */
	public boolean onPointerUp(int x, int y) {
		if (!tutorial.isDismissed()) {
			tutorial.getView().pointerReleased(x, y);
			return true;
		}

		switch (state) {
		case ENTER:
			Player2.isReady(x, y);

			break;

		case RUN:
			Player2.isReady(x, y);

			break;

		case MISS:
			Player2.isReady(x, y);

			break;

		case BOARD_RELEASED:
			Player2.isReady(x, y);

			break;

		case WAIT_CENTER:
			Player2.isReady(x, y);

			break;

		case PAUSE:

			inGameMenu.pointerReleased(x, y);

			break;

		case HALT:

			break;

		case SHOWSCREEN:
			break;

		case HIT:
			if (previousState == CHIT) {
				GameCanvas.getInstance().getGameState().lostMenu.pointerReleased(x, y);
			} else if (previousState == SHOWSCREEN) {
				GameCanvas.getInstance().getGameState().scoreboardMenu.pointerReleased(x, y);
			}
			break;

		case ENDMENU:
			quickPlayMenu.pointerReleased(x, y);
			break;

		case CHIT:
			break;
		}
		return true;
	}

	/**
	 * Drags reach Player2.canMove in the five play states. All other states, HIT included, ignore
	 * them.
	 */
	public boolean onPointerMoved(int x, int y) {
		switch (state) {
		case ENTER:
			Player2.canMove(x, y);

			break;

		case RUN:
			Player2.canMove(x, y);

			break;

		case MISS:
			Player2.canMove(x, y);

			break;

		case BOARD_RELEASED:
			Player2.canMove(x, y);

			break;

		case WAIT_CENTER:
			Player2.canMove(x, y);

			break;

		case PAUSE:
			break;
		case HALT:
			break;
		case SHOWSCREEN:
			break;
		case ENDMENU:
			break;
		case CHIT:
			break;
		}
		return true;
	}

	/**
	 * Static entry point that several handlers and checkPauseKey use. The PAUSE, HIT and ENDMENU
	 * branches dereference instance and its menus, so the constructor and loadMenus must have run
	 * first. HIT later reads previousState to choose between the lost menu (coming from CHIT) and
	 * the scoreboard (coming from SHOWSCREEN).
	 */
	public static void setState(int state) {

		// previousState is overwritten on every call, even when the state does not change. Two HIT
		// calls in a row would therefore lose the CHIT or SHOWSCREEN origin that HIT relies on.
		LevelManager.previousState = LevelManager.state;
		LevelManager.state = state;
		if (state == PAUSE) {
			System.out.println("drfgbdfbhtbtghgfhghng offfffffff");

			SoundManager.getInstance().stopPlayer();
		}
		if (state == PAUSE) {

			AnimationFactory.reset(instance.inGameMenu);

		} else if (state == HIT) {

			// Both end menus are reset. The scoreboard then gets missStep in control 9 and missMax
			// in control 11.
			AnimationFactory.reset(GameCanvas.getInstance().getGameState().scoreboardMenu);
			AnimationFactory.reset(GameCanvas.getInstance().getGameState().lostMenu);
			TextControl score = (TextControl) AnimationFactory.findControl(GameCanvas.getInstance()
					.getGameState().scoreboardMenu, 9);
			score.setText(GameConfig.missStep + "");

			score = (TextControl) AnimationFactory.findControl(GameCanvas.getInstance()
					.getGameState().scoreboardMenu, 11);
			score.setText(GameConfig.missMax + "");

			// Controls 3 to 7 are star images, and each one at or beyond the hit count is switched
			// to the black star. With 2 hits, controls 5, 6 and 7 turn black and 3 and 4 keep
			// their image.
			int starCount = instance.board.getHitCounter();
			for (int i = 3; i <= 7; i++) {
				if (i - 3 >= starCount) {
					ImageControl star = (ImageControl) AnimationFactory
							.findControl(GameCanvas.getInstance().getGameState().scoreboardMenu, i);
					star.setImage(GameConfig.starBlackImage.getImage());
				}
			}
			AnimationFactory.refresh(GameCanvas.getInstance().getGameState().scoreboardMenu);
		} else if (state == ENDMENU) {

			// ENDMENU keeps the best quick-play score in missLevel and saves only when it
			// improves. It then shows the current score in control 9 and the best in control 11.
			if (GameConfig.missStep > GameConfig.missLevel) {
				GameConfig.missLevel = GameConfig.missStep;
				CracklesMidlet.saveState();
			}
			TextControl text = (TextControl) AnimationFactory.findControl(instance.quickPlayMenu, 9);
			text.setText(GameConfig.missStep + "");

			text = (TextControl) AnimationFactory
					.findControl(instance.quickPlayMenu, 11);
			text.setText(GameConfig.missLevel + "");
			AnimationFactory.refresh(instance.quickPlayMenu);
		}
	}

	public static int getState() {
		return LevelManager.state;
	}

	public static int getPreviousState() {
		return previousState;
	}

	/**
	 * Pauses unless the state is already PAUSE or HALT, and only while the tutorial is not active.
	 * No other state is excluded, so it can also pause from an end state.
	 */
	public void ensureMenuShown() {
		if (state == PAUSE || state == HALT) {

		} else if (this.tutorial == null) {
			System.out.println("MADHUUUUUUUUUUUUUUUUUUUUUUUUUU222222222222222222222");
			this.setState(PAUSE);
		} else if (this.tutorial != null && !this.tutorial.isActive()) {
			System.out.println("MADHUUUUUUUUUUUUUUUUUUUUUUUUUU1111111111111111111111111111111");
			this.setState(PAUSE);
		}
	}

	/**
	 * For type 2, bulletCount is also the number of blasts to pick (1 to 3, at most the untriggered
	 * ones left, since each bullet needs its own blast). The method returns null
	 * when neither layer has an untriggered blast. In that case spawnedShot still holds a new
	 * manager that is never added to actors. Types 0 and 1 always add and return the manager.
	 */
	private BulletManager createSpawn(int bulletCount, int spawnType,
			Emitter layer) {
		// spawnedShot is replaced on every call, before the spawn type is checked.
		this.spawnedShot = new BulletManager();

		Vector lines = null;
		// Type 2 targets random untriggered blasts, from this layer or else the next one
		if (spawnType == 2) {
			// Type 2 requires a non-null layer, because getItems() is called on it directly.
			Vector collumns = layer.getItems();
			int remainingCollumn = 0;
			for (int i = 0; i <= collumns.size() - 1; i++) {
				Blast column = (Blast) collumns.elementAt(i);
				if (!column.isTriggered()) {
					remainingCollumn++;
				}
			}
			if (remainingCollumn > 0) {
				// The request is capped by the untriggered blasts that are left: asking for 3 with
				// 2 left gives 2.
				bulletCount = Math.min(bulletCount, remainingCollumn);
				lines = this.collectLines(layer, bulletCount);
				// The group starts at the board's position with the current shot frame and sprite,
				// so setShotFrame or setShotSprite changes apply to shots made until
				// restoreShotSprite runs.
				this.spawnedShot.spawn(bulletCount, this.board.getX(),
						this.board.getY(), this.shotFrame, this.shotSprite,
						GameConfig.levelSpeeds, spawnType, lines);

				this.actors.addElement(this.spawnedShot);
				return this.spawnedShot;
			} else if (this.layerB != null) {
				collumns = this.layerB.getItems();
				remainingCollumn = 0;
				for (int i = 0; i <= collumns.size() - 1; i++) {
					Blast column = (Blast) collumns.elementAt(i);
					if (!column.isTriggered()) {
						remainingCollumn++;
					}
				}
				if (remainingCollumn > 0) {
					bulletCount = Math.min(bulletCount, remainingCollumn);
					lines = this.collectLines(this.layerB, bulletCount);
					this.spawnedShot.spawn(bulletCount, this.board.getX(),
							this.board.getY(), this.shotFrame,
							this.shotSprite, GameConfig.levelSpeeds,
							spawnType, lines);

					this.actors.addElement(this.spawnedShot);
					return this.spawnedShot;
				}
			}
			return null;
		}

		// Types 0 and 1 get no target list and are always added to actors.
		this.spawnedShot.spawn(bulletCount, this.board.getX(), this.board.getY(),
				this.shotFrame, this.shotSprite, GameConfig.levelSpeeds,
				spawnType, null);

		this.actors.addElement(this.spawnedShot);
		return this.spawnedShot;
	}

	/**
	 * Returns an empty vector when layer is null. Otherwise it picks amount untriggered blasts
	 * from the layer's items into a fresh vector.
	 */
	private Vector collectLines(Emitter layer, int amount) {
		Vector picks = new Vector();

		if (layer != null) {
			Vector collumns = layer.getItems();
			picks = LevelManager.pickRandomLines(amount, collumns, picks);
		}

		return picks;
	}

	/**
	 * Collects the untriggered blasts, then draws amount of them without repeats by removing each
	 * pick from the pool. Only amounts 1 to 3 draw anything; any other amount returns target
	 * unchanged. createSpawn's cap keeps amount at or below the pool size.
	 */
	private static Vector pickRandomLines(int amount, Vector source,
			Vector target) {
		Vector lines = new Vector();

		for (int i = 0; i <= source.size() - 1; i++) {
			Blast line = (Blast) source.elementAt(i);
			if (!line.isTriggered()) {
				lines.addElement(line);
			}
		}

		int index;
		Blast selected;
		switch (amount) {
		case 1:
		case 2:
		case 3:
			for (int i = 0; i <= amount - 1; i++) {
				index = GameUtils.randomInRange(0, lines.size());
				selected = (Blast) lines.elementAt(index);
				target.addElement(selected);
				lines.removeElement(selected);
			}
			break;
		}

		return target;
	}

	/**
	 * This frame lasts only until restoreShotSprite resets it to baseShotFrame.
	 */
	public void setShotFrame(int frame) {
		this.shotFrame = frame;

	}

	/**
	 * @return the board
	 */
	public Player2 getBoard() {
		return board;
	}

	/**
	 * @return the instance
	 */
	public static LevelManager getInstance() {
		// Null until a LevelManager has been constructed. After that it holds the most recently
		// constructed one.
		return instance;
	}

	/**
	 * @param shotSprite
	 *            the shotSprite to set
	 */
	public void setShotSprite(Anchor shotSprite) {
		// Takes effect from the next createSpawn call and lasts until restoreShotSprite puts back
		// the base sprite.
		this.shotSprite = shotSprite;
	}

	/**
	 * @return the gameInput
	 */
	public GameInput getGameInput() {
		return gameInput;
	}

	// Gives the in-game menu listener access to its menu.
	static Animation getInGameMenu(LevelManager manager) {
		return manager.inGameMenu;
	}

}
