/*
 * Runs one player shot from launch to its end. Mode 2 follows a Blast through an AimController.
 * Other modes climb straight up a MovingPoint path while update is called. Once startEffect has
 * armed it, a shot that reaches a screen edge (in update) or is ticked by tickLifetime creates a
 * hit animation and a RingEmitter once, lowers GameConfig.missStep and advances the ring every
 * call. renderTrail draws the shot as a full-height column, and tickLifetime counts its age up to
 * GameConfig.laserLifeFrames. launch must be called before the other methods.
 */
package com.garlevel.crackles.view;

import app.menu.ComboText;
import com.garlevel.crackles.util.AimController;
import com.garlevel.crackles.util.MovingPoint;
import gfx.Anchor;
import sprite.AnimationPlayer;

import javax.microedition.lcdui.Graphics;

public final class Projectile {

    private boolean active = false;
    private int x;
    private int y;
    private int frameIndex;
    private Anchor sprite;
    private int frameHeight;
    private int frameWidth;
    private int cooldown;
    private int screenWidth;
    private int timer;
    private int baseY;
    private MovingPoint path;
    private int speed;
    private RingEmitter effect;
    /**
     * 1 until the hit effect is created, then 2, so the effect and the score deduction happen at
     * most once per launch.
     */
    private int effectPhase;
    private boolean effectStarted;
    private AnimationPlayer effectAnimation;
    private int effectX;
    private int effectY;
    private int lifeFrames;
    private int age;
    private boolean visible;
    private AimController homing;
    private int mode;
    private boolean finished;
    private boolean nearlyDone;
    private boolean outOfBounds;

    /**
     * Lowers missStep by 5 only when the result stays at zero or above; 7 becomes 2, while 3 stays
     * 3.
     */
    private static void deductScore() {
        if (GameConfig.missStep - 5 > -1)
            GameConfig.missStep -= 5;
    }

    public final void launch(int startX, int baseY, int frame, Anchor spriteSheet, int speed, int launchMode, Blast target, int bulletCount) {
        this.speed = speed;
        this.sprite = spriteSheet;
        this.frameIndex = frame;
        this.frameHeight = this.sprite.getFrameHeight(this.frameIndex);
        this.frameWidth = this.sprite.getFrameWidth(this.frameIndex);
        this.active = true;
        this.x = startX;
        // Places the shot just above the player sprite. For example, baseY 300, a player frame 40
        // high and a shot frame 10 high give 300 - 20 - 5 = 275.
        this.y = baseY - (GameConfig.menuSprite.getFrameHeight(GameConfig.playerFrame) >> 1) - (this.frameHeight >> 1);
        this.timer = 0;
        this.screenWidth = GameConfig.baseWidth;
        this.cooldown = 0;
        this.baseY = baseY;
        this.path = new MovingPoint();
        // The path runs straight up from the start point to y 0 at the same x.
        this.path.setPath(this.x, this.y, this.x, 0);
        this.effectPhase = 1;
        this.effectStarted = false;
        this.lifeFrames = GameConfig.laserLifeFrames;
        this.age = 0;
        this.visible = true;
        this.mode = launchMode;
        // mode 2 follows a target through the homing controller
        if (this.mode == 2 && target != null) {
            // The controller is made only for mode 2 with a non-null target. render and update
            // skip a mode 2 shot when homing is null.
            this.homing = new AimController();
            this.homing.start(startX, baseY, target);
        }

        this.finished = false;
        this.nearlyDone = false;
        this.outOfBounds = false;
    }

    public final void render(Graphics canvas) {
        if (this.active && this.visible) {
            // Draws only when the whole frame, with half-frame margins, fits inside baseWidth by
            // counter.
            if (this.x >= 0 + (this.frameWidth >> 1) && this.x <= GameConfig.baseWidth - (this.frameWidth >> 1)
                    && this.y >= 0 + (this.frameHeight >> 1) && this.y <= GameConfig.counter - (this.frameHeight >> 1)) {
                if (this.mode != 2) {
                    this.sprite.drawFrame(canvas, this.frameIndex, this.x, this.y, 0);
                } else if (this.homing != null) {
                    this.homing.draw(canvas);
                }
            }
        }

        // This part does not check active or visible, so a non-homing shot resting on an edge
        // keeps drawing its hit animation and ring.
        if (this.mode != 2 && (this.x <= 0 || this.x >= GameConfig.baseWidth || this.y <= 0 || this.y >= GameConfig.counter)) {
            if (this.effect != null && this.effectStarted) {
                if (!this.effectAnimation.isFinished()) {
                    this.effectAnimation.render(canvas, this.effectX, this.effectY, 0, false);
                }

                // The ring is shown only once the hit animation has reached frame
                // GameConfig.hitLevel.
                if (this.effectAnimation.getCurrentFrame() >= GameConfig.hitLevel) {
                    this.effect.draw(canvas);
                }
            }
        }
    }

    public final void update() {
        if (this.active) {
            if (this.mode != 2) {
                // The path advances every call, but x and y copy it only while the shot is still
                // inside the screen and above baseY.
                this.path.move(this.speed);
                if (this.x >= 0 && this.x <= this.screenWidth && this.y > 0 && this.y < this.baseY) {
                    this.x = this.path.getX();
                    this.y = this.path.getY();
                }
                // Once the shot is on or past an edge, its position is clamped to that edge, and
                // the effect is placed there.
                if (this.x <= 0 || this.x >= GameConfig.baseWidth || this.y <= 0 || this.y >= GameConfig.counter) {
                    if (!this.outOfBounds) {
                        this.outOfBounds = true;
                    }

                    if (this.x <= 0) {
                        this.x = 0;
                    }

                    if (this.x >= GameConfig.baseWidth) {
                        this.x = GameConfig.baseWidth;
                    }

                    if (this.y <= 0) {
                        this.y = 0;
                    }

                    if (this.y >= GameConfig.counter) {
                        this.y = GameConfig.counter;
                    }

                    // Without startEffect, a shot at an edge stays clamped there and creates no
                    // effect.
                    if (this.effectStarted) {
                        if (this.effectPhase == 1) {
                            this.effectX = this.x;
                            this.effectY = this.y;
                            this.effectAnimation = new AnimationPlayer(GameConfig.shopSprite, 0);
                            this.effect = new RingEmitter();
                            this.effect.init(GameConfig.spawnSprite, this.x, this.y, GameConfig.hitDelay, GameConfig.hitLimit, GameConfig.hitPoints, GameConfig.hitCount);
                            this.effectPhase = 2;
                            deductScore();
                            // Only the edge hit in update resets the combo; tickLifetime deducts
                            // the score without it.
                            ComboText.getInstance().resetCombo();
                        }

                        // After the animation reaches hitLevel, the shot is parked at (-20, -20)
                        // and the ring is advanced. The return ends this call.
                        if (this.effect != null && this.effectAnimation.getCurrentFrame() >= GameConfig.hitLevel) {
                            this.x = -20;
                            this.y = -20;
                            this.effect.update(this);
                            return;
                        }
                    }
                }
            } else if (this.homing != null) {
                // A homing shot takes the controller's target position in place of its own
                // movement.
                this.x = this.homing.getTargetX();
                this.y = this.homing.getTargetY();
            }
        }
    }

    public final void renderTrail(Graphics canvas) {
        if (this.active && this.visible) {
            // Tiles the sprite from one frame height above baseY up to the top. The step
            // uses frame GameConfig.laserFrame's height. With baseY 300 and a step of 40, it
            // draws at 260, 220, ... 20, seven times.
            int trailY = this.baseY - this.sprite.getFrameHeight(GameConfig.laserFrame);

            while (trailY >= 0) {
                this.sprite.drawFrame(canvas, this.frameIndex, this.x, trailY, 0);
                trailY -= this.sprite.getFrameHeight(GameConfig.laserFrame);
            }
        }

        // Like render, this draws the hit effect whether or not the shot is still active.
        if (this.effect != null && this.effectStarted) {
            if (!this.effectAnimation.isFinished()) {
                this.effectAnimation.render(canvas, this.effectX, this.effectY, 0, false);
            }

            if (this.effectAnimation.getCurrentFrame() >= GameConfig.hitLevel) {
                this.effect.draw(canvas);
            }
        }
    }

    /**
     * Used for the column-style shot. Its hit effect is placed at the top of the screen (y 0)
     * under the shot's x.
     */
    public final void tickLifetime() {
        if (this.active) {
            if (this.effectStarted) {
                if (this.effectPhase == 1) {
                    this.effectX = this.x;
                    this.effectY = 0;
                    this.effectAnimation = new AnimationPlayer(GameConfig.shopSprite, 0);
                    this.effect = new RingEmitter();
                    this.effect.init(GameConfig.spawnSprite, this.effectX, this.effectY, GameConfig.hitDelay, GameConfig.hitLimit, GameConfig.hitPoints, GameConfig.hitCount);
                    this.effectPhase = 2;
                    deductScore();
                }

                if (this.effect != null && this.effectAnimation.getCurrentFrame() >= GameConfig.hitLevel) {
                    this.effect.update(this);
                }
            }

            // With lifeFrames 20, nearlyDone turns on when age reaches 17. On the call after age
            // reaches 20, the shot turns invisible and finished, but it stays active.
            if (this.age < this.lifeFrames) {
                ++this.age;
                if (this.age >= this.lifeFrames - 3) {
                    this.nearlyDone = true;
                }
            } else {
                this.visible = false;
                this.finished = true;
            }
        }
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * Clears active whatever the argument is, so update and tickLifetime stop doing anything.
     */
    public final void deactivate(boolean flag) {
        this.active = false;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final RingEmitter getEffect() {
        return this.effect;
    }

    public final boolean isEffectStarted() {
        return this.effectStarted;
    }

    /**
     * Arms effect creation for the next edge hit in update or the next tickLifetime call, whatever
     * the argument is.
     */
    public final void startEffect(boolean flag) {
        this.effectStarted = true;
    }

    public final int getFrameIndex() {
        return this.frameIndex;
    }

    public final Anchor getSprite() {
        return this.sprite;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final AimController getHoming() {
        return this.homing;
    }

    public final int getMode() {
        return this.mode;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final boolean isNearlyDone() {
        return this.nearlyDone;
    }
}
