package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.command.CommandWindow;

/**
 * Command copy action.
 * Calls CommandWindow.onCtrlC() method.
 */
public class CopyCommandAction
	implements
		IMenuAction
{
	/**
	 * Sends the 'copy' command to the command window.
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
		// Unlike cut and erase, there is no token check here.
		CommandWindow.getInstance().onCtrlC();
	}
}
