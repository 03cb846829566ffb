/*
 * Holds the game's shared settings and state as static fields: image resources named by asset key,
 * layout sizes, sprite holders with their animation and frame numbers, and gameplay tuning values,
 * many of which are plain mutable state rather than constants. The class has no instances, so
 * every reader and writer goes straight to these fields. Sizes tuned for a 240-pixel-wide screen
 * are rescaled by scaleToScreen, which needs baseWidth set first. Fields that scaleToScreen does
 * not touch keep their literal values on every screen. Static initializers run top to bottom, so
 * order matters where one field is built from another.
 */
package com.garlevel.crackles.view;

public final class GameConfig {
  
    /**
     * Screen width in pixels. It stays 0 until assigned, and scaleToScreen reads it, so it must be
     * set before that call. RingSpawner uses half of it as the distance at which its rings stop
     * growing.
     */
    public static int baseWidth = 0;
    public  static int counter = 0;
    /**
     * 25 is the starting value that scaleToScreen rescales; when baseWidth is 240 the percentage
     * it passes is 0.
     */
    public static int itemSpacing = 25;

    
    /**
     * Each ImageResource is built from an asset key and a byte flag during class initialization.
     * All of them are therefore constructed together on the first access to any non-constant
     * GameConfig field.
     */
    public static com.garlevel.crackles.util.ImageResource pauseButtonImage = new com.garlevel.crackles.util.ImageResource("pauseButton", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource challengesBoxImage = new com.garlevel.crackles.util.ImageResource("challenges_box", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource challengesBoxLockImage = new com.garlevel.crackles.util.ImageResource("challenges_box_lock", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource challengesBoxSelectImage = new com.garlevel.crackles.util.ImageResource("challenges_box_select", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource arrow02Image = new com.garlevel.crackles.util.ImageResource("arrow_02", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource arrow02BImage = new com.garlevel.crackles.util.ImageResource("arrow_02_b", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource arrow01BImage = new com.garlevel.crackles.util.ImageResource("arrow_01_b", (byte) 0);
    /**
     * The splash, the menu and the backgrounds further down are the resources created with flag 3;
     * the small sprites and icons use 0.
     */
    public static com.garlevel.crackles.util.ImageResource splashImage = new com.garlevel.crackles.util.ImageResource("splash240x116", (byte) 3);
    public static com.garlevel.crackles.util.ImageResource menuImage = new com.garlevel.crackles.util.ImageResource("menu240x204", (byte) 3);
    public static com.garlevel.crackles.util.ImageResource box1Image = new com.garlevel.crackles.util.ImageResource("box_1", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource box1SelectImage = new com.garlevel.crackles.util.ImageResource("box_1_select", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource box3Image = new com.garlevel.crackles.util.ImageResource("box_3", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource box3SelectImage = new com.garlevel.crackles.util.ImageResource("box_3_select", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource exitIcon = new com.garlevel.crackles.util.ImageResource("i_exit", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource shopIcon = new com.garlevel.crackles.util.ImageResource("i_shop", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource trophyIcon = new com.garlevel.crackles.util.ImageResource("i_trophy", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource playButtonImage = new com.garlevel.crackles.util.ImageResource("play", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource playSelectImage = new com.garlevel.crackles.util.ImageResource("play_select", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource digit1Image = new com.garlevel.crackles.util.ImageResource("1", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource digit2Image = new com.garlevel.crackles.util.ImageResource("2", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource digit8Image = new com.garlevel.crackles.util.ImageResource("8", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource digit9Image = new com.garlevel.crackles.util.ImageResource("9", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource twenty1Image = new com.garlevel.crackles.util.ImageResource("20_1", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource twenty2Image = new com.garlevel.crackles.util.ImageResource("20_2", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource twenty3Image = new com.garlevel.crackles.util.ImageResource("20_3", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource twenty4Image = new com.garlevel.crackles.util.ImageResource("20_4", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource starImage = new com.garlevel.crackles.util.ImageResource("star", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource starBlackImage = new com.garlevel.crackles.util.ImageResource("star_black", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource backIcon = new com.garlevel.crackles.util.ImageResource("i_back", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource shopBoxImage = new com.garlevel.crackles.util.ImageResource("shop_box", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource buyGreenImage = new com.garlevel.crackles.util.ImageResource("buy-button_green", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource buyGreyImage = new com.garlevel.crackles.util.ImageResource("buy-button_grey", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource heartSmallImage = new com.garlevel.crackles.util.ImageResource("heart_small", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource buySelectImage = new com.garlevel.crackles.util.ImageResource("buy-button_select", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource shieldSmallImage = new com.garlevel.crackles.util.ImageResource("shield_small", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource ship1Image = new com.garlevel.crackles.util.ImageResource("ship1", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource ship2Image = new com.garlevel.crackles.util.ImageResource("ship2", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource ship3Image = new com.garlevel.crackles.util.ImageResource("ship3", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource ship4Image = new com.garlevel.crackles.util.ImageResource("ship4", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource ship5Image = new com.garlevel.crackles.util.ImageResource("ship5", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource gun1Image = new com.garlevel.crackles.util.ImageResource("gun1", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource gun2Image = new com.garlevel.crackles.util.ImageResource("gun_2", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource gun4Image = new com.garlevel.crackles.util.ImageResource("gun4", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource gun5Image = new com.garlevel.crackles.util.ImageResource("gun5", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource gun3Image = new com.garlevel.crackles.util.ImageResource("gun3", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource hudBoxImage = new com.garlevel.crackles.util.ImageResource("hudbox", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource hudHeartImage = new com.garlevel.crackles.util.ImageResource("hudheart", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource hudScoreImage = new com.garlevel.crackles.util.ImageResource("hudscore", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource hudStarImage = new com.garlevel.crackles.util.ImageResource("hudstar", (byte) 0);
    public static com.garlevel.crackles.util.ImageResource hudStripImage = new com.garlevel.crackles.util.ImageResource("hudstrip", (byte) 0);

    /**
     * hudPadding and buttonHeight are among the sizes rescaled by scaleToScreen.
     */
    public static int hudPadding = 12;
    public static int buttonHeight = 40;
    /**
     * There is no initializer and this class never assigns these, so they read as null until some
     * other code sets them.
     */
    public static gfx.FontRenderer menuLayout;
    public static gfx.FontRenderer hudLayout;

    static {
        // menu labels, built but never stored
        String[][] menuLabels = {{"Play"}, {"Quick Play"}, {"Sound On", "Sound Off"}, {"High Score"}, {"Credits"}, {"Exit"}};
    }

    /**
     * listContentStartX and charWidth are rescaled by scaleToScreen, but menuOffset keeps 13 on
     * every screen width.
     */
    public static int listContentStartX = 18;
    public static int charWidth = 7;
    public static int menuOffset = 13;
    /**
     * speedX, speedY, gravity, startX and startY start at 0 and are not touched by scaleToScreen.
     */
    public static int speedX;
    public static int speedY;
    public static int gravity;
    /**
     * groundLevel and the private fallbackLevel both start at 25 and go through the same
     * percentage in scaleToScreen.
     */
    public static int groundLevel = 25;
    private static int fallbackLevel = 25;
    public static int startX;
    public static int startY;
    public static int lineSpacing = 25;
    public static int wordSpacing = 20;
    /**
     * Booleans default to false, so sound and vibration read as off until something sets them.
     */
    public static boolean soundEnabled;
    public static boolean vibrationEnabled;
    /**
     * Rescaled by scaleToScreen like the other movement sizes.
     */
    public static int s_MoveSpeed = 10;
    public static int cursorX;
    public static int cursorY;
    public static gfx.Anchor menuSprite = new gfx.Anchor();
    // animation ids in menuSprite
    public static int sideBlastAnim = 0;
    public static int frontBlastAnim = 1;
    public static int shieldAnim = 2;
    public static int shieldLoopAnim = 3;
    public static int shieldEndAnim = 4;
    public static int flashAnim = 5;
    public static int crashAnim = 6;
    // pickup overlay frames in menuSprite; each but s_IdleFrame7 blinks with the frame before it
    public static int s_IdleFrame1 = 111;
    public static int s_IdleFrame2 = 113;
    public static int s_IdleFrame3 = 115;
    public static int s_IdleFrame7 = 116;
    public static int s_IdleFrame9 = 118;

    /**
     * shootDelay is not rescaled, so it stays 16 on any screen.
     */
    public static int shootDelay = 16;
	public static com.garlevel.crackles.util.ImageResource shootImage = new com.garlevel.crackles.util.ImageResource("shoot", (byte) 0);
	public static gfx.Anchor shopSprite = new gfx.Anchor();
	public static int selectedIndex = 0;
	/**
	 * targetY is not in scaleToScreen, so 83 holds for every width even though many nearby sizes
	 * are scaled.
	 */
	public static int targetY = 83;

	/**
	 * minY and maxY start at 0 until assigned.
	 */
	public static int minY;
	public static int maxY;
	public static int levelOne = 1;
	public static int levelTwo = 2;
	public static int levelThree = 3;
	/**
	 * Three entries, the same count as the three level constants above. scaleToScreen hands this
	 * array to applyPercentToAll rather than reassigning it, so any scaling lands in this same
	 * array object and any holder of the reference sees it.
	 */
	public static int[] levelSpeeds = new int[] {13, 15, 13};
	
	/**
	 * Bonus fields start at 0 and false.
	 */
	public static int bonusTimer;
	public static int bonusLimit;
	public static boolean bonusActive;
	
	public static int enemyDelay;
	public static int laserFrame = 100;
	// shot frame in menuSprite for the rapid-fire pickups 1 to 3
	public static int rapidFireShotFrame = 85;
	/**
	 * None of the enemy values are rescaled, so enemyRadius and enemySpeed stay fixed across
	 * screen widths.
	 */
	public static int enemyRange = 81;
	public static int laserLifeFrames = 15;
	public static int enemySpeed = 22;
	public static int enemyHealth = 28;
	public static int enemyScore = 26;
	public static int enemyRadius = 24;
	
	public static int powerupDelay;
	public static int powerupMax;
	public static int powerupChance;
	// player frame and player hit frame in menuSprite, set per ship tier
	public static int playerFrame = 0;
	public static int playerHitFrame = 2;
	
	/**
	 * bulletLimit and bulletSpeed are fixed, and bulletCount starts at 0.
	 */
	public static int bulletLimit = 200;
	public static int bulletSpeed = 100;
	public static gfx.Anchor bulletSprite = new gfx.Anchor();
	public static int bulletCount;
	
	/**
	 * The twelve entries are the even numbers 0 to 22, each exactly once, in no sorted order.
	 * final fixes only the reference; the entries can still be overwritten.
	 */
	public static final int[] comboTable = {16, 20, 14, 18, 22, 12, 2, 4, 6, 10, 8, 0};
	 
	/**
	 * comboWindow, comboStep and comboMax are not rescaled.
	 */
	public static int comboWindow = 12;
	public static int comboStep = 7;
	public static int comboMax = 8;
	 
	/**
	 * bgOneImage and bgImages[0] are built separately from the same "bgone" key, so they are two
	 * distinct ImageResource objects.
	 */
	public static com.garlevel.crackles.util.ImageResource bgOneImage = new com.garlevel.crackles.util.ImageResource("bgone", (byte) 3);
	/**
	 * Five backgrounds, indexed 0 to 4.
	 */
	public static com.garlevel.crackles.util.ImageResource[] bgImages = new com.garlevel.crackles.util.ImageResource[] { new com.garlevel.crackles.util.ImageResource("bgone", (byte) 3), new com.garlevel.crackles.util.ImageResource("bgtwo", (byte) 3), new com.garlevel.crackles.util.ImageResource("bgthree", (byte) 3), new com.garlevel.crackles.util.ImageResource("bgfour", (byte) 3), new com.garlevel.crackles.util.ImageResource("bgfive", (byte) 3) };
	public static com.garlevel.crackles.util.ImageResource stripImage = new com.garlevel.crackles.util.ImageResource("strip", (byte) 3);
	
	/**
	 * Of the strip fields, only stripMarginY is rescaled by scaleToScreen.
	 */
	public static int stripCount = 9;
	public static int stripIndex;
	public static int stripWidth = 1;
	public static int stripHeight = 16;
	public static int stripRadius = 27;
	public static int stripMarginX = 34;
	public static int stripMarginY = 50;
	public static int stripMarginTop = 0;
	/**
	 * Five x positions running from 35 to 51 in steps of 4.
	 */
	public static int[] stripXs = new int[] { 35, 39, 43, 47, 51 };
	/**
	 * 71 and 87 are 16 apart, the same distance as ringFrameOffset.
	 */
	public static int[] frameStarts = new int[] { 71, 87 };
	 
	/**
	 * RingSpawner sets lastFrame to firstFrame plus this value. With firstFrame 71, the final
	 * ring's frames run 71 to 86 and wrap back to 71 when 87 is reached.
	 */
	public static int ringFrameOffset = 16;
	public static int ringStep = 2;
	public static int ringCount = 6;
	public static int ringGap = 3;
	public static int ringRadius = 12;
	/**
	 * ringRadius, ringSpacing, ringSize and ringDistance are rescaled; ringStep, ringCount,
	 * ringGap and the other ring counters are not.
	 */
	public static int ringSpacing = 40;
	public static int ringOffset = 45;
	public static int ringFirst = 1;
	public static int ringLast = 5;
	public static int ringMode = 1;
	public static int ringSize = 12;
	public static int ringDistance = 40;
	  
	/**
	 * ringPair and flashPairTwo hold the same two values but are separate array objects.
	 */
	public static int[] ringPair = new int[] {103, 7};
	public static int ringLayers = 4;
	/**
	 * ringFrames, trailFrames, shakeFrames and flashFrames each hold 37 to 53 in steps of 4 as
	 * separate arrays, so writing into one leaves the others unchanged.
	 */
	public static int[] ringFrames = new int[] {37, 41, 45, 49, 53};
	   
	/**
	 * Three values, rescaled in place by scaleToScreen.
	 */
	public static int[] ringPath = new int[] {5, 30, 35};
	/**
	 * trailLength and trailMax are rescaled but trailMin is not, so trailMax and trailMin both
	 * start at 10 and may differ after scaling.
	 */
	public static int trailLength = 10;
	public static int trailStep = 3;
	public static int trailDelay = 25;
	public static int trailMax = 10;
	public static int trailMin = 10;
	public static int trailSpeed = 30;
	public static int[] trailFrames = new int[] {37, 41, 45, 49, 53};
	 	 
	/**
	 * shakeAmount, shakeTime and shakeMax are rescaled; shakeStep and shakeCount are not.
	 */
	public static int shakeAmount = 6;
	public static int shakeStep = 4;
	public static int shakeTime = 30;
	public static int shakeCount = 3;
	public static int shakeMax = 10;
	public static int[] shakeFrames = new int[] {37, 41, 45, 49, 53};
	  
	/**
	 * flashDuration and flashStep are rescaled, while flashTime keeps 60.
	 */
	public static int flashTime = 60;
	public static int flashDuration = 30;
	public static int flashStep = 12;
	public static int[] flashFrames = new int[] {37, 41, 45, 49, 53};
	public static int[] flashPair = new int[] {71, 87};
	public static int[] flashPairTwo = new int[] {103, 7};
	  
	/**
	 * Only pauseDelay is rescaled; pauseStep and pauseCount keep their values.
	 */
	public static int pauseDelay = 10;
	public static int pauseStep = 3;
	public static int pauseCount = 2;
	  
	/**
	 * RingSpawner uses ringSpawnDelay as the angle step for each ring but the last, and
	 * ringSpawnSpeed for the last ring. A step of 20 gives 18 missiles (0 to 340 degrees) and a
	 * step of 23 gives 16 (0 to 345). Neither is rescaled, and both must stay positive or
	 * RingSpawner's angle loop never ends.
	 */
	public static int ringSpawnDelay = 20;
	public static int ringSpawnStep = 23;
	public static int ringSpawnSpeed = 23;
	/**
	 * The distance of RingSpawner's first ring from its origin; it is rescaled by scaleToScreen.
	 */
	public static int ringSpawnY = 30;
	  
	/**
	 * Holds the same values as frameStarts and flashPair, but each is its own array.
	 */
	public static int[] spawnPairA = new int[] {71, 87};
	public static int[] spawnPairB = new int[] {2};
	  
	/**
	 * spawnDelay, spawnLimit and spawnRange are rescaled; the rest of the spawn values stay fixed.
	 */
	public static int spawnDelay = 10;
	public static int spawnStep = 4;
	public static int spawnSpeed = 23;
	public static int spawnGap = 12;
	public static int spawnLimit = 30;
	public static int spawnCount = 16;
	public static int spawnLevel = 3;
	public static int spawnMax = 6;
	public static int spawnRange = 40;
	  
	/**
	 * A separate Anchor from menuSprite, shopSprite and bulletSprite, with its own animation ids.
	 */
	public static gfx.Anchor spawnSprite = new gfx.Anchor();
	// animation id of a Blast's main explosion in spawnSprite
	public static int blastAnim = 0;

	static {
		// extra sprite instance, never stored
		new gfx.Anchor();
	}
	  
	/**
	 * The three states chain to 0, 1 and 2. Each is built from the one above it, so they must stay
	 * declared in this order; Java rejects a simple-name forward reference in a field initializer.
	 */
	private static int stateIdle = 0;
	private static int stateRun = stateIdle + 1;
	private static int stateEnd = stateRun +1;
	  
	/**
	 * Of the hit values, only hitPoints, hitRange and hitSpeed are rescaled.
	 */
	public static int hitDelay = 25;
	public static int hitLimit = 30;
	public static int hitStep = 15;
	public static int hitRadius = 25;
	public static int hitPoints = 10;
	public static int hitRange = 35;
	public static int hitCount = 3;
	public static int hitLevel = 2;
	public static int hitIndex = 0;
	public static int hitSpeed = 7;
	/**
	 * Two pairs of consecutive frame numbers: 23 with 24, and 119 with 120.
	 */
	public static int[] sparkFrames = new int[] {23, 24, 119, 120};
	  
	public static int sparkInterval = 25;
	public static int sparkCount = 1;
	/**
	 * Defaults to false.
	 */
	public static boolean hitEnabled;
	public static int hitFlag = 1;
	public static int starFrameStart = 3;
	public static int starFrameEnd = 5;
	/**
	 * Three speeds, rescaled in place by scaleToScreen.
	 */
	public static int[] starSpeeds = new int[] {4, 10, 15};
	  
	public static int hitDistance = 53;
	public static int hitLayer = 2;
	public static int hitWidth = 24;
	public static int hitHeight = 22;
	public static int hitOffsetX = 24;
	public static int hitOffsetY = 21;
	public static int hitBoxSize = 23;
	/**
	 * burstFrames starts equal to burstFramesLong (200).
	 */
	public static int burstFrames = 200;
	// burstFrames for the bursts of pickups 1 (and 9), 2 and 3, in frames
	public static int burstFramesShort = 100;
	public static int burstFramesMedium = 150;
	public static int burstFramesLong = 200;
	  
	/**
	 * The miss fields default to 0, except missPenalty, which starts at 30.
	 */
	public static int burstInterval;
	public static int missLimit;
	public static int missCount = 0;
	public static int missPenalty = 30;
	public static int missStep;
	public static int missMax;
	public static int missLevel;
	  
	/**
	 * scoreBase and scoreBonus are private and rescaled along with scoreStep, so their scaled
	 * values are visible only inside this class.
	 */
	private static int scoreBase = 100;
	private static int scoreBonus = 150;
	public static int scoreStep = 5;
	/**
	 * Null until assigned. It is a raw Vector, so readers must cast its elements.
	 */
	public static java.util.Vector activeItems;
	public static int scoreCounter = 0;
	  
	/**
	 * None of the combo values are rescaled.
	 */
	public static int comboCounter = 31;
	public static int comboLimit = 200;
	public static int comboStep2 = 4;
	public static int comboBonus = 5;
	public static int comboMultiplier = 6;
	  
	/**
	 * The timer values are fixed and are not screen-scaled.
	 */
	public static int timerTick = 33;
	public static int timerLimit = 300;
	public static int timerStart = 34;
	public static int timerEnd = 35;
	public static int timerOffset = 28;
	  
	public static int timerUnused;
	  
	/**
	 * All four lives values go through the same screen-width percentage as the pixel sizes in
	 * scaleToScreen.
	 */
	public static int livesStep = 4;
	public static int livesCount = 3;
	public static int livesBonus = 4;
	public static int livesLimit = 5;
	  
	/**
	 * Every shield value except shieldRadius is rescaled; shieldDuration is private.
	 */
	public static int shieldStep = 4;
	public static int shieldCount = 5;
	private static int shieldDuration = 30;
	public static int shieldLimit = 4;
	public static int shieldRadius = 25;
	public static int shieldMax = 4;
	  
	/**
	 * Both arrays have six entries. angleTable steps 60 degrees from 270 and wraps past 360: 270,
	 * 330, then 30 (390 minus 360), 90, 150 and 210.
	 */
	public static int[] angleOrder = new int[] {0, 9, 5, 7, 6, 8};
	public static int[] angleTable = new int[] {270, 330, 30, 90, 150, 210};
	public static int angleStep = 5;
	  
	/**
	 * The angle fields start at 0.
	 */
	public static int angleStart = 0;
	public static int angleEnd = 0;
	public static int angleCount;
	public static int angleLimit;
	public static int angleIndex;
	  
	/**
	 * -1 lies outside any 0-based index, unlike selectionStart at 0.
	 */
	public static int noSelection = -1;
	public static int selectionStart = 0;
	public static int selectionLimit = 50;
	public static int selectionStep = 3;
	public static int selectionCount = 0;
	  
	/**
	 * Defaults to false.
	 */
	public static boolean paused;
	/**
	 * Holds the last percentage computed by scaleToScreen, and 0 before that call.
	 */
	private static int scalePercent;
	  
	// Rescales the screen-dependent sizes by the percentage the screen width differs from 240.
	public static void scaleToScreen() {
		// Multiplying before dividing keeps precision, since 80 / 240 alone would give 0. For a
		// width of 320, 8000 / 240 gives 33, with the fraction dropped. For 176, -6400 / 240 gives
		// -26, because Java truncates toward zero. If baseWidth is still 0, the result is -100.
		scalePercent = 100 * (baseWidth - 240) / 240;
		// Each line scales the field's current value, not its literal, so calling scaleToScreen
		// twice applies the percentage twice.
		itemSpacing = com.garlevel.crackles.util.GameUtils.applyPercent(itemSpacing, scalePercent);
		hudPadding = com.garlevel.crackles.util.GameUtils.applyPercent(hudPadding, scalePercent);
		buttonHeight = com.garlevel.crackles.util.GameUtils.applyPercent(buttonHeight, scalePercent);
		listContentStartX = com.garlevel.crackles.util.GameUtils.applyPercent(listContentStartX, scalePercent);
		charWidth = com.garlevel.crackles.util.GameUtils.applyPercent(charWidth, scalePercent);
		groundLevel = com.garlevel.crackles.util.GameUtils.applyPercent(groundLevel, scalePercent);
		fallbackLevel = com.garlevel.crackles.util.GameUtils.applyPercent(fallbackLevel, scalePercent);
		lineSpacing = com.garlevel.crackles.util.GameUtils.applyPercent(lineSpacing, scalePercent);
		wordSpacing = com.garlevel.crackles.util.GameUtils.applyPercent(wordSpacing, scalePercent);
		s_MoveSpeed = com.garlevel.crackles.util.GameUtils.applyPercent(s_MoveSpeed, scalePercent);
		// Arrays are passed without reassignment, unlike the int fields around them.
		com.garlevel.crackles.util.GameUtils.applyPercentToAll(levelSpeeds, scalePercent);
		stripMarginY = com.garlevel.crackles.util.GameUtils.applyPercent(stripMarginY, scalePercent);
		ringRadius = com.garlevel.crackles.util.GameUtils.applyPercent(ringRadius, scalePercent);
		ringSpacing = com.garlevel.crackles.util.GameUtils.applyPercent(ringSpacing, scalePercent);
		ringSize = com.garlevel.crackles.util.GameUtils.applyPercent(ringSize, scalePercent);
		ringDistance = com.garlevel.crackles.util.GameUtils.applyPercent(ringDistance, scalePercent);
		com.garlevel.crackles.util.GameUtils.applyPercentToAll(ringPath, scalePercent);
		trailLength = com.garlevel.crackles.util.GameUtils.applyPercent(trailLength, scalePercent);
		trailMax = com.garlevel.crackles.util.GameUtils.applyPercent(trailMax, scalePercent);
		shakeAmount = com.garlevel.crackles.util.GameUtils.applyPercent(shakeAmount, scalePercent);
		shakeTime = com.garlevel.crackles.util.GameUtils.applyPercent(shakeTime, scalePercent);
		shakeMax = com.garlevel.crackles.util.GameUtils.applyPercent(shakeMax, scalePercent);
		flashDuration = com.garlevel.crackles.util.GameUtils.applyPercent(flashDuration, scalePercent);
		flashStep = com.garlevel.crackles.util.GameUtils.applyPercent(flashStep, scalePercent);
		pauseDelay = com.garlevel.crackles.util.GameUtils.applyPercent(pauseDelay, scalePercent);
		ringSpawnY = com.garlevel.crackles.util.GameUtils.applyPercent(ringSpawnY, scalePercent);
		spawnDelay = com.garlevel.crackles.util.GameUtils.applyPercent(spawnDelay, scalePercent);
		spawnLimit = com.garlevel.crackles.util.GameUtils.applyPercent(spawnLimit, scalePercent);
		spawnRange = com.garlevel.crackles.util.GameUtils.applyPercent(spawnRange, scalePercent);
		hitPoints = com.garlevel.crackles.util.GameUtils.applyPercent(hitPoints, scalePercent);
		hitRange = com.garlevel.crackles.util.GameUtils.applyPercent(hitRange, scalePercent);
		hitSpeed = com.garlevel.crackles.util.GameUtils.applyPercent(hitSpeed, scalePercent);
		com.garlevel.crackles.util.GameUtils.applyPercentToAll(starSpeeds, scalePercent);
		// These two private fields are scaled here as well, even though no other class can read
		// them.
		scoreBase = com.garlevel.crackles.util.GameUtils.applyPercent(scoreBase, scalePercent);
		scoreBonus = com.garlevel.crackles.util.GameUtils.applyPercent(scoreBonus, scalePercent);
		scoreStep = com.garlevel.crackles.util.GameUtils.applyPercent(scoreStep, scalePercent);
		livesStep = com.garlevel.crackles.util.GameUtils.applyPercent(livesStep, scalePercent);
		livesCount = com.garlevel.crackles.util.GameUtils.applyPercent(livesCount, scalePercent);
		livesBonus = com.garlevel.crackles.util.GameUtils.applyPercent(livesBonus, scalePercent);
		livesLimit = com.garlevel.crackles.util.GameUtils.applyPercent(livesLimit, scalePercent);
		shieldStep = com.garlevel.crackles.util.GameUtils.applyPercent(shieldStep, scalePercent);
		shieldCount = com.garlevel.crackles.util.GameUtils.applyPercent(shieldCount, scalePercent);
		shieldDuration = com.garlevel.crackles.util.GameUtils.applyPercent(shieldDuration, scalePercent);
		shieldLimit = com.garlevel.crackles.util.GameUtils.applyPercent(shieldLimit, scalePercent);
		shieldMax = com.garlevel.crackles.util.GameUtils.applyPercent(shieldMax, scalePercent);
		angleStep = com.garlevel.crackles.util.GameUtils.applyPercent(angleStep, scalePercent);
	}
}
