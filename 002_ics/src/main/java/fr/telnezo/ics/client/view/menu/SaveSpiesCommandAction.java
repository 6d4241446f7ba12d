package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.spy.SpyManager;

/**
 * Save spies action.
 */
public class SaveSpiesCommandAction
	implements
		IMenuAction
{
	/**
	 * Executes the save spies menu item.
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
		// All parameters are ignored; the favourite spies are saved through SpyManager.
		SpyManager.getInstance().saveAsFavoriteSpies();
	}
}
