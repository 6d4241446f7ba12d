package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;

/**
 * Command peer of the settings controllers. The choice of the settings file is made by the
 * settings command box itself, so this peer adds nothing to its superclass and exists as a
 * separate peer type.
 */
public class SWTSettingsControllerCommandPluginPeer extends ControllerCommandPluginPeer
{

}
