package app.menu;

import ui.Event;
import ui.EventListener;

final class DialogCloseListener implements EventListener {
	private final HelpScreen helpScreen;

	DialogCloseListener(HelpScreen outerInstance)
	{
		this.helpScreen = outerInstance;
	}

	public final void onEvent(Event dialog)
	{
		// A type-4 event from the component with id 4 clears the help screen's active state.
		if(dialog.getType()==4){
			if(dialog.getSource().getId()==4)
				HelpScreen.dismiss(helpScreen, false);
		}
	}
}
