/*
 * Settings setup view like its parent, except that init hides the execution-edition button.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

public class SWTHplcSampleSetupPluginPeer extends SWTNewSettingsControllerSetupPluginPeer {

	@Override
	public void init() {
		super.init();
		
		hideExecutionEditionButton();
	}

}
