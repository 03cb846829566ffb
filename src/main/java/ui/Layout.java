package ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** Places the children of a container; read from a layout file, then rescaled once. */
public interface Layout {

    void apply(Control container);

    ByteArrayInputStream read(ByteArrayInputStream in) throws IOException;

    void rescale();

    int getPreferredWidth(Animation container);

    int getPreferredHeight(Animation container);
}
