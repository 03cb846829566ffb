package params;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import ui.Animation;
import ui.Control;

/** Places one child after its container's layout has run. */
public interface LayoutParams {

    void applyTo(Animation parent, Control child);

    ByteArrayInputStream read(ByteArrayInputStream in) throws IOException;
}
