/*
 * Abstract view peer for a selection button: construction registers it with the shared Magnifier,
 * and setButtonSelectionPlugin links plugin and peer both ways so subclasses can redraw on
 * onStateChange.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.button;

import fr.telnezo.ics.client.control.plugin.selection.button.ButtonSelectionPlugin;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;
import fr.telnezo.ics.client.view.magnifier.Magnifier;

public abstract class ButtonSelectionPluginPeer implements IMagnifyListener {
	protected static final int LABEL_FONT_SIZE = 11;
	
	protected ButtonSelectionPlugin buttonSelectionPlugin;
	
	public ButtonSelectionPluginPeer() {
		// Registration happens at construction, before any plugin is set.
		Magnifier.getInstance().addContainerMagnifyListener(this);
	}
	
	public void setButtonSelectionPlugin(ButtonSelectionPlugin buttonSelectionPlugin) {
		this.buttonSelectionPlugin = buttonSelectionPlugin;
		// The back-link lets the plugin reach this peer.
		buttonSelectionPlugin.setButtonSelectionPluginPeer(this);
	}
	
	public abstract void onStateChange();
}
