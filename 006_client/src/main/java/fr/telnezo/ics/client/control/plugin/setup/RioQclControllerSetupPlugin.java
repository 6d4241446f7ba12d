/*
 * Subclass of the controller setup plugin that shows a reboot message dialog once a new version
 * terminates.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.view.util.dialog.DialogManager;

public class RioQclControllerSetupPlugin extends ControllerSetupPlugin {
	
	public void onNewVersionTerminated() {
		DialogManager.getInstance().nomadMessageDialog("rioQcl.message.reboot", "rioQcl.title.reboot");
	}

}
