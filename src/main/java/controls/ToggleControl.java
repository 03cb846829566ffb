package controls;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import ui.AnimationFactory;

/** A button that flips on activation and then sends its event (type 2); one label per state. */
public class ToggleControl extends ImageControl {

    private boolean checked;
    private String checkedText;

    public ToggleControl(int id) {
        super(id);
    }

    public void setSelected(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    protected String getLabel() {
        return checked ? checkedText : text;
    }

    protected void readData(ByteArrayInputStream in) throws IOException {
        super.readData(in);
        checkedText = AnimationFactory.readString(in);
    }

    protected void activate() {
        checked = !checked;
        super.activate();
    }
}
