/*
 * Describes one server-side controller as the client sees it: its name and type, the commands it
 * offers, its properties with their types, and listener registration for property changes,
 * progress, command state and command resets. Each event kind has a matching add and remove pair.
 * getLinkedController returns another Controller, so one controller can lead to another.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerResetCommandListener;

import java.util.Map;
import java.util.Set;

public interface Controller
{
    public String getName();
    public String getType();
    public Set getCommandNames();
    public String getControllerNameWithRole(String _aRole);
    public Map getPropertyNamesAndTypes();
    public String getPropertyType(String name);
    public void addServerPropertyChangeListener(ServerPropertyChangeListener listener);
    public void removeServerPropertyChangeListener(ServerPropertyChangeListener listener);
    public void addServerProgressChangeListener(ServerProgressChangeListener listener);
    public void removeServerProgressChangeListener(ServerProgressChangeListener listener);
    public void addServerCommandStateChangeListener(ServerCommandStateChangeListener listener);
    public void removeServerCommandStateChangeListener(ServerCommandStateChangeListener listener);
    public void addServerResetCommandListener(ServerResetCommandListener listener);
    public void removeServerResetCommandListener(ServerResetCommandListener listener);
    public Controller getLinkedController();
}
