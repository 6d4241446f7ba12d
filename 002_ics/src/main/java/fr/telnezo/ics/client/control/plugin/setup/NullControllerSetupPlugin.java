package fr.telnezo.ics.client.control.plugin.setup;

/**
 * The settings plugin of a controller that has no settings: its panel only says so. It reads no
 * configuration.
 */
public class NullControllerSetupPlugin extends ControllerSetupPlugin {

    @Override
    public void init() {
        if (getControllerPluginPeer() != null) {
            getControllerPluginPeer().setControllerPlugin(this);
            getControllerPluginPeer().init();
        }
    }
}
