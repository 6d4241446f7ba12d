package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.command.CommandWindow;

/**
 * Print commands to PNG file action.
 */
public class CommandZoneToPNGAction
	implements
		IMenuAction
{
	/**
	 * Executes the print commands to PNG file action.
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
		// Delegates to a protected method so that subclasses can override the export.
		commandZoneToPNGAction();
	}

	/**
	 * Asks the peer of the current command zone to export it to PNG.
	 */
	protected void commandZoneToPNGAction()
	{
		// Acts on whichever command zone is current when the item is chosen.
		CommandWindow.getInstance().getCurrentCommandZone().getCommandZonePeer().commandZoneToPNG();
	}
}
