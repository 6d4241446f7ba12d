/*
 * The state of the selected button: it paints the selected colour and ignores clicks.
 * withDisconnected keeps it activated and changes only the disconnected flag.
 */
package fr.telnezo.ics.client.control.plugin.selection.button;

/**
 * The selected button: its selection plugin is shown; a click does nothing.
 */
public class ButtonSelectionPluginActivatedState extends ButtonSelectionPluginState {

	public ButtonSelectionPluginActivatedState(ButtonSelectionPlugin buttonSelectionPlugin, boolean disconnected) {
		super(buttonSelectionPlugin, disconnected);
	}

	@Override
	public String getBackgroundColor() {
		return "selectedcolor";
	}

	@Override
	public void onClick() {
	}

	@Override
	public ButtonSelectionPluginState withDisconnected(boolean disconnected) {
		return new ButtonSelectionPluginActivatedState(buttonSelectionPlugin, disconnected);
	}

	@Override
	public boolean isActivated() {
		return true;
	}
}
