package controls;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ui.AnimationFactory;
import ui.ResourceCache;

/**
 * An image centred in the box with an optional label over it; as a button it shows its focus
 * image, or an outline, while focused.
 */
public class ImageControl extends TextControl {

    private Image image;
    private Image layoutImage;
    protected Image focusImage;
    /** Outline and mark colour. */
    protected int color;

    public ImageControl(int id) {
        super(id);
    }

    public void setImage(Image image) {
        this.image = image;
    }

    protected void readData(ByteArrayInputStream in) throws IOException {
        super.readData(in);
        image = ResourceCache.getInstance().getImage(AnimationFactory.readSigned(in, 1));
        layoutImage = image;
        focusImage = ResourceCache.getInstance().getImage(AnimationFactory.readSigned(in, 1));
        color = AnimationFactory.readUnsigned(in, 3);
    }

    protected void reset() {
        image = layoutImage;
    }

    /** img, or while focused the focus image or an outline over img. */
    protected void drawImage(Graphics g, Image img) {
        if (focused && focusImage != null) {
            img = focusImage;
        }
        if (img != null) {
            g.drawImage(img, getActualWidth() / 2, getActualHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
        if (focused && focusImage == null) {
            g.setColor(color);
            g.drawRect(0, 0, getActualWidth() - 1, getActualHeight() - 1);
        }
    }

    public void paint(Graphics g) {
        drawImage(g, image);
        super.paint(g);
    }
}
