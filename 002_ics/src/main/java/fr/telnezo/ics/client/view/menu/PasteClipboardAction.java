package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.command.CommandWindow;

/**
 * Command paste action.
 * Calls CommandWindow.onCtrlV() method.
 */
public class PasteClipboardAction
	implements
		IMenuAction
{
	/**
	 * Sends the 'paste' command to the command window.
	 * 
	 * @param checked dummy parameter
	 * @param x the abscissa of where the popup window must be displayed
	 * @param y the ordinate of where the popup window must be displayed
	 */
	@Override
	public void execute(
		final boolean checked,
		final int x,
		final int y)
	{
		// No token check here; any restriction on pasting rests with onCtrlV.
		CommandWindow.getInstance().onCtrlV();
	}
}
