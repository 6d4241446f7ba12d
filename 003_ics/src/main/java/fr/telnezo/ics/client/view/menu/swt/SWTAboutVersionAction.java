/*
 * Shows the about dialog with the version from Nomad.getVersion() when the menu entry is chosen.
 */
package fr.telnezo.ics.client.view.menu.swt;

import fr.telnezo.ics.client.view.menu.IMenuAction;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.common.Nomad;

public class SWTAboutVersionAction implements IMenuAction
{
	public void execute(boolean checked, int x, int y)
	{
		((SWTMainWindowPeer)SWTMainWindowPeer.getInstance()).getDisplay();

		// The checked, x and y arguments are ignored.
		DialogManager.getInstance().nomadAboutMessageDialog(Nomad.getVersion(), "About");
	}
}
