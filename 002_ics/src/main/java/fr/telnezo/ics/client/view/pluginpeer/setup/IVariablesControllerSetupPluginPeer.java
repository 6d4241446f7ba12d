package fr.telnezo.ics.client.view.pluginpeer.setup;

/**
 * Specific behaviour for variables controller setup plugin
 *
 */
public interface IVariablesControllerSetupPluginPeer {
}
