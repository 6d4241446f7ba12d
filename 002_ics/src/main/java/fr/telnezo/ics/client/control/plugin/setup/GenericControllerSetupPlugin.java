/*
 * Generic setup plugin whose controller name and type are read lazily from the first entry of its
 * plugin config. The first call to either getter fills both fields: the name comes from the config
 * value, and the type comes from fetching that controller from the server through the current
 * selection plugin.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

public class GenericControllerSetupPlugin extends ControllerSetupPlugin {

    private String controllerName;
    private String controllerType;

    public GenericControllerSetupPlugin() {
        controllerName = "";
        controllerType = "";
        super.setGeneric(true);
    }

    public String getControllerName() {
        // An empty string means not yet resolved. If the config is empty, or the server lookup
        // fails, the field stays empty and each later call tries again.
        if (controllerName.equals("")) {
            initialiseControllerDetails();
        }
        return controllerName;
    }

    @Override
    public String getControllerType() {
        if (controllerType.equals("")) {
            initialiseControllerDetails();
        }
        return controllerType;
    }

    private void initialiseControllerDetails() {
        if (getPluginConfig().size() > 0) {
            // Takes the first key in the map's iteration order. With more than one entry, which
            // key that is depends on the map implementation.
            String controllerRole = (String) getPluginConfig().keySet().toArray()[0];
            controllerName = getPluginConfig().get(controllerRole);
            try {
                Controller controller = Nomad.getControllerFromServer(MainWindow.getInstance().getCurrentSelectionPlugin(), controllerName);
                controllerType = controller.getType();
            } catch (ControllerNotFoundException e) {
                MainWindow.getInstance().onControllerNotFoundException(e);
            }
        }
    }

    @Override
    public String getViewFileName() {
        return PluginManager.getInstance().getSettingsViewFile(getPluginTitle());
    }

}
