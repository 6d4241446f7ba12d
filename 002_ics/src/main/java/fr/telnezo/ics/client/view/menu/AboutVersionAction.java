/*
 * Opens the about dialog, titled About, showing the version string that Nomad reports.
 */
package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.common.Nomad;

public class AboutVersionAction
	implements
		IMenuAction
{
	@Override
	public void execute(
		final boolean checked,
		final int x,
		final int y)
	{
		((SWTMainWindowPeer)(SWTMainWindowPeer.getInstance())).getDisplay();
		DialogManager.getInstance().nomadAboutMessageDialog(
			Nomad.getVersion(),
			"About");
	}
}
