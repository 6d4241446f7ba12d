/*
 * Base adapter that turns one server command box into a bridge command and relays the box's event
 * callbacks to bridge listeners. Each listener kind has a single slot: an add call overwrites it,
 * and a remove call sets it to null whichever listener is passed. Subscribing the wrapper with the
 * CommandZoneEventClient singleton is tied to the state-change listener: it happens when that
 * listener is added and is undone when it is removed. Every callback checks its slot and does
 * nothing while it is empty, and the state queries and controls delegate directly to the box.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerExpressionChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerProgressChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerResetCommandListener;
import fr.telnezo.ics.nscclient.command.ServerCommandBox;
import fr.telnezo.ics.nscclient.notification.commandzone.CommandZoneEventClient;

public abstract class CommandWrapper implements IServerCommand, ICommandBoxEventListener {
    /**
     * Set once in the constructor; subclasses keep their own typed reference to the same box.
     */
    private ServerCommandBox serverCommandBox;
    private ServerCommandStateChangeListener commandStateListener;
    private ServerProgressChangeListener commandProgressListener;
    private ServerPropertyChangeListener propertyListener;
    private ServerResetCommandListener resetCommandListener;
    private ServerExpressionChangeListener expressionChangeCommandListener;

    public CommandWrapper(ServerCommandBox serverCommandBox) {
        this.serverCommandBox = serverCommandBox;
    }

    @Override
    public ServerCommandBox getServerCommandBox() {
        return serverCommandBox;
    }

    public void addServerCommandStateChangeListener(ServerCommandStateChangeListener serverCommandStateChangeListener) {
        commandStateListener = serverCommandStateChangeListener;
        // Of the add methods, only this one subscribes with the event client, and it passes the
        // wrapper itself rather than the listener.
        CommandZoneEventClient.getInstance().addCommandBoxListener(this);
    }

    public void addServerProgressChangeListener(ServerProgressChangeListener serverProgressChangeListener) {
        commandProgressListener = serverProgressChangeListener;
    }

    public void addServerResetCommandListener(ServerResetCommandListener serverResetCommandListener) {
        resetCommandListener = serverResetCommandListener;
    }

    public void removeServerCommandStateChangeListener(ServerCommandStateChangeListener serverCommandStateChangeListener) {
        commandStateListener = null;
        // Clears the slot, then unsubscribes the whole wrapper, not just the state listener.
        CommandZoneEventClient.getInstance().removeCommandBoxListener(this);
    }

    public void removeServerProgressChangeListener(ServerProgressChangeListener serverProgressChangeListener) {
        commandProgressListener = null;
    }

    public void removeServerResetCommandListener(ServerResetCommandListener serverResetCommandListener) {
        resetCommandListener = null;
    }

    public void addServerExpressionChangeListener(ServerExpressionChangeListener serverExpressionChangeListener) {
        expressionChangeCommandListener = serverExpressionChangeListener;
    }

    public void removeServerExpressionChangeListener() {
        expressionChangeCommandListener = null;
    }

    /* ----------------------- ICommandBoxEventListener interface ---------------- */

    @Override
    public void attach() {
        // empty implementation
    }

    @Override
    public void detach() {
        // empty implementation
    }

    @Override
    public int getCommandBoxID() {
        // Delegates to the box, so the id always matches the box this wrapper was built with.
        return serverCommandBox.getId();
    }

    @Override
    public void commandStarted() {
        if (commandStateListener != null) {
            // The three state callbacks build their events with the same constructor arguments;
            // only the state set on the event tells start, pause and termination apart.
            ServerCommandStateChangeEvent event = new ServerCommandStateChangeEvent(null, "start");
            event.setState(ServerCommandStateChangeEvent.CommandState.ACTIVE);
            commandStateListener.commandStateChanged(event);
        }
    }

    @Override
    public void commandPaused() {
        if (commandStateListener != null) {
            ServerCommandStateChangeEvent event = new ServerCommandStateChangeEvent(null, "start");
            event.setState(ServerCommandStateChangeEvent.CommandState.PAUSED);
            commandStateListener.commandStateChanged(event);
        }
    }

    @Override
    public void commandTerminated() {
        if (commandStateListener != null) {
            ServerCommandStateChangeEvent event = new ServerCommandStateChangeEvent(null, "start");
            event.setState(ServerCommandStateChangeEvent.CommandState.INACTIVE);
            commandStateListener.commandStateChanged(event);
        }
    }

    @Override
    public void progressChanged(double progress) {
        if (commandProgressListener != null) {
            // The cast truncates toward zero, so a progress of 42.9 reaches the listener as 42,
            // and -0.5 as 0.
            commandProgressListener.progressChanged((int)progress);
        }
    }

    @Override
    public void onReset() {
        if (resetCommandListener != null) {
            // The event carries the box's modifiable flag as read at reset time;
            // setConstructionModifiable and setConstructionUnmodifiable change that flag.
            resetCommandListener.reset(new ServerResetCommandEvent(serverCommandBox.isModifiable()));
        }
    }

    @Override
    public void onExpressionChanged() {
        if (expressionChangeCommandListener != null) {
            expressionChangeCommandListener.expressionChanged();
        }
    }

    @Override
    public void onExpressionValueChanged(boolean currentValue) {
        // Passes the new boolean value straight through, while onExpressionChanged above carries
        // no value.
        if (expressionChangeCommandListener != null) {
            expressionChangeCommandListener.expressionValueChanged(currentValue);
        }
    }

    /* ------------------------- ICommand interface implementation ----------- */

    @Override
    public boolean isBackground() {
        // The state queries below read the box each time and keep no copy in the wrapper.
        return serverCommandBox.isBackground();
    }

    @Override
    public boolean isParallel() {
        return serverCommandBox.isParallel();
    }

    @Override
    public boolean isFinished() {
        return serverCommandBox.isFinished();
    }

    @Override
    public boolean isRunning() {
        return serverCommandBox.isRunning();
    }

    public boolean isPaused() {
        return serverCommandBox.isPaused();
    }

    @Override
    public void setConstructionModifiable() {
        // Modifiability is stored in the box, and onReset later reports it through the reset
        // event.
        serverCommandBox.setModifiable(true);
    }

    @Override
    public void setConstructionUnmodifiable() {
        serverCommandBox.setModifiable(false);
    }

    @Override
    public void stopCommand() {
        serverCommandBox.stop();
    }

    @Override
    public void toggleBackground() {
        serverCommandBox.toggleBackground();
    }

    @Override
    public void toggleParallel() {
        serverCommandBox.toggleParallel();
    }

    public int getProgression() {
        return serverCommandBox.getProgression();
    }

}
