package fr.telnezo.ics.client.view.menu;

/**
 * Menu item action.
 */
public interface IMenuAction
{
	/**
	 * Executes the action associated to the menu item.
	 * 
	 * @param checked the state of the menu item (optional)
	 * @param x the abscissa of where the popup window must be displayed
	 * @param y the ordinate of where the popup window must be displayed
	 */
	public void execute(
		final boolean checked,
		final int x,
		final int y);
}
