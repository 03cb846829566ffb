package app.menu;

import ui.DialogEvent;
import ui.DialogListener;

final class DialogCloseListener implements DialogListener {
	private final HelpScreen helpScreen;

	DialogCloseListener(HelpScreen outerInstance)
	{
		this.helpScreen = outerInstance;
	}

	public final void onDialogEvent(DialogEvent dialog)
	{
		// A type-4 event from the component with id 4 clears the help screen's active state.
		if(dialog.getType()==4){
			if(dialog.getSource().getId()==4)
				HelpScreen.clearActive(helpScreen, false);
		}
	}
}
