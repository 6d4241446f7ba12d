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
public class ServerIfCommandBox extends IfCommandBox implements IServerCommandBox, ServerCommandBoxSyncDefaults, ServerExpressionChangeListener {

	private CommandBox parent;

	private ControlCommandWrapper serverCommandWrapper;

	private ServerCommandBoxHelper serverCommandBoxHelper;

	public ServerIfCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, ControlCommandWrapper controlCommandWrapper) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		this.serverCommandWrapper = controlCommandWrapper;
		serverCommandBoxHelper = new ServerCommandBoxHelper(this, serverCommandWrapper);
		serverCommandWrapper.addServerExpressionChangeListener(this);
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
		serverCommandBoxHelper.initialisePhaseFromServer();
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
		serverCommandBoxHelper.removeListeners();
		serverCommandWrapper.removeServerExpressionChangeListener();
	}

	@Override
	public void commandStateChanged(ServerCommandStateChangeEvent serverCommandStateChangeEvent) {
		serverCommandBoxHelper.commandStateChanged(serverCommandStateChangeEvent);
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
		serverCommandBoxHelper.reset(serverResetCommandEvent);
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

	@Override
	public void onToggleParallel() {
		serverCommandBoxHelper.onToggleParallel();
	}

	@Override
	public void onToggleBackground() {
		serverCommandBoxHelper.onToggleBackground();
	}

	@Override
	public void toggleBackground() {
		if (serverCommandBoxHelper.toggleBackground()) {
			super.toggleBackground();
		}
	}

	@Override
	public void toggleParallel() {
		if (serverCommandBoxHelper.toggleParallel()) {
			super.toggleParallel();
		}
	}

	@Override
	public void onTokenChangeEvent(TokenEvent tokenEvent) {
		super.onTokenChangeEvent(tokenEvent);
	}

	@Override
	public void onSetExpression(String expression) {
		synchroniseExpressionValue(expression);
	}
}
