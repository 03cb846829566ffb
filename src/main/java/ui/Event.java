package ui;

/** What a control sends its screen's listener: 0 or 4 activation, 2 toggle, 3 radio selection. */
public final class Event {

    private final int type;
    private final Control source;

    Event(int type, Control source) {
        this.type = type;
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public Control getSource() {
        return source;
    }
}
