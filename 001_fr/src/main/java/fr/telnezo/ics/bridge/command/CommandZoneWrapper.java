/*
 * Bridges a server-side command zone to the bridge layer, keeping one shared wrapper per server id
 * in a static map. Construction creates the underlying ServerCommandZone. Add, move and delete
 * calls resolve bridge commands to their server boxes, and each add returns a fresh wrapper of the
 * matching kind around the box the zone creates. Zone events arrive through CommandZoneEventClient
 * once a progress listener is added, and edits made by other clients arrive through
 * CommandZoneSyncEventClient once a sync listener is added; both are relayed to single-slot
 * listeners that are skipped while null. Execute and reset always pass the static database id.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.listeners.ServerCommandBoxDeletedListener;
import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerCommandZoneErrorListener;
import fr.telnezo.ics.bridge.listeners.ServerCommandZoneSyncListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerResetCommandListener;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessorProxy;
import fr.telnezo.ics.nscclient.command.ServerCommandBox;
import fr.telnezo.ics.nscclient.command.ServerCommandZone;
import fr.telnezo.ics.nscclient.command.ServerControlCommandBox;
import fr.telnezo.ics.nscclient.command.ServerForLoopCommandBox;
import fr.telnezo.ics.nscclient.command.ServerScanCommandBox;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.notification.commandzone.CommandZoneEventClient;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneSyncEventClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandZoneWrapper implements ICommandZoneEventListener, ICommandZoneSyncEventListener {
    /**
     * Predefined server ids; getInstance accepts any string, these included.
     */
    public static final String SERVER_ID = "real";
    public static final String EDITOR_ID = "editor";

    /**
     * Never reassigned in this class, so execute and reset always pass 0.
     */
    private static int DATABASE_ID = 0;

    /**
     * Keyed by server id, each key mapping to the zone-0 wrapper made on first request. The map is
     * static and shared by every caller.
     */
    private static Map<String, CommandZoneWrapper> instances = new HashMap<>();
    private String serverId;
    private ServerCommandZone serverCommandZone;
    private ServerCommandStateChangeListener commandStateListener;
    private ServerProgressChangeListener commandProgressListener;
    private ServerResetCommandListener resetCommandListener;
    private ServerCommandZoneErrorListener commandZoneErrorListener;
    private ServerCommandBoxDeletedListener commandBoxDeletedListener;
    private ServerCommandZoneSyncListener commandZoneSyncListener;

    /**
     * Public, so a wrapper built directly is not stored in the instance map and is a different
     * object from the one getInstance returns for the same server id.
     */
    public CommandZoneWrapper(String serverId, int commandZoneId) {
        this.serverId = serverId;
        serverCommandZone = new ServerCommandZone(serverId, commandZoneId);
    }

    public static CommandZoneWrapper getInstance(String serverId) {
        if (!instances.containsKey(serverId)) {
            // On the first request for a server id, a wrapper for command zone 0 is created and
            // stored, and later calls with an equal id return that same object. For example, two
            // getInstance(EDITOR_ID) calls yield one wrapper.
            CommandZoneWrapper instance = new CommandZoneWrapper(serverId, 0);
            instances.put(serverId, instance);
        }
        return instances.get(serverId);
    }


    public void removeServerId() {
    }

    public void release() {
    }


    public boolean isRunning() {
        return serverCommandZone.isRunning();
    }

    public int getProgression() {
        // The zone's progression is a double and the cast truncates it, so 99.7 becomes 99.
        return (int)serverCommandZone.getProgression();
    }

    public void addServerProgressChangeListener(ServerProgressChangeListener serverProgressChangeListener) {
        commandProgressListener = serverProgressChangeListener;
        // Of the add methods for zone events, only this one subscribes the wrapper with
        // CommandZoneEventClient; the state, reset and error add methods only fill their slots.
        CommandZoneEventClient.getInstance().addCommandZoneListener(this);
    }

    public void addServerResetCommandListener(ServerResetCommandListener serverResetCommandListener) {
        resetCommandListener = serverResetCommandListener;
    }

    public void addServerCommandStateChangeListener(ServerCommandStateChangeListener serverCommandStateChangeListener) {
        commandStateListener = serverCommandStateChangeListener;
    }

    public void addServerCommandZoneErrorListener(ServerCommandZoneErrorListener serverCommandZoneErrorListener) {
        commandZoneErrorListener = serverCommandZoneErrorListener;
    }

    public void removeServerProgressChangeListener(ServerProgressChangeListener serverProgressChangeListener) {
        commandProgressListener = null;
        // Clears the progress slot, then unsubscribes the wrapper as a whole.
        CommandZoneEventClient.getInstance().removeCommandZoneListener(this);
    }

    public void removeServerResetCommandListener(ServerResetCommandListener serverResetCommandListener) {
        resetCommandListener = null;
    }

    public void removeServerCommandStateChangeListener(ServerCommandStateChangeListener serverCommandStateChangeListener) {
        commandStateListener = null;
    }

    public void removeServerCommandZoneErrorListener(ServerCommandZoneErrorListener serverCommandZoneErrorListener) {
        commandZoneErrorListener = null;
    }

    /* ----------------------- ICommandZoneEventListener interface ---------------- */

    @Override
    public void commandZoneStarted() {
        if (commandStateListener != null) {
            // Zone state events are built with both constructor arguments null; only the state set
            // next distinguishes start, pause and termination.
            ServerCommandStateChangeEvent event = new ServerCommandStateChangeEvent(null, null);
            event.setState(ServerCommandStateChangeEvent.CommandState.ACTIVE);
            commandStateListener.commandStateChanged(event);
        }
    }

    @Override
    public void commandZonePaused() {
        if (commandStateListener != null) {
            ServerCommandStateChangeEvent event = new ServerCommandStateChangeEvent(null, null);
            event.setState(ServerCommandStateChangeEvent.CommandState.PAUSED);
            commandStateListener.commandStateChanged(event);
        }
    }

    @Override
    public void commandZoneTerminated() {
        if (commandStateListener != null) {
            ServerCommandStateChangeEvent event = new ServerCommandStateChangeEvent(null, null);
            event.setState(ServerCommandStateChangeEvent.CommandState.INACTIVE);
            commandStateListener.commandStateChanged(event);
        }
    }

    @Override
    public void progressChanged(double progress) {
        if (commandProgressListener != null) {
            // Same truncating cast as getProgression, applied to each progress event.
            commandProgressListener.progressChanged((int)progress);
        }
    }

    @Override
    public void onReset() {
        if (resetCommandListener != null) {
            // A zone reset always reports true as the event's flag, unlike a box reset, which
            // passes the box's modifiable state.
            resetCommandListener.reset(new ServerResetCommandEvent(true));
        }
    }

    @Override
    public void errorOccurred(String errorMessage) {
        // The error text is passed on unchanged; with no error listener it is dropped.
        if (commandZoneErrorListener != null) {
            commandZoneErrorListener.errorOccurred(errorMessage);
        }
    }

    @Override
    public int getCommandZoneID() {
        // Taken from the underlying zone rather than stored in this wrapper.
        return serverCommandZone.getCommandZoneId();
    }

    public AtomicCommandWrapper addNewCommand(String typeName, boolean isSettings) {
        // The type name is turned into the id of that servant's start command. When the lookup
        // gives -1, no box is created and null is returned, so callers must check the result.
        int commandID = getCommandId(typeName);
        if (commandID != -1) {
            return new AtomicCommandWrapper(serverCommandZone.addNewAtomicCommandBoxAtEnd(commandID, isSettings));
        } else {
            return null;
        }
    }

    public AtomicCommandWrapper addNewCommand(String typeName, boolean isSettings, IServerCommand serverCommandToShift,
                                                                                                    boolean before) {
        int commandID = getCommandId(typeName);
        if (commandID != -1) {
            // The new box goes before or after the shifted command according to before. The
            // shifted command is dereferenced, so it must not be null.
            return new AtomicCommandWrapper(serverCommandZone.addNewAtomicCommandBox(commandID, isSettings,
                    serverCommandToShift.getServerCommandBox(), before));
        } else {
            return null;
        }
    }

    public GenericCommandWrapper addNewGenericCommand(int boxType) {
        // The generic, scan, for-loop and control additions do no lookup of their own: the box
        // type or name goes to the zone as given, and a wrapper is always returned.
        return new GenericCommandWrapper(serverCommandZone.addNewGenericCommandBoxAtEnd(boxType));
    }

    public GenericCommandWrapper addNewGenericCommand(IServerCommand serverCommandToShift, boolean before, int boxType) {
        return new GenericCommandWrapper(serverCommandZone.addNewGenericCommandBox(boxType,
                serverCommandToShift.getServerCommandBox(), before));
    }

    public ScanCommandWrapper addNewScan(String typeName) {
        return new ScanCommandWrapper(serverCommandZone.addNewScanCommandBoxAtEnd(typeName));
    }

    public ScanCommandWrapper addNewScan(String typeName, IServerCommand serverCommandToShift, boolean before) {
        return new ScanCommandWrapper(serverCommandZone.addNewScanCommandBox(typeName,
                serverCommandToShift.getServerCommandBox(), before));
    }

    public ForLoopCommandWrapper addNewForLoop(String typeName) {
        return new ForLoopCommandWrapper(serverCommandZone.addNewForLoopCommandBoxAtEnd(typeName));
    }

    public ForLoopCommandWrapper addNewForLoop(String typeName, IServerCommand serverCommandToShift, boolean before) {
        return new ForLoopCommandWrapper(serverCommandZone.addNewForLoopCommandBox(typeName,
                serverCommandToShift.getServerCommandBox(), before));
    }

    public ControlCommandWrapper addNewControlCommand(int boxType) {
        return new ControlCommandWrapper(serverCommandZone.addNewControlCommandBoxAtEnd(boxType));
    }

    public ControlCommandWrapper addNewControlCommand(IServerCommand serverCommandToShift, boolean before, int boxType) {
        return new ControlCommandWrapper(serverCommandZone.addNewControlCommandBox(boxType,
                serverCommandToShift.getServerCommandBox(), before));
    }

    public boolean moveCommand(IServerCommand serverCommandToMove, IServerCommand serverCommandToShift, boolean before) {
        // Both commands are reduced to their server boxes, and the zone's boolean result is
        // returned unchanged.
        return serverCommandZone.moveCommandBox(serverCommandToMove.getServerCommandBox(), serverCommandToShift.getServerCommandBox(),
                before);
    }

    public boolean moveCommandToEnd(IServerCommand serverCommandToMove) {
        // Moves the command after the zone's last box, resolving it to its box the same way
        // moveCommand does.
        return serverCommandZone.moveCommandBoxToEnd(serverCommandToMove.getServerCommandBox());
    }

    public boolean deleteCommand(IServerCommand serverCommandToDelete) {
        // Deletion is by the command's server box, and the zone's result says whether it happened.
        return serverCommandZone.deleteCommandBox(serverCommandToDelete.getServerCommandBox());
    }

    public boolean execute() {
        // Runs with the static database id, the same one reset uses.
        return serverCommandZone.execute(DATABASE_ID);
    }

    /**
     * stop, stopAtEnd, restart and pause delegate to the zone with no arguments and return its
     * result as is; only execute and reset need the database id.
     */
    public boolean stop() {
        return serverCommandZone.stop();
    }

    public boolean stopAtEnd() {
        return serverCommandZone.stopAtEnd();
    }

    public boolean restart() {
        return serverCommandZone.restart();
    }

    public boolean pause() {
        return serverCommandZone.pause();
    }

    public boolean reset() {
        return serverCommandZone.reset(DATABASE_ID);
    }

    public boolean accessDenied() {
        return false;
    }

    public boolean commandConflicts() {
        // The conflict check comes from the zone, and getConflictingCommands gives the details as
        // one string.
        return serverCommandZone.commandConflicts();
    }

    public String getConflictingCommands() {
        return serverCommandZone.getConflictingCommands();
    }

    public CommandZoneIteratorWrapper iterator() {
        // Each call builds a new iterator wrapper over the zone's current content.
        return new CommandZoneIteratorWrapper(serverCommandZone.getContent());
    }

    /**
     * Two-step lookup: the type name gives a servant id, and that servant's command named start
     * gives the command id returned.
     */
    private int getCommandId(String typeName) {
        int servantId = ServantDatabase.getInstance().getServantId(typeName);
        int commandId = CommandDatabase.getInstance().getCommandId(servantId, "start");
        return commandId;
    }

    public int create() {
        // Goes to the accessor proxy for this wrapper's server id rather than to the zone object,
        // and returns the proxy's result unchanged.
        return CommandZoneAccessorProxy.getInstance(serverId).create();
    }

    public boolean isPaused() {
        return serverCommandZone.isPaused();
    }

    /**
     * Returns the estimated time remaining to finish the execution of the command zone.
     */
    public double getEstimatedTime() {
        return serverCommandZone.getEstimatedTime();
    }

    public void addServerCommandBoxDeletedListener(ServerCommandBoxDeletedListener serverCommandBoxDeletedListener) {
        // One slot: a later add replaces the earlier listener, and remove clears it whichever
        // listener is passed.
        commandBoxDeletedListener = serverCommandBoxDeletedListener;
    }

    public void removeServerCommandBoxDeletedListener(ServerCommandBoxDeletedListener serverCommandBoxDeletedListener) {
        commandBoxDeletedListener = null;
    }

    /**
     * The changes other clients make to this zone are passed to the listener.
     */
    public void addServerCommandZoneSyncListener(ServerCommandZoneSyncListener serverCommandZoneSyncListener) {
        commandZoneSyncListener = serverCommandZoneSyncListener;
        // Subscribes with CommandZoneSyncEventClient, a different singleton from the one used for
        // zone events; the remove method below unsubscribes the wrapper there.
        CommandZoneSyncEventClient.getInstance().addCommandZoneListener(this);
    }

    public void removeServerCommandZoneSyncListener(ServerCommandZoneSyncListener serverCommandZoneSyncListener) {
        commandZoneSyncListener = null;
        // Clears the slot and unsubscribes; the argument is not compared with the stored listener.
        CommandZoneSyncEventClient.getInstance().removeCommandZoneListener(this);
    }

    /**
     * Tells the server whether to keep computing the estimated time of this zone.
     */
    public void setComputeEstimatedTimeState(boolean state) {
        // Addressed by server id and this zone's id, so the setting applies to this zone on that
        // server.
        CommandZoneAccessorProxy.getInstance(serverId).setComputeEstimatedTimeState(serverCommandZone.getCommandZoneId(), state);
    }

    /**
     * The content of the zone as text, one box a line, indented by depth.
     */
    public String print() {
        StringBuilder text = new StringBuilder();
        // Starts at depth 0 with the zone's top-level boxes; nested content is added by recursion.
        print(serverCommandZone.getContent(), 0, text);
        return text.toString();
    }

    private void print(java.util.Set<ServerCommandBox> boxes, int depth, StringBuilder text) {
        for (ServerCommandBox box : boxes) {
            for (int i = 0; i < depth; i++) {
                text.append("    ");
            }
            // Each label is the box's class simple name with Server and CommandBox removed,
            // followed by the box id. For example, a ServerForLoopCommandBox with id 7 nested one
            // level prints as four spaces, then ForLoop 7.
            text.append(box.getClass().getSimpleName().replace("Server", "").replace("CommandBox", "")).append(" ").append(box.getId()).append("\n");
            if (box instanceof ServerControlCommandBox) {
                // For control boxes the recursion descends into getContent(true) only. For-loop
                // and scan boxes descend into their single content, and other boxes print as
                // leaves.
                print(((ServerControlCommandBox) box).getContent(true), depth + 1, text);
            } else if (box instanceof ServerForLoopCommandBox) {
                print(((ServerForLoopCommandBox) box).getContent(), depth + 1, text);
            } else if (box instanceof ServerScanCommandBox) {
                print(((ServerScanCommandBox) box).getContent(), depth + 1, text);
            }
        }
    }

    @Override
    public void estimatedTimeChanged(double value) {
        // the estimated time is read with getEstimatedTime
    }

    @Override
    public void onCommandBoxesDeleted(List<Integer> commandBoxIDs) {
        if (commandBoxDeletedListener != null) {
            // The list of deleted box ids is handed on as received.
            commandBoxDeletedListener.onCommandBoxDeleted(commandBoxIDs);
        }
    }

    /* ----------------------- ICommandZoneSyncEventListener interface ---------------- */

    @Override
    public void onAddNewAtomicCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, String controllerName, boolean isSettings, int newBoxId) {
        // Atomic additions from other clients arrive with a controller name, which getCommandId
        // turns into a command id before forwarding, so the sync listener sees ids as on the local
        // add path. The other sync callbacks forward their arguments unchanged.
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onAddNewAtomicCommandBoxAtEnd(containerType, containerId, getCommandId(controllerName), isSettings, newBoxId);
    }

    @Override
    public void onAddNewAtomicCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, String controllerName, boolean isSettings, int newBoxId, boolean above, int boxToShift) {
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onAddNewAtomicCommandBox(containerType, containerId, getCommandId(controllerName), isSettings, newBoxId, above, boxToShift);
    }

    @Override
    public void onAddNewControlCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, int boxType, int newBoxId) {
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onAddNewControlCommandBoxAtEnd(containerType, containerId, boxType, newBoxId);
    }

    @Override
    public void onAddNewControlCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int boxType, int newBoxId, boolean above, int boxToShift) {
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onAddNewControlCommandBox(containerType, containerId, boxType, newBoxId, above, boxToShift);
    }

    @Override
    public void onAddNewForLoopCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, String variableName, int newBoxId) {
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onAddNewForLoopCommandBoxAtEnd(containerType, containerId, variableName, newBoxId);
    }

    @Override
    public void onAddNewForLoopCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, String variableName, int newBoxId, boolean above, int boxToShift) {
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onAddNewForLoopCommandBox(containerType, containerId, variableName, newBoxId, above, boxToShift);
    }

    @Override
    public void onAddNewGenericCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, int boxType, int newBoxId) {
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onAddNewGenericCommandBoxAtEnd(containerType, containerId, boxType, newBoxId);
    }

    @Override
    public void onAddNewGenericCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int boxType, int newBoxId, boolean above, int boxToShift) {
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onAddNewGenericCommandBox(containerType, containerId, boxType, newBoxId, above, boxToShift);
    }

    @Override
    public void onAddNewScanCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, String scanName, int newBoxId, boolean above, int boxToShift) {
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onAddNewScanCommandBox(containerType, containerId, scanName, newBoxId, above, boxToShift);
    }

    @Override
    public void onAddNewScanCommandBoxAtEnd(CommandZoneAccessor.ContainerType containerType, int containerId, String scanName, int newBoxId) {
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onAddNewScanCommandBoxAtEnd(containerType, containerId, scanName, newBoxId);
    }

    @Override
    public void onMoveCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int boxToMove, int boxToShift, boolean above) {
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onMoveCommandBox(containerType, containerId, boxToMove, boxToShift, above);
    }

    @Override
    public void onMoveCommandBoxToEnd(CommandZoneAccessor.ContainerType containerType, int containerId, int boxToMove) {
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.onMoveCommandBoxToEnd(containerType, containerId, boxToMove);
    }

    @Override
    public void onDeleteCommandBox(CommandZoneAccessor.ContainerType containerType, int containerId, int boxToDelete) {
        // Forwarded to the listener's deleteCommandBox method rather than to an on-prefixed one.
        if (commandZoneSyncListener != null)
            commandZoneSyncListener.deleteCommandBox(containerType, containerId, boxToDelete);
    }
}
