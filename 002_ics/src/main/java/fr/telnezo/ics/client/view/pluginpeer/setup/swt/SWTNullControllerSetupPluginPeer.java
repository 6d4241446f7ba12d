/*
 * Setup peer with empty overrides for the title update, the summary area and extra title widgets,
 * so it adds nothing beyond the inherited SWTControllerSetupPluginPeer behaviour.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.view.widget.PContainer;

public class SWTNullControllerSetupPluginPeer extends SWTControllerSetupPluginPeer {

	@Override
	protected void updateTitle() {
	}

	protected void initialiseSummaryArea(final PContainer groupContainer, final PContainer titleContainer, final PContainer contentContainer, final PContainer footerContainer) {
	}

	@Override
	public void deleteExtraTitleWidgets() {
		// Nothing to be deleted
	}

}
