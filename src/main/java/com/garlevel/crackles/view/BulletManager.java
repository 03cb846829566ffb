/*
 * Manages one volley of player projectiles. spawn creates a new list and launches one, two or
 * three Projectile objects spread across x, and keeps only those that come out active. update
 * advances each active bullet and then drops the inactive ones. render draws what is left. spawn
 * must run before render or update, because the list is created only there.
 */
package com.garlevel.crackles.view;

import gfx.Anchor;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BulletManager {

    /**
     * Bullet count passed to the most recent spawn call.
     */
    private int bulletCount;
    private Vector bullets;
    private int count;

    /**
     * A new Vector replaces the old one, so bullets from an earlier volley are dropped rather than
     * kept next to the new ones.
     */
    public final void spawn(int count, int x, int y, int frame, Anchor sprite, int[] weaponConfig, int type, Vector weaponList) {
        this.bulletCount = count;
        bullets = new Vector();
        spawnBullets(this.bulletCount, x, y, frame, sprite, weaponConfig, type, weaponList);
    }

    /**
     * Count selects the spread, and a count other than 1, 2 or 3 matches no case and leaves the
     * list empty. For type 2, weaponList must hold at least count Blast objects, and element i is
     * paired with bullet i. Any other type passes a null Blast.
     */
    private void spawnBullets(int count, int x, int y, int frame, Anchor sprite, int[] weaponConfig, int type, Vector weaponList) {

        switch (count) {

            // Left, centre and right bullets use weaponConfig[0], [1] and [2]. The side bullets
            // sit half the width of frame hitBoxSize to either side: with a 20-pixel frame they
            // launch at x-10, x and x+10.
            case 3:

                for (int i = 0; i <= count - 1; i++) {

                    Blast weapon = null;

                    if (type == 2) {
                        weapon = (Blast) weaponList.elementAt(i);
                    }

                    Projectile bullet = new Projectile();

                    if (i == 0) {
                        bullet.launch(
                                x - (GameConfig.menuSprite.getFrameWidth(GameConfig.hitBoxSize) >> 1),
                                y,
                                frame,
                                sprite,
                                weaponConfig[0],
                                type,
                                weapon,
                                count);
                    } else if (i == 1) {
                        bullet.launch(x, y, frame, sprite, weaponConfig[1], type, weapon, count);
                    } else if (i == 2) {
                        bullet.launch(
                                x + (GameConfig.menuSprite.getFrameWidth(GameConfig.hitBoxSize) >> 1),
                                y,
                                frame,
                                sprite,
                                weaponConfig[2],
                                type,
                                weapon,
                                count);
                    }

                    // A bullet that is already inactive after launch is discarded, so the list can
                    // hold fewer than count bullets.
                    if (bullet.isActive()) {
                        bullets.addElement(bullet);
                    }
                }

                break;

            // Two bullets flank x by half the width of frame hitOffsetY. They take weaponConfig[0]
            // and weaponConfig[2] and skip the centre entry.
            case 2:

                for (int i = 0; i <= count - 1; i++) {

                    Blast weapon = null;

                    if (type == 2) {
                        weapon = (Blast) weaponList.elementAt(i);
                    }

                    Projectile bullet = new Projectile();

                    if (i == 0) {
                        bullet.launch(
                                x - (GameConfig.menuSprite.getFrameWidth(GameConfig.hitOffsetY) >> 1),
                                y,
                                frame,
                                sprite,
                                weaponConfig[0],
                                type,
                                weapon,
                                count);
                    } else if (i == 1) {
                        bullet.launch(
                                x + (GameConfig.menuSprite.getFrameWidth(GameConfig.hitOffsetY) >> 1),
                                y,
                                frame,
                                sprite,
                                weaponConfig[2],
                                type,
                                weapon,
                                count);
                    }

                    if (bullet.isActive()) {
                        bullets.addElement(bullet);
                    }
                }

                break;

            // A single bullet launches at x with the centre entry weaponConfig[1].
            case 1:

                for (int i = 0; i <= count - 1; i++) {

                    Projectile bullet = new Projectile();
                    Blast weapon = null;

                    if (type == 2) {
                        weapon = (Blast) weaponList.elementAt(i);
                    }

                    bullet.launch(x, y, frame, sprite, weaponConfig[1], type, weapon, count);

                    if (bullet.isActive()) {
                        bullets.addElement(bullet);
                    }
                }
        }
    }

    /**
     * Walks the list from back to front and draws only active bullets. Mode 1 bullets are drawn
     * through renderTrail instead of render.
     */
    public final void render(Graphics g) {
        if (!bullets.isEmpty()) {
            for (int i = bullets.size() - 1; i >= 0; i--) {

                Projectile bullet = (Projectile) bullets.elementAt(i);

                if (bullet.isActive()) {

                    if (bullet.getMode() == 1) {
                        bullet.renderTrail(g);
                    } else {
                        bullet.render(g);
                    }
                }
            }
        }
    }

    /**
     * Runs two passes. The first pass advances the active bullets, with mode 1 only counting down
     * its lifetime. The second pass prunes, so a bullet that goes inactive during its own update
     * is removed in the same call.
     */
    public final void update() {
        if (!bullets.isEmpty()) {
            for (int i = bullets.size() - 1; i >= 0; i--) {

                Projectile bullet = (Projectile) bullets.elementAt(i);

                if (bullet.isActive()) {

                    if (bullet.getMode() == 1) {
                        bullet.tickLifetime();
                    } else {
                        bullet.update();
                    }
                }
            }
        }

        if (!bullets.isEmpty()) {
            // Iterating backwards means a removal shifts only elements that have already been
            // checked.
            for (int i = bullets.size() - 1; i >= 0; i--) {

                Projectile bullet = (Projectile) bullets.elementAt(i);

                if (!bullet.isActive()) {
                    bullets.removeElement(bullet);
                    System.out.println("bullet isssssssss removeddddddddddddddddddddddd/////////////");
                }
            }
        }
    }

    /**
     * Returns the manager's own list, so changes made by the caller show up here.
     */
    public final Vector getBullets() {
        return bullets;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
