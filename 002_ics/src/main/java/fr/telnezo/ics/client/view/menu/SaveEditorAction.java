package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.command.CommandWindow;

/**
 * Save bash editor content action.
 */
public class SaveEditorAction
	implements
		IMenuAction
{
	/**
	 * Executes the save bash editor content menu item.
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
		// All parameters are ignored; the save is handled by the command window.
		CommandWindow.getInstance().saveEditor();
	}
}
