/*
 * Listens for events to close its HelpScreen: only an event of type 4 from a source with id 4
 * calls HelpScreen.dismiss with false.
 */
package app.menu;

import ui.Event;
import ui.EventListener;

final class DialogCloseListener implements EventListener {
	private final HelpScreen helpScreen;

	DialogCloseListener(HelpScreen helpScreen)
	{
		this.helpScreen = helpScreen;
	}

	public final void onEvent(Event event)
	{
		if(event.getType()==4){
			if(event.getSource().getId()==4)
				HelpScreen.dismiss(helpScreen, false);
		}
	}
}
