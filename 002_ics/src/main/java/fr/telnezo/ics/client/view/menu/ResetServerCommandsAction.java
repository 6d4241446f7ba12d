/*
 * Resets the commands of the current workspace's command zone, but only when this client owns the
 * token.
 */
package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;

/**
 * Reset the server commands.
 */
public class ResetServerCommandsAction
	implements
		IMenuAction
{
	/**
	 * @see fr.telnezo.ics.client.view.menu.IMenuAction#execute(boolean, int, int)
	 */
	@Override
	public void execute(
		final boolean checked,
		final int x,
		final int y)
	{
		if (TokenManager.getInstance().tokenIsOwnedByMe()) {
			MainWindowPeer.setRefresh(false);
			// A false result from reset is treated as refused access and shown as a dialog;
			// refresh stays off around both steps.
			if (!CommandWindow.getInstance().getCurrentCommandWorkspace().getCommandZone().reset()) {
				MainWindowPeer.getInstance().displayAccessDeniedDialog();
			}
			MainWindowPeer.setRefresh(true);
		}
	}
}
