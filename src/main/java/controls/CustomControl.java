package controls;

import ui.Control;

/** A control the application paints itself; a size of 0 in the layout takes the item's size. */
public abstract class CustomControl extends Control {

    public CustomControl(int id) {
        super(id);
    }

    public abstract int getItemWidth();

    public abstract int getItemHeight();
}
