/*
 * A tool bar button whose click and colours are handled by its current state object. setState
 * swaps that state and, once a peer is attached, redraws the button and recolours a corner of the
 * tool bar when this is its first or last button. onClick and the colour getters call the state
 * directly, so one must be set before they are used.
 */
package fr.telnezo.ics.client.control.plugin.selection.button;

import java.util.Iterator;

import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.ToolBarSelectionPlugin;
import fr.telnezo.ics.client.view.pluginpeer.selection.button.ButtonSelectionPluginPeer;
import fr.telnezo.ics.util.ConfigManager;

/**
 * A button of the tool bar that shows a selection plugin (settings, commands).
 */
public class ButtonSelectionPlugin {

	private final ToolBarSelectionPlugin toolBarSelectionPlugin;
	private final String title;
	private SelectionPlugin selectionPlugin;
	private ButtonSelectionPluginState state;
	private ButtonSelectionPluginPeer buttonSelectionPluginPeer;

	/**
	 * @param toolBarSelectionPlugin the tool bar
	 * @param titleKey the message of the title of the button
	 */
	public ButtonSelectionPlugin(ToolBarSelectionPlugin toolBarSelectionPlugin, String titleKey) {
		this.toolBarSelectionPlugin = toolBarSelectionPlugin;
		// The title is read from the configuration once, when the button is created.
		this.title = ConfigManager.getInstance().getString(titleKey);
	}

	public ToolBarSelectionPlugin getToolBarSelectionPlugin() {
		return toolBarSelectionPlugin;
	}

	public String getTitle() {
		return title;
	}

	public void setSelectionPlugin(SelectionPlugin selectionPlugin) {
		this.selectionPlugin = selectionPlugin;
	}

	public SelectionPlugin getSelectionPlugin() {
		return selectionPlugin;
	}

	public void setButtonSelectionPluginPeer(ButtonSelectionPluginPeer buttonSelectionPluginPeer) {
		this.buttonSelectionPluginPeer = buttonSelectionPluginPeer;
	}

	public void setState(ButtonSelectionPluginState state) {
		this.state = state;
		// Before a peer is attached the state is only stored: no redraw, no corner update.
		if (buttonSelectionPluginPeer != null) {
			buttonSelectionPluginPeer.onStateChange();
			manageCorners();
		}
	}

	public ButtonSelectionPluginState getState() {
		return state;
	}

	public boolean isDisconnected() {
		// False while no state is set.
		return state != null && state.isDisconnected();
	}

	public boolean isEnabled() {
		return true;
	}

	public void onClick() {
		state.onClick();
	}

	public String getBackgroundColor() {
		return state.getBackgroundColor();
	}

	public String getForegroundColor() {
		return state.getForegroundColor();
	}

	/**
	 * The corners of the tool bar take the color of the first and last buttons.
	 */
	public void manageCorners() {
		// Walks the buttons to find the first and the last; with one button both are this one and
		// both corners follow it; with none, first stays null and nothing changes.
		Iterator it = toolBarSelectionPlugin.getButtons().iterator();
		Object first = it.hasNext() ? it.next() : null;
		Object last = first;
		while (it.hasNext()) {
			last = it.next();
		}
		if (first == this) {
			// An activated state gives the activated corner colour, any other state the active
			// one.
			if (state.isActivated()) {
				toolBarSelectionPlugin.setLeftCornerActivated();
			} else {
				toolBarSelectionPlugin.setLeftCornerActive();
			}
		}
		if (last == this) {
			if (state.isActivated()) {
				toolBarSelectionPlugin.setRightCornerActivated();
			} else {
				toolBarSelectionPlugin.setRightCornerActive();
			}
		}
	}
}
