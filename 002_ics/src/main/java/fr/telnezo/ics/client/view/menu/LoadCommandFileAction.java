package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.view.command.CommandWindowPeer;

/**
 * Command file load action.
 */
public class LoadCommandFileAction
	implements
		IMenuAction
{	
	/**
	 * Executes the load command file action.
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
		// Goes straight to the view peer; all parameters are ignored.
		CommandWindowPeer.getInstance().loadCommandFile();
	}
}
