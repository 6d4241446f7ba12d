/*
 * Follows the start command for the start, stop and pause buttons. It listens to the start, pause
 * and continue commands, maps each start or end event to a command name by identity, and turns
 * that into INACTIVE, ACTIVE or PAUSED in startCommandState. Subclasses build the buttons through
 * init, and the click handlers check the enable flags and the command's state before running
 * anything. removeListener detaches from the same commands the constructor listened to.
 */
package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;
import fr.telnezo.ics.client.view.pluginpeer.setup.ControllerSetupPluginPeer;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.core.command.ICommandListener;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

/**
 * The progress bar of a command with its start, stop and, when the command can pause, pause
 * buttons. The buttons follow the command's state: start while it is idle, stop and pause while it
 * runs, continue while it is paused.
 */
public abstract class PProgressBarAndStartStopButton implements IMagnifyListener, ICommandListener {

    protected PContainer parent;
    protected CommandAction commandAction;
    protected CommandAction pauseCommandAction;
    protected CommandAction continueCommandAction;
    protected ControllerSetupPluginPeer controllerSetupPluginPeer;
    protected CProgressBar progressBar;

    /**
     * Read by the click handlers; nothing in this class changes them.
     */
    protected boolean startButtonEnabled = true;
    protected boolean stopButtonEnabled = true;
    protected boolean pauseButtonEnabled = true;
    protected int startButtonWidth;
    protected int stopButtonWidth;
    protected int pauseButtonWidth;

    /**
     * Starts ACTIVE if the start command already runs at construction, otherwise INACTIVE; after
     * that only onStateChange changes it.
     */
    private DataAccessor.ClientCommandState startCommandState = DataAccessor.ClientCommandState.INACTIVE;

    /**
     * commandAction must not be null, since it is used at once; the pause and continue commands
     * are optional.
     */
    protected PProgressBarAndStartStopButton(PContainer parent, CommandAction commandAction, CommandAction pauseCommandAction, CommandAction continueCommandAction, ControllerSetupPluginPeer controllerSetupPluginPeer) {
        this.parent = parent;
        this.commandAction = commandAction;
        this.pauseCommandAction = pauseCommandAction;
        this.continueCommandAction = continueCommandAction;
        this.controllerSetupPluginPeer = controllerSetupPluginPeer;
        if (commandAction.isStarted()) {
            startCommandState = DataAccessor.ClientCommandState.ACTIVE;
        }
        commandAction.addCommandListener(this);
        if (pauseCommandAction != null) {
            pauseCommandAction.addCommandListener(this);
        }
        if (continueCommandAction != null) {
            continueCommandAction.addCommandListener(this);
        }
    }

    /**
     * Creates the buttons and shows the command's present state.
     */
    protected void init() {
        createStartButton();
        createStopButton();
        if (pauseCommandAction != null) {
            createPauseButton();
        }
        // Brings the state in line with the start command after the buttons exist; a PAUSED state
        // is kept when the command still runs.
        onStateChange(CommandAction.START_COMMAND_NAME, commandAction.isStarted());
    }

    protected abstract void createStartButton();

    protected abstract void createStopButton();

    protected abstract void createPauseButton();

    public abstract void enableStartButton(boolean enable);

    public abstract void enableStopButton(boolean enable);

    public abstract void enablePauseButton(boolean enable);

    public DataAccessor.ClientCommandState getStartCommandState() {
        return startCommandState;
    }

    /**
     * Starts the command unless it runs, the button is disabled or the plugin refuses it.
     */
    public void onStartButtonClick() {
        // The plugin's check runs only when the flag and state checks pass, because of
        // short-circuit evaluation. The cast expects the peer's plugin to be a
        // ControllerSetupPlugin.
        if (startButtonEnabled && !commandAction.isStarted() && ((ControllerSetupPlugin) controllerSetupPluginPeer.getControllerPlugin()).beforeExecutionOfStartCommand()) {
            commandAction.execute();
        }
    }

    /**
     * Stops the running command.
     */
    public void onStopButtonClick() {
        if (stopButtonEnabled && commandAction.isStarted()) {
            commandAction.stop();
        }
    }

    /**
     * Pauses the running command, or continues it when paused.
     */
    public void onPauseButtonClick() {
        // Pausing needs a pause command and a running start command.
        if (!pauseButtonEnabled || pauseCommandAction == null || !commandAction.isStarted()) {
            return;
        }
        // When paused, a click continues the command; with no continue command, the click does
        // nothing.
        if (startCommandState == DataAccessor.ClientCommandState.PAUSED) {
            if (continueCommandAction != null) {
                continueCommandAction.execute();
            }
        } else {
            pauseCommandAction.execute();
        }
    }

    /**
     * Follows a change of one of the commands: the start command running or not, the pause
     * command having paused it, the continue command having resumed it.
     */
    protected void onStateChange(String commandName, boolean state) {
        // Example: start begins, so ACTIVE; pause begins, so PAUSED; pause ends, no change;
        // continue begins, so ACTIVE; start ends, so INACTIVE. A start event while PAUSED leaves
        // PAUSED.
        if (commandName.equals(CommandAction.START_COMMAND_NAME)) {
            if (!state) {
                startCommandState = DataAccessor.ClientCommandState.INACTIVE;
            } else if (startCommandState == DataAccessor.ClientCommandState.INACTIVE) {
                startCommandState = DataAccessor.ClientCommandState.ACTIVE;
            }
        } else if (commandName.equals(CommandAction.PAUSE_COMMAND_NAME) && state) {
            startCommandState = DataAccessor.ClientCommandState.PAUSED;
        } else if (commandName.equals(CommandAction.CONTINUE_COMMAND_NAME) && state) {
            startCommandState = DataAccessor.ClientCommandState.ACTIVE;
        }
    }

    /**
     * Matches by identity. Any command that is neither the start nor the pause command counts as
     * continue.
     */
    private String getStateName(CommandAction command) {
        if (command == commandAction) {
            return CommandAction.START_COMMAND_NAME;
        } else if (command == pauseCommandAction) {
            return CommandAction.PAUSE_COMMAND_NAME;
        }
        return CommandAction.CONTINUE_COMMAND_NAME;
    }

    public void commandStarted(CommandAction command) {
        onStateChange(getStateName(command), true);
    }

    /**
     * Only the start command's end changes the state; the end of pause or continue is ignored by
     * onStateChange.
     */
    public void commandTerminated(CommandAction command) {
        onStateChange(getStateName(command), false);
    }

    /**
     * Progress does not change the button state here.
     */
    public void progressChanged(CommandAction command) {
    }

    public void removeListener() {
        commandAction.removeCommandListener(this);
        if (pauseCommandAction != null) {
            pauseCommandAction.removeCommandListener(this);
        }
        if (continueCommandAction != null) {
            continueCommandAction.removeCommandListener(this);
        }
    }
}
