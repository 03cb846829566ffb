/*
 * Receives each event a control sends to the nearest enclosing listener.
 */
package ui;

public interface EventListener {

    void onEvent(Event event);
}
