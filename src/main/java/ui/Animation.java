/*
 * Holds child Controls in file order, paints them clipped to its box and shifted up by scrollY,
 * and routes the input of the screen it heads. Keys move a focus index over the depth-first list
 * from collectFocusable. Touches find the topmost control with hit and the innermost scrollable
 * container with scrollerAt, where a vertical drag scrolls instead of pressing.
 */
package ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A screen, or a container inside one. The screen that gets the input moves the focus over all
 * focusable controls below it in file order; a container taller than its content scrolls.
 */
public class Animation extends Control {

    /**
     * paint draws children first to last and hit searches them last to first, so later children
     * sit on top.
     */
    private final Vector children = new Vector();
    Layout layout;
    EventListener listener;
    private int background = -1;
    private ImageSet frame;
    /**
     * The content offset in pixels; scrollTo keeps it within 0 and getMaxScroll.
     */
    int scrollY;
    /** Scale factors (4096 = 1:1) of the load that built this screen. */
    int scaleX = 4096;
    int scaleY = 4096;
    boolean touch;
    /** The focus is drawn once a key was pressed, or always when the screen was loaded without touch. */
    boolean keyMode;
    int focus;
    /**
     * The control under the finger from pointerPressed until release, until a scrolling drag, or
     * until the finger leaves it.
     */
    Control pressed;
    private Animation scroller;
    private int lastY;
    private boolean dragging;

    public Animation(int id) {
        super(id);
    }

    public int getChildCount() {
        return children.size();
    }

    public Control getChild(int index) {
        return (Control) children.elementAt(index);
    }

    void add(Control c) {
        c.parent = this;
        children.addElement(c);
    }

    public int getContentWidth() {
        return getActualWidth();
    }

    public int getContentHeight() {
        return getActualHeight();
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    protected void readData(ByteArrayInputStream in) throws IOException {
        background = AnimationFactory.readSigned(in, 4);
        frame = ResourceCache.getInstance().getImageSet(AnimationFactory.readSigned(in, 1));
    }

    protected void reset() {
        scrollY = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).reset();
        }
    }

    public void paint(Graphics g) {
        int w = getActualWidth();
        int h = getActualHeight();
        if (background != -1) {
            g.setColor(background);
            g.fillRect(0, 0, w, h);
        }
        if (frame != null) {
            frame.paint(g, w, h);
        }
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        // clipRect intersects with the caller's clip, so children can't draw outside this box; the
        // saved clip is restored afterwards.
        g.clipRect(0, 0, w, h);
        for (int i = 0; i < getChildCount(); i++) {
            Control c = getChild(i);
            int dx = c.getX();
            int dy = c.getY() - scrollY;
            g.translate(dx, dy);
            c.paint(g);
            g.translate(-dx, -dy);
        }
        g.setClip(cx, cy, cw, ch);
    }

    int getMaxScroll() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            Control c = getChild(i);
            bottom = Math.max(bottom, c.getY() + c.getActualHeight());
        }
        // Example: children ending at 500 in a box 320 high give 180; content that fits gives 0,
        // and scrollerAt then passes this container by.
        return Math.max(0, bottom - getActualHeight());
    }

    private void scrollTo(int y) {
        scrollY = Math.max(0, Math.min(y, getMaxScroll()));
    }

    void collectFocusable(Vector out) {
        for (int i = 0; i < getChildCount(); i++) {
            Control c = getChild(i);
            // Containers never take focus themselves; their descendants join the list in place, so
            // key order is a depth-first walk in file order.
            if (c instanceof Animation) {
                ((Animation) c).collectFocusable(out);
            } else if (c.getPriority() >= 0) {
                out.addElement(c);
            }
        }
    }

    void updateFocus() {
        Vector f = new Vector();
        collectFocusable(f);
        for (int i = 0; i < f.size(); i++) {
            Control c = (Control) f.elementAt(i);
            // Only the control at focus is marked, and under touch only while it is the pressed
            // one, so a lifted touch hides the mark unless a key was used.
            c.focused = i == focus && (keyMode || c == pressed);
        }
    }

    /** The topmost focusable control under (px, py), in this container's coordinates. */
    private Control hit(int px, int py) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            Control c = getChild(i);
            int cx = px - c.getX();
            // Child positions are in content coordinates, so the current scroll is added back to
            // the touch point before the box test.
            int cy = py + scrollY - c.getY();
            if (cx < 0 || cy < 0 || cx >= c.getActualWidth() || cy >= c.getActualHeight()) {
                continue;
            }
            if (c instanceof Animation) {
                Control found = ((Animation) c).hit(cx, cy);
                if (found != null) {
                    return found;
                }
            } else if (c.getPriority() >= 0) {
                return c;
            }
        }
        return null;
    }

    /** The innermost container under (px, py) with content to scroll. */
    private Animation scrollerAt(int px, int py) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            Control c = getChild(i);
            int cx = px - c.getX();
            int cy = py + scrollY - c.getY();
            if (c instanceof Animation && cx >= 0 && cy >= 0 && cx < c.getActualWidth()
                    && cy < c.getActualHeight()) {
                Animation found = ((Animation) c).scrollerAt(cx, cy);
                if (found != null) {
                    return found;
                }
            }
        }
        return getMaxScroll() > 0 ? this : null;
    }

    public void keyPressed(int keyCode, int gameAction) {
        Vector f = new Vector();
        collectFocusable(f);
        if (f.isEmpty()) {
            return;
        }
        keyMode = true;
        // An index out of range, as after the children changed, starts again at the first control.
        if (focus < 0 || focus >= f.size()) {
            focus = 0;
        }
        if (gameAction == Canvas.UP || gameAction == Canvas.LEFT) {
            focus = (focus + f.size() - 1) % f.size();
        } else if (gameAction == Canvas.DOWN || gameAction == Canvas.RIGHT) {
            focus = (focus + 1) % f.size();
        } else if (gameAction == Canvas.FIRE || keyCode == -5) {
            updateFocus();
            ((Control) f.elementAt(focus)).activate();
            return;
        }
        Control c = (Control) f.elementAt(focus);
        Animation p = c.parent;
        // Only the focused control's own container scrolls, just far enough to show its top or
        // bottom; controls placed directly in this container never scroll it.
        if (p != this && p != null) {
            if (c.getY() < p.scrollY) {
                p.scrollTo(c.getY());
            } else if (c.getY() + c.getActualHeight() > p.scrollY + p.getActualHeight()) {
                p.scrollTo(c.getY() + c.getActualHeight() - p.getActualHeight());
            }
        }
        updateFocus();
    }

    public void pointerPressed(int x, int y) {
        pressed = hit(x, y);
        scroller = scrollerAt(x, y);
        lastY = y;
        dragging = false;
        if (pressed != null) {
            Vector f = new Vector();
            collectFocusable(f);
            focus = f.indexOf(pressed);
        }
        updateFocus();
    }

    public void pointerDragged(int x, int y) {
        // A drag begins once the finger is more than 6 pixels from where it was pressed and then
        // follows every move; example: lastY 200 and y 190 raise scrollY by 10.
        if (scroller != null && (dragging || Math.abs(y - lastY) > 6)) {
            dragging = true;
            pressed = null;
            scroller.scrollTo(scroller.scrollY + lastY - y);
            lastY = y;
        } else if (pressed != null && hit(x, y) != pressed) {
            // Leaving the pressed control cancels the press; coming back does not restore it.
            pressed = null;
        }
        updateFocus();
    }

    public void pointerReleased(int x, int y) {
        Control c = pressed;
        pressed = null;
        scroller = null;
        updateFocus();
        // Activation needs the release to land on the same control, still pressed.
        if (c != null && hit(x, y) == c) {
            c.activate();
        }
    }

    public void unload() {
        // With no children left, paint draws only the background and keyPressed returns at once.
        children.removeAllElements();
        listener = null;
        frame = null;
        layout = null;
        pressed = null;
        scroller = null;
    }
}
