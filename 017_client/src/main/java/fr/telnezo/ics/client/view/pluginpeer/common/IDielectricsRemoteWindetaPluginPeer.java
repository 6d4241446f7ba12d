/*
 * Lets a plugin ask its view peer to refill the preset combo.
 */
package fr.telnezo.ics.client.view.pluginpeer.common;

public interface IDielectricsRemoteWindetaPluginPeer {

	void refreshPresetsCombo(boolean init);
}
