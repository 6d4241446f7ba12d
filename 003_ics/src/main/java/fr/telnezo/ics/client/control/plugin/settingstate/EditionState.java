/*
 * Edition-mode settings state that reports itself as edition, shows the execution image key, and
 * hands switching back to the plugin. Controller requests are served by one clone made through the
 * controller manager on first request, and later calls return that same clone whatever name is
 * passed.
 */
package fr.telnezo.ics.client.control.plugin.settingstate;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.plugin.setup.NewSimpleSettingsControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

public class EditionState extends SettingsState {

    //clone of the controller
    private Controller clone = null;

    public EditionState(NewSimpleSettingsControllerSetupPlugin settingsPlugin) {
        super(settingsPlugin);
    }

    @Override
    public void switchState() {
        // The plugin first stores the peer's current directory and file into this state, then
        // makes the running state current.
        settingsPlugin.setRunningState();
    }

    @Override
    public boolean isRunningState() {
        return false;
    }

    @Override
    public boolean isEditionState() {
        return true;
    }

    @Override
    public String getImageKey() {
        return ImageFactory.TO_SETTINGS_EXECUTION;
    }

    @Override
    public Controller getSettingsController(String controllerName) throws ControllerNotFoundException {
        if (clone == null) {
            //clone and add to manager if not already done
            clone = ControllerManager.getInstance().cloneController(controllerName);
        }
        return clone;
    }

    /**
     * Remove settings controller from manager; the next request clones again.
     */
    public void removeSettingsController() {
        if (clone != null) {
            ControllerManager.getInstance().removeController(clone.getName());
            // Clearing the field makes the next request clone afresh instead of returning a
            // controller already removed from the manager.
            clone = null;
        }
    }
}
