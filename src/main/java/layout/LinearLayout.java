/*
 * Arranges an Animation container's children in a column when orientation is 0 and in a row
 * otherwise, with padding before the first child, gap between children and spacing on the cross
 * axis. When distribute is 1, apply overwrites gap so the children spread over the content length.
 * read loads the settings, rescale scales padding, spacing and gap by AnimationFactory's factors,
 * and the preferred-size methods estimate the size the arrangement needs.
 */
package layout;

import ui.Animation;
import ui.AnimationFactory;
import ui.Control;
import ui.Layout;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class LinearLayout implements Layout {

    private int orientation;
    private int mainAlign;
    private int crossAlign;
    private int padding;
    private int distribute;
    private int gap;
    private int spacing;
    private boolean scalePadding;
    private boolean scaleGap;
    private boolean scaleSpacing;

    private static int sumWidths(Animation c) {
        int w = 0;
        for (int i = 0; i < c.getChildCount(); i++) {
            w += c.getChild(i).getWidth();
        }
        return w;
    }

    private static int sumHeights(Animation c) {
        int h = 0;
        for (int i = 0; i < c.getChildCount(); i++) {
            h += c.getChild(i).getHeight();
        }
        return h;
    }

    public void apply(Control p) {
        if (!(p instanceof Animation)) {
            throw new RuntimeException("Linear layout can be applied only on Container");
        }

        Animation c = (Animation) p;
        int pos = 0;
        if (orientation == 0) {
            // Example: content height 300, children heights 200, padding 10 and 3 children give
            // (300 - 200 - 20) / 2 = 40. The result stays in the gap field, so rescale and the
            // preferred-size methods later use it.
            if (distribute == 1 && c.getChildCount() > 1) {
                // spread
                gap = (c.getContentHeight() - sumHeights(c) - (padding << 1))
                        / (c.getChildCount() - 1);
                if (gap < 0) {
                    gap = 0;
                }
            }

            int y = padding;
            pos = 0;

            if (mainAlign == 2) // center
            {
                // Centring ignores padding: 3 children, gap 40 and heights 200 in 300 give a run
                // of 280 and y = 10.
                int tch = (c.getChildCount() - 1) * gap + sumHeights(c);
                y = (c.getContentHeight() - tch) >> 1;
            } else if (mainAlign == 1) // bottom
            {
                // Bottom alignment starts at the lower edge and walks upward; each child's height
                // is taken off before it is placed, so its bottom sits at y.
                y = c.getContentHeight() - padding;
            }

            for (int i = 0; i < c.getChildCount(); i++) {
                Control pc = c.getChild(i);
                // Children with any layout params are not placed here, yet their heights still
                // count in the spread and centre sums.
                if (pc.getLayoutParams() != null) {
                    continue;
                }

                if (mainAlign == 1) {
                    y -= pc.getHeight();
                }

                if (crossAlign == 0) // left
                {
                    pos = spacing;
                } else if (crossAlign == 1) // right
                {
                    pos = c.getContentWidth() - pc.getWidth() - spacing;
                } else // center
                {
                    // Spacing is added to the centred X as well.
                    pos = ((c.getContentWidth() - pc.getWidth()) >> 1) + spacing;
                }

                // HACK TO PREVENT WIDGETS GOING OUTSIDE THE TOP OF SCREEN
                if (y < 0) {
                    // Clamping also resets the running y, so in a top-down run later children
                    // shift down with it, and in a bottom-up run the remaining children all land
                    // at 0.
                    y = 0;
                }
                pc.setPosition(pos, y);

                // define point 0,0 as top left of screen
                if (mainAlign == 1) // bottom
                {
                    // Only the gap here; the next child's height is subtracted at the start of its
                    // iteration.
                    y -= gap;
                } else {
                    y += gap + pc.getHeight();
                }
            }
        } else {
            if (distribute == 1 && c.getChildCount() > 1) {
                // spread
                gap = (c.getContentWidth() - sumWidths(c) - (padding << 1))
                        / (c.getChildCount() - 1);
                if (gap < 0) {
                    gap = 0;
                }
            }

            int x = padding;
            pos = 0;

            // In rows crossAlign picks where the run starts horizontally (2 centre, 1 right, else
            // padding) and mainAlign picks each child's vertical position.
            if (crossAlign == 2) // center
            {
                int tcw = (c.getChildCount() - 1) * gap + sumWidths(c);
                x = (c.getContentWidth() - tcw) >> 1;
            } else if (crossAlign == 1) // right
            {
                x = c.getContentWidth() - padding;
            }

            for (int i = 0; i < c.getChildCount(); i++) {
                Control pc = c.getChild(i);
                if (crossAlign == 1) {
                    x -= pc.getWidth();
                }

                if (mainAlign == 0) // top
                {
                    pos = spacing;
                } else if (mainAlign == 1) // bottom
                {
                    pos = c.getContentHeight() - pc.getHeight() - spacing;
                } else {
                    // Vertical centring in a row ignores spacing.
                    pos = (c.getContentHeight() - pc.getHeight()) >> 1;
                }

                // HACK TO PREVENT WIDGETS GOING OUTSIDE THE LEFT OF SCREEN
                if (x < 0) {
                    x = 0;
                }

                // AnchorParams children keep their own position but still take up their width and
                // a gap in the run.
                if (!(pc.getLayoutParams() instanceof AnchorParams)) {
                    pc.setPosition(x, pos);
                }

                // right alignment advances leftwards
                if (crossAlign == 1) // right
                {
                    x -= gap;
                } else {
                    x += gap + pc.getWidth();
                }
            }
        }
    }

    public byte[] toBytes() {
        return null;
    }

    public ByteArrayInputStream read(ByteArrayInputStream bi2) throws IOException {
        // Read order differs from declaration order: crossAlign before mainAlign and scaleSpacing
        // before scalePadding.
        orientation = AnimationFactory.readUnsigned(bi2, 1);
        crossAlign = AnimationFactory.readUnsigned(bi2, 1);
        mainAlign = AnimationFactory.readUnsigned(bi2, 1);

        padding = AnimationFactory.readSigned(bi2, 2);
        distribute = AnimationFactory.readUnsigned(bi2, 1);
        gap = AnimationFactory.readSigned(bi2, 2);
        spacing = AnimationFactory.readSigned(bi2, 2);
        scaleSpacing = AnimationFactory.readBoolean(bi2);
        scalePadding = AnimationFactory.readBoolean(bi2);
        scaleGap = AnimationFactory.readBoolean(bi2);
        bi2.close();
        return null; // we don't need this stream anymore
    }

    public int getTypeId() {
        return 1007;
    }

    /**
     * Columns scale padding and gap by the Y factor and spacing by X; rows the reverse. Each call
     * scales the current values, so calling it twice scales twice.
     */
    public void rescale() {
        int cpw = AnimationFactory.getScaleX();
        int cph = AnimationFactory.getScaleY();

        if (scalePadding) {
            if (orientation == 0) {
                padding = AnimationFactory.scale(padding, cph);
            } else {
                padding = AnimationFactory.scale(padding, cpw);
            }
        }
        if (scaleSpacing) {
            if (orientation == 0) {
                spacing = AnimationFactory.scale(spacing, cpw);
            } else {
                spacing = AnimationFactory.scale(spacing, cph);
            }
        }
        if (scaleGap) {
            if (orientation == 0) {
                gap = AnimationFactory.scale(gap, cph);
            } else {
                gap = AnimationFactory.scale(gap, cpw);
            }
        }
    }

    /**
     * Rows: both paddings, the gaps and the children's preferred widths; with no children this is
     * 2 × padding − gap. Columns: the widest spacing + child X + preferred width, never below
     * spacing.
     */
    public int getPreferredWidth(Animation c) {
        if (orientation == 1) {
            int w = padding << 1;
            w += gap * (c.getChildCount() - 1);
            for (int i = 0; i < c.getChildCount(); i++) {
                w += AnimationFactory.getPreferredWidth(c.getChild(i));
            }
            return w;
        } else {
            int w = spacing;
            for (int i = 0; i < c.getChildCount(); i++) {
                int tw = spacing + c.getChild(i).getX() + AnimationFactory.getPreferredWidth(c.getChild(i));
                if (tw > w) {
                    w = tw;
                }
            }
            return w;
        }
    }

    /**
     * Columns sum the way rows do for width; rows take the tallest spacing + preferred height, or
     * 0 with no children.
     */
    public int getPreferredHeight(Animation c) {
        if (orientation == 0) {
            int h = padding << 1;
            h += gap * (c.getChildCount() - 1);
            for (int i = 0; i < c.getChildCount(); i++) {
                h += AnimationFactory.getPreferredHeight(c.getChild(i));
            }
            return h;
        } else {
            int h = 0;
            for (int i = 0; i < c.getChildCount(); i++) {
                int ch = spacing + AnimationFactory.getPreferredHeight(c.getChild(i));
                if (ch > h) {
                    h = ch;
                }
            }
            return h;
        }
    }
}
