/*
 * An if box bound to a ControlCommandWrapper. It listens on the wrapper for expression changes,
 * reads the expression from the wrapper, and writes user edits back to it. Its inner zone is a
 * ServerIfCommandZone that initialiseServerScan fills from the server. Expression checks go to the
 * "real" CommandZoneAccessor with the wrapper's box ID, and the answer is turned into an
 * ExpressionResult.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.ControlCommandWrapper;
import fr.telnezo.ics.bridge.listeners.ServerExpressionChangeListener;
import fr.telnezo.ics.core.expression.ExpressionResult;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * An if box of the server launch pad: its expression and inner boxes are those of the server.
 */
public class ServerIfCommandBox extends IfCommandBox implements IServerCommandBox, ServerExpressionChangeListener {

	private ControlCommandWrapper serverCommandWrapper;

	public ServerIfCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData, ControlCommandWrapper controlCommandWrapper) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		this.serverCommandWrapper = controlCommandWrapper;
		setServerCommand(serverCommandWrapper);
		// removeListeners undoes this registration.
		serverCommandWrapper.addServerExpressionChangeListener(this);
		expressionValue = serverCommandWrapper.getExpression();
	}

	@Override
	protected IfCommandZone getNewIfCommandZone(AbstractCommandZone commandZone, CommandZonePeer ifCommandZonePeer) {
		// The zone is initialised before it is returned.
		IfCommandZone zone = new ServerIfCommandZone(this, commandZone, ifCommandZonePeer);
		zone.init();
		return zone;
	}

	/**
	 * Builds the box and its inner boxes from the server.
	 */
	public void initialiseServerScan() {
		// The box is initialised first, then its phase is taken from the server, then its inner
		// zone is filled from the server.
		init(false);
		initialisePhaseFromServer();
		ifCommandZone.initialiseServerScan();
	}

	@Override
	public void setExpressionValue(String expression) {
		// If the wrapper rejects the expression, the peer shows the error message and
		// expressionValue keeps its old text. On success the error mark is cleared and the local
		// copy is updated.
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
		// The wrapper is read directly, so the result can differ from the local expressionValue.
		return serverCommandWrapper.getExpression();
	}

	@Override
	public ExpressionResult checkExpression(String expression) {
		// Any status other than INVALID_EXPRESSION is reported as a valid expression.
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
		// The length test uses the untrimmed value. For example, a 50-character expression shows
		// its first 40 characters plus "...", followed by the configured message and TRUE or
		// FALSE.
		String expression = expressionValue.trim();
		if (expressionValue.length() > 40) {
			expression = expressionValue.substring(0, 40) + "...";
		}
		expression += " " + ConfigManager.getInstance().getString("ifExpressionValueIsMessage") + " " + String.valueOf(value).toUpperCase();
		ifCommandBoxPeer.refreshCommandToolBarContent(expression);
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		serverCommandWrapper.removeServerExpressionChangeListener();
	}

	@Override
	public void onSetExpression(String expression) {
		synchroniseExpressionValue(expression);
	}
}
