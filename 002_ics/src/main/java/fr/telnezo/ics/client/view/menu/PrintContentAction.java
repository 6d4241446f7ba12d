package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.command.CommandWindow;

/**
 * Print command zone action.
 */
public class PrintContentAction
	implements
		IMenuAction
{
	/**
	 * Asks to print the Command Zone content.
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
		// All parameters are ignored; printing goes through the command window.
		CommandWindow.getInstance().printCommandZone();
	}
}
