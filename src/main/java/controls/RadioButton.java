package controls;

import javax.microedition.lcdui.Graphics;

/**
 * A shop item's button. While purchasable it is a labelled button whose activation sends its own
 * event type (a buy attempt); once owned it is a radio mark whose activation selects it in its
 * group and sends type 3.
 */
public class RadioButton extends ImageControl {

    RadioGroup group;
    boolean selected;
    private boolean purchasable;

    public RadioButton(int id) {
        super(id);
    }

    public void setPurchasable(boolean purchasable) {
        this.purchasable = purchasable;
    }

    public boolean isPurchasable() {
        return purchasable;
    }

    public void setSelected(boolean selected) {
        if (selected && group != null) {
            group.select(this);
        }
        this.selected = selected;
    }

    protected void activate() {
        if (purchasable) {
            super.activate();
        } else {
            setSelected(true);
            send(3);
        }
    }

    public void paint(Graphics g) {
        if (purchasable) {
            super.paint(g);
            return;
        }
        drawImage(g, null);
        int d = Math.min(getActualWidth(), getActualHeight()) * 2 / 3;
        int x = (getActualWidth() - d) / 2;
        int y = (getActualHeight() - d) / 2;
        g.setColor(color);
        g.drawArc(x, y, d, d, 0, 360);
        if (selected) {
            g.fillArc(x + d / 4, y + d / 4, d - d / 2, d - d / 2, 0, 360);
        }
    }
}
