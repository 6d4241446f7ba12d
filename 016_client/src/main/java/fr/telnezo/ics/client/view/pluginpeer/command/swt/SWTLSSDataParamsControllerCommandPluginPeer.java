package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.control.plugin.command.LSSDataParamsControllerCommandPlugin;

public class SWTLSSDataParamsControllerCommandPluginPeer extends SWTDataParamsControllerCommandPluginPeer {
    /**
     * Getter for the plugin role
     *
     * @return The plugin role
     */
    protected String getRole() {
        // This matches the LSS plugin's role, so index and linked-widget keys use the same prefix
        // as its properties.
        return LSSDataParamsControllerCommandPlugin.LSS_DATA_PARAMS_ROLE;
    }
}
