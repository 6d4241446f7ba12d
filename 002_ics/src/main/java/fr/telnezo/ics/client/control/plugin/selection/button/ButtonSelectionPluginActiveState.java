/*
 * Tracks an unselected toolbar button. On a click of an enabled button, it resets the toolbar's
 * current selection, marks this button activated, records it as the toolbar's selection and then
 * shows its selection plugin if it has one.
 */
package fr.telnezo.ics.client.control.plugin.selection.button;

/**
 * A button that is not selected: a click selects it and shows its selection plugin.
 */
public class ButtonSelectionPluginActiveState extends ButtonSelectionPluginState {

	public ButtonSelectionPluginActiveState(ButtonSelectionPlugin buttonSelectionPlugin, boolean disconnected) {
		super(buttonSelectionPlugin, disconnected);
	}

	@Override
	public String getBackgroundColor() {
		// Enabled is read on each call, so a button disabled after this state was made still
		// paints as disabled.
		return buttonSelectionPlugin.isEnabled() ? "unselectedcolor" : "disabledcolor";
	}

	@Override
	public void onClick() {
		// A disabled button ignores the click, so neither its state nor the toolbar's selection
		// changes.
		if (!buttonSelectionPlugin.isEnabled()) {
			return;
		}
		ButtonSelectionPlugin previous = buttonSelectionPlugin.getToolBarSelectionPlugin().getSelectedButton();
		// Only a different previously selected button is reset to unselected, and it keeps its own
		// disconnected flag.
		if (previous != null && previous != buttonSelectionPlugin) {
			previous.setState(new ButtonSelectionPluginActiveState(previous, previous.isDisconnected()));
		}
		// This button's disconnected flag carries over into its activated state.
		buttonSelectionPlugin.setState(new ButtonSelectionPluginActivatedState(buttonSelectionPlugin, disconnected));
		buttonSelectionPlugin.getToolBarSelectionPlugin().setSelectedButton(buttonSelectionPlugin);
		if (buttonSelectionPlugin.getSelectionPlugin() != null) {
			buttonSelectionPlugin.getSelectionPlugin().show();
		}
	}

	@Override
	public ButtonSelectionPluginState withDisconnected(boolean disconnected) {
		return new ButtonSelectionPluginActiveState(buttonSelectionPlugin, disconnected);
	}

	@Override
	public boolean isActivated() {
		return false;
	}
}
