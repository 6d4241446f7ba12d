/*
 * Lets the survey-log plugin get its property entry dialog from the view layer.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup;

import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryDialog;

public interface ISurveylogControllerSetupPluginPeer {
	public NomadControllerPropertyNameEntryDialog getPropertySelectorDialog(String index);
}
