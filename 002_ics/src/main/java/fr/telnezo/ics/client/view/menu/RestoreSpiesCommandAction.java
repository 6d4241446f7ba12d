package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.spy.SpyManager;

/**
 * Restore spies action.
 */
public class RestoreSpiesCommandAction
	implements
		IMenuAction
{
	/**
	 * Executes the restore spies action.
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
		// All parameters are ignored; the favourite spies are restored through SpyManager.
		SpyManager.getInstance().restoreFavoriteSpies();
	}
}
