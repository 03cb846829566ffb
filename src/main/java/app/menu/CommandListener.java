/*
 * Callback for objects that react to a numeric command id.
 */
package app.menu;

public interface CommandListener
{
    public abstract void handleCommand(int commandId);
}
