package com.garlevel.crackles.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Contract for game objects: drawing, an update step taking a Projectile, child list, and active
 * and done flags.
 */
public abstract class Entity {

    // Render this entity on the canvas
    public abstract void draw(Graphics g);

    public abstract void update(Projectile p);

    public abstract Vector getChildren();

    public abstract boolean isDone();

    public abstract boolean isActive();

    public abstract void setActive(boolean v);
}
