/*
 * Models a one-line launch pad box that holds an expression string, asks the server whether it is
 * valid, and writes it in the scan file format. The box keeps the expression itself and passes
 * display work (refresh, invalid marking, synchronisation) to its break-if peer. Copies are built
 * by the target zone from the expression; copyValuesFrom then shows the copied value. Its type
 * state reports a break-if, and the box never runs in the background.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.clipboard.SourceBreakIfCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.client.control.command.content.state.ConstructionModifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.MaximisedState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.TypeState;
import fr.telnezo.ics.client.control.command.content.state.UnselectedState;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.IBreakIfCommandBoxPeer;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.common.HTMLCoder;
import fr.telnezo.ics.core.expression.ExpressionResult;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.util.GenericParser;

/**
 * A box that ends the for-loop holding it when its expression is true.
 */
public class BreakIfCommandBox extends CommandBox implements IExpressionCommandBox {

	protected IBreakIfCommandBoxPeer breakIfCommandBoxPeer;

	/**
	 * Starts empty, so a new box saves expression="" until a value is set.
	 */
	protected String expressionValue = "";

	public BreakIfCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		// The peer given here must also implement IBreakIfCommandBoxPeer, or this cast throws
		// ClassCastException.
		breakIfCommandBoxPeer = (IBreakIfCommandBoxPeer) commandBoxPeer;
	}

	@Override
	public void init(boolean initProperties) {
		// Unlike CommandBox.init, no command plugin is created and initProperties is ignored.
		numberOfLines = 1;
		minMaxState = new MaximisedState(1);
		typeState = new BreakIfState();
		selectionState = new UnselectedState();
		// A phase set earlier, for example by a zone before init, is kept. Otherwise the box
		// starts in construction with a type that allows no background.
		if (executionPhaseState == null) {
			setExecutionPhaseState(new ConstructionModifiablePhaseState(this, new NoBackgroundExecutionTypeState()));
		}
		commandBoxPeer.setCursorToWait();
		commandBoxPeer.init();
		commandBoxPeer.setCursorToDefault();
	}

	@Override
	public void endInit() {
	}

	public String getExpressionValue() {
		return expressionValue;
	}

	/**
	 * This only stores the value; the peer shows it after refreshExpression.
	 */
	public void setExpressionValue(String expressionValue) {
		this.expressionValue = expressionValue;
	}

	public void refreshExpression() {
		breakIfCommandBoxPeer.refreshExpression();
	}

	public void setInvalidExpression(boolean isInvalid, String message) {
		breakIfCommandBoxPeer.setInvalidExpression(isInvalid, message);
	}

	/**
	 * Unlike setExpressionValue, this also pushes the text to the peer at once.
	 */
	public void synchroniseExpressionValue(String expression) {
		expressionValue = expression;
		breakIfCommandBoxPeer.synchroniseExpressionValue(expression);
	}

	/**
	 * Asks the server whether an expression is valid.
	 */
	public ExpressionResult checkExpression(String expression) {
		// The check always goes to the accessor named "real". Any status other than
		// INVALID_EXPRESSION counts as valid, and a valid result carries no error or message.
		CommandZoneAccessor.ExpressionResult expResult = CommandZoneAccessor.getInstance("real").checkStaticExpression(expression);
		if (expResult.getStatus() == CommandZoneAccessor.ExpressionStatus.INVALID_EXPRESSION) {
			return new ExpressionResult(ExpressionResult.ExpressionStatus.INVALID_EXPRESSION, ExpressionResult.convertExpressionError(expResult.getError()), expResult.getMessage());
		}
		return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_EXPRESSION);
	}

	@Override
	public CommandBox copyContents(ModifiableCommandZone targetCommandZone) {
		return targetCommandZone.addNewBreakIfCommandBox(selectionTreeData, expressionValue);
	}

	@Override
	public void copyValuesFrom(CommandBox sourceCommandBox) {
		// Assumes the source is a break-if box; the expression is set first and then shown.
		setExpressionValue(((BreakIfCommandBox) sourceCommandBox).getExpressionValue());
		refreshExpression();
	}

	@Override
	public void copyValuesFrom(SourceCommandBoxInfo sourceCommandBoxInfo) {
		setExpressionValue(((SourceBreakIfCommandBoxInfo) sourceCommandBoxInfo).getExpressionValue());
		refreshExpression();
	}

	@Override
	public StringBuffer save() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(ScanParser.getIndentation());
		// String.valueOf turns a null expression into the text "null", and HTMLCoder encodes the
		// value for the attribute.
		buffer.append("<breakIf expression=\"" + HTMLCoder.encode(String.valueOf(expressionValue)) + "\">");
		buffer.append(GenericParser.LINE_SEPARATOR);
		// The indentation is shared static state, so the increment must pair with the decrement
		// below. This nests the phase lines one level under the tag and lines up the closing tag.
		ScanParser.incrementIndentation();
		buffer.append(executionPhaseState.save());
		ScanParser.decrementIndentation();
		buffer.append(ScanParser.getIndentation());
		buffer.append("</breakIf>");
		buffer.append(GenericParser.LINE_SEPARATOR);
		return buffer;
	}

	@Override
	public boolean isBackgroundable() {
		return false;
	}

	@Override
	public void removeListeners() {
	}

	/**
	 * Type state of a break-if box.
	 */
	private static class BreakIfState extends TypeState {
		@Override
		public int getBitMask() {
			// CommandBox.getGlobalState shifts these type bits left by 2 and ORs them with the
			// selection and min/max bits, so a break-if adds nothing.
			return 0b00;
		}

		@Override
		public int getBottomMarginOffset() {
			return Magnifier.getScaledValue(5);
		}

		@Override
		public boolean isBreakIf() {
			return true;
		}

		@Override
		public String toString() {
			return "BREAKIF";
		}
	}
}
