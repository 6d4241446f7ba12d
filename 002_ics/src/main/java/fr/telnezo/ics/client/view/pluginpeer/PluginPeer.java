package fr.telnezo.ics.client.view.pluginpeer;

/**
 * Base of the peers of the plugins that are not controller plugins (the selection plugins): the
 * peer knows its plugin, which sets itself on it.
 */
public abstract class PluginPeer {

    private Object plugin;

    public Object getPlugin() {
        return plugin;
    }

    public void setPlugin(Object plugin) {
        this.plugin = plugin;
    }
}
