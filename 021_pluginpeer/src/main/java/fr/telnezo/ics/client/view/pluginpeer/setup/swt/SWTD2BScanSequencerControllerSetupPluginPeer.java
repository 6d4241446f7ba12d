/*
 * Adds no members to the settings setup peer it extends.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

public class SWTD2BScanSequencerControllerSetupPluginPeer
    extends SWTNewSettingsControllerSetupPluginPeer
{


}
