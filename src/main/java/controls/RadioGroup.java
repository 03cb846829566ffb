/*
 * Keeps single selection among its buttons. RadioButton.setSelected(true) calls select, which sets
 * that button's flag and clears the flag of every other button.
 */
package controls;

import java.util.Vector;

/** Radio buttons of which at most one is selected. */
public class RadioGroup {

    private final Vector buttons = new Vector();

    public void add(RadioButton button) {
        button.group = this;
        buttons.addElement(button);
    }

    /**
     * An index out of range throws from Vector.elementAt.
     */
    public void setSelectedIndex(int index) {
        ((RadioButton) buttons.elementAt(index)).setSelected(true);
    }

    /** -1 when none is selected. */
    public int getSelectedIndex() {
        for (int i = 0; i < buttons.size(); i++) {
            if (((RadioButton) buttons.elementAt(i)).selected) {
                return i;
            }
        }
        return -1;
    }

    void select(RadioButton button) {
        for (int i = 0; i < buttons.size(); i++) {
            RadioButton b = (RadioButton) buttons.elementAt(i);
            // Buttons are compared by identity, so only the exact instance passed in stays
            // selected.
            b.selected = b == button;
        }
    }
}
