/*
 * Positions a Control on each axis independently, either against its parent's content area (align
 * 5 start, 6 end, 7 centre) or against a sibling looked up by id (align 0 to 4), adding a per-axis
 * offset. read fills the fields from a stream in a fixed order, and while moveAnchor is set each
 * move also updates the Control's anchor. The stretch flags are only read and returned.
 */
package layout;

import params.LayoutParams;
import ui.Animation;
import ui.AnimationFactory;
import ui.Control;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class AnchorParams implements LayoutParams {

    /**
     * Sibling ids looked up for horizontal and vertical alignments 0 to 4 respectively.
     */
    private int leftTarget = -1;
    private int topTarget = -1;
    private int horizontalAlign;
    private int verticalAlign;
    private int offsetX;
    private int offsetY;
    private boolean stretchWidth;
    private boolean stretchHeight;
    /**
     * Nothing in this class assigns it, so anchors follow positions.
     */
    private boolean moveAnchor = true;

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getHorizontalAlign() {
        return horizontalAlign;
    }

    public int getVerticalAlign() {
        return verticalAlign;
    }

    public boolean isStretchWidth() {
        return stretchWidth;
    }

    public boolean isStretchHeight() {
        return stretchHeight;
    }

    private void placeX(Control c, int x) {
        c.setX(x);
        if (moveAnchor) {
            c.setAnchorX(x);
        }
    }

    private void placeY(Control c, int y) {
        c.setY(y);
        if (moveAnchor) {
            c.setAnchorY(y);
        }
    }

    public void applyTo(Animation p, Control c) {
        // Stays true for -1, which leaves X untouched, and for 5 to 7, placed against the parent;
        // any other value turns it false and sends X to the sibling branch.
        boolean noTarget = true;

        // alignments 5..7 are relative to the parent, 0..4 to the target sibling
        if (horizontalAlign != -1) {
            switch (horizontalAlign) {
                case 5:
                    placeX(c, 0 + offsetX);
                    break;

                case 6:
                    placeX(c, p.getContentWidth() - c.getWidth() + offsetX);
                    break;

                case 7:
                    // Centring against the parent: content width 200, control width 50 and offset
                    // 4 give (150 >> 1) + 4 = 79.
                    placeX(c, ((p.getContentWidth() - c.getWidth()) >> 1) + offsetX);
                    break;

                default:
                    noTarget = false;
                    break;
            }
        }

        if (!noTarget) {
            // The sibling is found in the control's own parent via AnimationFactory, not in p.
            Control target = AnimationFactory.findChild(AnimationFactory.getParent(c), leftTarget);

            switch (horizontalAlign) {
                case 0:
                    // 0 puts the control just left of the target (target X 100, width 30 gives
                    // 70), 1 just right, 2 centres it over the target, 3 aligns left edges and 4
                    // right edges.
                    placeX(c, target.getX() - c.getWidth() + offsetX);
                    break;
                case 1:
                    placeX(c, target.getX() + target.getWidth() + offsetX);
                    break;
                case 2:
                    placeX(c, target.getX() + ((target.getWidth()
                            - c.getWidth()) >> 1) + offsetX);
                    break;
                case 3:
                    placeX(c, target.getX() + offsetX);
                    break;
                case 4:
                    placeX(c, target.getX() + target.getWidth()
                            - c.getWidth() + offsetX);
                    break;
                default:
                    break;
            }
        }

        // Reset so the vertical axis is judged on its own alignment.
        noTarget = true;
        if (verticalAlign != -1) {
            switch (verticalAlign) {
                case 5:
                    placeY(c, 0 + offsetY);
                    break;
                case 6:
                    placeY(c, p.getContentHeight() - c.getHeight() + offsetY);
                    break;
                case 7:
                    placeY(c, ((p.getContentHeight() - c.getHeight()) >> 1) + offsetY);
                    break;
                default:
                    noTarget = false;
                    break;
            }
        }

        if (!noTarget) {
            Control target = AnimationFactory.findChild(AnimationFactory.getParent(c), topTarget);

            switch (verticalAlign) {
                case 0:
                    // Same cases vertically: 0 above the target, 1 below, 2 centred, 3 top edges
                    // aligned, 4 bottom edges aligned.
                    placeY(c, target.getY() - c.getHeight() + offsetY);
                    break;
                case 1:
                    placeY(c, target.getY() + target.getHeight()
                            + offsetY);
                    break;
                case 2:
                    placeY(c, target.getY() + ((target.getHeight()
                            - c.getHeight()) >> 1) + offsetY);
                    break;
                case 3:
                    placeY(c, target.getY() + offsetY);
                    break;
                case 4:
                    placeY(c, target.getY() + target.getHeight()
                            - c.getHeight() + offsetY);
                    break;
                default:
                    break;
            }
        }
    }

    public byte[] toBytes() {
        return null;
    }

    public ByteArrayInputStream read(ByteArrayInputStream bi2) throws IOException {
        // Stream layout: two 2-byte signed sibling ids, two 1-byte unsigned alignments, two 2-byte
        // signed offsets, then two booleans; the stream is closed and null returned.
        leftTarget = AnimationFactory.readSigned(bi2, 2);
        topTarget = AnimationFactory.readSigned(bi2, 2);
        horizontalAlign = AnimationFactory.readUnsigned(bi2, 1);
        verticalAlign = AnimationFactory.readUnsigned(bi2, 1);
        offsetX = AnimationFactory.readSigned(bi2, 2);
        offsetY = AnimationFactory.readSigned(bi2, 2);
        stretchWidth = AnimationFactory.readBoolean(bi2);
        stretchHeight = AnimationFactory.readBoolean(bi2);
        bi2.close();
        return null; // we don't need this stream anymore
    }

    public int getTypeId() {
        return 1009;
    }
}
