package ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import params.LayoutParams;

/** A box of a screen. It paints at its own origin and, when its event type is set, takes focus. */
public abstract class Control {

    private final int id;
    private int x;
    private int y;
    private int anchorX;
    private int anchorY;
    int width;
    int height;
    /** A size of 0 in the layout file: the size is measured on every refresh. */
    boolean fitWidth;
    boolean fitHeight;
    /** The event type activation sends; -1 for a control that takes no focus. */
    int eventType = -1;
    LayoutParams layoutParams;
    Animation parent;
    /** Set by the screen while this control shows the focus. */
    protected boolean focused;

    public Control(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setAnchorX(int anchorX) {
        this.anchorX = anchorX;
    }

    public void setAnchorY(int anchorY) {
        this.anchorY = anchorY;
    }

    /** The size layouts place this control by. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The box this control paints in and is touched in. */
    public int getActualWidth() {
        return width;
    }

    public int getActualHeight() {
        return height;
    }

    public Object getLayoutParams() {
        return layoutParams;
    }

    /** -1 when the control never takes the focus. */
    public int getPriority() {
        return eventType < 0 ? -1 : 0;
    }

    public abstract void paint(Graphics g);

    /** Reads the part of a layout file's control record that belongs to this class. */
    protected void readData(ByteArrayInputStream in) throws IOException {
    }

    /** Back to the state the layout gave. */
    protected void reset() {
    }

    /** FIRE on the focused control, or a tap on it. */
    protected void activate() {
        send(eventType);
    }

    protected final void send(int type) {
        for (Animation a = parent; a != null; a = a.parent) {
            if (a.listener != null) {
                a.listener.onEvent(new Event(type, this));
                return;
            }
        }
    }
}
