/*
 * A setup plugin whose initialisation only delegates to its view peer's init.
 */
package fr.telnezo.ics.client.control.plugin.setup;

public class ClientControllerSetupPlugin extends ControllerSetupPlugin {

    @Override
    public void init() {
        getControllerPluginPeer().init();
    }

}
