/*
 * Client-side break-if command box tied to a server command. It copies the server command's phase,
 * progress, expression and execution type into the box and its view peers, and passes user edits
 * and controls to the wrapper. The constructor registers the box with the wrapper as a listener
 * and seeds the expression. init then derives the execution type and phase from the wrapper, and
 * removeListeners undoes the registrations. The parent field is set on entering the unmodifiable
 * construction phase or through setParent, and doReset reuses it later.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.ControlCommandWrapper;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.bridge.listeners.ServerExpressionChangeListener;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.content.state.ExecutionPhaseState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundParallelExecutionTypeState;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.core.expression.ExpressionResult;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.util.ConfigManager;

import java.util.logging.Level;

public class ServerBreakIfCommandBox extends BreakIfCommandBox implements IServerCommandBox, ServerExpressionChangeListener {

	/**
	 * Parent box kept so that doReset can re-enter the unmodifiable phase without a caller
	 * supplying it again.
	 */
	private CommandBox parent;
	private ControlCommandWrapper serverCommandWrapper;

	public ServerBreakIfCommandBox (AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, ControlCommandWrapper controlCommandWrapper) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		LOGGER.logp(Level.INFO, getClass().getName(), "Constructor", "");
		this.serverCommandWrapper = controlCommandWrapper;
		// The box becomes a listener for state, reset, progress, expression and box-sync events;
		// removeListeners must be called to detach these registrations.
		serverCommandWrapper.addServerCommandStateChangeListener(this);
		serverCommandWrapper.addServerResetCommandListener(this);
		serverCommandWrapper.addServerProgressChangeListener(this);
		serverCommandWrapper.addServerExpressionChangeListener(this);
                serverCommandWrapper.addServerCommandBoxSyncListener (this);
                // Seeds the local expression straight from the wrapper, without calling
                // setExpressionValue, so the server is not written to and the expression is not
                // validated here.
                initExpressionFromServer (serverCommandWrapper.getExpression());
	}

	@Override
	public void init (boolean initProperties) {
		super.init (initProperties);
		// The execution type is set before the phase so that the phase setters and the command bar
		// refresh see the wrapper's parallel flag.
		organiseExecutionTypeState ();
                // Paused is tested first, then running, then finished, so a wrapper reporting
                // several flags ends in the first matching phase; with none set the phase left by
                // super.init stays.
                if (serverCommandWrapper.isPaused())
                    setPausedPhase ();
                else if (serverCommandWrapper.isRunning())
                    setRunningPhase();
                else if (serverCommandWrapper.isFinished()) {
                    setFinishedPhase ();
                    toggleMinMax ();
                }

		commandBoxPeer.refreshCommandBar();
	}

	@Override
	public void commandStateChanged (ServerCommandStateChangeEvent serverCommandStateChangeEvent) {
                // Only "start" and "continue" events change the phase; among them terminated beats
                // paused, and anything else counts as running.
                if (serverCommandStateChangeEvent.getCommandName().equals("start") ||
                    serverCommandStateChangeEvent.getCommandName().equals("continue")) {
                    if (serverCommandStateChangeEvent.isTerminated())
                            setFinishedPhase ();
                    else if (serverCommandStateChangeEvent.isPaused())
                            setPausedPhase ();
                    else
                            setRunningPhase ();
                }
	}

	@Override
	public int getDatabaseID() {
		return serverCommandWrapper.getDatabaseId();
	}

	@Override
	public int getCommandID () {
		return 0;
	}

	/**
	 * Propagate reset event :
	 *  - inside a for-loop box the command box is reset at once
	 *  - otherwise it is added to the command zone's reset list
	 * @param serverResetCommandEvent
	 */
	@Override
	public void reset (ServerResetCommandEvent serverResetCommandEvent) {
		// Inside a for-loop box the reset happens at once; elsewhere the command zone queues it
		// with the same modifiable flag.
		if (isInAForLoop())
			doReset (serverResetCommandEvent.isModifiable());
		else
			commandZone.addToResetList (this, serverResetCommandEvent.isModifiable());
	}

	@Override
	public void removeListeners() {
		serverCommandWrapper.removeServerProgressChangeListener (this);
		serverCommandWrapper.removeServerCommandStateChangeListener (this);
		serverCommandWrapper.removeServerResetCommandListener (this);
		serverCommandWrapper.removeServerExpressionChangeListener();
                serverCommandWrapper.removeServerCommandBoxSyncListener (this);
	}

	@Override
	public void progressChanged (int progress) {
		onProgressEvent(progress);
	}

	@Override
	public IServerCommand getServerCommand() {
		return serverCommandWrapper;
	}

	/**
	 * Use when command box is inside for loop box and needs to be reset
	 * @param isModifiable
	 */
	@Override
	public void doReset (boolean isModifiable) {
		// A box already marked deleted is left untouched, and the problem is reported on standard
		// error.
		if (isDeleted) {
			System.err.println ("Problem on reset : if command box has already been deleted");
			return;
		}
		// Calls the superclass phase setters directly, so unlike the overrides below it does not
		// push a construction state back to the server command.
		if (isModifiable)
			super.setConstructionModifiablePhase();
		else
			super.setConstructionUnmodifiablePhase(parent);
	}

	@Override
	public void attach() {
		serverCommandWrapper.attach();
	}

	@Override
	public void detach () {
		serverCommandWrapper.detach();
	}

	/**
	 * Call server
	 */
	@Override
	public void toggleBackground() {
		// The toggle is sent only when the current phase allows it or the mode is already on, so
		// it can always be switched off.
		if (executionPhaseState.isBackgroundable() || executionPhaseState.isBackground()) {
			serverCommandWrapper.toggleBackground();
			// Change image accordingly
			organiseExecutionTypeState ();
			commandBoxPeer.refreshBackgroundImage ();
			commandBoxPeer.refreshParallelImage ();
		}
	}

	@Override
	public void toggleParallel() {
		// Same guard as toggleBackground: parallel can be turned on only when allowed, and off
		// whenever it is on.
		if (executionPhaseState.isParallelisable() || executionPhaseState.isParallel()) {
			serverCommandWrapper.toggleParallel();
			// Change image accordingly
			organiseExecutionTypeState ();
			commandBoxPeer.refreshParallelImage ();
			commandBoxPeer.refreshBackgroundImage ();
		}
	}

	/**
	 * Sets the execution type state from the server command :
	 *  - parallel command : parallel execution, no background
	 *  - otherwise : normal execution, no background
	 */
	private void organiseExecutionTypeState () {
		if (serverCommandWrapper.isParallel())
			executionPhaseState.setExecutionTypeState(new NoBackgroundParallelExecutionTypeState());
		else
			executionPhaseState.setExecutionTypeState (new NoBackgroundExecutionTypeState());
	}

	@Override
	public void setConstructionModifiablePhase() {
		super.setConstructionModifiablePhase();
		serverCommandWrapper.setConstructionModifiable ();
	}

	@Override
	public void setConstructionUnmodifiablePhase(CommandBox parentCommandBox) {
		// The parent is stored before the phase change so a later doReset can reuse it.
		this.parent = parentCommandBox;
		super.setConstructionUnmodifiablePhase(parentCommandBox);
		// Local phase first, then the server command is told, keeping both sides in the same
		// construction state.
		serverCommandWrapper.setConstructionUnmodifiable ();

	}

	@Override
	public void stopCommandBox() {
		serverCommandWrapper.stopCommand ();
	}

	@Override
	public void setExecutionPhaseState (ExecutionPhaseState executionPhaseState) {
		// Lets the controller plugin, when one is set, refresh displays that depend on the phase.
		super.setExecutionPhaseState (executionPhaseState);
		// Refresh some display possibly changed (eg dialog)
		if (controllerCommandPlugin != null)
			controllerCommandPlugin.onExecutionPhaseStateChanged();
	}

	public void setParent(CommandBox parentCommandBox) {
		parent = parentCommandBox;
	}

	@Override
	protected int getProgression() {
		return serverCommandWrapper.getProgression();
	}

	@Override
	public void setExpressionValue (String expression) {
		LOGGER.logp(Level.INFO, getClass().getName(), "setExpressionValue", "Expression = " + expression);
		try {
			// The server is written first; expressionValue changes only if the server accepts, so
			// on InvalidExpressionException the old value stays and the peer shows the error
			// message.
			serverCommandWrapper.setExpression (expression);
			breakIfCommandBoxPeer.setInvalidExpression (false, "");
			expressionValue = expression;
			LOGGER.logp(Level.INFO, getClass().getName(), "setExpressionValue AFTER ", "Expression = " + expression);
		} catch (CommandZoneAccessor.InvalidExpressionException e) {
			LOGGER.logp(Level.SEVERE, getClass().getName(), "setExpressionValue", "InvalidExpressionException = " + expression + " " + e.getMessage());
			breakIfCommandBoxPeer.setInvalidExpression(true, e.getMessage());
		}
    }

	/**
	 * Init expression value from server
	 * @param expression 
	 */
	public void initExpressionFromServer (String expression) {
		expressionValue = expression;
	}

	@Override
	public String getExpressionValue () {
		// Reads the expression from the wrapper, not from the local field, so it reflects the
		// server even after a rejected edit.
		return serverCommandWrapper.getExpression();
	}

	@Override
	public void expressionChanged () {
		// Sends the server's expression back through setExpressionValue, which updates the local
		// field and clears any invalid mark before the peer redraws it.
		setExpressionValue (getExpressionValue());
		breakIfCommandBoxPeer.refreshExpression ();
	}

	@Override
	public void expressionValueChanged (boolean expressionValue) {
		// The length test and the cut both use the untrimmed value; for example, a 50-character
		// expression becomes its first 40 characters plus "..." followed by the configured message
		// and "TRUE" or "FALSE".
		String expression = this.expressionValue.trim();
		if (this.expressionValue.length() > 40)
			expression = this.expressionValue.substring(0, 40) + "...";
		expression += " " + ConfigManager.getInstance().getString ("ifExpressionValueIsMessage") + " " + String.valueOf (expressionValue).toUpperCase();
		breakIfCommandBoxPeer.refreshCommandToolBarContent (expression);
	}

	@Override
	public void onToggleParallel () {
		// Changes only the local state and images, without calling the wrapper as toggleParallel
		// does.
		executionPhaseState.toggleParallel();
		commandBoxPeer.refreshParallelImage();
		commandBoxPeer.refreshBackgroundImage();
	}

	@Override
	public void onToggleBackground () {
		// Local counterpart of toggleBackground: no call to the wrapper.
		executionPhaseState.toggleBackground();
		commandBoxPeer.refreshBackgroundImage();
		commandBoxPeer.refreshParallelImage();
	}

	/**
	 * Among the onSet sync callbacks, only onSetExpression has any effect on this box.
	 */
	@Override
	public void onSetSettingsFileName (String settingsFilename) {
	}

	@Override
	public void onSetControllerName (String controllerValue) {
	}

	@Override
	public void onSetPropertyName (String propertyValue) {
	}

	@Override
	public void onSetValue (String value) {
	}

	@Override
	public void onSetExpression (String expression) {
		synchroniseExpressionValue (expression);
	}

	@Override
	public void onSetForLoopType (CommandZoneAccessor.ForLoopType forLoopType, int loopParameterIndex) {
	}

	@Override
	public void onSetForLoopValues (int loopParameterIndex, String values) {
	}

	@Override
	public void onSetForLoopVariableName (int loopParameterIndex, String variableName) {
	}

	@Override
	public void onSetForLoopStartValue (int loopParameterIndex, double numberParameter) {
	}

	@Override
	public void onSetForLoopEndValue (int loopParameterIndex, double numberParameter) {
	}

	@Override
	public void onSetForLoopStepSize (int loopParameterIndex, double numberParameter) {
	}

	@Override
	public void onAddForLoopLine (int loopParameterIndex) {
	}

	@Override
	public void onRemoveForLoopLine (int loopParameterIndex) {
	}

	@Override
	public int getCommandBoxId () {
		return serverCommandWrapper.getCommandBoxID();
	}

	@Override
	public void onSetForLoopStepType (CommandZoneAccessor.ForLoopStepType forLoopStepType, int loopParameterIndex) {
	}

	@Override
	public ExpressionResult checkExpression (String expression) {
		// Asks the accessor instance named "real" to check the expression against this box's
		// server ID.
		CommandZoneAccessor.ExpressionResult expResult = CommandZoneAccessor.getInstance("real").checkExpression (serverCommandWrapper.getCommandBoxID(), expression);
		// Only INVALID_EXPRESSION is reported as invalid, carrying the converted error and the
		// message; every other status maps to a valid result.
		if (expResult.getStatus() == CommandZoneAccessor.ExpressionStatus.INVALID_EXPRESSION)
			return new ExpressionResult (ExpressionResult.ExpressionStatus.INVALID_EXPRESSION, ExpressionResult.convertExpressionError (expResult.getError()), expResult.getMessage());
		return new ExpressionResult (ExpressionResult.ExpressionStatus.VALID_EXPRESSION);
	}

	@Override
	public void onTokenChangeEvent (TokenEvent tokenEvent) {
		super.onTokenChangeEvent (tokenEvent);
		// Editing is enabled only when the phase allows modifications and this client owns the
		// token.
		breakIfCommandBoxPeer.allowModifications (executionPhaseState.allowModifications() && TokenManager.getInstance().tokenIsOwnedByMe());
	}

	@Override
	public boolean isServerCommandBox() {
		return true;
	}

}
