/*
 * Collects change notifications from the server side and delivers them later, in batches, to
 * registered client listeners. The producer methods (propertyChanged, commandStateChanged,
 * errorOccurred and the others) only record a notification data object in one of two
 * insertion-ordered pending sets. A periodic call to readAndDispatch drains those sets and routes
 * each entry to the listeners registered for it. Property, command-state and progression listeners
 * are keyed by property or command ID and filtered by database ID at dispatch time, while
 * configuration and condition listeners receive every event. Each collection is guarded by its own
 * monitor, and the class is used as a lazily created singleton.
 */
package fr.telnezo.ics.nscclient.notification;

import fr.telnezo.ics.bridge.ErrorManager;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerErrorEvent;
import fr.telnezo.ics.bridge.events.ServerPropertyChangeEvent;
import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerConditionChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerConfigurationChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.util.ConfigManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DataNotificationClient {

    /**
     * Created on the first getInstance call; the constructor is private, so getInstance is the
     * only way to obtain an instance.
     */
    private static DataNotificationClient instance = null;
    /**
     * Queue of not yet dispatched changes, in arrival order; producers add to it and
     * readAndDispatch drains it, both while holding its monitor.
     */
    private Set<INotificationData> pendingChanges = new LinkedHashSet<INotificationData>();
    /**
     * Queue of server errors waiting for readAndDispatch, kept apart from pendingChanges and
     * guarded by its own monitor.
     */
    private Set<ServerErrorEvent> pendingServerErrors = new LinkedHashSet<ServerErrorEvent>();

    /**
     * Maps a property ID to the listeners for that property; the database ID is not part of the
     * key and is checked per listener when notifying.
     */
    private Map<Integer, HashSet<ServerPropertyChangeListener>> propertyChangeListeners = new HashMap<Integer, HashSet<ServerPropertyChangeListener>>();
    private Map<Integer, HashSet<ServerCommandStateChangeListener>> commandStateChangeListeners = new HashMap<Integer, HashSet<ServerCommandStateChangeListener>>();
    private Map<Integer, HashSet<ServerProgressChangeListener>> commandProgressionChangeListeners = new HashMap<Integer, HashSet<ServerProgressChangeListener>>();

    /**
     * Configuration and condition listeners are not keyed: each of them receives every event of
     * its kind.
     */
    private HashSet<ServerConfigurationChangeListener> configurationChangeListeners = new HashSet<ServerConfigurationChangeListener>();
    private HashSet<ServerConditionChangeListener> conditionChangeListeners = new HashSet<ServerConditionChangeListener>();

    // Debug output for the ScanAxis optimization plot properties
    private static final String debugDirectory = ConfigManager.NOMAD_CLIENT_FILES
            + ConfigManager.FILE_SEPARATOR + "log"
            + ConfigManager.FILE_SEPARATOR + ".debug";
    private static final String debugFileName = debugDirectory + ConfigManager.FILE_SEPARATOR + "debug.txt";
    /**
     * Makes readAndDispatch run initDebug only on its first call.
     */
    private static boolean firstTime = true;
    /**
     * Turns on the debug trace for the two ScanAxis plot properties; when it is false, printDebug
     * writes nothing and initDebug does nothing.
     */
    private static boolean debugScanAxisPlot = false;
    /**
     * Property IDs of the ScanAxis optimization plot X and Y properties; they stay 0 until
     * initDebug finds both properties.
     */
    private static int optimizationPlotXId = 0;
    private static int optimizationPlotYId = 0;

    /**
     * Constructs a new data notification client.
     */
    private DataNotificationClient() {
    }

    /**
     * Returns the singleton.
     */
    public static synchronized DataNotificationClient getInstance() {
        // The method is synchronized on the class, so two threads calling it at once cannot create
        // two instances.
        if (instance == null) {
            instance = new DataNotificationClient();
        }
        return instance;
    }

    /**
     * This method is called when a property has been changed.
     *
     * @param databaseID database identifier
     * @param propertyID property identifier
     */
    public void propertyChanged(int databaseID, int propertyID) {
        // Holding the pendingChanges monitor keeps this update atomic with respect to the
        // snapshot-and-clear step in readAndDispatch.
        synchronized (pendingChanges) {
            PropertyChangedNotificationData change = new PropertyChangedNotificationData(databaseID, propertyID);
            // A LinkedHashSet ignores an add whose element is already present, so an equal entry
            // is removed first; the new object then replaces it and moves to the end of the
            // dispatch order. Which entries count as equal depends on the equals method of the
            // notification data class.
            pendingChanges.remove(change);
            pendingChanges.add(change);
        }
    }

    /**
     * This method is called when a command state has been changed.
     *
     * @param databaseID database identifier
     * @param commandID command identifier
     * @param state new command state
     */
    public void commandStateChanged(int databaseID, int commandID, DataAccessor.ClientCommandState state) {
        synchronized (pendingChanges) {
            CommandStateChangedNotificationData change = new CommandStateChangedNotificationData(
                    databaseID, commandID, state);
            // Same remove-then-add pattern: an equal pending entry is replaced by the latest one,
            // so only one notification for it is dispatched per readAndDispatch cycle.
            pendingChanges.remove(change);
            pendingChanges.add(change);
        }
    }

    /**
     * This method is called when a command progression has changed.
     *
     * @param databaseID database identifier
     * @param commandID command identifier
     * @param progression new progression
     */
    public void commandProgressionChanged(int databaseID, int commandID, double progression) {
        synchronized (pendingChanges) {
            // The new progression value replaces any equal pending entry, so listeners see one
            // progress update per cycle instead of every intermediate report.
            CommandProgressionChangedNotificationData change = new CommandProgressionChangedNotificationData(databaseID, commandID, progression);
            pendingChanges.remove(change);
            pendingChanges.add(change);
        }
    }

    /**
     * This method is called when a servant configuration has changed.
     *
     * @param databaseID the database identifier
     * @param servantID the servant identifier
     * @param enable is servant enabled, disabled or no change
     */
    public void configurationChanged(int databaseID, int servantID, DataAccessor.ClientEnableState enable) {
        synchronized (pendingChanges) {
            // The configuration change is only queued here; readAndDispatch later applies it to
            // ServantDatabase and then notifies listeners.
            ConfigurationChangedNotificationData change = new ConfigurationChangedNotificationData(databaseID, servantID, enable);
            pendingChanges.remove(change);
            pendingChanges.add(change);
        }
    }

    /**
     * This method is called when a condition has been activated, deactivated or is on activation delay state.
     *
     * @param conditionId the condition identifier
     * @param on true if a condition is on
     * @param clientState condition new state
     */
    public void conditionStateChanged(int conditionId, boolean on, DataAccessor.ClientConditionState clientState) {
        synchronized (pendingChanges) {
            // Queued like the other changes and delivered to every condition listener during
            // readAndDispatch.
            ConditionStateChangedNotificationData change = new ConditionStateChangedNotificationData(conditionId, on, clientState);
            pendingChanges.remove(change);
            pendingChanges.add(change);
        }
    }

    /**
     * This method is called when a condition action has been activated, deactivated.
     *
     * @param conditionId the condition identifier
     * @param clientState condition new state
     */
    public void conditionActionsStateChanged(int conditionId, DataAccessor.ClientConditionState clientState) {
        synchronized (pendingChanges) {
            // Uses its own notification data class, so readAndDispatch routes it to
            // conditionActionsStateChanged instead of conditionStateChanged.
            ConditionActionsStateChangedNotificationData change = new ConditionActionsStateChangedNotificationData(conditionId, clientState);
            pendingChanges.remove(change);
            pendingChanges.add(change);
        }
    }

    /**
     * This method is called when an asynchronous action in a server has generated an error.
     *
     * @param serverId the identifier of the server generating the error
     * @param message the message of the error
     */
    public void errorOccurred(String serverId, String message) {
        synchronized (pendingServerErrors) {
            // Only the server ID and message are filled in; the two middle arguments are passed as
            // empty strings.
            ServerErrorEvent change = new ServerErrorEvent(serverId, "", "", message);
            // Removing an equal pending error before adding it keeps a repeated error from being
            // reported more than once in the same cycle.
            pendingServerErrors.remove(change);
            pendingServerErrors.add(change);
        }
    }

    /**
     * Adds a new property change listener.
     *
     * @param listener new listener
     */
    public void addPropertyChangeListener(ServerPropertyChangeListener listener) {
        synchronized (propertyChangeListeners) {
            // The set for a property is created on first use, so each key present in the map
            // always has a set.
            if (!propertyChangeListeners.containsKey(listener.getPropertyID())) {
                propertyChangeListeners.put(listener.getPropertyID(), new HashSet<ServerPropertyChangeListener>());
            }
            // The HashSet ignores a listener that is already registered, so adding the same
            // listener twice does not deliver events twice.
            propertyChangeListeners.get(listener.getPropertyID()).add(listener);
        }
    }

    /**
     * Removes a property change listener.
     *
     * @param listener the listener to remove
     */
    public void removePropertyChangeListener(ServerPropertyChangeListener listener) {
        synchronized (propertyChangeListeners) {
            if (propertyChangeListeners.containsKey(listener.getPropertyID())) {
                HashSet<ServerPropertyChangeListener> listeners = propertyChangeListeners.get(listener.getPropertyID());
                if (listeners != null) {
                    // The listener is looked up under its current getPropertyID value, so it must
                    // return the same ID as when the listener was added, or the listener stays
                    // registered.
                    listeners.remove(listener);
                    // Empty sets are dropped, so containsKey in notifyPropertyChangeListeners
                    // stays false for properties that no longer have any listener.
                    if (listeners.isEmpty()) {
                        propertyChangeListeners.remove(listener.getPropertyID());
                    }
                }
            }
        }
    }

    /**
     * Adds a new command state change listener.
     *
     * @param listener new listener
     */
    public void addCommandStateChangeListener(ServerCommandStateChangeListener listener) {
        synchronized (commandStateChangeListeners) {
            // Command-state listeners are grouped by command ID; the database ID is checked later,
            // during notification.
            if (!commandStateChangeListeners.containsKey(listener.getCommandID())) {
                commandStateChangeListeners.put(listener.getCommandID(), new HashSet<ServerCommandStateChangeListener>());
            }
            commandStateChangeListeners.get(listener.getCommandID()).add(listener);
        }
    }

    /**
     * Removes a command state change listener.
     *
     * @param listener the listener to remove
     */
    public void removeCommandStateChangeListener(ServerCommandStateChangeListener listener) {
        synchronized (commandStateChangeListeners) {
            if (commandStateChangeListeners.containsKey(listener.getCommandID())) {
                HashSet<ServerCommandStateChangeListener> listeners = commandStateChangeListeners.get(listener.getCommandID());
                if (listeners != null) {
                    listeners.remove(listener);
                    // Removing the empty set also lets notifyCommandStateChangeListeners skip the
                    // database lookups for that command.
                    if (listeners.isEmpty()) {
                        commandStateChangeListeners.remove(listener.getCommandID());
                    }
                }
            }
        }
    }

    /**
     * Adds a new command progression change listener.
     *
     * @param listener new listener
     */
    public void addCommandProgressionChangeListener(ServerProgressChangeListener listener) {
        synchronized (commandProgressionChangeListeners) {
            // Progression listeners are grouped by command ID, like command-state listeners but in
            // a separate map.
            if (!commandProgressionChangeListeners.containsKey(listener.getCommandID())) {
                commandProgressionChangeListeners.put(listener.getCommandID(), new HashSet<ServerProgressChangeListener>());
            }
            commandProgressionChangeListeners.get(listener.getCommandID()).add(listener);
        }
    }

    /**
     * Removes a command progression change listener.
     *
     * @param listener the listener to remove
     */
    public void removeCommandProgressionChangeListener(ServerProgressChangeListener listener) {
        synchronized (commandProgressionChangeListeners) {
            if (commandProgressionChangeListeners.containsKey(listener.getCommandID())) {
                HashSet<ServerProgressChangeListener> listeners = commandProgressionChangeListeners.get(listener.getCommandID());
                if (listeners != null) {
                    listeners.remove(listener);
                    // As for the other keyed maps, a command with no progression listeners left is
                    // removed from the map.
                    if (listeners.isEmpty()) {
                        commandProgressionChangeListeners.remove(listener.getCommandID());
                    }
                }
            }
        }
    }

    /**
     * Adds a configuration change listener.
     *
     * @param listener the listener to add
     */
    public void addConfigurationChangeListener(ServerConfigurationChangeListener listener) {
        synchronized (configurationChangeListeners) {
            // Registration is a plain set add; a duplicate registration has no effect.
            configurationChangeListeners.add(listener);
        }
    }

    /**
     * Removes a configuration change listener.
     *
     * @param listener the listener to remove
     */
    public void removeConfigurationChangeListener(ServerConfigurationChangeListener listener) {
        synchronized (configurationChangeListeners) {
            // Removing a listener that was never added leaves the set unchanged.
            configurationChangeListeners.remove(listener);
        }
    }

    /**
     * Adds a condition change listener.
     *
     * @param listener the listener to add
     */
    public void addConditionChangeListener(ServerConditionChangeListener listener) {
        synchronized (conditionChangeListeners) {
            // Condition listeners also receive condition-action events; see
            // notifyConditionActionsChangeListeners.
            conditionChangeListeners.add(listener);
        }
    }

    /**
     * Removes a condition change listener.
     *
     * @param listener the listener to remove
     */
    public void removeConditionChangeListener(ServerConditionChangeListener listener) {
        synchronized (conditionChangeListeners) {
            conditionChangeListeners.remove(listener);
        }
    }

    /**
     * Notifies all property change listeners.
     *
     * @param databaseID database identifier
     * @param propertyID property identifier
     */
    private void notifyPropertyChangeListeners(int databaseID, int propertyID) {
        // The map monitor is held while listeners run, so a listener that adds or removes property
        // listeners from another thread waits until dispatch finishes. The same thread can
        // re-enter the monitor, but changing this set while it is being iterated would break the
        // iterator.
        synchronized (propertyChangeListeners) {
            if (propertyChangeListeners.containsKey(propertyID)) {
                HashSet<ServerPropertyChangeListener> listeners = propertyChangeListeners.get(propertyID);
                Iterator<ServerPropertyChangeListener> it = listeners.iterator();
                while (it.hasNext()) {
                    ServerPropertyChangeListener listener = it.next();
                    // Listeners for the same property ID in other databases are skipped; for
                    // example, with databases 1 and 2 both listening to property 7, a change in
                    // database 1 reaches only the first.
                    if (listener.getDatabaseID() == databaseID) {
                        // Writes the second stage of the plot trace; it produces output only for
                        // the two ScanAxis plot property IDs and only in debug mode.
                        printDebug(propertyID, "2. (dnc/notifyPropertyChangeListeners) plot data is changing ! (" + propertyID + ")");
                        listener.propertyChanged(new ServerPropertyChangeEvent(propertyID));
                    }
                }

            }
        }
    }

    /**
     * Notifies all command state change listeners.
     *
     * @param databaseID database identifier
     * @param commandId command identifier
     * @param state new command state
     */
    private void notifyCommandStateChangeListeners(int databaseID, int commandId, DataAccessor.ClientCommandState state) {
        synchronized (commandStateChangeListeners) {
            // The event is built only when listeners exist for this command, which saves the
            // CommandDatabase and ServantDatabase lookups otherwise.
            if (commandStateChangeListeners.containsKey(commandId)) {
                String controllerName;
                int servantId = CommandDatabase.getInstance().getServantIdForCommand(commandId);
                // A command belongs to a servant; the event carries the controller name if the
                // servant is a controller, and the driver name otherwise.
                if (ServantDatabase.getInstance().isController(servantId)) {
                    controllerName = ServantDatabase.getInstance().getControllerName(servantId);
                } else {
                    controllerName = ServantDatabase.getInstance().getDriverName(servantId);
                }
                String commandName = CommandDatabase.getInstance().getCommandName(commandId);
                // One event object is built and shared by every matching listener of this command.
                ServerCommandStateChangeEvent event = new ServerCommandStateChangeEvent(controllerName, commandName);
                // Each client command state maps one-to-one to the event's state of the same name;
                // a value not listed leaves the event state as the constructor set it.
                switch (state) {
                    case INACTIVE: {
                        event.setState(ServerCommandStateChangeEvent.CommandState.INACTIVE);
                        break;
                    }
                    case ACTIVE: {
                        event.setState(ServerCommandStateChangeEvent.CommandState.ACTIVE);
                        break;
                    }
                    case PAUSED: {
                        event.setState(ServerCommandStateChangeEvent.CommandState.PAUSED);
                        break;
                    }
                    case PAUSING: {
                        event.setState(ServerCommandStateChangeEvent.CommandState.PAUSING);
                        break;
                    }
                    case STOPPING: {
                        event.setState(ServerCommandStateChangeEvent.CommandState.STOPPING);
                        break;
                    }
                    case RESTARTING: {
                        event.setState(ServerCommandStateChangeEvent.CommandState.RESTARTING);
                        break;
                    }
                    case PENDING: {
                        event.setState(ServerCommandStateChangeEvent.CommandState.PENDING);
                        break;
                    }
                    case STARTING: {
                        event.setState(ServerCommandStateChangeEvent.CommandState.STARTING);
                        break;
                    }
                    default:
                        break;
                }
                HashSet<ServerCommandStateChangeListener> listeners = commandStateChangeListeners.get(commandId);
                Iterator<ServerCommandStateChangeListener> it = listeners.iterator();
                while (it.hasNext()) {
                    ServerCommandStateChangeListener listener = it.next();
                    // As for properties, only listeners registered for the originating database
                    // receive the event.
                    if (listener.getDatabaseID() == databaseID) {
                        listener.commandStateChanged(event);
                    }
                }
            }
        }
    }

    /**
     * Notifies all command progression change listeners.
     *
     * @param databaseID database identifier
     * @param commandID command identifier
     * @param progression new progression
     */
    private void notifyCommandProgressionChangeListeners(int databaseID, int commandID, double progression) {
        synchronized (commandProgressionChangeListeners) {
            if (commandProgressionChangeListeners.containsKey(commandID)) {
                HashSet<ServerProgressChangeListener> listeners = commandProgressionChangeListeners.get(commandID);
                Iterator<ServerProgressChangeListener> it = listeners.iterator();
                while (it.hasNext()) {
                    ServerProgressChangeListener listener = it.next();
                    if (listener.getDatabaseID() == databaseID) {
                        // The cast truncates toward zero, so a progression of 99.9 is reported as
                        // 99.
                        listener.progressChanged((int) progression);
                    }
                }
            }
        }
    }

    /**
     * Notifies all configuration change listeners.
     *
     * @param databaseID the database identifier
     * @param servantID the servant identifier
     * @param enable is servant enabled, disabled or no change
     */
    private void notifyConfigurationChangeListeners(int databaseID, int servantID, DataAccessor.ClientEnableState enable) {
        synchronized (configurationChangeListeners) {
            Iterator<ServerConfigurationChangeListener> it = configurationChangeListeners.iterator();
            while (it.hasNext()) {
                // The client enable state is converted to the listener's enum of the same name; a
                // value matching none of the branches, null included, is reported as NO_CHANGE.
                ServerConfigurationChangeListener.ClientEnableState clientEnable = ServerConfigurationChangeListener.ClientEnableState.NO_CHANGE;

                if (enable == DataAccessor.ClientEnableState.ENABLED) {
                    clientEnable = ServerConfigurationChangeListener.ClientEnableState.ENABLED;
                } else if (enable == DataAccessor.ClientEnableState.DISABLED) {
                    clientEnable = ServerConfigurationChangeListener.ClientEnableState.DISABLED;
                } else if (enable == DataAccessor.ClientEnableState.NO_CHANGE) {
                    clientEnable = ServerConfigurationChangeListener.ClientEnableState.NO_CHANGE;
                }
                // Calling next here both advances the iterator and delivers the event, so each
                // listener is notified exactly once.
                it.next().configurationChanged(servantID, clientEnable);
            }
        }
    }

    /**
     * Notifies all condition change listeners.
     *
     * @param conditionId the condition identifier
     * @param on true if the condition is activated
     * @param state the condition state
     */
    private void notifyConditionChangeListeners(int conditionId, boolean on, DataAccessor.ClientConditionState state) {
        synchronized (conditionChangeListeners) {
            Iterator<ServerConditionChangeListener> it = conditionChangeListeners.iterator();
            while (it.hasNext()) {
                // Conditions default to INACTIVE, and each of the three handled states maps to the
                // value of the same name.
                ServerConditionChangeListener.ClientConditionState clientState = ServerConditionChangeListener.ClientConditionState.INACTIVE;
                if (state == DataAccessor.ClientConditionState.ACTIVE) {
                    clientState = ServerConditionChangeListener.ClientConditionState.ACTIVE;
                } else if (state == DataAccessor.ClientConditionState.INACTIVE) {
                    clientState = ServerConditionChangeListener.ClientConditionState.INACTIVE;
                } else if (state == DataAccessor.ClientConditionState.ON_ACTIVATION_DELAY) {
                    clientState = ServerConditionChangeListener.ClientConditionState.ON_ACTIVATION_DELAY;
                }
                // Every condition listener receives the event; there is no filtering by condition
                // or database ID.
                it.next().conditionStateChanged(conditionId, on, clientState);
            }
        }
    }

    /**
     * Notifies all condition actions change listeners.
     *
     * @param conditionId the condition identifier
     * @param state the condition state
     */
    private void notifyConditionActionsChangeListeners(int conditionId, DataAccessor.ClientConditionState state) {
        synchronized (conditionChangeListeners) {
            Iterator<ServerConditionChangeListener> it = conditionChangeListeners.iterator();
            while (it.hasNext()) {
                // Only ACTIVE and INACTIVE are converted here, so any other state, for example
                // ON_ACTIVATION_DELAY, is reported to the listeners as INACTIVE.
                ServerConditionChangeListener.ClientConditionState clientState = ServerConditionChangeListener.ClientConditionState.INACTIVE;
                if (state == DataAccessor.ClientConditionState.ACTIVE) {
                    clientState = ServerConditionChangeListener.ClientConditionState.ACTIVE;
                } else if (state == DataAccessor.ClientConditionState.INACTIVE) {
                    clientState = ServerConditionChangeListener.ClientConditionState.INACTIVE;
                }
                // Delivers to the same condition listener set as notifyConditionChangeListeners,
                // but through the actions callback.
                it.next().conditionActionsStateChanged(conditionId, clientState);
            }
        }
    }

    /**
     * This method is called periodically and notifies associated listeners.
     */
    public void readAndDispatch() {
        // The debug setup runs once, on the first dispatch, when the databases it looks up are
        // expected to be populated.
        if (firstTime) {
            initDebug();
        }
        firstTime = false;

        Set<INotificationData> changes;
        // The pending set is copied and cleared under its monitor, and dispatch then runs on the
        // copy without that lock, so producers can queue new changes while listeners are still
        // being notified. Changes queued during dispatch wait for the next call.
        synchronized (pendingChanges) {
            changes = new LinkedHashSet<INotificationData>(pendingChanges);
            pendingChanges.clear();
        }
        Iterator<INotificationData> c = changes.iterator();
        while (c.hasNext()) {
            INotificationData data = c.next();

            // The concrete notification data type selects the notify method; an entry of any other
            // type is dropped without notice.
            if (data instanceof PropertyChangedNotificationData) {
                PropertyChangedNotificationData propertyData = (PropertyChangedNotificationData) data;
                // First stage of the plot trace, paired with the second stage in
                // notifyPropertyChangeListeners.
                printDebug(propertyData.getPropertyId(), "1. (dnc/readAndDispatch) plot data is changing ! (" + propertyData.getPropertyId() + ")");
                notifyPropertyChangeListeners(propertyData.getDatabaseId(), propertyData.getPropertyId());
            } else if (data instanceof CommandStateChangedNotificationData) {
                CommandStateChangedNotificationData commandStateData = (CommandStateChangedNotificationData) data;
                notifyCommandStateChangeListeners(commandStateData.getDatabaseId(), commandStateData.getCommandId(), commandStateData.getState());
            } else if (data instanceof CommandProgressionChangedNotificationData) {
                CommandProgressionChangedNotificationData commandProgressionData = (CommandProgressionChangedNotificationData) data;
                notifyCommandProgressionChangeListeners(commandProgressionData.getDatabaseId(), commandProgressionData.getCommandId(), commandProgressionData.getProgression());
            } else if (data instanceof ConfigurationChangedNotificationData) {
                ConfigurationChangedNotificationData configurationChangedData = (ConfigurationChangedNotificationData) data;
                // ServantDatabase is updated before the listeners are notified, so a listener that
                // reads servant state during its callback already sees the new configuration.
                ServantDatabase.getInstance().configurationChange(
                        configurationChangedData.getDatabaseId(),
                        configurationChangedData.getServantId(),
                        configurationChangedData.getEnableState());
                notifyConfigurationChangeListeners(
                        configurationChangedData.getDatabaseId(),
                        configurationChangedData.getServantId(),
                        configurationChangedData.getEnableState());
            } else if (data instanceof ConditionStateChangedNotificationData) {
                ConditionStateChangedNotificationData conditionStateChangedData = (ConditionStateChangedNotificationData) data;
                notifyConditionChangeListeners(
                        conditionStateChangedData.getConditionId(),
                        conditionStateChangedData.isOn(),
                        conditionStateChangedData.getState());
            } else if (data instanceof ConditionActionsStateChangedNotificationData) {
                ConditionActionsStateChangedNotificationData conditionStateChangedData = (ConditionActionsStateChangedNotificationData) data;
                notifyConditionActionsChangeListeners(
                        conditionStateChangedData.getConditionId(),
                        conditionStateChangedData.getState());
            }
        }

        Set<ServerErrorEvent> events;
        // Server errors are drained the same way, after all pending changes of this cycle have
        // been dispatched.
        synchronized (pendingServerErrors) {
            events = new LinkedHashSet<ServerErrorEvent>(pendingServerErrors);
            pendingServerErrors.clear();
        }
        Iterator<ServerErrorEvent> it = events.iterator();
        while (it.hasNext()) {
            ServerErrorEvent event = it.next();
            // Each error is routed to the ErrorManager instance for the server that reported it.
            ErrorManager.getInstance(event.getServerId()).notifyServerErrorListeners(event);
        }
    }

    /**
     * Drops every property, command-state and progression listener; configuration and condition
     * listeners, and any pending notifications, are kept.
     */
    public void clear() {
        synchronized (propertyChangeListeners) {
            propertyChangeListeners.clear();
        }
        synchronized (commandStateChangeListeners) {
            commandStateChangeListeners.clear();
        }
        synchronized (commandProgressionChangeListeners) {
            commandProgressionChangeListeners.clear();
        }
    }

    /**
     * Unregisters the property listeners of one database by removing them through the inner
     * iterator, which is allowed during iteration. A set left empty stays in the map under its
     * property ID, and command listeners are not touched.
     */
    public void removeServerListeners(int databaseID) {
        synchronized (propertyChangeListeners) {
            Set<Map.Entry<Integer, HashSet<ServerPropertyChangeListener>>> listeners = propertyChangeListeners.entrySet();
            Iterator<Map.Entry<Integer, HashSet<ServerPropertyChangeListener>>> it = listeners.iterator();
            while (it.hasNext()) {
                HashSet<ServerPropertyChangeListener> set = it.next().getValue();
                Iterator<ServerPropertyChangeListener> its = set.iterator();
                while (its.hasNext()) {
                    ServerPropertyChangeListener listener = its.next();
                    if (listener.getDatabaseID() == databaseID) {
                        its.remove();
                    }
                }
            }
        }
    }

    /**
     * Narrows the trace to the two ScanAxis plot property IDs; before initDebug sets them, both
     * IDs are 0, so only a property with ID 0 would match.
     */
    public void printDebug(int propertyId, String message) {
        if (debugScanAxisPlot && ((propertyId == optimizationPlotXId) || (propertyId == optimizationPlotYId))) {
            printDebug(message);
        }
    }

    /**
     * Echoes the message to standard output and appends it with a timestamp and a tab to the debug
     * file. The file is opened in append mode and closed by try-with-resources on every call.
     */
    public void printDebug(String message) {
        if (debugScanAxisPlot) {
            System.out.println(message);
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(debugFileName, true))) {
                writer.write(getDateAndTime() + "\t" + message + "\n");
                writer.flush();
            } catch (IOException e) {
                // An I/O failure is only reported; debug mode stays on, so the next message tries
                // to write again.
                System.out.println("IOException while creating file: " + debugFileName);
                e.printStackTrace();

            }
        }
    }

    /**
     * Reports the static debug flag through the instance.
     */
    public boolean debugMode() {
        return this.debugScanAxisPlot;
    }

    private String getDateAndTime() {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads. The pattern gives day.month.year followed by hour.minute.second, with
        // dots as separators.
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy HH.mm.ss");
        return df.format(new Date());
    }

    /**
     * Prepares the debug file and finds the property IDs to trace; it does nothing unless debug
     * mode is on.
     */
    private void initDebug() {
        if (DataNotificationClient.debugScanAxisPlot) {
            try {
                File file = new File(debugFileName);
                if (!file.exists()) {
                    // mkdir creates only the last directory level, so file creation fails with an
                    // IOException if the parent log directory does not exist.
                    new File(debugDirectory).mkdir();
                    file.createNewFile();
                }
            } catch (IOException e) {
                System.out.println("IOException while creating file: " + debugFileName);
                e.printStackTrace();
                // If the file cannot be created, debug mode is switched off for the rest of the
                // run, and the property ID lookup is skipped.
                DataNotificationClient.debugScanAxisPlot = false;
                return;
            }
            int scanAxisId = ServantDatabase.getInstance().getServantId("ScanAxis");
            // A servant ID of -1 means no ScanAxis servant exists; the plot IDs then stay 0.
            if (scanAxisId != -1) {
                Property propertyX = PropertyManager.getInstance().getProperty(scanAxisId, "optimization_plot_x");
                Property propertyY = PropertyManager.getInstance().getProperty(scanAxisId, "optimization_plot_y");
                // The IDs are set only if both properties exist, so the X and Y IDs are either
                // both found or both left at 0.
                if ((propertyX != null) && (propertyY != null)) {
                    optimizationPlotXId = propertyX.getPropertyID();
                    optimizationPlotYId = propertyY.getPropertyID();
                    System.out.println("optimizationPlotXId " + optimizationPlotXId + " optimizationPlotYId " + optimizationPlotYId);
                }
            }
        }
    }
}
