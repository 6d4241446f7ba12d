/*
 * Describes a server-side controller as seen by the client: its name and type, its command names,
 * and its properties as name-to-type and name-to-value maps. It also has add/remove pairs for four
 * kinds of server listener. ControllerManager casts Controller arguments to ControllerServant, so
 * implementations passed there must be of that class.
 */
package fr.telnezo.ics.bridge;

import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerResetCommandListener;

import java.util.Map;
import java.util.Set;

public abstract interface Controller
{
	public String getName();
	
	public String getType();
	
	/**
	 * Raw Set and Map types carry no element types, so callers must cast what they read from these
	 * collections.
	 */
	public Set getCommandNames();
	
	public String getControllerNameWithRole(String role);
	
	public Map getPropertyNamesAndTypes();
	
	public String getPropertyType(String propertyName);
	
	public Map getPropertyNamesAndValues();

	public void addServerPropertyChangeListener(ServerPropertyChangeListener listener);
	
	public void removeServerPropertyChangeListener(ServerPropertyChangeListener listener);
	
	public void addServerProgressChangeListener(ServerProgressChangeListener listener);
	
	public void removeServerProgressChangeListener(ServerProgressChangeListener listener);
	
	public void addServerCommandStateChangeListener(ServerCommandStateChangeListener listener);
	
	public void removeServerCommandStateChangeListener(ServerCommandStateChangeListener listener);
	
	public void addServerResetCommandListener(ServerResetCommandListener listener);
	
	public void removeServerResetCommandListener(ServerResetCommandListener listener);
	
	public Controller getLinkedController();
	
	public void updateDynamicProperties();
	
	/**
	 * ControllerManager's servant methods take a database id and a servant id separately, so this
	 * value is needed alongside the servant's own id.
	 */
	public int getDatabaseId();
}
