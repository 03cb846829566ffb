/*
 * Reads a whole big-endian layout stream into memory, sets the shared scale factors from the
 * design and screen sizes, then parses a tree of control records in which each container is
 * followed by its children. load then measures, arranges and resets the finished screen. The scale
 * factors are static and shared by every call: readControl scales sizes with them while parsing,
 * getScaleX and getScaleY hand them out, and refresh reloads them from the top screen before
 * laying out. findControl, findChild and the size getters serve callers once a screen exists.
 */
package ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import app.menu.ItemPanel;
import app.menu.SpriteItem;
import controls.CustomControl;
import controls.ImageControl;
import controls.MultilineText;
import controls.RadioButton;
import controls.TextControl;
import controls.ToggleControl;
import layout.AnchorParams;
import layout.EqualSizeLayout;
import layout.LinearLayout;
import params.LayoutParams;

/**
 * Builds screens from .menuex layout files (big-endian, designed at one size and scaled to the
 * screen) and finds, resets and re-lays out their controls.
 */
public final class AnimationFactory {

    /** Scale factors of the screen being built or laid out; 4096 is 1:1. */
    private static int scaleX = 4096;
    /**
     * Set in load before any record is parsed and again in refresh from the top screen, so readers
     * outside this class see the factors of whichever screen was loaded or refreshed last.
     */
    private static int scaleY = 4096;

    private AnimationFactory() {
    }

    /**
     * Closes the stream. Throws IOException when the root record is not a container, a type or
     * layout code is unknown, or the data ends early.
     */
    public static Animation load(InputStream in, int designWidth, int designHeight, int screenWidth,
            int screenHeight, boolean touch) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        // Copies the stream into memory in 512-byte reads so that parsing works on a
        // ByteArrayInputStream, where a short read marks the end of the data.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Rounded ratio in 4096ths: for a 240-wide design on a 480-wide screen, ((480 << 12) +
        // 120) / 240 = 8192, twice 1:1. A design size of 0 throws ArithmeticException.
        scaleX = ((screenWidth << 12) + designWidth / 2) / designWidth;
        scaleY = ((screenHeight << 12) + designHeight / 2) / designHeight;
        // Must come after the scale computation, because readControl scales each width and height
        // as it reads it.
        Control root = readControl(new ByteArrayInputStream(out.toByteArray()));
        if (!(root instanceof Animation)) {
            throw new IOException("layout root is not a container");
        }
        Animation screen = (Animation) root;
        // Stored on the screen so that refresh can restore these factors after another screen has
        // changed the statics.
        screen.scaleX = scaleX;
        screen.scaleY = scaleY;
        screen.touch = touch;
        refresh(screen);
        reset(screen);
        return screen;
    }

    /**
     * Maps a record's 2-byte type code to a new control carrying the record's id; any other code
     * ends the load with IOException.
     */
    private static Control create(int type, int id) throws IOException {
        switch (type) {
            case 1000:
                return new Animation(id);
            case 1001:
                return new TextControl(id);
            case 1002:
                return new MultilineText(id);
            case 1003:
                return new ImageControl(id);
            case 1004:
                return new ToggleControl(id);
            case 1005:
                return new RadioButton(id);
            case 1006:
                return new LevelScreen(id);
            case 1010:
                return new ItemPanel(id);
            case 1011:
                return new SpriteItem(id);
            default:
                throw new IOException("unknown control type " + type);
        }
    }

    /**
     * One record holds type, id, x, y, width and height as 2-byte fields, a signed event-type
     * byte, the class's own data, and a layout-params code with an optional block. Containers add
     * a layout code with an optional block, a 1-byte child count and the children's records in
     * order. Because child records nest, the tree is read depth first.
     */
    private static Control readControl(ByteArrayInputStream in) throws IOException {
        Control c = create(readUnsigned(in, 2), readSigned(in, 2));
        c.setPosition(readSigned(in, 2), readSigned(in, 2));
        int w = readSigned(in, 2);
        int h = readSigned(in, 2);
        // A size of 0 marks a control sized by its content; measure replaces its 0 width or height
        // on each refresh.
        c.fitWidth = w == 0;
        c.fitHeight = h == 0;
        // Widths and heights are scaled as they are read: scale(100, 8192) = (819200 + 2048) >> 12
        // = 200.
        c.width = scale(w, scaleX);
        c.height = scale(h, scaleY);
        // One signed byte, so 0xFF reads as -1, the value for a control that takes no focus.
        c.eventType = readSigned(in, 1);
        // Subclass data sits between the common fields and the params code, so a readData that
        // reads too few or too many bytes shifts every later field.
        c.readData(in);
        int type = readUnsigned(in, 2);
        if (type == 1009) {
            LayoutParams params = new AnchorParams();
            // The params get their own length-prefixed block, so their reader cannot run past its
            // data into the next field.
            params.read(readBlock(in));
            c.layoutParams = params;
        } else if (type != 0) {
            throw new IOException("unknown layout params " + type);
        }
        if (c instanceof Animation) {
            Animation a = (Animation) c;
            type = readUnsigned(in, 2);
            // Code 0 leaves whatever layout the container already has; any other unknown code ends
            // the load.
            if (type == 1007) {
                a.layout = new LinearLayout();
            } else if (type == 1008) {
                a.layout = new EqualSizeLayout();
            } else if (type != 0) {
                throw new IOException("unknown layout " + type);
            }
            if (a.layout != null) {
                a.layout.read(readBlock(in));
                // Rescaled once, right after reading, while the static factors still hold this
                // load's values.
                a.layout.rescale();
            }
            // The count is one unsigned byte, so the file can give a container at most 255
            // children; each child is added only after it and its whole subtree have been read.
            for (int n = readUnsigned(in, 1); n > 0; n--) {
                a.add(readControl(in));
            }
        }
        return c;
    }

    /**
     * Reads a 2-byte length and then that many bytes. A short read throws EOFException, and a
     * length of 0 gives an empty stream without reading anything.
     */
    private static ByteArrayInputStream readBlock(ByteArrayInputStream in) throws IOException {
        byte[] block = new byte[readUnsigned(in, 2)];
        if (block.length > 0 && in.read(block, 0, block.length) != block.length) {
            throw new EOFException();
        }
        return new ByteArrayInputStream(block);
    }

    /**
     * Big-endian: the bytes 0x01 0x02 give 0x0102 = 258. Running out of data throws EOFException
     * instead of returning -1.
     */
    public static int readUnsigned(ByteArrayInputStream in, int bytes) throws IOException {
        int value = 0;
        for (int i = 0; i < bytes; i++) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            value = (value << 8) | b;
        }
        return value;
    }

    public static int readSigned(ByteArrayInputStream in, int bytes) throws IOException {
        // Shifts the value to the top of the int and back arithmetically to sign-extend it: the
        // bytes 0xFF 0xFE give 0xFFFE, then 0xFFFE0000 >> 16 = -2.
        int shift = 32 - 8 * bytes;
        return (readUnsigned(in, bytes) << shift) >> shift;
    }

    public static boolean readBoolean(ByteArrayInputStream in) throws IOException {
        return readUnsigned(in, 1) != 0;
    }

    /** A 2-byte length and that many bytes of UTF-8. */
    public static String readString(ByteArrayInputStream in) throws IOException {
        byte[] text = new byte[readUnsigned(in, 2)];
        if (text.length > 0 && in.read(text, 0, text.length) != text.length) {
            throw new EOFException();
        }
        return new String(text, "UTF-8");
    }

    public static int getScaleX() {
        return scaleX;
    }

    public static int getScaleY() {
        return scaleY;
    }

    /**
     * Fixed-point multiply with 12 fraction bits, rounding half up: scale(3, 6144) = (18432 +
     * 2048) >> 12 = 5, where 3 × 1.5 = 4.5.
     */
    public static int scale(int value, int factor) {
        return (value * factor + 2048) >> 12;
    }

    /** The control with this id anywhere below the screen, or null. */
    public static Control findControl(Animation screen, int id) {
        // Depth first in child order: each child is checked before its subtree, so when ids repeat
        // the first match in that order wins. The screen passed in is never matched itself.
        for (int i = 0; i < screen.getChildCount(); i++) {
            Control c = screen.getChild(i);
            if (c.getId() == id) {
                return c;
            }
            if (c instanceof Animation) {
                Control found = findControl((Animation) c, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A direct child with this id, or null. */
    public static Control findChild(Animation parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChild(i).getId() == id) {
                return parent.getChild(i);
            }
        }
        return null;
    }

    public static Animation getParent(Control c) {
        return c.parent;
    }

    /**
     * A content-sized container with a layout asks its layout, and a content-sized CustomControl
     * gives its item width. Every other control returns its current width, which for a fixed size
     * is the scaled size from the file.
     */
    public static int getPreferredWidth(Control c) {
        if (c.fitWidth && c instanceof Animation && ((Animation) c).layout != null) {
            return ((Animation) c).layout.getPreferredWidth((Animation) c);
        }
        if (c.fitWidth && c instanceof CustomControl) {
            return ((CustomControl) c).getItemWidth();
        }
        return c.getWidth();
    }

    public static int getPreferredHeight(Control c) {
        if (c.fitHeight && c instanceof Animation && ((Animation) c).layout != null) {
            return ((Animation) c).layout.getPreferredHeight((Animation) c);
        }
        if (c.fitHeight && c instanceof CustomControl) {
            return ((CustomControl) c).getItemHeight();
        }
        return c.getHeight();
    }

    /** Shows the screen as loaded: images back, nothing scrolled or pressed, focus on the first control. */
    public static void reset(Animation screen) {
        screen.reset();
        // Focus index 0, with key mode off on touch screens; both are set before updateFocus is
        // called.
        screen.focus = 0;
        screen.keyMode = !screen.touch;
        screen.pressed = null;
        screen.updateFocus();
    }

    /** Measures the controls sized by their content, then lays the screen out again. */
    public static void refresh(Animation screen) {
        // Climbs to the top container, because load stores the factors on the top screen and a
        // sub-screen may be refreshed after another screen has changed the statics.
        Animation root = screen;
        while (root.parent != null) {
            root = root.parent;
        }
        scaleX = root.scaleX;
        scaleY = root.scaleY;
        // Measure comes before arrange because layouts place children by the sizes that measure
        // has just filled in.
        measure(screen);
        arrange(screen);
    }

    /**
     * Post-order: children are measured before their container, so a container's layout sees the
     * new sizes of its content-sized children.
     */
    private static void measure(Control c) {
        if (c instanceof Animation) {
            Animation a = (Animation) c;
            for (int i = 0; i < a.getChildCount(); i++) {
                measure(a.getChild(i));
            }
        }
        if (c.fitWidth) {
            c.width = getPreferredWidth(c);
        }
        if (c.fitHeight) {
            c.height = getPreferredHeight(c);
        }
    }

    /**
     * Top down: the container's layout places its children first. Each child's params are applied
     * after the layout and so can override what it set. Only then are child containers arranged
     * inside their new boxes.
     */
    private static void arrange(Animation a) {
        if (a.layout != null) {
            a.layout.apply(a);
        }
        for (int i = 0; i < a.getChildCount(); i++) {
            Control c = a.getChild(i);
            if (c.layoutParams != null) {
                c.layoutParams.applyTo(a, c);
            }
        }
        for (int i = 0; i < a.getChildCount(); i++) {
            if (a.getChild(i) instanceof Animation) {
                arrange((Animation) a.getChild(i));
            }
        }
    }
}
