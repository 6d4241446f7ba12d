/*
 * Asks the spy manager for a spy holder, passing true for both flags.
 */
package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.spy.SpyManager;

public class NewSpyHolderAction
	implements
		IMenuAction
{
	@Override
	public void execute(
		final boolean checked,
		final int x,
		final int y)
	{
		SpyManager.getInstance().spyHolder(true, true);
	}
}
