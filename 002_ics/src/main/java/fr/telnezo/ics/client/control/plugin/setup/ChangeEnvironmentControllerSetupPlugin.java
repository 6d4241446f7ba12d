package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.ControllerManager;

import java.util.LinkedHashSet;

/**
 * Lists every controller of the type, whether visible or not; enablePlugin and disablePlugin
 * deliberately do nothing.
 */
public class ChangeEnvironmentControllerSetupPlugin extends ControllerSetupPlugin {

    @Override
    protected LinkedHashSet<String> getControllersOfTypeInDisplayOrder(String type, boolean onlyVisibleOnes) {
        // get all controllers of the given type, not only the visible ones
        return ControllerManager.getInstance().getControllersOfTypeInDisplayOrder(type, false);
    }

    public void enablePlugin() {

    }

    public void disablePlugin() {

    }
}
