/*
 * Reuses the data-parameters panel under the "lss_data_params1" key role.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

public class SWTLSSDataParamsControllerSetupPluginPeer extends SWTDataParamsControllerSetupPluginPeer {

	protected String getRole() {
		return "lss_data_params1";
	}
}
