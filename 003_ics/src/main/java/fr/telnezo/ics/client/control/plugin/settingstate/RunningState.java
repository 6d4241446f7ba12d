/*
 * Running-mode settings state: the panel acts on the live controllers held by ControllerManager,
 * and switching leads to the plugin's edition state.
 */
package fr.telnezo.ics.client.control.plugin.settingstate;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.plugin.setup.NewSimpleSettingsControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

/**
 * The settings act on the controllers of the server.
 */
public class RunningState extends SettingsState {

    public RunningState(NewSimpleSettingsControllerSetupPlugin settingsPlugin) {
        super(settingsPlugin);
    }

    @Override
    public void switchState() {
        // Switching is delegated to the plugin, which sets the edition state.
        settingsPlugin.setEditionState();
    }

    @Override
    public boolean isRunningState() {
        return true;
    }

    @Override
    public boolean isEditionState() {
        return false;
    }

    @Override
    public String getImageKey() {
        return ImageFactory.MODIFY_BUTTON;
    }

    @Override
    public Controller getSettingsController(String controllerName) throws ControllerNotFoundException {
        // Looks the controller up by name in the shared manager; a null result is turned into a
        // ControllerNotFoundException that carries the name, this class and the method name.
        Controller controller = ControllerManager.getInstance().getController(controllerName);
        if (controller == null) {
            throw new ControllerNotFoundException(controllerName, null, getClass().getName(), "getSettingsController");
        }
        return controller;
    }
}
