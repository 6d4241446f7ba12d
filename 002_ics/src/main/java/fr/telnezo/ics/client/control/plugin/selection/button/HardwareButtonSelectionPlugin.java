package fr.telnezo.ics.client.control.plugin.selection.button;

import fr.telnezo.ics.client.control.admin.AdministratorLogin;
import fr.telnezo.ics.client.control.plugin.selection.ToolBarSelectionPlugin;

/**
 * The button of the hardware tree: usable by the administrator only, and showing when a driver
 * lost its hardware.
 */
public class HardwareButtonSelectionPlugin extends ButtonSelectionPlugin {

	private boolean enabled = AdministratorLogin.getInstance().administratorIsLogged();

	public HardwareButtonSelectionPlugin(ToolBarSelectionPlugin toolBarSelectionPlugin, String titleKey) {
		super(toolBarSelectionPlugin, titleKey);
	}

	public void setDisconnected(boolean disconnected) {
		setState(getState().withDisconnected(disconnected));
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		setState(getState());
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}
}
