/*
 * Collects change notifications from server-side callers into queues and later delivers them to
 * registered listeners. Each producer method wraps its arguments in a notification data object and
 * adds it to a queue under that queue's lock. readAndDispatch takes a snapshot of the queue,
 * clears it, and routes each entry by its concrete type to a private notify method. That method
 * converts client-side states into listener event types. Property, command-state and progression
 * listeners are grouped by ID in maps; the other kinds sit in plain sets, and each registry is
 * guarded by its own monitor. Server errors use a separate queue that is drained after all other
 * changes. An optional file trace for two plot properties is controlled by debugScanAxisPlot,
 * which starts false.
 */
package fr.telnezo.ics.nscclient.notification;

import fr.telnezo.ics.bridge.ErrorManager;
import fr.telnezo.ics.bridge.events.AttachedFileChatEvent;
import fr.telnezo.ics.bridge.events.ChatEvent;
import fr.telnezo.ics.bridge.events.NewFile;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerErrorEvent;
import fr.telnezo.ics.bridge.events.ServerPropertyChangeEvent;
import fr.telnezo.ics.bridge.events.ServerVariableStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerVariableValueChangeEvent;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.bridge.listeners.ChatEventListener;
import fr.telnezo.ics.bridge.listeners.ConnectedUsersChangeListener;
import fr.telnezo.ics.bridge.listeners.NewFileCreatedListener;
import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerConditionChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerConfigurationChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerVariableValueChangeListener;
import fr.telnezo.ics.bridge.listeners.TokenEventListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.util.ConfigManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Notifies listeners of any kind of event
 */
public class DataNotificationClient {
    /**
     * Lazily created single instance; getInstance creates it and returns it afterwards.
     */
    private static DataNotificationClient instance = null;

    /**
     * Notifications waiting for the next readAndDispatch. A LinkedHashSet keeps arrival order, and
     * its membership test relies on each data class's equals and hashCode, so an entry its class
     * treats as equal to a queued one is dropped. Every producer except errorOccurred locks this
     * set.
     */
    private Set<INotificationData> pendingChanges;

    /**
     * Server errors queued by errorOccurred. They are kept apart from pendingChanges so they can
     * be routed per server ID to ErrorManager after the other changes are dispatched.
     */
    private Set<ServerErrorEvent> pendingServerErrors;

    /**
     * The key is the property ID. The database ID is not part of the key, so listeners on the same
     * property ID in different databases share one set and are filtered by getDatabaseID at notify
     * time.
     */
    private Map<Integer, HashSet<ServerPropertyChangeListener>> propertyChangeListeners;
    /**
     * Grouped by command ID; the same database filtering as for properties applies when notifying.
     */
    private Map<Integer, HashSet<ServerCommandStateChangeListener>> commandStateChangeListeners;
    /**
     * Also grouped by command ID. These listeners get the progression value cast to int.
     */
    private Map<Integer, HashSet<ServerProgressChangeListener>> commandProgressionChangeListeners;
    /**
     * The remaining registries are plain sets. Every listener of a kind receives every event of
     * that kind, with no ID or database filter.
     */
    private HashSet<ServerConfigurationChangeListener> configurationChangeListeners;
    private HashSet<ServerConditionChangeListener> conditionChangeListeners;
    private HashSet<ServerVariableValueChangeListener> variableValueChangeListeners;
    private HashSet<TokenEventListener> tokenChangeListeners;
    private HashSet<ChatEventListener> chatListeners;
    private HashSet<ConnectedUsersChangeListener> connectedUsersChangeListeners;
    private HashSet<NewFileCreatedListener> newFileCreatedListeners;

    /**
     * Directory for the debug trace. initDebug creates it with mkdir, which creates only the last
     * level, so the log folder under NOMAD_CLIENT_FILES must already exist.
     */
    private static final String debugDirectory = ConfigManager.NOMAD_CLIENT_FILES + ConfigManager.FILE_SEPARATOR + "log" + ConfigManager.FILE_SEPARATOR + ".debug";
    private static final String debugFileName = debugDirectory + ConfigManager.FILE_SEPARATOR + "debug.txt";
    /**
     * Static, so debug initialisation runs once per JVM, on the first readAndDispatch call, no
     * matter how many times the singleton is used.
     */
    private static boolean firstTime = true;
    /**
     * Controls all debug output and file creation. With false, printDebug and initDebug do
     * nothing. initDebug resets it to false if the trace file cannot be created.
     */
    private static boolean debugScanAxisPlot = false;
    /**
     * Property IDs traced by printDebug(int, String). initDebug resolves them from the ScanAxis
     * servant. Until then both stay 0, so with debug on, property ID 0 is the one that matches.
     */
    private static int optimizationPlotXId = 0;
    private static int optimizationPlotYId = 0;


    /**
     * Private, so getInstance is the only way to obtain an instance. All queues and registries
     * start empty.
     */
    private DataNotificationClient() {
        pendingChanges = new LinkedHashSet<>();
        pendingServerErrors = new LinkedHashSet<>();
        propertyChangeListeners = new HashMap<>();
        commandStateChangeListeners = new HashMap<>();
        commandProgressionChangeListeners = new HashMap<>();
        configurationChangeListeners = new HashSet<>();
        conditionChangeListeners = new HashSet<>();
        variableValueChangeListeners = new HashSet<>();
        tokenChangeListeners = new HashSet<>();
        chatListeners = new HashSet<>();
        connectedUsersChangeListeners = new HashSet<>();
        newFileCreatedListeners = new HashSet<>();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized DataNotificationClient getInstance() {
        if (instance == null) {
            instance = new DataNotificationClient();
        }
        return instance;
    }

    /**
     * Adds newChange if it is not already in pendingChanges
     */
    private void updatePendingChanges(INotificationData newChange) {
        // Callers must hold the pendingChanges lock. An equal entry already queued keeps its
        // original position, so a change repeated before dispatch is delivered once, at the point
        // where it first arrived.
        if (!pendingChanges.contains(newChange)) {
            pendingChanges.add(newChange);
        }
    }

    /**
     * Queues the change instead of notifying at once. Listeners are only called when
     * readAndDispatch runs, on whatever thread calls it. The producers below follow the same
     * pattern.
     */
    public void propertyChanged(int databaseID, int propertyID) {
        synchronized (pendingChanges) {
            PropertyChangedNotificationData newChange = new PropertyChangedNotificationData(databaseID, propertyID);
            updatePendingChanges(newChange);
        }
    }

    public void commandStateChanged(int databaseID, int commandID, DataAccessor.ClientCommandState state) {
        synchronized (pendingChanges) {
            CommandStateChangedNotificationData newChange = new CommandStateChangedNotificationData(databaseID, commandID, state);
            updatePendingChanges(newChange);
        }
    }

    /**
     * The double progression is stored as given; truncation to int happens only when listeners are
     * notified.
     */
    public void commandProgressionChanged(int databaseID, int commandID, double progression) {
        synchronized (pendingChanges) {
            CommandProgressionChangedNotificationData newChange =
                    new CommandProgressionChangedNotificationData(databaseID, commandID, progression);
            updatePendingChanges(newChange);
        }
    }

    /**
     * Dispatching this entry also calls ServantDatabase.configurationChange before the listeners
     * run.
     */
    public void configurationChanged(int databaseID, int servantID, DataAccessor.ClientConfigurationState enable) {
        synchronized (pendingChanges) {
            ConfigurationChangedNotificationData newChange =
                    new ConfigurationChangedNotificationData(databaseID, servantID, enable);
            updatePendingChanges(newChange);
        }
    }

    public void conditionStateChanged(int conditionId, boolean on, DataAccessor.ClientConditionState clientConditionState) {
        synchronized (pendingChanges) {
            ConditionStateChangedNotificationData newChange = new ConditionStateChangedNotificationData(conditionId, on, clientConditionState);
            updatePendingChanges(newChange);
        }
    }

    /**
     * Queued variant. notifyVariableValueChanged further down is public and delivers to listeners
     * immediately, on the caller's thread, without going through the queue.
     */
    public void variableValueChanged(String variableName, double variableValue) {
        synchronized (pendingChanges) {
            VariableValueChangedNotificationData newChange = new VariableValueChangedNotificationData(variableName, variableValue);
            updatePendingChanges(newChange);
        }
    }

    public void variableStateChanged(String variableName, Common.ConfigurationStateType.Type state) {
        synchronized (pendingChanges) {
            VariableStateChangedNotificationData newChange = new VariableStateChangedNotificationData(variableName, state);
            updatePendingChanges(newChange);
        }
    }

    public void conditionActionsStateChanged(int conditionId, DataAccessor.ClientConditionState clientConditionState) {
        synchronized (pendingChanges) {
            ConditionActionsStateChangedNotificationData newChange = new ConditionActionsStateChangedNotificationData(conditionId, clientConditionState);
            updatePendingChanges(newChange);
        }
    }

    /**
     * Errors are checked for duplicates against pendingServerErrors using ServerErrorEvent
     * equality, under that set's own lock rather than the pendingChanges lock.
     */
    public void errorOccurred(String serverId, String message) {
        synchronized (pendingServerErrors) {
            // Only the server ID and message are known here, so the two middle event fields are
            // filled with empty strings.
            ServerErrorEvent newChange = new ServerErrorEvent(serverId, "", "", message);
            if (!pendingServerErrors.contains(newChange)) {
                pendingServerErrors.add(newChange);
            }
        }
    }

    /**
     * All five arguments are stored so that readAndDispatch can build a TokenEvent from them
     * later.
     */
    public void tokenStateChanged(DataAccessor.ClientRemoteControlState remoteControlState, DataAccessor.ClientTokenState state,
                                  int ownerClientID, String ownerEndpoint, String user) {
        synchronized (pendingChanges) {
            TokenChangedNotificationData newChange =
                    new TokenChangedNotificationData(remoteControlState, state, ownerClientID, ownerEndpoint, user);
            updatePendingChanges(newChange);
        }
    }

    /**
     * The date argument is stored in the queued data and passed on by readAndDispatch. The
     * delivered event, however, is stamped in notifyChatMessage with LocalDateTime.now().
     */
    public void chatMessage(long date, String owner, String message, String fileName) {
        synchronized (pendingChanges) {
            ChatNotificationData newChange =
                    new ChatNotificationData(date, owner, message, fileName);
            updatePendingChanges(newChange);
        }
    }

    public void notifyConnectedUsersChanged() {
        synchronized (pendingChanges) {
            // A fresh ConnectedUsersChangedData carries no fields, so whether repeated calls
            // collapse into one queued entry depends on that class's equals.
            ConnectedUsersChangedData newChange = new ConnectedUsersChangedData();
            updatePendingChanges(newChange);
        }
    }

    public void notifyNewFileCreated(int type, String fileName) {
        synchronized (pendingChanges) {
            NewFileCreatedData newChange = new NewFileCreatedData(type, fileName);
            updatePendingChanges(newChange);
        }
    }

    /////////////////// ADD/REMOVE LISTENERS ///////////////////

    /**
     * Adds new PropertyChangeListener "listener" to the list of listeners
     * of its property
     */
    public void addPropertyChangeListener(ServerPropertyChangeListener listener) {
        // Creates the set for a property ID the first time a listener for it registers. Adding the
        // same listener twice leaves one entry, because the set ignores duplicates.
        synchronized (propertyChangeListeners) {
            if (!propertyChangeListeners.containsKey(listener.getPropertyID())) {
                propertyChangeListeners.put(listener.getPropertyID(), new HashSet<ServerPropertyChangeListener>());
            }
            propertyChangeListeners.get(listener.getPropertyID()).add(listener);
        }
    }

    public void removePropertyChangeListener(ServerPropertyChangeListener listener) {
        synchronized (propertyChangeListeners) {
            // Removes the property's set from the map once it becomes empty, so containsKey in the
            // notify path only finds IDs that still have listeners. An unknown ID does nothing.
            if (propertyChangeListeners.containsKey(listener.getPropertyID())) {
                HashSet<ServerPropertyChangeListener> listeners = propertyChangeListeners.get(listener.getPropertyID());
                if (listeners != null) {
                    listeners.remove(listener);
                    if (listeners.isEmpty()) {
                        propertyChangeListeners.remove(listener.getPropertyID());
                    }
                }
            }
        }
    }

    /**
     * Same lazy per-ID set creation as for properties, keyed by getCommandID.
     */
    public void addCommandStateChangeListener(ServerCommandStateChangeListener listener) {
        synchronized (commandStateChangeListeners) {
            if (!commandStateChangeListeners.containsKey(listener.getCommandID())) {
                commandStateChangeListeners.put(listener.getCommandID(), new HashSet<ServerCommandStateChangeListener>());
            }
            commandStateChangeListeners.get(listener.getCommandID()).add(listener);
        }
    }

    public void removeCommandStateChangeListener(ServerCommandStateChangeListener listener) {
        synchronized (commandStateChangeListeners) {
            // Drops the command's set once empty, mirroring removePropertyChangeListener.
            if (commandStateChangeListeners.containsKey(listener.getCommandID())) {
                HashSet<ServerCommandStateChangeListener> listeners = commandStateChangeListeners.get(listener.getCommandID());
                if (listeners != null) {
                    listeners.remove(listener);
                    if (listeners.isEmpty()) {
                        commandStateChangeListeners.remove(listener.getCommandID());
                    }
                }
            }
        }
    }

    /**
     * Same lazy per-command set creation, for progression listeners.
     */
    public void addCommandProgressionChangeListener(ServerProgressChangeListener listener) {
        synchronized (commandProgressionChangeListeners) {
            if (!commandProgressionChangeListeners.containsKey(listener.getCommandID())) {
                commandProgressionChangeListeners.put(listener.getCommandID(),
                        new HashSet<ServerProgressChangeListener>());
            }
            commandProgressionChangeListeners.get(listener.getCommandID()).add(listener);
        }
    }

    public void removeCommandProgressionChangeListener(ServerProgressChangeListener listener) {
        synchronized (commandProgressionChangeListeners) {
            // Drops the command's set once empty.
            if (commandProgressionChangeListeners.containsKey(listener.getCommandID())) {
                HashSet<ServerProgressChangeListener> listeners = commandProgressionChangeListeners.get(listener.getCommandID());
                if (listeners != null) {
                    listeners.remove(listener);
                    if (listeners.isEmpty()) {
                        commandProgressionChangeListeners.remove(listener.getCommandID());
                    }
                }
            }
        }
    }


    /**
     * Registration on a plain set; adding an existing listener again has no effect. The add/remove
     * pairs below work the same way.
     */
    public void addConfigurationChangeListener(ServerConfigurationChangeListener listener) {
        synchronized (configurationChangeListeners) {
            configurationChangeListeners.add(listener);
        }
    }

    public void removeConfigurationChangeListener(ServerConfigurationChangeListener listener) {
        synchronized (configurationChangeListeners) {
            configurationChangeListeners.remove(listener);
        }
    }

    public void addConditionChangeListener(ServerConditionChangeListener listener) {
        synchronized (conditionChangeListeners) {
            conditionChangeListeners.add(listener);
        }
    }

    public void removeConditionChangeListener(ServerConditionChangeListener listener) {
        synchronized (conditionChangeListeners) {
            conditionChangeListeners.remove(listener);
        }
    }

    public void addVariableValueChangeListener(ServerVariableValueChangeListener listener) {
        synchronized (variableValueChangeListeners) {
            variableValueChangeListeners.add(listener);
        }
    }

    public void removeVariableValueChangeListener(ServerVariableValueChangeListener listener) {
        synchronized (variableValueChangeListeners) {
            variableValueChangeListeners.remove(listener);
        }
    }

    public void addTokenChangeListener(TokenEventListener listener) {
        synchronized (tokenChangeListeners) {
            tokenChangeListeners.add(listener);
        }
    }

    public void removeTokenChangeListener(TokenEventListener listener) {
        synchronized (tokenChangeListeners) {
            tokenChangeListeners.remove(listener);
        }
    }

    public void addChatListener(ChatEventListener listener) {
        synchronized (chatListeners) {
            chatListeners.add(listener);
        }
    }

    public void removeChatListener(ChatEventListener listener) {
        synchronized (chatListeners) {
            chatListeners.remove(listener);
        }
    }

    public void addConnectedUsersChangeListener(ConnectedUsersChangeListener listener) {
        synchronized (connectedUsersChangeListeners) {
            connectedUsersChangeListeners.add(listener);
        }
    }

    public void removeConnectedUsersChangeListener(ConnectedUsersChangeListener listener) {
        synchronized (connectedUsersChangeListeners) {
            connectedUsersChangeListeners.remove(listener);
        }
    }

    public void addNewFileCreatedListener(NewFileCreatedListener listener) {
        synchronized (newFileCreatedListeners) {
            newFileCreatedListeners.add(listener);
        }
    }

    public void removeNewFileCreatedListener(NewFileCreatedListener listener) {
        synchronized (newFileCreatedListeners) {
            newFileCreatedListeners.remove(listener);
        }
    }

    /////////////////// NOTIFY REGISTERED LISTENERS ///////////////////

    /**
     * Notifies the registered PropertyChangeListeners of the given database
     * that the property "propertyID" has changed
     */
    private void notifyPropertyChangeListeners(int databaseID, int propertyID) {
        // Holds the registry lock for the whole delivery, so listener registration on other
        // threads waits until every callback has returned.
        synchronized (propertyChangeListeners) {

            if (propertyChangeListeners.containsKey(propertyID)) {
                // Iterates a clone of the set. A callback can therefore add or remove property
                // listeners for this ID on the same thread (the monitor is reentrant) without a
                // ConcurrentModificationException.
                HashSet<ServerPropertyChangeListener> listeners =
                        (HashSet<ServerPropertyChangeListener>) propertyChangeListeners.get(propertyID).clone();
                Iterator<ServerPropertyChangeListener> it = listeners.iterator();
                while (it.hasNext()) {
                    ServerPropertyChangeListener listener = it.next();
                    // The map key matches only the property ID. This check keeps a change in one
                    // database from reaching listeners of the same property ID in another.
                    if (listener.getDatabaseID() == databaseID) {
                        // Written only when debug is on and propertyID is one of the two plot IDs.
                        printDebug(propertyID, "2. (dnc/notifyPropertyChangeListeners) plot data is changing ! (" + propertyID + ")");
                        listener.propertyChanged(new ServerPropertyChangeEvent(propertyID));
                    }
                }
            }


        }
    }

    private void notifyCommandStateChangeListeners(int databaseID, int commandId, DataAccessor.ClientCommandState state) {
        synchronized (commandStateChangeListeners) {
            // The servant and command lookups below run only when some listener watches this
            // command, so unwatched commands cost nothing.
            if (commandStateChangeListeners.containsKey(commandId)) {
                // The event carries names, not IDs. The command's servant is resolved and named as
                // a controller if ServantDatabase says so; otherwise the driver name is used.
                int servantId = CommandDatabase.getInstance().getServantIdForCommand(commandId);
                String controllerName;
                if (ServantDatabase.getInstance().isController(servantId)) {
                    controllerName = ServantDatabase.getInstance().getControllerName(servantId);
                } else {
                    // if it is not a controller, it has to be a driver
                    controllerName = ServantDatabase.getInstance().getDriverName(servantId);
                }
                String commandName = CommandDatabase.getInstance().getCommandName(commandId);
                ServerCommandStateChangeEvent event = new ServerCommandStateChangeEvent(controllerName, commandName);
                // Maps each client command state onto the event's own enum. A value not listed
                // falls to default, leaving the event's state as its constructor set it.
                switch (state) {
                    case INACTIVE:
                        event.setState(ServerCommandStateChangeEvent.CommandState.INACTIVE);
                        break;
                    case ACTIVE:
                        event.setState(ServerCommandStateChangeEvent.CommandState.ACTIVE);
                        break;
                    case PAUSED:
                        event.setState(ServerCommandStateChangeEvent.CommandState.PAUSED);
                        break;
                    case PAUSING:
                        event.setState(ServerCommandStateChangeEvent.CommandState.PAUSING);
                        break;
                    case STOPPING:
                        event.setState(ServerCommandStateChangeEvent.CommandState.STOPPING);
                        break;
                    case RESTARTING:
                        event.setState(ServerCommandStateChangeEvent.CommandState.RESTARTING);
                        break;
                    case PENDING:
                        event.setState(ServerCommandStateChangeEvent.CommandState.PENDING);
                        break;
                    case STARTING:
                        event.setState(ServerCommandStateChangeEvent.CommandState.STARTING);
                        break;
                    default:
                        break;
                }
                // Iterates the live set, not a copy. A callback that registers or unregisters a
                // command-state listener for this command on the same thread would disturb this
                // iteration.
                HashSet<ServerCommandStateChangeListener> listeners = commandStateChangeListeners.get(commandId);
                Iterator<ServerCommandStateChangeListener> it = listeners.iterator();
                while (it.hasNext()) {

                    ServerCommandStateChangeListener listener = it.next();
                    if (listener.getDatabaseID() == databaseID) {
                        listener.commandStateChanged(event);
                    }
                }
            }
        }
    }

    private void notifyCommandProgressionChangeListeners(int databaseID, int commandID, double progression) {
        synchronized (commandProgressionChangeListeners) {
            // Only commands with registered progression listeners are considered; others are
            // ignored.
            if (commandProgressionChangeListeners.containsKey(commandID)) {
                HashSet<ServerProgressChangeListener> listeners = commandProgressionChangeListeners.get(commandID);
                Iterator<ServerProgressChangeListener> it = listeners.iterator();
                while (it.hasNext()) {
                    ServerProgressChangeListener listener = it.next();
                    if (listener.getDatabaseID() == databaseID) {
                        // The cast truncates toward zero, so a progression of 42.9 reaches
                        // listeners as 42, and 99.99 as 99.
                        listener.progressChanged((int) progression);
                    }
                }
            }
        }
    }

    private void notifyConfigurationChangeListeners(int databaseID, int servantID, DataAccessor.ClientConfigurationState enable) {
        synchronized (configurationChangeListeners) {
            // Iterates the live set while holding its lock. The state mapping inside the loop
            // gives the same result on every pass, because it depends only on enable.
            Iterator<ServerConfigurationChangeListener> it = configurationChangeListeners.iterator();
            while (it.hasNext()) {
                // TREE is the fallback. Any enable value not matched below, including null,
                // reaches listeners as TREE.
                ServerConfigurationChangeListener.ClientConfigurationState clientEnable = ServerConfigurationChangeListener.ClientConfigurationState.TREE;
                if (enable == DataAccessor.ClientConfigurationState.ENABLED) {
                    clientEnable = ServerConfigurationChangeListener.ClientConfigurationState.ENABLED;
                } else if (enable == DataAccessor.ClientConfigurationState.DISABLED) {
                    clientEnable = ServerConfigurationChangeListener.ClientConfigurationState.DISABLED;
                } else if (enable == DataAccessor.ClientConfigurationState.TREE) {
                    clientEnable = ServerConfigurationChangeListener.ClientConfigurationState.TREE;
                } else if (enable == DataAccessor.ClientConfigurationState.PROPERTY) {
                    clientEnable = ServerConfigurationChangeListener.ClientConfigurationState.PROPERTY;
                }
                // The database ID is not passed on; listeners receive only the servant ID and the
                // mapped state.
                it.next().configurationChanged(servantID, clientEnable);
            }
        }
    }

    private void notifyConditionChangeListeners(int conditionId, boolean on, DataAccessor.ClientConditionState state) {
        synchronized (conditionChangeListeners) {
            Iterator<ServerConditionChangeListener> it = conditionChangeListeners.iterator();
            while (it.hasNext()) {
                // The fallback is INACTIVE, so an unmatched or null state is reported as INACTIVE.
                ServerConditionChangeListener.ClientConditionState clientState = ServerConditionChangeListener.ClientConditionState.INACTIVE;
                if (state == DataAccessor.ClientConditionState.ACTIVE) {
                    clientState = ServerConditionChangeListener.ClientConditionState.ACTIVE;
                } else if (state == DataAccessor.ClientConditionState.INACTIVE) {
                    clientState = ServerConditionChangeListener.ClientConditionState.INACTIVE;
                } else if (state == DataAccessor.ClientConditionState.ON_ACTIVATION_DELAY) {
                    // ON_ACTIVATION_DELAY is carried through here, but not by the
                    // condition-actions variant below.
                    clientState = ServerConditionChangeListener.ClientConditionState.ON_ACTIVATION_DELAY;
                }
                it.next().conditionStateChanged(conditionId, on, clientState);
            }
        }
    }

    private void notifyConditionActionsChangeListeners(int conditionId, DataAccessor.ClientConditionState state) {
        synchronized (conditionChangeListeners) {
            Iterator<ServerConditionChangeListener> it = conditionChangeListeners.iterator();
            while (it.hasNext()) {
                // Only ACTIVE and INACTIVE are mapped here. Any other value, ON_ACTIVATION_DELAY
                // included, is reported as INACTIVE.
                ServerConditionChangeListener.ClientConditionState clientState = ServerConditionChangeListener.ClientConditionState.INACTIVE;
                if (state == DataAccessor.ClientConditionState.ACTIVE) {
                    clientState = ServerConditionChangeListener.ClientConditionState.ACTIVE;
                } else if (state == DataAccessor.ClientConditionState.INACTIVE) {
                    clientState = ServerConditionChangeListener.ClientConditionState.INACTIVE;
                }
                // Uses the same listener set as condition-state changes, calling the actions
                // callback instead.
                it.next().conditionActionsStateChanged(conditionId, clientState);
            }
        }
    }

    /**
     * Public and unqueued. Calling it directly notifies listeners right away on the caller's
     * thread, bypassing the pending-change queue and its de-duplication. A new event object is
     * created for each listener.
     */
    public void notifyVariableValueChanged(String variableName, double variableValue) {
        synchronized (variableValueChangeListeners) {
            Iterator<ServerVariableValueChangeListener> it = variableValueChangeListeners.iterator();
            while (it.hasNext()) {
                ServerVariableValueChangeListener listener = it.next();
                listener.variableValueChanged(new ServerVariableValueChangeEvent(variableName, variableValue));
            }
        }
    }

    public void notifyVariableStateChanged(String variableName, Common.ConfigurationStateType.Type state) {
        // Shares variableValueChangeListeners with value changes; state and value updates go to
        // the same listeners through different callbacks.
        synchronized (variableValueChangeListeners) {
            Iterator<ServerVariableValueChangeListener> it = variableValueChangeListeners.iterator();
            while (it.hasNext()) {
                ServerVariableValueChangeListener listener = it.next();
                ServerVariableStateChangeEvent event = new ServerVariableStateChangeEvent(variableName);
                // Two-way mapping: ENABLED stays ENABLED, and every other configuration state,
                // including null, becomes DISABLED.
                if (state == Common.ConfigurationStateType.Type.ENABLED) {
                    event.setState(ServerVariableStateChangeEvent.VariableState.ENABLED);
                } else {
                    event.setState(ServerVariableStateChangeEvent.VariableState.DISABLED);
                }
                listener.variableStateChanged(event);
            }
        }
    }

    public void notifyTokenStateChanged(DataAccessor.ClientRemoteControlState clientRemoteControlState, DataAccessor.ClientTokenState state,
                                        int ownerClientID, String ownerEndpoint, String user) {
        synchronized (tokenChangeListeners) {
            Iterator<TokenEventListener> it = tokenChangeListeners.iterator();
            while (it.hasNext()) {
                TokenEventListener listener = it.next();
                TokenEvent event = new TokenEvent(ownerClientID, ownerEndpoint, user);
                // Only DISABLED counts as disabled; any other remote-control state, or null, is
                // reported as ENABLED.
                if (clientRemoteControlState == DataAccessor.ClientRemoteControlState.DISABLED) {
                    event.setRemoteControlState(TokenEvent.RemoteControlServerState.DISABLED);
                } else {
                    event.setRemoteControlState(TokenEvent.RemoteControlServerState.ENABLED);
                }
                // Only FREE counts as free; every other token state, or null, is reported as
                // OWNED.
                if (state == DataAccessor.ClientTokenState.FREE) {
                    event.setState(TokenEvent.TokenServerState.FREE);
                } else {
                    event.setState(TokenEvent.TokenServerState.OWNED);
                }
                listener.onTokenChangeEvent(event);
            }
        }
    }

    public void notifyChatMessage(long date, String owner, String message, String fileName) {
        synchronized (chatListeners) {
            Iterator<ChatEventListener> it = chatListeners.iterator();
            while (it.hasNext()) {
                ChatEventListener listener = it.next();
                ChatEvent event;
                // A non-null, non-empty file name produces an AttachedFileChatEvent; null or an
                // empty string yields a plain ChatEvent.
                if ((fileName != null) && (fileName.length() > 0)) {
                    // LocalDateTime.now() is evaluated per listener at dispatch time, so two
                    // listeners can see slightly different timestamps for the same message.
                    event = new AttachedFileChatEvent(owner, message, fileName, LocalDateTime.now());
                } else {
                    event = new ChatEvent(owner, message, LocalDateTime.now());
                }
                listener.onChatEvent(event);
            }
        }
    }

    private void notifyConnectedUsersChangeListeners() {
        synchronized (connectedUsersChangeListeners) {
            // Carries no data; each registered listener is simply told that the connected-user
            // list changed.
            Iterator<ConnectedUsersChangeListener> it = connectedUsersChangeListeners.iterator();
            while (it.hasNext()) {
                ConnectedUsersChangeListener listener = it.next();
                listener.connectedUsersChanged();
            }
        }
    }

    private void notifyNewFileCreatedListeners(int type, String fileName) {
        synchronized (newFileCreatedListeners) {
            Iterator<NewFileCreatedListener> it = newFileCreatedListeners.iterator();
            while (it.hasNext()) {
                NewFileCreatedListener listener = it.next();
                // A new NewFile value, built with the file name first and then the type, is
                // created for each listener.
                listener.newFileCreated(new NewFile(fileName, type));
            }
        }
    }

    /**
     * Loops through the pending changes and calls the corresponding
     * notify method, then dispatches the pending server errors.
     */
    public void readAndDispatch() {
        // The debug file and plot IDs are set up lazily on the first dispatch. This happens here
        // rather than in the constructor, presumably so the ScanAxis servant and its properties
        // can be looked up by then.
        if (firstTime) {
            initDebug();
        }
        // Set false even when initDebug disabled debugging, so initialisation is attempted only
        // once.
        firstTime = false;
        Set<INotificationData> changes;
        // Swapping in a snapshot under the lock means producers block only for the copy. Changes
        // queued by listener callbacks during dispatch land in the emptied queue and are delivered
        // on the next call.
        synchronized (pendingChanges) {
            // shallow copy: pendingChanges is modified by the change methods
            changes = new LinkedHashSet<>(pendingChanges);
            pendingChanges.clear();
        }
        // Entries are delivered in the order they were first queued, one type check at a time. An
        // entry whose class matches none of the branches is silently dropped.
        Iterator<INotificationData> c = changes.iterator();
        while (c.hasNext()) {
            INotificationData data = c.next();
            if (data instanceof PropertyChangedNotificationData) {
                PropertyChangedNotificationData propertyData = (PropertyChangedNotificationData) data;
                printDebug(propertyData.getPropertyId(), "1. (dnc/readAndDispatch) plot data is changing ! (" + propertyData.getPropertyId() + ")");
                notifyPropertyChangeListeners(propertyData.getDatabaseId(), propertyData.getPropertyId());
            } else
            if (data instanceof CommandStateChangedNotificationData) {
                CommandStateChangedNotificationData commandStateData = (CommandStateChangedNotificationData) data;
                notifyCommandStateChangeListeners(commandStateData.getDatabaseId(), commandStateData.getCommandId(), commandStateData.getState());
            } else
            if (data instanceof CommandProgressionChangedNotificationData) {
                CommandProgressionChangedNotificationData commandProgressionData = (CommandProgressionChangedNotificationData) data;
                notifyCommandProgressionChangeListeners(commandProgressionData.getDatabaseId(), commandProgressionData.getCommandId(), commandProgressionData.getProgression());
            } else
            if (data instanceof ConfigurationChangedNotificationData) {
                ConfigurationChangedNotificationData configurationChangedData = (ConfigurationChangedNotificationData) data;
                // The servant database is updated before the configuration listeners are called.
                ServantDatabase.getInstance().configurationChange(configurationChangedData.getDatabaseId(), configurationChangedData.getServantId(), configurationChangedData.getState());
                notifyConfigurationChangeListeners(configurationChangedData.getDatabaseId(), configurationChangedData.getServantId(), configurationChangedData.getState());
            } else
            if (data instanceof ConditionStateChangedNotificationData) {
                ConditionStateChangedNotificationData conditionStateChangedData = (ConditionStateChangedNotificationData) data;
                notifyConditionChangeListeners(conditionStateChangedData.getConditionId(), conditionStateChangedData.isOn(), conditionStateChangedData.getState());
            } else
            if (data instanceof ConditionActionsStateChangedNotificationData) {
                ConditionActionsStateChangedNotificationData conditionStateChangedData = (ConditionActionsStateChangedNotificationData) data;
                notifyConditionActionsChangeListeners(conditionStateChangedData.getConditionId(), conditionStateChangedData.getState());
            } else
            if (data instanceof VariableStateChangedNotificationData) {
                VariableStateChangedNotificationData variableStateChangedData = (VariableStateChangedNotificationData) data;
                notifyVariableStateChanged(variableStateChangedData.getVariableName(), variableStateChangedData.getState());
            } else
            if (data instanceof VariableValueChangedNotificationData) {
                VariableValueChangedNotificationData variableValueChangedData = (VariableValueChangedNotificationData) data;
                notifyVariableValueChanged(variableValueChangedData.getVariableName(), variableValueChangedData.getValue());
            } else
            if (data instanceof TokenChangedNotificationData) {
                TokenChangedNotificationData tokenChangedData = (TokenChangedNotificationData) data;
                notifyTokenStateChanged(tokenChangedData.getRemoteControlState(), tokenChangedData.getState(),
                        tokenChangedData.getOwnerClientID(), tokenChangedData.getOwnerEndpoint(), tokenChangedData.getUser());
            } else
            if (data instanceof ChatNotificationData) {
                ChatNotificationData chatData = (ChatNotificationData) data;
                notifyChatMessage(chatData.getDate(), chatData.getOwner(), chatData.getMessage(), chatData.getFileName());
            } else
            if (data instanceof ConnectedUsersChangedData) {
                notifyConnectedUsersChangeListeners();
            } else
            if (data instanceof NewFileCreatedData) {
                NewFileCreatedData newFileCreatedData = (NewFileCreatedData) data;
                notifyNewFileCreatedListeners(newFileCreatedData.getType(), newFileCreatedData.getFileName());
            }
        }

        // ServerErrors
        Set<ServerErrorEvent> events;
        // Errors are drained only after all queued changes have been delivered, with the same
        // snapshot-and-clear pattern, so error listeners are called without holding
        // pendingServerErrors.
        synchronized (pendingServerErrors) {
            // shallow copy so the lock is released before dispatching
            events = new LinkedHashSet<>(pendingServerErrors);
            pendingServerErrors.clear();
        }

        Iterator<ServerErrorEvent> it = events.iterator();
        while (it.hasNext()) {
            ServerErrorEvent event = it.next();
            // Each error goes to the ErrorManager instance obtained for its server ID, so errors
            // from different servers reach different listener groups.
            ErrorManager.getInstance(event.getServerId()).notifyServerErrorListeners(event);
        }
    }

    /**
     * Clears only the three ID-keyed registries. Configuration, condition, variable, token, chat,
     * user and file listeners stay registered, and queued changes are kept.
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

    public void removeServerListeners(int databaseID) {
        synchronized (propertyChangeListeners) {
            // Removes property listeners bound to the given database from every property's set.
            // Other registries are untouched. Sets emptied here stay in the map; the notify path
            // then finds the key but delivers to no one.
            Set<Map.Entry<Integer, HashSet<ServerPropertyChangeListener>>> listeners = propertyChangeListeners.entrySet();
            Iterator<Map.Entry<Integer, HashSet<ServerPropertyChangeListener>>> it = listeners.iterator();
            while (it.hasNext()) {
                HashSet<ServerPropertyChangeListener> set = it.next().getValue();
                Iterator<ServerPropertyChangeListener> its = set.iterator();
                while (its.hasNext()) {
                    ServerPropertyChangeListener listener = its.next();
                    if (listener.getDatabaseID() == databaseID) {
                        // Removal goes through the set's own iterator, the only way to remove
                        // while iterating that set without a ConcurrentModificationException.
                        its.remove();
                    }
                }
            }
        }
    }

    public void printDebug(int propertyId, String message) {
        // A message passes only when debug is on and the property is one of the two plot IDs
        // resolved by initDebug.
        if (debugScanAxisPlot && ((propertyId == optimizationPlotXId) || (propertyId == optimizationPlotYId))) {
            printDebug(message);
        }
    }

    public void printDebug(String message) {
        if (debugScanAxisPlot) {
            // With debug on, each message goes both to standard output and to the trace file.
            System.out.println(message);
            // Opens the file in append mode for each message and closes it through
            // try-with-resources. Each line is prefixed with a timestamp and a tab. An I/O failure
            // is reported but does not turn debugging off.
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(debugFileName, true))) {
                writer.write(getDateAndTime() + "\t" + message + "\n");
                writer.flush();
            } catch (IOException e) {
                System.out.println("IOException while creating file: " + debugFileName);
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports whether the debug trace is enabled, so callers can skip building debug messages.
     */
    public boolean debugMode() {
        return debugScanAxisPlot;
    }

    private String getDateAndTime() {
        Date date = new Date();
        // Day, month and year separated by dots, then hours, minutes and seconds also separated by
        // dots. A new SimpleDateFormat is made per call, because that class is not safe to share
        // across threads.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH.mm.ss");
        return sdf.format(date);
    }

    private void initDebug() {
        // Does nothing unless debugging is enabled. Creating the file and resolving the plot IDs
        // happen only once, from the first readAndDispatch.
        if (debugScanAxisPlot) {
            try {
                File file = new File(debugFileName);
                if (!file.exists()) {
                    File debugDir = new File(debugDirectory);
                    // The return value of mkdir is ignored. If the directory cannot be created,
                    // createNewFile throws IOException, which disables debugging below.
                    debugDir.mkdir();
                    file.createNewFile();
                }
            } catch (IOException e) {
                System.out.println("IOException while creating file: " + debugFileName);
                e.printStackTrace();
                // Turns the trace off for good after a creation failure, so later printDebug calls
                // do not keep failing on the file.
                debugScanAxisPlot = false;
                return;
            }
            // -1 means no servant named ScanAxis. In that case the plot IDs stay 0 while debugging
            // stays on.
            int scanAxisId = ServantDatabase.getInstance().getServantId("ScanAxis");
            if (scanAxisId != -1) {
                Property propertyX = PropertyManager.getInstance().getProperty(scanAxisId, "optimization_plot_x");
                Property propertyY = PropertyManager.getInstance().getProperty(scanAxisId, "optimization_plot_y");
                // Both properties must exist before either ID is assigned. If only one is found,
                // neither ID changes.
                if ((propertyX != null) && (propertyY != null)) {
                    optimizationPlotXId = propertyX.getPropertyID();
                    optimizationPlotYId = propertyY.getPropertyID();
                    System.out.println("optimizationPlotXId " + optimizationPlotXId +
                    " optimizationPlotYId " + optimizationPlotYId);
                }
            }
        }
    }
}
