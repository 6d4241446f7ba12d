package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.view.MainWindowPeer;

/**
 * Open logger action.
 */
public class OpenLoggerAction
	implements
		IMenuAction
{
	/**
	 * Sends the 'open logger' command to the SWT GUI.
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
		// All parameters are ignored; the logger opens through the main window peer.
		MainWindowPeer.getInstance().openLogger();
	}
}
