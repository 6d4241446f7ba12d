/*
 * Follows the same lifecycle as ControllerManager, for drivers: initInstance creates the
 * CORBA-backed manager for one server id and runs its init, and getInstance returns null before
 * that or after resetInstance. Drivers are handed out as Controller objects, looked up by
 * controller-with-bus names.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.nscclient.servant.CorbaDriverManager;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class DriverManager
{
    private static DriverManager instance = null;
    
    public static DriverManager getInstance()
    {
        return instance;
    }
    
    /**
     * A second call replaces the instance for every caller.
     */
    public static void initInstance(String serverId)
    {
        instance = new CorbaDriverManager(serverId);
        instance.init();
    }
    
    public static void resetInstance()
    {
        instance = null;
    }

    protected abstract void init();
    public abstract String getType(String _aNameControllerWithBus);
    public abstract Map getInstalledDrivers();
    public abstract void setPaused(boolean _aPaused);
    public abstract Set getStartedControllers();
    public abstract Controller getDriver(String _aNameControllerWithBus);
    public abstract Collection getControllersOfType(String _aType);
    public abstract Long getChannel(String _aDriverName);
    public abstract void reconnectDriver(String _aDriverName);
}
