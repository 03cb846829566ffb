/*
 * Keeps one player's position, shield, magnet and power-up state, and turns overlaps with enemy
 * objects into hits counted in the shared GameConfig.selectionCount, switching LevelManager to
 * CHIT once that count reaches selectionStep. The key callbacks set keyHeld and direction, which
 * updateFrame turns into steps of s_MoveSpeed, while the static methods only pass touch
 * coordinates to the level's game input. updateFrame reads the Blast lists of two Emitter layers
 * for pickups and hits, and it leaves flags such as hit, effectShown, flashing and idleTicks that
 * paint reads to choose sprites and overlays. Pickups also write shared GameConfig fields and the
 * level state, so their effects reach beyond this class. reset must run before the first
 * updateFrame or paint, because it creates hitRect and every AnimationPlayer those two methods
 * use.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import sprite.AnimationPlayer;
import com.garlevel.crackles.util.GameUtils;
import com.garlevel.crackles.util.Surface;
import app.menu.TipManager;

/**
 * The player sprite, moved by keys and by the controller. reset() starts it afresh, updateFrame() runs
 * once per frame for movement, pickups and hits, and paint() draws it with its overlays.
 */
public final class Player2 implements Surface {

    /**
     * Centre of the player sprite. Every overlap test and every drawFrame call uses it as the
     * middle point, and getX and getCenterX both return it unchanged.
     */
    private int x;
    private int y;

    /**
     * Bounds that keep half the player frame inside the area, checked by checkBounds. Example:
     * baseWidth 240 and a frame 40 wide give minX 20 and maxX 220. Vertically the range starts at
     * counter/2, so the player stays in the lower half of counter.
     */
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    /**
     * moving is true while the player walks back after crossing a bound, and key input is ignored
     * until then. moveState records which bound was crossed: 0 left, 1 right, 2 top, 3 bottom, or
     * -1 for none.
     */
    private boolean moving;
    private int moveState;

    /**
     * Lines the walk-back heads for, set well inside the bounds. With baseWidth 240 and counter
     * 320 they are left 30, right 120+60+30=210, top 160+40=200 and bottom 240+40=280.
     */
    private int leftEdge;
    private int rightEdge;
    private int topEdge;
    private int bottomEdge;

    /**
     * Set by onKeyPressed: 0 left, 1 right, 2 up, 3 down, -1 fire. Fire matches no case in
     * updateFrame's switch, so it gives no movement.
     */
    private int direction;
    private boolean keyHeld;

    /**
     * Holds the player frame's four values, refilled by checkPickups on every call. It is created
     * only in reset, so checkPickups fails before the first reset.
     */
    private int[] hitRect;
    private boolean vulnerable;
    private int pickupCount;

    /**
     * hit is set by any counted hit and shows the hit frame in paint. hitFrame counts paint calls
     * toward hitDuration. hitCounter rises only on type 0 pickups and is read through
     * getHitCounter.
     */
    private boolean hit;
    private int hitDuration;
    private int hitFrame;
    private int hitCounter;
    /**
     * Shield state: shielded turns off hit checks, shieldTimer drives the phases in updateFrame,
     * shieldActive keeps the intro sprite drawn, and effectShown marks the end phase, in which
     * shieldEndSprite plays.
     */
    private boolean shielded;
    private int shieldTimer;
    private boolean shieldActive;
    private AnimationPlayer shieldSprite;
    private AnimationPlayer shieldEffect;
    private boolean effectShown;
    private AnimationPlayer shieldEndSprite;

    /**
     * flashing lets paint play flashSprite in the powered states. lastPickupType chooses the
     * powered overlay frame.
     */
    private boolean flashing;
    private AnimationPlayer flashSprite;
    private int lastPickupType;
    /**
     * The last overlay frame drawn. Both overlay paths in paint write it, and the powered toggle
     * reads its previous value to alternate.
     */
    private int frameIndex;
    /**
     * idleTicks counts frames in the BOARD_RELEASED, MISS and WAIT_CENTER states and is zero in
     * all others. While it is below flashThreshold the powered overlay blinks.
     */
    private int idleTicks;
    private int flashThreshold;
    /**
     * Counts frames of plain play, with no bonus and none of the three powered states. The level
     * overlay in paint is drawn only while it is non-zero.
     */
    private int idleTimer;
    /**
     * magnetic pulls flying pickups toward the player, and magnetTimer counts the frames of that
     * pull.
     */
    private boolean magnetic;
    private int magnetTimer;
    /**
     * Frames of passive shield charge, used only when powerupDelay is 2 or 4 and powerupMax is 0.
     */
    private int chargeCount;

    /**
     * Crash animation. paint draws it instead of the player while the state is CHIT, and
     * getEffectSprite exposes it.
     */
    private AnimationPlayer effectSprite;

    /**
     * Places the player and rebuilds every bound, timer and animation from the current GameConfig
     * values. It must run again if baseWidth, counter or the player frame change. direction,
     * lastPickupType, frameIndex, idleTicks and idleTimer are not cleared and keep their earlier
     * values.
     */
    public final void reset() {
        // Starts at the horizontal middle and three quarters down counter. With baseWidth 240 and
        // counter 320 this gives (120, 240), inside the bounds.
        x = GameConfig.baseWidth >> 1;
        y = ((GameConfig.counter * 3) / 4);
        // Half the frame width is used so that the sprite's edge, not its centre, meets the
        // border.
        minX = 0 + (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame)>> 1);
        maxX = GameConfig.baseWidth - (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 1);
        minY = (GameConfig.counter >> 1) + (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame)>> 1);
        maxY = GameConfig.counter - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1);
        leftEdge = (GameConfig.baseWidth >> 3);
        // Sum of 1/2, 1/4 and 1/8 of baseWidth, which is 7/8 of it. Because each term is shifted
        // separately, odd widths can round a pixel lower than baseWidth*7/8.
        rightEdge = ((GameConfig.baseWidth >> 1) + (GameConfig.baseWidth >> 2) + (GameConfig.baseWidth >> 3));
        topEdge = (GameConfig.counter >> 1) + (GameConfig.counter >> 3);
        bottomEdge = ((GameConfig.counter * 3) / 4) + (GameConfig.counter >> 3);
        moving = false;
        moveState = -1;
        keyHeld = false;
        // Four entries, filled by getFrameRect: entries 0 and 1 are added to the position and
        // entries 2 and 3 follow them in the intersection test.
        hitRect = new int[4];
        pickupCount = 0;
        hit = false;
        // The hit frame stays for three paint calls before paint clears hit.
        hitDuration = 3;
        hitFrame = 0;
        hitCounter = 0;
        shielded = false;
        shieldTimer = 0;
        shieldActive = false;
        // New players are created on each reset, so an animation in progress starts over from its
        // beginning.
        shieldSprite = new AnimationPlayer(GameConfig.menuSprite, GameConfig.shieldAnim);
        shieldEffect = new AnimationPlayer(GameConfig.menuSprite, GameConfig.shieldLoopAnim);
        effectShown = false;
        shieldEndSprite = new AnimationPlayer(GameConfig.menuSprite, GameConfig.shieldEndAnim);
        flashing = false;
        flashSprite = new AnimationPlayer(GameConfig.menuSprite, GameConfig.flashAnim);
        // Powered overlays blink for the first seven counted frames, then hold a steady frame.
        flashThreshold = 7;
        magnetic = false;
        magnetTimer = 0;
        chargeCount = 0;
        // Drawn while the level is in CHIT, the state the hit checks set.
        effectSprite = new AnimationPlayer(GameConfig.menuSprite, GameConfig.crashAnim);
    }

    /**
     * The steps run in a fixed order: shield charge and phases, idle counters, magnet pull,
     * movement, pickups, then the three hit checks. vulnerable is settled before the pickups and
     * hit checks read it. layerA and layerB may be null, and their lists are then skipped by every
     * later step.
     */
    public final void updateFrame(Emitter layerA, Emitter layerB, Vector actors, boolean isPlayer) {
        if (GameConfig.powerupDelay == 2 || GameConfig.powerupDelay == 4) {
            if (GameConfig.powerupMax == 0) {
                // On levels 2 and 4 with powerupMax 0, chargeCount rises once per frame while
                // it is at most powerupChance. The shield therefore turns on after
                // powerupChance+1 frames. The count is cleared only when a shield ends.
                if (chargeCount <= GameConfig.powerupChance) {
                    chargeCount++;
                } else {
                    if (!shielded) {
                        shielded = true;
                        shieldActive = true;
                    }
                }
            }
        }

        // vulnerable starts true every frame and stays false for the whole shield phase. Only the
        // three hit checks below read it, so pickups through checkPickups still happen while
        // shielded.
        vulnerable = true;

        // These checks come before the phase block, so on the frame in which shieldEndSprite
        // finishes, effectShown clears and the shield drops in that same frame.
        if (shielded) {
            if (shieldEndSprite.isFinished()) {
                effectShown = false;
            }
            // Once the intro has played, shieldActive clears, and paint moves on to the looping
            // shieldEffect.
            if (shieldSprite.isFinished()) {
                shieldActive = false;
            }
        }

        // Shield phases, in frames: shieldTimer counts 0 to comboLimit with hit checks off.
        // One frame then starts the bonus animation, and the timer waits at comboLimit+2
        // until shieldEndSprite finishes before the shield drops. With comboLimit 200 that is 201
        // plain frames, one switch frame, then the bonus length. The test for more than
        // comboLimit+1 must stay before the test for more than comboLimit, because the
        // second one matches both values.
        if (shielded) {
            if (shieldTimer <= GameConfig.comboLimit) {
                shieldTimer++;
                vulnerable = false;
            } else if (shieldTimer > GameConfig.comboLimit + 1) {
                vulnerable = false;
                if (!effectShown) {
                    shielded = false;
                    shieldSprite.reset();
                    shieldEffect.reset();
                    shieldEndSprite.reset();
                    chargeCount = 0;
                }
            } else if (shieldTimer > GameConfig.comboLimit) {
                shieldTimer++;
                effectShown = true;
                vulnerable = false;
            }
        } else {
            // Zeroed on every unshielded frame, so each new shield starts its count at 0 and lasts
            // its full length.
            shieldTimer = 0;
        }
        // While powered or magnetic, the flash animation is rewound once it has finished, and
        // flashing clears until a pickup sets it again.
        if (LevelManager.getState() == LevelManager.BOARD_RELEASED || LevelManager.getState() == LevelManager.MISS || magnetic || LevelManager.getState() == LevelManager.WAIT_CENTER) {
            if (flashSprite.isFinished()) {
                flashing = false;
                flashSprite.reset();
            }
            idleTicks++;
        }

         // Outside the three powered states idleTicks is zeroed, so while only the magnet is on it
         // rises at the step above and is zeroed here in the same frame.
         if (LevelManager.getState() != LevelManager.BOARD_RELEASED && LevelManager.getState() != LevelManager.MISS && LevelManager.getState()!=LevelManager.WAIT_CENTER) {
         idleTicks = 0;
         }

        // Counts only plain-play frames. Pickups of types 1, 2, 3, 7 and 9 zero it through
        // resetIdleTimer, and it then stays at zero through the powered state.
        if (!GameConfig.bonusActive && LevelManager.getState() != LevelManager.BOARD_RELEASED && LevelManager.getState() != LevelManager.MISS && LevelManager.getState()!=LevelManager.WAIT_CENTER) {
            idleTimer++;
        }

        // These stay null when a layer is missing. The magnet, pickup and hit code all test for
        // null before looping.
        Vector column = null;
        Vector row = null;
        if (layerA != null) {
            column = layerA.getItems();
        }
        if (layerB != null) {
            row = layerB.getItems();
        }
        // while the magnet lasts, projectiles are pulled to the player; afterwards they are released
        if (magnetic) {
            // For timerLimit+1 frames, each attractable projectile is retargeted
            // every frame to the player's position before this frame's move, so its target trails
            // one step behind. On the next frame the projectiles are released and the magnet
            // clears. magnetTimer is zeroed the frame after that.
            if (magnetTimer <= GameConfig.timerLimit) {
                if (column != null && !column.isEmpty()) {
                    int i = 0;
                    while (i <= column.size() - 1) {
                        Blast blast = (Blast) column.elementAt(i);
                        Vector projectiles = blast.getParticles();
                        if (!projectiles.isEmpty()) {
                            int j = 0;
                            while (j <= projectiles.size() - 1) {
                                Projectile2 substructureItem = (Projectile2) projectiles.elementAt(j);
                                if (substructureItem.isFlying()) {
                                    substructureItem.setTargetX(this.x);
                                    substructureItem.setTargetY(this.y);
                                    substructureItem.setHoming(true);
                                }
                                j++;
                            }
                        }
                        i++;
                    }
                }
                // Same pull for the second layer's Blasts.
                if (row != null && !row.isEmpty()) {
                    int k = 0;
                    while (k <= row.size() - 1) {
                        Blast blast = (Blast) row.elementAt(k);
                        Vector projectiles = blast.getParticles();
                        if (!projectiles.isEmpty()) {
                            int j = 0;
                            while (j <= projectiles.size() - 1) {
                                Projectile2 substructureItem = (Projectile2) projectiles.elementAt(j);
                                if (substructureItem.isFlying()) {
                                    substructureItem.setTargetX(this.x);
                                    substructureItem.setTargetY(this.y);
                                    substructureItem.setHoming(true);
                                }
                                j++;
                            }
                        }
                        k++;
                    }
                }
                magnetTimer++;
            } else {
                if (column != null && !column.isEmpty()) {
                    int i = 0;
                    while (i <= column.size() - 1) {
                        Blast blast = (Blast) column.elementAt(i);
                        Vector projectiles = blast.getParticles();
                        if (!projectiles.isEmpty()) {
                            int j = 0;
                            while (j <= projectiles.size() - 1) {
                                Projectile2 substructureItem = (Projectile2) projectiles.elementAt(j);
                                if (substructureItem.isFlying()) {
                                    substructureItem.setTargetX(this.x);
                                    substructureItem.setTargetY(this.y);
                                    substructureItem.setHoming(false);
                                }
                                j++;
                            }
                        }
                        i++;
                    }
                }
                if (row != null && !row.isEmpty()) {
                    int k = 0;
                    while (k <= row.size() - 1) {
                        Blast blast = (Blast) row.elementAt(k);
                        Vector projectiles = blast.getParticles();
                        if (!projectiles.isEmpty()) {
                            int j = 0;
                            while (j <= projectiles.size() - 1) {
                                Projectile2 substructureItem = (Projectile2) projectiles.elementAt(j);
                                if (substructureItem.isFlying()) {
                                    substructureItem.setTargetX(this.x);
                                    substructureItem.setTargetY(this.y);
                                    substructureItem.setHoming(false);
                                }
                                j++;
                            }
                        }
                        k++;
                    }
                }
                magnetic = false;
            }
        } else {
            magnetTimer = 0;
        }
        // when out of bounds, walk back towards the edge line before accepting input again
        if (moving) {
            switch (moveState) {
                case 0:
                    if (leftEdge > x) {
                        x += GameConfig.s_MoveSpeed;
                    } else {
                        moveState = -1;
                        moving = false;
                    }
                    break;
                case 1:
                    if (rightEdge < x) {
                        x -= GameConfig.s_MoveSpeed;
                    } else {
                        moveState = -1;
                        moving = false;
                    }
                    break;
                case 2:
                    if (topEdge > y) {
                        y += GameConfig.s_MoveSpeed;
                    } else {
                        moveState = -1;
                        moving = false;
                    }
                    break;
                case 3:
                    if (bottomEdge < y) {
                        y -= GameConfig.s_MoveSpeed;
                    } else {
                        moveState = -1;
                        moving = false;
                    }
                    break;
            }
        } else {
            // Game input is polled only on frames without walk-back, and always before the key
            // movement below.
            LevelManager.getInstance().getGameInput().update();
            if (keyHeld) {
                // checkBounds tests the position before this frame's step, so one step may cross a
                // bound. The crossing is then found on the next held-key frame, which starts the
                // walk-back instead of moving.
                if (!(checkBounds())) {
                    switch (direction) {
                        case 0:
                            x -= GameConfig.s_MoveSpeed;
                            break;
                        case 1:
                            x += GameConfig.s_MoveSpeed;
                            break;
                        case 2:
                            y -= GameConfig.s_MoveSpeed;
                            break;
                        case 3:
                            y += GameConfig.s_MoveSpeed;
                            break;
                    }

                } else {
                    // checkBounds has already set moveState, so walk-back starts on the next
                    // frame. No step is taken in this frame.
                    moving = true;
                }
            }
        }

        // Pickups are checked before hits, against the vulnerable value worked out above. A shield
        // picked up here takes effect from the next frame only.
        checkPickups(column);
        checkPickups(row);
        if (vulnerable) {
            // actors is read without a null check, so callers must pass a list whenever hit checks
            // run. Only ringEmitter.isActive is tested here, not the missile's own state.
            if (!actors.isEmpty()) {
                int i = 0;
                while (i <= actors.size() - 1) {
                    // Each entry of actors must be a BulletManager, and null entries are skipped.
                    final BulletManager bulletManager = (BulletManager) actors.elementAt(i);
                    if (bulletManager != null && !bulletManager.getBullets().isEmpty()) {
                        int j = 0;
                        while (j <= bulletManager.getBullets().size() - 1) {
                            Projectile projectile = (Projectile) bulletManager.getBullets().elementAt(j);
                            if (projectile != null) {
                                final RingEmitter ringEmitter = projectile.getEffect();
                                if (ringEmitter != null) {
                                    final Vector particles = ringEmitter.getParticles();
                                    if (!particles.isEmpty()&&particles!=null) {
                                        int k = 0;
                                        while (k <= particles.size() - 1) {
                                            final Missile missile = (Missile) particles.elementAt(k);
                                            // Overlap rule: the player's band is half its sprite
                                            // size, x plus or minus w/4 and y plus or minus h/4.
                                            // The missile box is its spawnSprite frame centred on
                                            // its point. A hit needs one vertical edge of the
                                            // missile strictly inside the x band and one
                                            // horizontal edge strictly inside the y band. So a box
                                            // that spans the whole band on one axis is not
                                            // counted. Example: a player frame 40 wide at x=100
                                            // gives the band 90 to 110.
                                            if ((((missile.getX() - (GameConfig.spawnSprite.getFrameWidth(missile.getFrameId()) >> 1)) > this.x - (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)
                                                    && (missile.getX() - (GameConfig.spawnSprite.getFrameWidth(missile.getFrameId()) >> 1)) < this.x + (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2))
                                                    || ((missile.getX() + (GameConfig.spawnSprite.getFrameWidth(missile.getFrameId()) >> 1)) > this.x - (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)
                                                    && (missile.getX() + (GameConfig.spawnSprite.getFrameWidth(missile.getFrameId()) >> 1)) < this.x + (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)))
                                                    && (((missile.getY() - (GameConfig.spawnSprite.getFrameHeight(missile.getFrameId()) >> 1)) > this.y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)
                                                    && (missile.getY() - (GameConfig.spawnSprite.getFrameHeight(missile.getFrameId()) >> 1)) < this.y + (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2))
                                                    || ((missile.getY() + (GameConfig.spawnSprite.getFrameHeight(missile.getFrameId()) >> 1)) > this.y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)
                                                    && (missile.getY() + (GameConfig.spawnSprite.getFrameHeight(missile.getFrameId()) >> 1)) < this.y + (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)))) {
                                                // Hit rule shared by every hit check: a hit counts
                                                // only while selectionCount <=
                                                // selectionStep. Its source is
                                                // switched off so it can hit only once. When the
                                                // count equals the last value, state 22 is set, in
                                                // the same pass as the hit that reached it. Example:
                                                // count 0 and last 2 give state 22 after two hits
                                                // from two different sources. A type 4 pickup raises
                                                // the last value by one.
                                                if (GameConfig.selectionCount <= GameConfig.selectionStep
                                                        && ringEmitter.isActive()) {

                                                    GameConfig.selectionCount++;
                                                    hit = true;
                                                    System.out
                                                            .println("collideed ha haaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
                                                    ringEmitter.deactivate(false);
                                                }
                                                if (GameConfig.selectionCount == GameConfig.selectionStep) {
                                                    LevelManager.setState(LevelManager.CHIT);
                                                }
                                            }

                                            k++;
                                        }
                                    }
                                }
                            }
                            j++;
                        }
                    }
                    i++;
                }
            }
        }
        // The blast hit checks run after the bullet checks and share selectionCount with them, so
        // a hit in the bullets can already end the round with CHIT before these run.
        if (vulnerable) {
            checkCollisionsA(column);
            checkCollisionsA(row);
        }
        if (vulnerable) {
            checkCollisionsB(column);
            checkCollisionsB(row);
        }
    }

    /**
     * Starts the flash and zeroes idleTicks, so the powered overlay blinks again for a full
     * flashThreshold window.
     */
    private void resetFlash() {
        flashing = true;
        idleTicks = 0;
    }

    /**
     * Zeroing this hides the level overlay in paint until the next plain-play frame counts it up.
     */
    public final void resetIdleTimer() {
        idleTimer = 0;
    }

    /**
     * Tests every flying Projectile2 of each Blast in the list against the player frame rectangle
     * and applies the pickup of that Blast's mode. A null list or an empty list does nothing.
     */
    private void checkPickups(final Vector blastRow) {
        GameConfig.menuSprite.getFrameRect(GameConfig.playerFrame, hitRect, 0);
        if (blastRow != null && !blastRow.isEmpty()) {
            for (int i = 0; i <= blastRow.size() - 1; i++) {
                final Blast blast = (Blast) blastRow.elementAt(i);
                final Vector projectiles = blast.getParticles();
                if (!projectiles.isEmpty()) {
                    for (int j = 0; j <= projectiles.size() - 1; j++) {
                        final Projectile2 projectile = (Projectile2) projectiles.elementAt(j);
                        // Refreshes the projectile's own rectangle array from its current image
                        // frame before it is read below.
                        projectile.getImage().getFrameRect(projectile.getImageId(), projectile.getFrameRect(), 0);
                        final int[] tileRect = projectile.getFrameRect();
                        if (projectile.isFlying()
                                && GameUtils.rectanglesIntersect(projectile.getPosX() + tileRect[0], projectile.getPosY() + tileRect[1], tileRect[2], tileRect[3], x
                                + hitRect[0], y + hitRect[1], hitRect[2], hitRect[3])) {

                            // The star stops flying first so it is collected only once, even
                            // while it stays in the list.
                            projectile.stopFlying(false);
                            // Type 0 counts toward pickupCount and hitCounter only while
                            // soundEnabled is false.
                            if (blast.getMode() == 0 && !GameConfig.soundEnabled) {
                                pickupCount++;
                                hitCounter++;
                            }

                            // A collected star homes no more, or it would sit on the magnet's target.
                            projectile.setHoming(false);
                            // A collected star that has already reached its target gets a straight
                            // downward path from its current point to y = counter.
                            if (projectile.hasReachedTarget()) {
                                projectile.getPath().setPath(projectile.getPosX(), projectile.getPosY(), projectile.getPosX(), GameConfig.counter);
                            }
                            // The pickup type is the mode of the owning Blast, so every star in
                            // one Blast gives the same pickup.
                            final int type = blast.getMode();

                            // A tip is shown for every type, including type 6, which has no case
                            // below.
                            TipManager.getInstance().showTip(type);

                            // lastPickupType keeps the latest pickup of type 1, 2, 3, 7 or 9. Other
                            // types leave the overlay in paint showing the previous one.
                            if (type != 0 && type != 4 && type != 5 && type != 6
                                    && type != 8) {
                                lastPickupType = type;
                            }

                            // Types 1 to 3 differ only in burstInterval (6, 8, 10) and in the
                            // burstFrames. Types 0, 4, 6 and 8 do not change the state
                            // here. Type 6 has no case and only shows its tip.
                            switch (type) {
                                case 0:
                                    break;

                                case 1: {

                                    GameConfig.burstInterval = 6;
                                    GameConfig.burstFrames = GameConfig.burstFramesShort;
                                    LevelManager.getInstance().setShotSprite(GameConfig.menuSprite);
                                    LevelManager.getInstance().setShotFrame(GameConfig.rapidFireShotFrame);
                                    resetFlash();
                                    resetIdleTimer();

                                    // MISS is one of the three powered states, so after this
                                    // idleTicks counts, idleTimer stops and paint draws the
                                    // powered overlay in place of the level overlay.
                                    LevelManager.setState(LevelManager.MISS);
                                }
                                break;

                                case 2: {
                                    GameConfig.burstInterval = 8;
                                    GameConfig.burstFrames = GameConfig.burstFramesMedium;
                                    LevelManager.getInstance().setShotSprite(GameConfig.menuSprite);
                                    LevelManager.getInstance().setShotFrame(GameConfig.rapidFireShotFrame);
                                    resetFlash();
                                    resetIdleTimer();
                                    LevelManager.setState(LevelManager.MISS);
                                }
                                break;

                                case 3: {
                                    GameConfig.burstInterval = 10;
                                    GameConfig.burstFrames = GameConfig.burstFramesLong;
                                    LevelManager.getInstance().setShotSprite(GameConfig.menuSprite);
                                    LevelManager.getInstance().setShotFrame(GameConfig.rapidFireShotFrame);
                                    resetFlash();
                                    resetIdleTimer();
                                    LevelManager.setState(LevelManager.MISS);
                                }
                                break;

                                case 4: {
                                    GameConfig.selectionStep += 1;
                                }
                                break;

                                case 5: {
                                    // This writes the shared comboLimit, so later shields
                                    // from the level 2 and 4 charge also last 201 frames.
                                    GameConfig.comboLimit = 200;
                                    shielded = true;
                                    shieldActive = true;
                                    // The shield takes effect on the next updateFrame, which gives
                                    // 201 frames with hit checks off before the end animation.
                                    LevelManager.setState(LevelManager.getState());

                                }
                                break;

                                case 7: {
                                    resetFlash();
                                    // Unlike types 1 to 3, this sets neither burstInterval nor the
                                    // shot sprite.
                                    GameConfig.burstFrames = 1;
                                    resetIdleTimer();

                                    LevelManager.setState(LevelManager.WAIT_CENTER);
                                }
                                break;

                                case 8: {
                                    // Sets flashing directly rather than through resetFlash, so
                                    // idleTicks is not zeroed here. If the magnet is already on,
                                    // magnetTimer is not reset, so the pull is not made longer.
                                    flashing = true;

                                    magnetic = true;
                                }
                                break;

                                case 9: {
                                    GameConfig.burstFrames = GameConfig.burstFramesShort;

                                    LevelManager.getInstance().setShotSprite(GameConfig.menuSprite);

                                    LevelManager.getInstance().setShotFrame(GameConfig.laserFrame);
                                    resetFlash();
                                    resetIdleTimer();

                                    // Type 9 changes the shot frame to laserFrame and leaves
                                    // burstInterval unchanged.
                                    LevelManager.setState(LevelManager.BOARD_RELEASED);

                                }
                                break;

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks two hit sources for each Blast: the visible Missile children of its effect Entity,
     * and the Orbiters of its RingEmitter2. Each source uses the band rule from updateFrame and
     * counts at most once while it stays active. Null Blasts and missing sources are skipped.
     */
    private void checkCollisionsA(final Vector blastRow) {
        if (blastRow != null && !blastRow.isEmpty()) {
            int i = 0;
            while (i <= blastRow.size() - 1) {
                final Blast blast = (Blast) blastRow.elementAt(i);
                if (blast != null) {
                    final Entity entity = blast.getEffect();
                    final RingEmitter2 ringEmitter2 = blast.getAnimation();
                    if (entity != null) {
                        final Vector particles = entity.getChildren();
                        if (!particles.isEmpty()) {
                            int j = 0;
                            while (j <= particles.size() - 1) {
                                final Missile missile = (Missile) particles.elementAt(j);
                                // Hidden missiles are skipped, but an inactive entity's missiles
                                // are still tested. Only the count below requires isActive.
                                if (missile.isVisible()) {
                                    if ((((missile.getX() - (GameConfig.spawnSprite.getFrameWidth(missile.getFrameId()) >> 1)) > this.x - (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)
                                            && (missile.getX() - (GameConfig.spawnSprite.getFrameWidth(missile.getFrameId()) >> 1)) < this.x + (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2))
                                            || ((missile.getX() + (GameConfig.spawnSprite.getFrameWidth(missile.getFrameId()) >> 1)) > this.x - (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)
                                            && (missile.getX() + (GameConfig.spawnSprite.getFrameWidth(missile.getFrameId()) >> 1)) < this.x + (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)))
                                            && (((missile.getY() - (GameConfig.spawnSprite.getFrameHeight(missile.getFrameId()) >> 1)) > this.y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)
                                            && (missile.getY() - (GameConfig.spawnSprite.getFrameHeight(missile.getFrameId()) >> 1)) < this.y + (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2))
                                            || ((missile.getY() + (GameConfig.spawnSprite.getFrameHeight(missile.getFrameId()) >> 1)) > this.y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)
                                            && (missile.getY() + (GameConfig.spawnSprite.getFrameHeight(missile.getFrameId()) >> 1)) < this.y + (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)))

                                    ) {
                                        if (GameConfig.selectionCount <= GameConfig.selectionStep) {
                                            if (entity.isActive()) {
                                                GameConfig.selectionCount++;
                                                hit = true;
                                                entity.setActive(false);
                                            }
                                        }

                                        // Checked on every overlap, even one that was not counted,
                                        // so the state is set again for as long as the count
                                        // equals selectionStep.
                                        if (GameConfig.selectionCount == GameConfig.selectionStep) {
                                            LevelManager.setState(LevelManager.CHIT);
                                        }
                                    }
                                }
                                j++;
                            }

                        }
                    }

                    // Orbiters have no visibility test, so every orbiter in the list is measured.
                    if (ringEmitter2 != null) {
                        final Vector orbiters = ringEmitter2.getItems();
                        if (!orbiters.isEmpty()) {
                            int k = 0;
                            while (k <= orbiters.size() - 1) {

                                final Orbiter orbiter = (Orbiter) orbiters.elementAt(k);

                                // Every orbiter is measured with the fixed frame 6 of spawnSprite,
                                // whatever it shows.
                                if ((((orbiter.getX() - (GameConfig.spawnSprite.getFrameWidth(6) >> 1)) > this.x - (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)
                                        && (orbiter.getX() - (GameConfig.spawnSprite.getFrameWidth(6) >> 1)) < this.x + (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2))
                                        || ((orbiter.getX() + (GameConfig.spawnSprite.getFrameWidth(6) >> 1)) > this.x - (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)
                                        && (orbiter.getX() + (GameConfig.spawnSprite.getFrameWidth(6) >> 1)) < this.x + (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)))
                                        && (((orbiter.getY() - (GameConfig.spawnSprite.getFrameHeight(6) >> 1)) > this.y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)
                                        && (orbiter.getY() - (GameConfig.spawnSprite.getFrameHeight(6) >> 1)) < this.y + (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2))
                                        || ((orbiter.getY() + (GameConfig.spawnSprite.getFrameHeight(6) >> 1)) > this.y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)
                                        && (orbiter.getY() + (GameConfig.spawnSprite.getFrameHeight(6) >> 1)) < this.y + (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)))

                                ) {
                                    if (GameConfig.selectionCount <= GameConfig.selectionStep) {
                                        if (ringEmitter2.isActive()) {
                                            GameConfig.selectionCount++;
                                            hit = true;
                                            // Stopping the RingEmitter2 makes isActive false on
                                            // later overlaps, so the whole ring counts as a single
                                            // hit.
                                            ringEmitter2.stop(false);
                                        }
                                    }

                                    if (GameConfig.selectionCount == GameConfig.selectionStep) {
                                        LevelManager.setState(LevelManager.CHIT);
                                    }
                                }
                                k++;
                            }
                        }
                    }
                }
                i++;
            }
        }
    }

    /**
     * Checks the CrackleSprites of each EffectSystem in each Blast. Each crackle is measured with
     * its own image frame rather than spawnSprite. Any active crackle that touches the band is
     * switched off, but a hit is counted only while its EffectSystem is still running, and
     * stopping the system limits it to one hit.
     */
    private void checkCollisionsB(final Vector blastRow) {
        if (blastRow != null && !blastRow.isEmpty()) {
            int i = 0;
            while (i <= blastRow.size() - 1) {
                final Blast blast = (Blast) blastRow.elementAt(i);
                if (blast != null) {
                    final Vector effectSystems = blast.getSparks();
                    if (!effectSystems.isEmpty()) {
                        int j = 0;
                        while (j <= effectSystems.size() - 1) {
                            final EffectSystem effectSystem = (EffectSystem) effectSystems.elementAt(j);
                            if (effectSystem != null) {
                                final Vector crackles = effectSystem.getParticles();
                                if (!crackles.isEmpty()) {
                                    int k = 0;
                                    while (k <= crackles.size() - 1) {
                                        final CrackleSprite crackle = (CrackleSprite) crackles.elementAt(k);
                                        if (crackle.isActive()) {
                                            if ((((crackle.getX() - (crackle.getImage().getFrameWidth(crackle.getImageId()) >> 1)) > this.x - (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)
                                                    && (crackle.getX() - (crackle.getImage().getFrameWidth(crackle.getImageId()) >> 1)) < this.x + (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2))
                                                    || ((crackle.getX() + (crackle.getImage().getFrameWidth(crackle.getImageId()) >> 1)) > this.x - (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)
                                                    && (crackle.getX() + (crackle.getImage().getFrameWidth(crackle.getImageId()) >> 1)) < this.x + (GameConfig.menuSprite.getFrameWidth(GameConfig.playerFrame) >> 2)))
                                                    && (((crackle.getY() - (crackle.getImage().getFrameHeight(crackle.getImageId()) >> 1)) > this.y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)
                                                    && (crackle.getY() - (crackle.getImage().getFrameHeight(crackle.getImageId()) >> 1)) < this.y + (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2))
                                                    || ((crackle.getY() + (crackle.getImage().getFrameHeight(crackle.getImageId()) >> 1)) > this.y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)
                                                    && (crackle.getY() + (crackle.getImage().getFrameHeight(crackle.getImageId()) >> 1)) < this.y + (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 2)))) {
                                                // Deactivated before the count check, so a crackle
                                                // is removed on contact even when selectionCount is
                                                // already past selectionStep.
                                                crackle.deactivate(false);
                                                if (GameConfig.selectionCount <= GameConfig.selectionStep) {
                                                    if (effectSystem.isRunning()) {
                                                        GameConfig.selectionCount++;
                                                        hit = true;
                                                        effectSystem.stop(false);
                                                    }
                                                }
                                                if (GameConfig.selectionCount == GameConfig.selectionStep) {
                                                    LevelManager.setState(LevelManager.CHIT);
                                                }
                                            }
                                        }
                                        k++;

                                    }

                                }
                            }
                            j++;
                        }

                    }
                }
                i++;
            }
        }
    }

    /**
     * In CHIT only the crash animation is drawn, and the player sprite is hidden. Otherwise the
     * layers are drawn in order: magnet ring, player or hit frame, shield, level overlay, then
     * powered overlay, so later layers cover earlier ones.
     */
    public final void paint(final Graphics graphics) {

        if (LevelManager.getState() == LevelManager.CHIT) {
            if (LevelManager.getState() == LevelManager.CHIT && !effectSprite.isFinished()) {
                effectSprite.render(graphics, x, y, 0, false);
            }
        } else {

            if (magnetic) {
                graphics.setColor(0x00ff0000);
                // Circle centred on the player with radius baseWidth/4. The bounding box width is
                // that radius doubled. Example: baseWidth 240 gives radius 60 and a 120-pixel box
                // starting at x-60, y-60.
                graphics.drawArc(x - (GameConfig.baseWidth >> 2), y - (GameConfig.baseWidth >> 2), GameConfig.baseWidth >> 2 << 1, GameConfig.baseWidth >> 2 << 1, 0, 360);

            }
            if (!hit) {
                GameConfig.menuSprite.drawFrame(graphics, GameConfig.playerFrame, x, y, 0);
            } else {
                // The hit frame is timed in paint calls, not in updateFrame. hitFrame is not
                // zeroed by a new hit, so a hit during the display does not lengthen it.
                hitFrame++;
                GameConfig.menuSprite.drawFrame(graphics, GameConfig.playerHitFrame, x, y, 0);
                if (hitFrame >= hitDuration) {
                    hit = false;
                    hitFrame = 0;
                }
            }
            // shieldSprite plays once, then shieldEffect loops until the bonus phase, when
            // shieldEndSprite plays instead.
            if (shielded) {
                if (shieldActive && !shieldSprite.isFinished()) {
                    shieldSprite.render(graphics, x, y, 0, false);
                }
                if (effectShown && !shieldEndSprite.isFinished()) {
                    shieldEndSprite.render(graphics, x, y, 0, false);
                }
                if (shieldSprite.isFinished() && !effectShown) {
                    shieldEffect.render(graphics, x, y, 0, true);
                }
            }
            // The level overlay shows only during plain play after at least one counted frame.
            // enemyDelay chooses which GameConfig field gives the frame, minus one, drawn at the
            // top edge of the player frame. Example: enemyDelay 2 with enemyHealth 5 draws frame
            // 4. Values other than 1 to 4 draw nothing.
            if (!GameConfig.bonusActive && LevelManager.getState() != LevelManager.BOARD_RELEASED && LevelManager.getState() != LevelManager.MISS && LevelManager.getState()!=LevelManager.WAIT_CENTER&& idleTimer != 0) {
                
            switch (GameConfig.enemyDelay) {
                case 1:
                    frameIndex = GameConfig.enemySpeed - 1;
                    GameConfig.menuSprite.drawFrame(graphics, frameIndex, x, y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1), 0);
                    break;

                case 2:

                    frameIndex = GameConfig.enemyHealth - 1;
                    GameConfig.menuSprite.drawFrame(graphics, frameIndex, x, y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1), 0);
                    break;

                case 3:
                    frameIndex = GameConfig.enemyScore - 1;
                    GameConfig.menuSprite.drawFrame(graphics, frameIndex, x, y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1), 0);
                    break;

                case 4:
                    frameIndex = GameConfig.enemyRadius - 1;
                    GameConfig.menuSprite.drawFrame(graphics, frameIndex, x, y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1), 0);
                    break;
            }
            }

            // The powered overlay uses the same state test as updateFrame, so it appears while
            // idleTicks is counting. A lastPickupType outside 1, 2, 3, 7 and 9, including the
            // initial 0, draws no frame.
            if (LevelManager.getState() == LevelManager.BOARD_RELEASED || LevelManager.getState() == LevelManager.MISS || magnetic || LevelManager.getState() == LevelManager.WAIT_CENTER) {
                if (flashing && !flashSprite.isFinished()) {
                    flashSprite.render(graphics, x, y, 0, false);
                }
                if (idleTicks != 0) {
                    switch (lastPickupType) {
                        case 1:
                            // For the first six counted frames (idleTicks below 7) the frame
                            // alternates on each paint between s_IdleFrame1 and the one before it,
                            // because the test reads the frameIndex drawn last. Example with F =
                            // s_IdleFrame1: F, F-1, F, F-1, then F-1 from idleTicks 7 on.
                            if (idleTicks < flashThreshold) {
                                if (frameIndex != GameConfig.s_IdleFrame1) {
                                    frameIndex = GameConfig.s_IdleFrame1;
                                } else {
                                    frameIndex = GameConfig.s_IdleFrame1 - 1;
                                }
                            } else {
                                frameIndex = GameConfig.s_IdleFrame1 - 1;
                            }
                            GameConfig.menuSprite.drawFrame(graphics, frameIndex, x, y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1), 0);
                            break;

                        case 2:
                            if (idleTicks < flashThreshold) {
                                if (frameIndex != GameConfig.s_IdleFrame2) {
                                    frameIndex = GameConfig.s_IdleFrame2;
                                } else {
                                    frameIndex = GameConfig.s_IdleFrame2 - 1;
                                }
                            } else {
                                frameIndex = GameConfig.s_IdleFrame2 - 1;
                            }
                            GameConfig.menuSprite.drawFrame(graphics, frameIndex, x, y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1), 0);
                            break;

                        case 3:
                            if (idleTicks < flashThreshold) {
                                if (frameIndex != GameConfig.s_IdleFrame3) {
                                    frameIndex = GameConfig.s_IdleFrame3;
                                } else {
                                    frameIndex = GameConfig.s_IdleFrame3 - 1;
                                }
                            } else {
                                frameIndex = GameConfig.s_IdleFrame3 - 1;
                            }
                            GameConfig.menuSprite.drawFrame(graphics, frameIndex, x, y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1), 0);
                            break;

                        // Type 7 does not blink and always shows s_IdleFrame7.
                        case 7:
                            frameIndex = GameConfig.s_IdleFrame7;
                            GameConfig.menuSprite.drawFrame(graphics, frameIndex, x, y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1), 0);
                            break;

                        case 9:
                            if (idleTicks < flashThreshold) {
                                if (frameIndex != GameConfig.s_IdleFrame9) {
                                    frameIndex = GameConfig.s_IdleFrame9;
                                } else {
                                    frameIndex = GameConfig.s_IdleFrame9 - 1;
                                }
                            } else {
                                frameIndex = GameConfig.s_IdleFrame9 - 1;
                            }
                            GameConfig.menuSprite.drawFrame(graphics, frameIndex, x, y - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1), 0);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Any key sets keyHeld, even one that matches no direction, and direction then keeps its old
     * value, so the player keeps moving the old way. When a key matches several tests, the last
     * matching test wins, and fire is tested last.
     */
    public final void onKeyPressed(final int key) {
        keyHeld = true;
        if (GameUtils.isLeftKey(key)) {
            direction = 0;
        }
        if (GameUtils.isRightKey(key)) {
            direction = 1;
        }
        if (GameUtils.isUpKey(key)) {
            direction = 2;
        }
        if (GameUtils.isDownKey(key)) {
            direction = 3;
        }
        if (GameUtils.isFireKey(key)) {
            direction = -1;
        }
    }

    public final void onKeyReleased() {
        keyHeld = false;
    }

    /**
     * Always returns true. The coordinates are only passed to the game input's dispatch.
     */
    public static boolean sendCommand(final int x, final int y) {
        LevelManager.getInstance().getGameInput().dispatch(x, y);
        return true;
    }

    /**
     * The coordinates are not used. The result is just the game input's isReady.
     */
    public static boolean isReady(final int x, final int y) {
        if (LevelManager.getInstance().getGameInput().isReady()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the coordinates to the game input's canMove and returns its answer.
     */
    public static boolean canMove(final int x, final int y) {
        if (LevelManager.getInstance().getGameInput().canMove(x, y)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for the first crossed bound in the order left, right, top, bottom, and records
     * it in moveState. When two bounds are crossed at once, only the first is walked back, and the
     * other is found on a later check.
     */
    private boolean checkBounds() {
        if (minX > x) {
            moveState = 0;
            return true;
        }
        if (maxX < x) {
            moveState = 1;
            return true;
        }
        if (minY > y) {
            moveState = 2;
            return true;
        }
        if (maxY < y) {
            moveState = 3;
            return true;
        }
        return false;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getHitCounter() {
        return hitCounter;
    }

    public final void resetHitCounter(final int value) {
        hitCounter = 0;
    }

    /**
     * Only sets the flag. Turning the shield off here skips the reset of the three shield
     * animations and chargeCount that the normal end in updateFrame performs.
     */
    public final void setShielded(final boolean enabled) {
        shielded = enabled;
    }

    /**
     * The same value as getX, since x already marks the centre.
     */
    public final int getCenterX() {
        return x;
    }

    public final int getCenterY() {
        return y;
    }

    /**
     * The bound test runs on the current position, not on newX. While the player is out of bounds
     * the new value is dropped and walk-back starts. An out-of-range newX is accepted and caught
     * only on a later check.
     */
    public final void setX(final int newX) {
        if (!checkBounds()) {
            x = newX;
            return;
        }
        moving = true;
    }

    /**
     * Same rule as setX for the vertical position: the current position is tested, and newY is
     * dropped while it is out of bounds.
     */
    public final void setY(final int newY) {
        if (!checkBounds()) {
            y = newY;
            return;
        }
        moving = true;
    }

    public final AnimationPlayer getEffectSprite() {
        return effectSprite;
    }
}
