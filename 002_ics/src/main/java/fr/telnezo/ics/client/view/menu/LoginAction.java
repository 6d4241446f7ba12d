package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.login.UserConnection;

/**
 * Login action.
 */
public class LoginAction
	implements
		IMenuAction
{
	/**
	 * Executes the login action.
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
		// The same item toggles: logout when logged in, otherwise login with the popup placed at
		// x, y.
		if (UserConnection.getInstance().isLogged()) {
			MainWindow.getInstance().getAuthentication().onLogout();
		} else {
			MainWindow.getInstance().getAuthentication().onLoginFromMenu(x, y);
		}
	}
}
