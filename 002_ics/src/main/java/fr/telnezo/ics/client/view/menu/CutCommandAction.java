/*
 * Cuts in the current command workspace through CommandWindow.onCtrlX, subject to the token check.
 */
package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.token.TokenManager;

/**
 * Command cut action.
 */
public class CutCommandAction
	implements
		IMenuAction
{
	@Override
	public void execute(
		final boolean checked,
		final int x,
		final int y)
	{
		// On a server tab the cut only happens when this client owns the token; other tabs are
		// never restricted.
		if (!CommandWindow.getInstance().getCurrentCommandWorkspace().isServerTab() ||
			TokenManager.getInstance().tokenIsOwnedByMe()) {
			CommandWindow.getInstance().onCtrlX();
		}
	}
}
