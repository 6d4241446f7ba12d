/*
 * Gives the client one process-wide access point to a server's controllers: listing installed,
 * enabled and started controllers and commands, filtering them by type, cloning, removing and
 * reloading them. getInstance returns null until initInstance has run, and again after
 * resetInstance. Every abstract member is supplied by the CORBA-backed implementation that
 * initInstance builds.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.listeners.ServerConfigurationChangeListener;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.servant.CorbaControllerManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class ControllerManager
{
    private static ControllerManager instance = null;
    
    public static ControllerManager getInstance()
    {
        return instance;
    }
    
    /**
     * Each call replaces any earlier instance, so only the most recently initialised server is
     * reachable. The field is assigned before init runs, so getInstance already returns the new
     * object while init is still working.
     */
    public static void initInstance(String serverId)
    {
        instance = new CorbaControllerManager(serverId);
        instance.init();
    }
    
    public static void resetInstance()
    {
        instance = null;
    }

    protected abstract void init();
    public abstract Set getCommandsOfType(String _aType);
    public abstract String getType(String _aControllerName);
    public abstract Map getInstalledCommands();
    public abstract Map getInstalledControllers();
    public abstract boolean controllerIsEnabled(String controllerName);
    public abstract Set<String> getControllersOfType(String someType, boolean enabledOnly);
    public abstract LinkedHashSet<String> getControllersOfTypeInDisplayOrder(String someType, boolean enabledOnly);
    public abstract Set getStartedControllers();
    public abstract Controller getController(String controllerName);
    public abstract Controller cloneController(String controllerName);
    public abstract void removeController(String controllerName);
    public abstract Controller getControllerForCommandLine(String commandLine);
    public abstract String getFamily(String controllerName);
    /**
     * Unlike the abstract members, this is implemented here. The listener is handed to the shared
     * data notification client, whose events are delivered when ChangeManager.readAndDispatch
     * polls it.
     */
    public void addConfigurationChangeListener(ServerConfigurationChangeListener listener) {
        DataNotificationClient.getInstance().addConfigurationChangeListener(listener);
    }
    public abstract HashMap<String, LinkedHashMap<String, String>> getPropertiesForGeneric();

    public abstract void createDynamicPropertiesForController(Controller controller);

    public abstract void reloadControllers();
}
