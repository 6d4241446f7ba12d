/*
 * Base adapter between one server command box and the client-side listeners that follow it. It
 * holds at most one listener of each kind: an add replaces the current one, and a remove clears it
 * whatever argument is passed. Adding or removing the state-change or sync listener also registers
 * or unregisters this wrapper with the matching singleton event client. The callbacks that arrive
 * here (commandStarted, progressChanged, onReset, the on* sync methods) are forwarded to the
 * stored listener. State queries and actions go to the box on each call. The container operations
 * (addNew*, iterator) return null at this level.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.listeners.ServerCommandBoxSyncListener;
import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerExpressionChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerResetCommandListener;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.command.ServerCommandBox;
import fr.telnezo.ics.nscclient.notification.commandzone.CommandZoneEventClient;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneSyncEventClient;

/**
 *
 *
 * CommandZoneIterator.hasNext() && CommandZoneIterator.next() returns
 *  one CommandWrapper for each element of the command zone
 *
 * CommandWrapper object returned by the next method can be cast to :
 *  - ScanCommandWrapper if this command is Scan Command Box
 *  - AtomicCommandWrapper if this command is Atomic Command Box
 *
 *
 */
public abstract class CommandWrapper implements IServerCommand, ICommandBoxEventListener, ICommandBoxSyncEventListener {

    /**
     * Set once by the constructor; every query and action below reads or changes the server box
     * through this reference.
     */
    private ServerCommandBox serverCommandBox;

    /**
     * One slot per listener kind, not a list: a second add overwrites the first, and only the last
     * one receives events.
     */
    private ServerCommandStateChangeListener commandStateListener;
    private ServerProgressChangeListener commandProgressListener;
    private ServerResetCommandListener resetCommandListener;
    private ServerExpressionChangeListener expressionChangeCommandListener;
    private ServerCommandBoxSyncListener commandBoxSyncListener;

    public CommandWrapper(ServerCommandBox serverCommandBox) {
        this.serverCommandBox = serverCommandBox;
    }

    public ServerCommandBox getServerCommandBox() {
        return serverCommandBox;
    }

    /**
     * The database the box's properties are kept in.
     */
    public int getDatabaseID() {
        return serverCommandBox.getDatabaseID();
    }

    /**
     * Both spellings give the same value; a subclass that overrides this one, as
     * AtomicCommandWrapper does, skips getDatabaseID.
     */
    public int getDatabaseId() {
        return getDatabaseID();
    }

    /**
     * Besides storing the listener, this subscribes the wrapper to the command-zone event client;
     * the state callbacks below reach the listener only through that subscription.
     */
    public void addServerCommandStateChangeListener(ServerCommandStateChangeListener serverCommandStateChangeListener) {
        commandStateListener = serverCommandStateChangeListener;
        CommandZoneEventClient.getInstance().addCommandBoxListener(this);
    }

    /**
     * Only stores the listener and subscribes to nothing, so progress reaches it only when
     * progressChanged is called on this wrapper.
     */
    public void addServerProgressChangeListener(ServerProgressChangeListener serverProgressChangeListener) {
        commandProgressListener = serverProgressChangeListener;
    }

    public void addServerResetCommandListener(ServerResetCommandListener serverResetCommandListener) {
        resetCommandListener = serverResetCommandListener;
    }

    public void addServerCommandBoxSyncListener(ServerCommandBoxSyncListener serverCommandBoxSyncListener) {
        commandBoxSyncListener = serverCommandBoxSyncListener;
        CommandZoneSyncEventClient.getInstance().addCommandBoxListener(this);
    }

    /**
     * The argument is ignored: the stored listener is cleared even if it is a different one, and
     * the wrapper is unsubscribed from the event client.
     */
    public void removeServerCommandStateChangeListener(ServerCommandStateChangeListener serverCommandStateChangeListener) {
        commandStateListener = null;
        CommandZoneEventClient.getInstance().removeCommandBoxListener(this);
    }

    public void removeServerProgressChangeListener(ServerProgressChangeListener serverProgressChangeListener) {
        commandProgressListener = null;
    }

    public void removeServerResetCommandListener(ServerResetCommandListener serverResetCommandListener) {
        resetCommandListener = null;
    }

    /**
     * Clears the sync listener and unsubscribes; after this, any on* sync callback that still
     * arrives finds a null listener.
     */
    public void removeServerCommandBoxSyncListener(ServerCommandBoxSyncListener serverCommandBoxSyncListener) {
        commandBoxSyncListener = null;
        CommandZoneSyncEventClient.getInstance().removeCommandBoxListener(this);
    }

    public void addServerExpressionChangeListener(ServerExpressionChangeListener serverExpressionChangeListener) {
        expressionChangeCommandListener = serverExpressionChangeListener;
    }

    /**
     * Takes no argument, unlike the other removers; it always clears the single stored expression
     * listener.
     */
    public void removeServerExpressionChangeListener() {
        expressionChangeCommandListener = null;
    }

    /**
     * Empty here, as is detach.
     */
    public void attach() {

    }

    public void detach() {

    }

    public int getCommandBoxID() {
        return serverCommandBox.getId();
    }

    /**
     * The boxes of a command that holds boxes (for-loop, control): the subclasses of those add
     * them on the server and give their iterator; the others add none (null).
     */
    public AtomicCommandWrapper addNewCommand(String controllerName, boolean isSettings) {
        return null;
    }

    public AtomicCommandWrapper addNewCommand(String controllerName, boolean isSettings, IServerCommand serverCommandToShift, boolean above) {
        return null;
    }

    public ScanCommandWrapper addNewScan(String scanName) {
        return null;
    }

    public ScanCommandWrapper addNewScan(String scanName, IServerCommand serverCommandToShift, boolean above) {
        return null;
    }

    public ForLoopCommandWrapper addNewForLoop(String variableName) {
        return null;
    }

    public ForLoopCommandWrapper addNewForLoop(String variableName, IServerCommand serverCommandToShift, boolean above) {
        return null;
    }

    public GenericCommandWrapper addNewGenericCommand(int boxType) {
        return null;
    }

    public GenericCommandWrapper addNewGenericCommand(int boxType, IServerCommand serverCommandToShift, boolean above) {
        return null;
    }

    public ControlCommandWrapper addNewControlCommand(int boxType) {
        return null;
    }

    public ControlCommandWrapper addNewControlCommand(int boxType, IServerCommand serverCommandToShift, boolean above) {
        return null;
    }

    /**
     * Null unless a container subclass overrides it, so callers must check before calling hasNext.
     */
    public CommandZoneIteratorWrapper iterator() {
        return null;
    }

    /**
     * The state callbacks are dropped when no state listener is set; each builds a fresh event
     * with a null source and an ACTIVE, PAUSED or INACTIVE state.
     */
    public void commandStarted() {
        if (commandStateListener != null) {
            ServerCommandStateChangeEvent event = new ServerCommandStateChangeEvent(null, "start");
            event.setState(ServerCommandStateChangeEvent.CommandState.ACTIVE);
            commandStateListener.commandStateChanged(event);
        }
    }

    public void commandPaused() {
        if (commandStateListener != null) {
            ServerCommandStateChangeEvent event = new ServerCommandStateChangeEvent(null, "start");
            event.setState(ServerCommandStateChangeEvent.CommandState.PAUSED);
            commandStateListener.commandStateChanged(event);
        }
    }

    public void commandTerminated() {
        if (commandStateListener != null) {
            ServerCommandStateChangeEvent event = new ServerCommandStateChangeEvent(null, "start");
            event.setState(ServerCommandStateChangeEvent.CommandState.INACTIVE);
            commandStateListener.commandStateChanged(event);
        }
    }

    /**
     * The cast cuts the fraction toward zero, so 42.9 is reported as 42 and -0.5 as 0.
     */
    public void progressChanged(double progress) {
        if (commandProgressListener != null) {
            commandProgressListener.progressChanged((int)progress);
        }
    }

    /**
     * The event carries the box's modifiable flag as read at reset time, which
     * setConstructionModifiable and setConstructionUnmodifiable set.
     */
    public void onReset() {
        if (resetCommandListener != null) {
            resetCommandListener.reset(new ServerResetCommandEvent(serverCommandBox.isModifiable()));
        }
    }

    public void onExpressionChanged() {
        if (expressionChangeCommandListener != null) {
            expressionChangeCommandListener.expressionChanged();
        }
    }

    /**
     * Passes on the expression's current boolean value, while onExpressionChanged signals only
     * that the expression itself changed.
     */
    public void onExpressionValueChanged(boolean currentValue) {
        if (expressionChangeCommandListener != null) {
            expressionChangeCommandListener.expressionValueChanged(currentValue);
        }
    }

    public boolean isBackground() {
        return serverCommandBox.isBackground();
    }

    public boolean isParallel() {
        return serverCommandBox.isParallel();
    }

    public boolean isFinished() {
        return serverCommandBox.isFinished();
    }

    public boolean isRunning() {
        return serverCommandBox.isRunning();
    }

    public boolean isPaused() {
        return serverCommandBox.isPaused();
    }

    /**
     * Sets the box's modifiable flag to true; onReset later reports this flag to the reset
     * listener.
     */
    public void setConstructionModifiable() {
        serverCommandBox.setModifiable(true);
    }

    public void setConstructionUnmodifiable() {
        serverCommandBox.setModifiable(false);
    }

    public void stopCommand() {
        serverCommandBox.stop();
    }

    public void toggleBackground() {
        serverCommandBox.toggleBackground();
    }

    public void toggleParallel() {
        serverCommandBox.toggleParallel();
    }

    public int getProgression() {
        return serverCommandBox.getProgression();
    }

    /**
     * These sync callbacks are final and have no null check, so a call made while no sync listener
     * is set throws NullPointerException.
     */
    final public void onToggleParallel() {
        commandBoxSyncListener.onToggleParallel();
    }

    final public void onToggleBackground() {
        commandBoxSyncListener.onToggleBackground();
    }

    /**
     * Like the methods below it, this forwards with no null check, so it needs
     * addServerCommandBoxSyncListener to have been called first.
     */
    public void onSetSettingsFileName(String fileName) {
        commandBoxSyncListener.onSetSettingsFileName(fileName);
    }

    public void onSetControllerName(String value) {
        commandBoxSyncListener.onSetControllerName(value);
    }

    public void onSetPropertyName(String value) {
        commandBoxSyncListener.onSetPropertyName(value);
    }

    public void onSetValue(String value) {
        commandBoxSyncListener.onSetValue(value);
    }

    public void onSetExpression(String value) {
        commandBoxSyncListener.onSetExpression(value);
    }

    /**
     * lineIndex picks the for-loop line that changed; the for-loop callbacks below pass it on
     * unchanged.
     */
    public void onSetForLoopType(CommandZoneAccessor.ForLoopType type, int lineIndex) {
        commandBoxSyncListener.onSetForLoopType(type, lineIndex);
    }

    public void onSetForLoopStepType(CommandZoneAccessor.ForLoopStepType type, int lineIndex) {
        commandBoxSyncListener.onSetForLoopStepType(type, lineIndex);
    }

    public void onSetForLoopValues(int lineIndex, String value) {
        commandBoxSyncListener.onSetForLoopValues(lineIndex, value);
    }

    public void onSetForLoopVariableName(int lineIndex, String value) {
        commandBoxSyncListener.onSetForLoopVariableName(lineIndex, value);
    }

    public void onSetForLoopStartValue(int lineIndex, double value) {
        commandBoxSyncListener.onSetForLoopStartValue(lineIndex, value);
    }

    public void onSetForLoopEndValue(int lineIndex, double value) {
        commandBoxSyncListener.onSetForLoopEndValue(lineIndex, value);
    }

    public void onSetForLoopStepSize(int lineIndex, double value) {
        commandBoxSyncListener.onSetForLoopStepSize(lineIndex, value);
    }

    /**
     * Line add and remove events carry only the index, so the listener must shift its own per-line
     * state to match.
     */
    public void onAddForLoopLine(int lineIndex) {
        commandBoxSyncListener.onAddForLoopLine(lineIndex);
    }

    public void onRemoveForLoopLine(int lineIndex) {
        commandBoxSyncListener.onRemoveForLoopLine(lineIndex);
    }

}
