/*
 * Models one floating target that player shots hit until it bursts into stars and an effect. A
 * game loop calls init, then update and paint each frame. Until the hit count reaches hitsNeeded,
 * update moves the blast to the position it is given and counts hits from the player's bullet
 * managers. On the last hit, createEffect builds the effect chosen by blastType and the stars are
 * launched; from then on update drives the effect, stars and sparks. Tuning values and sprites
 * come from shared static fields of GameConfig, and triggering adds to GameConfig.bonusLimit and
 * GameConfig.missStep.
 */
package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.util.GameUtils;
import com.garlevel.crackles.util.Surface;

import app.menu.ComboText;
import sprite.AnimationPlayer;
import gfx.Anchor;

/**
 * Once active turns false, update returns at once and paint draws nothing.
 */
public final class Blast implements Surface {

	/**
	 * Hits counted so far against hitsNeeded; a mode 2 shot sets it straight to hitsNeeded.
	 */
	private int hitCount;
	/**
	 * Set once, when the hit count reaches hitsNeeded; after that no more hits are counted and the
	 * position stops following the caller.
	 */
	private boolean triggered;
	private int hitsNeeded;
	/**
	 * Last bullet-manager list passed to update; it is only read within that call.
	 */
	private Vector playerBullets;
	/**
	 * Selects what createEffect builds: types 0 to 8 and 10 fill blastEffect, type 9 fills
	 * blastAnimation, and type 11 builds nothing.
	 */
	private int blastType;
	private int posX;
	private int posY;
	/**
	 * Size of the idle frame in bulletSprite, used as the hit box centred on posX, posY.
	 */
	private int frameHeight;
	private int frameWidth;
	/**
	 * Spawn animation drawn over the burst while blastEffect exists; its current frame decides
	 * when blastEffect starts drawing and updating.
	 */
	private AnimationPlayer animation;

	/**
	 * Frame and sprite the stars use, chosen from mode by getFrameImage and getImage.
	 */
	private int particleImageId;
	private int frameIndex;
	private boolean active;

	/**
	 * hitLimit becomes the number of hits needed, sparkling turns on the spark trail, and
	 * effectType becomes blastType. When GameConfig.soundEnabled is set, effectMode is ignored and
	 * mode becomes 6.
	 */
	public void init(int startX, int startY, int frame, final int starCount, final int effectMode, final boolean sparkling, final int hitLimit, final int effectType) {
		this.blastType = effectType;
		this.particleCount = starCount;
		if (GameConfig.soundEnabled) {
			this.mode = 6;
		} else {
			this.mode = effectMode;
		}
		// Mode 6 has no star image, so the star count is forced to zero and the blast ends through
		// its effect instead of its stars.
		if (this.mode == 6) {
			this.particleCount = 0;
		} else {
			this.particleImageId = getFrameImage(this.mode);
			this.particleImage = getImage(this.mode);
		}

		this.frameIndex = frame;
		// The flash frame is the sprite frame right after the base frame, so frame + 1 must also
		// be a valid frame of bulletSprite.
		this.flashFrame = this.frameIndex + 1;

		frameWidth = GameConfig.bulletSprite.getFrameWidth(frameIndex);
		frameHeight = GameConfig.bulletSprite.getFrameHeight(frameIndex);
		animation = new AnimationPlayer(GameConfig.spawnSprite, GameConfig.blastAnim);
		posX = startX;
		posY = startY;
		triggered = false;
		hitsNeeded = hitLimit;
		hitCount = 0;
		hitFlash = false;
		// The hit flash lasts four paints.
		flashFrames = 4;
		flashCounter = 0;

		active = true;

		// particles holds the stars launched on trigger, and sparks holds the trail effects added
		// while sparksEnabled is set.
		particles = new Vector<Projectile2>(particleCount);
		
		sparks = new Vector<EffectSystem>();
		frameCounter = 0;
		sparksEnabled = sparkling;
		sideAnimation = new AnimationPlayer(GameConfig.menuSprite, GameConfig.sideBlastAnim);
		frontAnimation = new AnimationPlayer(GameConfig.menuSprite, GameConfig.frontBlastAnim);
		blastVisible = false;

	}

	/**
	 * Star style: 6 means no stars, 0 a random spawnSprite frame, and other values a fixed
	 * menuSprite frame.
	 */
	private int mode;
	private Anchor particleImage;

	/**
	 * Mode 0 picks a random frame between starFrameStart and starFrameEnd. Modes 1 to 5 and 7 to 9
	 * each return one fixed GameConfig value, and mode 6 or any other value returns -1.
	 */
	public static int getFrameImage(int mode) {
		switch (mode) {
		case 0:
			return GameUtils.randomInRange(GameConfig.starFrameStart, GameConfig.starFrameEnd);
		case 1:
			return GameConfig.hitWidth;
		case 2:
			return GameConfig.hitHeight;
		case 3:
			return GameConfig.hitOffsetX;
		case 4:
			return GameConfig.missPenalty;

		case 5:
			return GameConfig.comboCounter;

		case 6:
			break;
		case 7:
			return GameConfig.timerStart;
		case 8:
			return GameConfig.timerTick;
		case 9:
			return GameConfig.timerOffset;

		default:
			break;
		}
		return -1;
	}

	/**
	 * Matches getFrameImage: spawnSprite for mode 0, menuSprite for modes 1 to 5 and 7 to 9, and
	 * null for 6 or any other mode.
	 */
	public static Anchor getImage(int mode) {
		switch (mode) {
		case 0:
			return GameConfig.spawnSprite;

		case 1:
			return GameConfig.menuSprite;
		case 2:
			return GameConfig.menuSprite;
		case 3:
			return GameConfig.menuSprite;
		case 4:
			return GameConfig.menuSprite;
		case 5:
			return GameConfig.menuSprite;
		case 7:
			return GameConfig.menuSprite;
		case 8:
			return GameConfig.menuSprite;
		case 9:
			return GameConfig.menuSprite;

		case 6:
			break;

		default:
			break;
		}
		return null;
	}

	private AnimationPlayer sideAnimation;
	private AnimationPlayer frontAnimation;
	/**
	 * True from the first flash paint until the chosen side or front animation finishes; while it
	 * is false both animations are reset, so the next hit replays them from the start.
	 */
	private boolean blastVisible;
	/**
	 * Before triggering, draws the idle frame, or the flash frame for flashFrames paints after
	 * each hit, plus the small blast animation. After triggering, draws the spawn animation, the
	 * effect and the active stars. Sparks are drawn in both states.
	 */
	public void paint(final Graphics g) {
		if (active) {

			if (!triggered) {
				
				if(!hitFlash){
					GameConfig.bulletSprite.drawFrame(g,frameIndex, posX, posY,0);
				}else{
					// With flashFrames at 4, the flash frame shows on paints 1 to 4 after a hit
					// and the idle frame returns on the fifth; a new hit resets flashCounter and
					// restarts the count.
					flashCounter++;
					blastVisible=true;
					
					GameConfig.bulletSprite.drawFrame(g,flashFrame, posX, posY,0);
					if (flashCounter >= flashFrames) {
						hitFlash = false;
					}
				}

				if(blastVisible){
					System.out.println("PAINT SMALL BLAST!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
					// Outside bonus play, the front animation is used when enemyDelay is 3 and the
					// side one when it is 1 or 4; any other enemyDelay draws nothing and leaves
					// blastVisible true. During bonus play the side animation is always used.
					if(!GameConfig.bonusActive){
						if(GameConfig.enemyDelay==3){
							if(!frontAnimation.isFinished()){
								frontAnimation.render(g,posX, posY, 0, false);
							}else{
								blastVisible=false;
							}
						}else if(GameConfig.enemyDelay==1||GameConfig.enemyDelay==4){
							if(!sideAnimation.isFinished()){
								sideAnimation.render(g,posX, posY, 0, false);
							}else{
								blastVisible=false;
							}
						}
					}else{
						if(!sideAnimation.isFinished()){
							sideAnimation.render(g,posX, posY, 0, false);
							System.out.println("blueeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
						}else{
							blastVisible=false;
						}
					}
				}else{
					frontAnimation.reset();
					sideAnimation.reset();
				}
				
			} else if (triggered) {
				// Types 9 and 11 leave blastEffect null, so the spawn animation is not drawn for
				// them.
				if (!animation.isFinished() && blastEffect != null) {
					animation.render(g,posX, posY, 0, false);
				}

				// Types 0 to 8 and 10 draw blastEffect only once the spawn animation reaches frame
				// GameConfig.ringCount; type 9 draws its emitter at once, and type 11 draws no
				// effect.
				switch (blastType) {
				case 0:
					if (animation.getCurrentFrame() >= GameConfig.ringCount)
						blastEffect.draw(g);
					break;
				case 1:
					if (animation.getCurrentFrame() >= GameConfig.ringCount)
						blastEffect.draw(g);
					break;
				case 2:
					if (animation.getCurrentFrame() >= GameConfig.ringCount)
						blastEffect.draw(g);
					break;
				case 3:
					if (animation.getCurrentFrame() >= GameConfig.ringCount)
						blastEffect.draw(g);
					break;
				case 4:
					if (animation.getCurrentFrame() >= GameConfig.ringCount)
						blastEffect.draw(g);
					break;
				case 5:
					if (animation.getCurrentFrame() >= GameConfig.ringCount)
						blastEffect.draw(g);
					break;
				case 6:
					if (animation.getCurrentFrame() >= GameConfig.ringCount)
						blastEffect.draw(g);
					break;
				case 7:
					if (animation.getCurrentFrame() >= GameConfig.ringCount)
						blastEffect.draw(g);
					break;
				case 8:
					if (animation.getCurrentFrame() >= GameConfig.ringCount)
						blastEffect.draw(g);
					break;
				case 9:
						blastAnimation.draw(g);
					break;
				case 10: 
					if(animation.getCurrentFrame() >= GameConfig.ringCount)
						blastEffect.draw(g);
					break;
				}
				// Inactive stars stay in the list until update removes them, so they are skipped
				// here.
				if (!particles.isEmpty()) {
					for (int i = 0; i <= particles.size() - 1; i++) {
						Projectile2 pr = (Projectile2) particles.elementAt(i);
						if (pr.isActive()) {
							pr.paint(g);
						}
					}
				}
			}
			
			// Entries whose particles are null are skipped.
			if (sparksEnabled) {
				if (!sparks.isEmpty()) {
					for (int i = 0; i <= sparks.size() - 1; i++) {
						EffectSystem effect = (EffectSystem) sparks.elementAt(i);
						if (effect != null && effect.getParticles() != null) {
							effect.draw(g);
						}
					}
				}
			}

		}
	}

	/**
	 * Runs one frame. Before triggering it takes startX and startY as the position and tests every
	 * visible bullet against the hit box. After triggering it advances the effect and stars and
	 * ends the blast when they finish. The spark trail runs in both states.
	 */
	public void update(Vector playerBullets, int startX, int startY) {
		if (!active) {
			return;
		}

		this.playerBullets = playerBullets;

		// Managers are scanned from last to first and bullets within each from first to last. The
		// trigger check guards only this entry, so bullets later in the same call are still tested
		// after the blast triggers.
		if (!triggered && !this.playerBullets.isEmpty()) {
			for (int j = this.playerBullets.size() - 1; j >= 0; j--) {
				BulletManager manager = (BulletManager) this.playerBullets.elementAt(j);
				Vector bullets = manager.getBullets();
				if (!bullets.isEmpty()) {

					for (int i = 0; i <= bullets.size() - 1; i++) {
						Projectile projectile = (Projectile) bullets.elementAt(i);

						if (!projectile.isVisible()) {
							continue;
						}

						switch (projectile.getMode()) {
						// Mode 0 hits when either horizontal edge of the shot lies strictly inside
						// the blast's width and either vertical edge lies strictly inside its
						// height. For a blast at posX 100 with frameWidth 40 the span is 80 to
						// 120, so a shot at x 75 that is 12 pixels wide has its right edge, 81,
						// inside. The shot is removed even after the trigger.
						case 0:
							// bounding boxes of the projectile and the blast overlap
							if (((projectile.getX() - (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) > posX - (frameWidth >> 1)) && (projectile.getX() - (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) < posX + (frameWidth >> 1))
									|| ((projectile.getX() + (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) > posX - (frameWidth >> 1)) && (projectile.getX() + (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) < posX + (frameWidth >> 1))))
									&& ((projectile.getY() - (projectile.getSprite().getFrameHeight(projectile.getFrameIndex()) >> 1) > posY - (frameHeight >> 1)) && (projectile.getY() - (projectile.getSprite().getFrameHeight(projectile.getFrameIndex()) >> 1) < posY + (frameHeight >> 1))
											|| (projectile.getY() + (projectile.getSprite().getFrameHeight(projectile.getFrameIndex()) >> 1) > posY - (frameHeight >> 1))
											&& projectile.getY() + (projectile.getSprite().getFrameHeight(projectile.getFrameIndex()) >> 1) < posY + (frameHeight >> 1))) {
								if (!triggered) {
									hitCount++;
									hitFlash = true;
									flashCounter = 0;
								}
								if (!triggered && hitCount >= hitsNeeded) {
									GameConfig.bonusLimit++;
									triggered = true; // Trigger once
									createEffect();
									ComboText.getInstance().addCombo();
									// The star speeds come from starSpeeds, which needs at least
									// particleCount entries.
									for (int j1 = 0; j1 <= particleCount - 1; j1++) {
										Projectile2 star = new Projectile2();
										
										
										star.launch(posX, posY, GameConfig.starSpeeds[j1], particleImage, particleImageId);
										particles.addElement(star);
									}
									 
								}
								// Removing the shot shifts later elements down, so i steps back to
								// test the element that now sits at this index.
								projectile.deactivate(false);
								bullets.removeElement(projectile);
								i--;

							}
							break;
						// Mode 1 ignores the shot's height. It counts whenever the shot overlaps
						// horizontally and the blast reaches into the top half of the screen, 0 to
						// GameConfig.counter / 2. The shot is not removed, so each update it keeps
						// overlapping adds a hit: with hitsNeeded 3, three such updates trigger.
						// No combo is added.
						case 1:
							// only the horizontal overlap counts while the blast is in the upper half
							if (((projectile.getX() - (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) > posX - (frameWidth >> 1)) && (projectile.getX() - (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) < posX + (frameWidth >> 1))
									|| ((projectile.getX() + (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) > posX - (frameWidth >> 1)) && (projectile.getX() + (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) < posX + (frameWidth >> 1)))) 
									&& (posY + (frameHeight >> 1) >= 0 && posY - (frameHeight >> 1) <= (GameConfig.counter >>1))) {
								if (!triggered) {
									hitCount++;
									hitFlash = true;
									flashCounter = 0;
								}
								if (!triggered && hitCount >= hitsNeeded) {
									GameConfig.bonusLimit++;
									triggered = true; // Trigger once
									createEffect();
									for (int j1 = 0; j1 <= particleCount - 1; j1++) {
										Projectile2 star = new Projectile2();
										star.launch(posX, posY, GameConfig.starSpeeds[j1], particleImage, particleImageId);
										particles.addElement(star);
									}
								}
							}
							break;
						// Mode 2 hits on the same edge test as mode 0, or whenever its homing
						// object is non-null and complete, wherever the shot is. One hit sets
						// hitCount to hitsNeeded, so the blast triggers at once, without a combo.
						case 2:
							if (projectile.getHoming() != null && (projectile.getHoming().isComplete()) || 
									(((projectile.getX() - (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) > posX - (frameWidth >> 1)) && (projectile.getX() - (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) < posX + (frameWidth >> 1))
									|| ((projectile.getX() + (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) > posX - (frameWidth >> 1)) && (projectile.getX() + (projectile.getSprite().getFrameWidth(projectile.getFrameIndex()) >> 1) < posX + (frameWidth >> 1))))
									&& ((projectile.getY() - (projectile.getSprite().getFrameHeight(projectile.getFrameIndex()) >> 1) > posY - (frameHeight >> 1)) && (projectile.getY() - (projectile.getSprite().getFrameHeight(projectile.getFrameIndex()) >> 1) < posY + (frameHeight >> 1))
											|| (projectile.getY() + (projectile.getSprite().getFrameHeight(projectile.getFrameIndex()) >> 1) > posY - (frameHeight >> 1))
											&& projectile.getY() + (projectile.getSprite().getFrameHeight(projectile.getFrameIndex()) >> 1) < posY + (frameHeight >> 1)))) {
								if (!triggered) {
									hitCount = hitsNeeded;
									hitFlash = true;
								}
								if (!triggered && hitCount >= hitsNeeded) {
									GameConfig.bonusLimit++;
									triggered = true; // Trigger once
									createEffect();
									for (int j1 = 0; j1 <= particleCount - 1; j1++) {
										Projectile2 star = new Projectile2();
										star.launch(posX, posY, GameConfig.starSpeeds[j1], particleImage, particleImageId);
										particles.addElement(star);
									}
								}
								projectile.deactivate(false);
								
								bullets.removeElement(projectile);
								i--;
							}
							break;
						}
					}
				}
			}
		}

		// Effect updates wait for the same ringCount frame as its drawing.
		if (triggered) {
			// Type 9 advances its emitter without waiting for the spawn animation.
			switch (blastType) {
			case 0:
				if (animation.getCurrentFrame() >= GameConfig.ringCount)
					blastEffect.update(null);
				break;
			case 1:
				if (animation.getCurrentFrame() >= GameConfig.ringCount)
					blastEffect.update(null);
				break;
			case 2:
				if (animation.getCurrentFrame() >= GameConfig.ringCount)
					blastEffect.update(null);
				break;
			case 3:
				if (animation.getCurrentFrame() >= GameConfig.ringCount)
					blastEffect.update(null);
				break;
			case 4:
				if (animation.getCurrentFrame() >= GameConfig.ringCount)
					blastEffect.update(null);
				break;
			case 5:
				if (animation.getCurrentFrame() >= GameConfig.ringCount)
					blastEffect.update(null);
				break;
			case 6:
				if (animation.getCurrentFrame() >= GameConfig.ringCount)
					blastEffect.update(null);
				break;
			case 7:
				if (animation.getCurrentFrame() >= GameConfig.ringCount)
					blastEffect.update(null);
				break;
			case 8:
				if (animation.getCurrentFrame() >= GameConfig.ringCount)
					blastEffect.update(null);
				break;
			case 9:
				blastAnimation.update();
				break;
			case 10:
				if(animation.getCurrentFrame() >= GameConfig.ringCount)
					blastEffect.update(null);
				break;
			}

			// With stars, the blast ends only when a star reaches the bottom and calls deactivate
			// from Projectile2.move. Without stars, it ends when its effect or emitter finishes, or
			// at once when it has neither (type 11).
			if (particleCount > 0) {
				if (!particles.isEmpty()) {
					for (int i = 0; i <= particles.size() - 1; i++) {
						Projectile2 particle = (Projectile2) particles.elementAt(i);
						if (particle.isActive()) {
							particle.move(this);
						} else {
							// Finished stars are dropped, and i steps back so the next star is not
							// skipped.
							particles.removeElement(particle);
							i--;
							System.out.println("the one star is removedddddddddddd");
						}
					}
				}
			} else {
				if (blastAnimation != null) {
					if (blastAnimation.isFinished()) {
						active = false;
					}
				} else if (blastEffect == null || blastEffect.isDone()) {
					active = false;
				}
			}
		} else {
			// Until triggered, the blast follows the position the caller passes each frame.
			posX = startX;
			posY = startY;
		}

		if (sparksEnabled) {
			// Adds a spark every sparkInterval updates, starting with the first. A sparkInterval of zero would
			// throw ArithmeticException.
			if (frameCounter % GameConfig.sparkInterval == 0) {
				// Each new spark starts at the blast's current position, with a randomly picked
				// entry of GameConfig.sparkFrames and GameConfig.sparkCount particles.
				EffectSystem effect = new EffectSystem();
				effect.init(posX, posY, GameConfig.spawnSprite, GameConfig.sparkFrames[GameUtils.randomInRange(0, GameConfig.sparkFrames.length)], GameConfig.sparkCount);
				sparks.addElement(effect);
			}

			if (!sparks.isEmpty()) {
				for (int i = 0; i <= sparks.size() - 1; i++) {
					EffectSystem effect = (EffectSystem) sparks.elementAt(i);
					if (effect != null) {
						if (!effect.isFinished()) {
							effect.update();
						} else {
							// Finished sparks are removed by index, and i steps back.
							sparks.removeElementAt(i);
							i--;
						}
					}
				}
			}
			// frameCounter advances only while sparks are enabled; with sparkInterval 5, sparks
			// are added on updates 1, 6 and 11.
			frameCounter++;
		}
	}

	/**
	 * Runs when the blast triggers. Each effect is built behind a null check, so an existing one
	 * is kept. All effects take the blast's current position, so the burst appears where the blast
	 * was hit.
	 */
	private void createEffect() {
		// Lower frames add 500 and frames from comboWindow up add 50.
		if (frameIndex >= GameConfig.comboWindow) {
			GameConfig.missStep += 50;
		} else {
			GameConfig.missStep += 500;
		}
		// Types 4 and 5 both build a WaveEffect, through init and initWide, with 4 and 5 as the
		// last argument. Type 9 builds a RingEmitter2 in blastAnimation instead of blastEffect.
		switch (blastType) {
		case 0:
			if (blastEffect == null) {
				blastEffect = new BurstEffect();
				((BurstEffect) blastEffect).init(GameConfig.spawnSprite, posX, posY, GameConfig.stripXs, GameConfig.ringRadius, GameConfig.ringGap);
			}
			break;
		case 1:
			if (blastEffect == null) {
				blastEffect = new RingPattern();
				((RingPattern) blastEffect).start(GameConfig.spawnSprite, posX, posY, GameConfig.ringRadius, GameConfig.ringStep);
			}
			break;
		case 2:
			if (blastEffect == null) {
				blastEffect = new WaveEmitter();
				((WaveEmitter) blastEffect).init( GameConfig.spawnSprite,posX, posY, GameConfig.ringFrames, GameConfig.ringFrames, GameConfig.trailMax, GameConfig.trailStep, GameConfig.trailDelay);
			}
			break;
		case 3:
			if (blastEffect == null) {
				blastEffect = new WaveRing();
				((WaveRing) blastEffect).init( GameConfig.spawnSprite, posX, posY, GameConfig.trailFrames, GameConfig.shakeAmount, GameConfig.shakeStep);
			}
			break;
		case 4:
			if (blastEffect == null) {
				blastEffect = new WaveEffect();
				((WaveEffect) blastEffect).init( GameConfig.spawnSprite,posX, posY, GameConfig.shakeFrames, GameConfig.shakeMax, GameConfig.shakeCount, 4);
			}
			break;
		case 5:
			if (blastEffect == null) {
				blastEffect = new WaveEffect();
				((WaveEffect) blastEffect).initWide(GameConfig.spawnSprite, posX, posY, GameConfig.shakeFrames, GameConfig.shakeMax, GameConfig.shakeCount, 5);
			}
			break;
		case 6:
			if (blastEffect == null) {
				blastEffect = new ParticleRing();
				((ParticleRing) blastEffect).configure( GameConfig.spawnSprite, posX, posY, GameConfig.flashFrames, GameConfig.flashPair, GameConfig.pauseDelay, GameConfig.pauseStep);
			}
			break;
		case 7:
			if (blastEffect == null) {
				blastEffect = new RingSpawner();
				((RingSpawner) blastEffect).init(GameConfig.spawnSprite, GameConfig.spawnSprite, posX, posY, GameConfig.flashFrames, GameConfig.flashPairTwo, GameConfig.pauseDelay, GameConfig.pauseCount);
			}
			break;
		case 8:
			if (blastEffect == null) {
				blastEffect = new RingSpiral();
				((RingSpiral) blastEffect).start(GameConfig.spawnSprite, posX, posY, GameConfig.spawnPairA, GameConfig.spawnPairB, GameConfig.spawnDelay, GameConfig.spawnStep);
			}
			break;
		case 9:
			if (blastAnimation == null) {
				blastAnimation = new RingEmitter2();
				blastAnimation.init(0, posX, posY);
			}
			break;
		case 10:
			if(blastEffect == null) {
				blastEffect = new RingEffect();
				((RingEffect) blastEffect).init(GameConfig.spawnSprite, posX, posY, GameConfig.ringSize,GameConfig.ringMode);
			}
			break;
		case 11:
			break;
		}
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * The argument is ignored; Projectile2.move calls this when a star reaches the bottom line.
	 */
	public void deactivate(boolean flag) {
		active = false;
	}

	/**
	 * Stars launched on trigger, zero in mode 6; update uses it to choose whether stars or the
	 * effect end the blast.
	 */
	private int particleCount;

	/**
	 * Only type 9 assigns this.
	 */
	private RingEmitter2 blastAnimation;

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public Vector getParticles() {
		return particles;
	}

	public boolean isTriggered() {
		return triggered;
	}

	public RingEmitter2 getAnimation() {
		return blastAnimation;
	}

	public Entity getEffect() {
		return blastEffect;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Set by each hit; while it is set, paint shows flashFrame and counts flashCounter up to
	 * flashFrames.
	 */
	private boolean hitFlash;

	private int flashFrames;

	private int flashCounter;

	private int flashFrame;

	private Vector sparks;

	private int frameCounter;

	private boolean sparksEnabled;

	/**
	 * Assigned only for types 0 to 8 and 10. It is held as an Entity, so createEffect casts it to
	 * call each class's own setup method.
	 */
	private Entity blastEffect;
	private Vector particles;

	public Vector getSparks() {
		return sparks;
	}

	/**
	 * Same values as getPosX and getPosY.
	 */
	public int getX() {
		return posX;
	}

	public int getY() {
		return posY;
	}
}
