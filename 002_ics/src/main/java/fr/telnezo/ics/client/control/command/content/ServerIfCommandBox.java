package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.ControlCommandWrapper;
import fr.telnezo.ics.bridge.listeners.ServerExpressionChangeListener;
import fr.telnezo.ics.core.expression.ExpressionResult;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * An if box of the server launch pad: its expression and inner boxes are those of the server.
 */
public class ServerIfCommandBox extends IfCommandBox implements IServerCommandBox, ServerExpressionChangeListener {

	private CommandBox parent;

	private ControlCommandWrapper serverCommandWrapper;

	public ServerIfCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, ControlCommandWrapper controlCommandWrapper) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		this.serverCommandWrapper = controlCommandWrapper;
		serverCommandWrapper.addServerCommandStateChangeListener(this);
		serverCommandWrapper.addServerResetCommandListener(this);
		serverCommandWrapper.addServerProgressChangeListener(this);
		serverCommandWrapper.addServerExpressionChangeListener(this);
		serverCommandWrapper.addServerCommandBoxSyncListener(this);
		expressionValue = serverCommandWrapper.getExpression();
	}

	@Override
	protected IfCommandZone getNewIfCommandZone(AbstractCommandZone commandZone, CommandZonePeer ifCommandZonePeer) {
		IfCommandZone zone = new ServerIfCommandZone(this, commandZone, ifCommandZonePeer);
		zone.init();
		return zone;
	}

	/**
	 * Builds the box and its inner boxes from the server.
	 */
	public void initialiseServerScan() {
		init(false);
		initialisePhaseFromServer();
		ifCommandZone.initialiseServerScan();
	}

	public ControlCommandWrapper getControlCommandWrapper() {
		return serverCommandWrapper;
	}

	@Override
	public void setExpressionValue(String expression) {
		try {
			serverCommandWrapper.setExpression(expression);
			ifCommandBoxPeer.setInvalidExpression(false, "");
			expressionValue = expression;
		} catch (CommandZoneAccessor.InvalidExpressionException e) {
			ifCommandBoxPeer.setInvalidExpression(true, e.getMessage());
		}
	}

	@Override
	public String getExpressionValue() {
		return serverCommandWrapper.getExpression();
	}

	@Override
	public ExpressionResult checkExpression(String expression) {
		CommandZoneAccessor.ExpressionResult expResult = CommandZoneAccessor.getInstance("real").checkExpression(serverCommandWrapper.getCommandBoxID(), expression);
		if (expResult.getStatus() == CommandZoneAccessor.ExpressionStatus.INVALID_EXPRESSION) {
			return new ExpressionResult(ExpressionResult.ExpressionStatus.INVALID_EXPRESSION, ExpressionResult.convertExpressionError(expResult.getError()), expResult.getMessage());
		}
		return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_EXPRESSION);
	}

	@Override
	public void expressionChanged() {
		expressionValue = getExpressionValue();
		ifCommandBoxPeer.refreshExpression();
	}

	@Override
	public void expressionValueChanged(boolean value) {
		String expression = expressionValue.trim();
		if (expressionValue.length() > 40) {
			expression = expressionValue.substring(0, 40) + "...";
		}
		expression += " " + ConfigManager.getInstance().getString("ifExpressionValueIsMessage") + " " + String.valueOf(value).toUpperCase();
		ifCommandBoxPeer.refreshCommandToolBarContent(expression);
	}

	@Override
	public void removeListeners() {
		serverCommandWrapper.removeServerProgressChangeListener(this);
		serverCommandWrapper.removeServerCommandStateChangeListener(this);
		serverCommandWrapper.removeServerResetCommandListener(this);
		serverCommandWrapper.removeServerExpressionChangeListener();
		serverCommandWrapper.removeServerCommandBoxSyncListener(this);
	}

	@Override
	public void commandStateChanged(ServerCommandStateChangeEvent serverCommandStateChangeEvent) {
		if (serverCommandStateChangeEvent.getCommandName().equals("start") ||
			serverCommandStateChangeEvent.getCommandName().equals("continue")) {
			if (serverCommandStateChangeEvent.isTerminated()) {
				setFinishedPhase();
			} else if (serverCommandStateChangeEvent.isPaused()) {
				setPausedPhase();
			} else {
				setRunningPhase();
			}
		}
	}

	@Override
	public int getDatabaseID() {
		return serverCommandWrapper.getDatabaseId();
	}

	@Override
	public int getCommandID() {
		return 0;
	}

	@Override
	public void reset(ServerResetCommandEvent serverResetCommandEvent) {
		if (isInAForLoop()) {
			doReset(serverResetCommandEvent.isModifiable());
		} else {
			commandZone.addToResetList(this, serverResetCommandEvent.isModifiable());
		}
	}

	@Override
	public void progressChanged(int progress) {
		onProgressEvent(progress);
	}

	@Override
	public IServerCommand getServerCommand() {
		return serverCommandWrapper;
	}

	@Override
	public void doReset(boolean isModifiable) {
		if (isDeleted) {
			return;
		}
		if (isModifiable) {
			super.setConstructionModifiablePhase();
		} else {
			super.setConstructionUnmodifiablePhase(parent);
		}
	}

	@Override
	public void attach() {
		serverCommandWrapper.attach();
	}

	@Override
	public void detach() {
		serverCommandWrapper.detach();
	}

	@Override
	public void setConstructionModifiablePhase() {
		super.setConstructionModifiablePhase();
		serverCommandWrapper.setConstructionModifiable();
	}

	@Override
	public void setConstructionUnmodifiablePhase(CommandBox parentCommandBox) {
		this.parent = parentCommandBox;
		super.setConstructionUnmodifiablePhase(parentCommandBox);
		serverCommandWrapper.setConstructionUnmodifiable();
	}

	@Override
	public void stopCommandBox() {
		serverCommandWrapper.stopCommand();
	}

	public void setParent(CommandBox parentCommandBox) {
		parent = parentCommandBox;
	}

	@Override
	protected int getProgression() {
		return serverCommandWrapper.getProgression();
	}

	@Override
	public int getCommandBoxId() {
		return serverCommandWrapper.getCommandBoxID();
	}

	@Override
	public boolean isServerCommandBox() {
		return true;
	}

	/**
	 * Takes the phase of the command on the server.
	 */
	protected void initialisePhaseFromServer() {
		if (serverCommandWrapper.isPaused()) {
			setPausedPhase();
		} else if (serverCommandWrapper.isRunning()) {
			setRunningPhase();
		} else if (serverCommandWrapper.isFinished()) {
			setFinishedPhase();
			toggleMinMax();
		}
	}

	@Override
	public void onToggleParallel() {
		executionPhaseState.toggleParallel();
		commandBoxPeer.refreshParallelImage();
		commandBoxPeer.refreshBackgroundImage();
	}

	@Override
	public void onToggleBackground() {
		executionPhaseState.toggleBackground();
		commandBoxPeer.refreshBackgroundImage();
		commandBoxPeer.refreshParallelImage();
	}

	@Override
	public void toggleBackground() {
		if (executionPhaseState.isBackgroundable() || executionPhaseState.isBackground()) {
			serverCommandWrapper.toggleBackground();
			super.toggleBackground();
		}
	}

	@Override
	public void toggleParallel() {
		if (executionPhaseState.isParallelisable() || executionPhaseState.isParallel()) {
			serverCommandWrapper.toggleParallel();
			super.toggleParallel();
		}
	}

	@Override
	public void onTokenChangeEvent(TokenEvent tokenEvent) {
		super.onTokenChangeEvent(tokenEvent);
	}

	@Override
	public void onSetControllerName(String controllerName) {
	}

	@Override
	public void onSetPropertyName(String propertyName) {
	}

	@Override
	public void onSetValue(String value) {
	}

	@Override
	public void onSetSettingsFileName(String settingsFileName) {
	}

	@Override
	public void onSetExpression(String expression) {
		synchroniseExpressionValue(expression);
	}

	@Override
	public void onSetForLoopType(CommandZoneAccessor.ForLoopType forLoopType, int lineIndex) {
	}

	@Override
	public void onSetForLoopValues(int lineIndex, String values) {
	}

	@Override
	public void onSetForLoopVariableName(int lineIndex, String variableName) {
	}

	@Override
	public void onSetForLoopStartValue(int lineIndex, double start) {
	}

	@Override
	public void onSetForLoopEndValue(int lineIndex, double end) {
	}

	@Override
	public void onSetForLoopStepSize(int lineIndex, double stepSize) {
	}

	@Override
	public void onAddForLoopLine(int lineIndex) {
	}

	@Override
	public void onRemoveForLoopLine(int lineIndex) {
	}

	@Override
	public void onSetForLoopStepType(CommandZoneAccessor.ForLoopStepType forLoopStepType, int lineIndex) {
	}}
