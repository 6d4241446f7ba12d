package fr.telnezo.ics.client.control.plugin.selection.button;

/**
 * The state of a button of the tool bar of the selection plugins: selected (activated) or not
 * (active); its text tells whether the hardware it stands for is disconnected.
 */
public abstract class ButtonSelectionPluginState {

	protected ButtonSelectionPlugin buttonSelectionPlugin;

	protected boolean disconnected;

	public ButtonSelectionPluginState(ButtonSelectionPlugin buttonSelectionPlugin, boolean disconnected) {
		this.buttonSelectionPlugin = buttonSelectionPlugin;
		this.disconnected = disconnected;
	}

	public boolean isDisconnected() {
		return disconnected;
	}

	public String getForegroundColor() {
		return disconnected ? "disconnectedcolor" : "connectedcolor";
	}

	public abstract String getBackgroundColor();

	public abstract void onClick();

	/**
	 * @return the same state, for a button whose hardware is (or is not) disconnected
	 */
	public abstract ButtonSelectionPluginState withDisconnected(boolean disconnected);

	public abstract boolean isActivated();
}
