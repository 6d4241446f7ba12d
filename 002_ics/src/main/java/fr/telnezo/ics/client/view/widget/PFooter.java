package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin;

/**
 * The bottom band of a setup plugin: the progress bar and the start, stop and pause buttons of
 * its default command.
 */
public abstract class PFooter {

    protected ControllerSetupPlugin controllerSetupPlugin;

    protected PFooter(ControllerSetupPlugin controllerSetupPlugin) {
        this.controllerSetupPlugin = controllerSetupPlugin;
    }

    /**
     * Shows the footer when the plugin starts.
     */
    public void onStart() {
        updateFooter();
        setVisible(true);
    }

    /**
     * Builds the footer again for the plugin's current default command.
     */
    public abstract void updateFooter();

    /**
     * Enables or disables the buttons.
     */
    public abstract void setButtonsState(boolean enabled);

    public void setEnable(boolean enabled) {
        setButtonsState(enabled);
    }

    public abstract void setVisible(boolean visible);

    public abstract void dispose();
}
