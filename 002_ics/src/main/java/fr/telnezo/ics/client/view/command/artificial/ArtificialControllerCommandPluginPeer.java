package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;

/**
 * Plugin peer returned by ArtificialCommandBoxPeer; init does nothing.
 */
public class ArtificialControllerCommandPluginPeer extends ControllerCommandPluginPeer {
    public void init() {

    }
}
