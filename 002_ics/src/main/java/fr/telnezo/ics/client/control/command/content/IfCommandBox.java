/*
 * Drives an if box: it holds the expression text, the inner IfCommandZone and an if-specific view
 * of the peer, and turns them into scan-file text. init must run before anything that uses the
 * inner zone, since it creates that zone only after the peer has built the zone's peer.
 * loadContents, copyContents, save and the counting and checking methods all hand their work down
 * to that zone. The expression lives in expressionValue and reaches the view only through
 * refreshExpression or synchroniseExpressionValue; checkExpression asks a server accessor whether
 * an expression is valid.
 */
package fr.telnezo.ics.client.control.command.content;

import java.util.Iterator;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceIfCommandBoxInfo;
import fr.telnezo.ics.client.control.command.content.state.ConstructionModifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.MaximisedState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.UnselectedState;
import fr.telnezo.ics.client.control.command.content.state.TypeState;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.control.parser.descriptor.command.IfDescriptor;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.IIfCommandBoxPeer;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.common.HTMLCoder;
import fr.telnezo.ics.core.expression.ExpressionResult;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.util.GenericParser;

/**
 * A box whose inner boxes run only when its expression is true.
 */
public class IfCommandBox extends ContainerCommandBox implements IExpressionCommandBox {

	/**
	 * The same object as commandBoxPeer, cast in the constructor, so the peer must implement
	 * IIfCommandBoxPeer.
	 */
	protected IIfCommandBoxPeer ifCommandBoxPeer;

	/**
	 * Null until init runs.
	 */
	protected IfCommandZone ifCommandZone;

	/**
	 * Starts empty; save writes it as the expression attribute after HTMLCoder.encode.
	 */
	protected String expressionValue = "";

	public IfCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		ifCommandBoxPeer = (IIfCommandBoxPeer) commandBoxPeer;
	}

	@Override
	public void init(boolean initProperties) {
		// The other states are replaced on each init, but an execution phase set earlier is kept.
		minMaxState = new MaximisedState(1);
		typeState = new IfState();
		selectionState = new UnselectedState();
		if (executionPhaseState == null) {
			setExecutionPhaseState(new ConstructionModifiablePhaseState(this, new NoBackgroundExecutionTypeState()));
		}
		// The wait cursor covers peer init and the creation of the inner zone. The zone's peer
		// comes from the if peer, so peer init must come first.
		commandBoxPeer.setCursorToWait();
		commandBoxPeer.init();
		CommandZonePeer ifCommandZonePeer = ifCommandBoxPeer.createIfCommandZonePeer();
		ifCommandZone = getNewIfCommandZone(commandZone, ifCommandZonePeer);
		commandBoxPeer.setCursorToDefault();
	}

	@Override
	public void initForClientSynchronisation() {
		init(false);
	}

	protected IfCommandZone getNewIfCommandZone(AbstractCommandZone commandZone, CommandZonePeer ifCommandZonePeer) {
		// The zone gets this box as its container and this box's own zone as its parent, and is
		// initialised before it is returned.
		IfCommandZone zone = new IfCommandZone(this, commandZone, ifCommandZonePeer);
		zone.init();
		return zone;
	}

	public IfCommandZone getIfCommandZone() {
		return ifCommandZone;
	}

	public String getExpressionValue() {
		return expressionValue;
	}

	public void setExpressionValue(String expressionValue) {
		this.expressionValue = expressionValue;
	}

	public void refreshExpression() {
		ifCommandBoxPeer.refreshExpression();
	}

	public void setInvalidExpression(boolean isInvalid, String message) {
		ifCommandBoxPeer.setInvalidExpression(isInvalid, message);
	}

	/**
	 * Asks the server whether an expression is valid.
	 */
	public ExpressionResult checkExpression(String expression) {
		// The accessor's answer is mapped to the core ExpressionResult: INVALID_EXPRESSION carries
		// the converted error and the message, and any other status is reported as valid.
		CommandZoneAccessor.ExpressionResult expResult = CommandZoneAccessor.getInstance("real").checkStaticExpression(expression);
		if (expResult.getStatus() == CommandZoneAccessor.ExpressionStatus.INVALID_EXPRESSION) {
			return new ExpressionResult(ExpressionResult.ExpressionStatus.INVALID_EXPRESSION, ExpressionResult.convertExpressionError(expResult.getError()), expResult.getMessage());
		}
		return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_EXPRESSION);
	}

	public void synchroniseExpressionValue(String expression) {
		// Sets the value and pushes it to the peer in one step, whereas setExpressionValue needs a
		// later refreshExpression.
		expressionValue = expression;
		ifCommandBoxPeer.synchroniseExpressionValue(expression);
	}

	/**
	 * Loads the expression and the inner boxes read from a scan file.
	 */
	public void loadContents(CommandBox parent, IfDescriptor descriptor, boolean realModifiable) {
		// The expression is set and shown before the inner boxes load, all with the estimated-time
		// computation off, which is turned back on at the end.
		commandZone.setComputeEstimatedTimeState(false);
		setExpressionValue(descriptor.getExpression());
		refreshExpression();
		ifCommandZone.loadScanOrForLoopContent(parent, descriptor, realModifiable);
		commandZone.setComputeEstimatedTimeState(true);
	}

	@Override
	public CommandBox copyContents(ModifiableCommandZone targetCommandZone) {
		// Returns null without copying anything further if the target zone refuses the new box.
		// Otherwise the expression is copied first, then every inner box into the new box's zone.
		IfCommandBox target = targetCommandZone.addNewIfCommandBox(selectionTreeData);
		if (target != null) {
			target.setExpressionValue(expressionValue);
			target.refreshExpression();
			copyAll(ifCommandZone.getCommandBoxes(), target.getIfCommandZone());
		}
		return target;
	}

	@Override
	public void copyValuesFrom(CommandBox sourceCommandBox) {
		// The cast requires the source to be an IfCommandBox.
		setExpressionValue(((IfCommandBox) sourceCommandBox).getExpressionValue());
		refreshExpression();
	}

	@Override
	public void copyValuesFrom(SourceCommandBoxInfo sourceCommandBoxInfo) {
		setExpressionValue(((SourceIfCommandBoxInfo) sourceCommandBoxInfo).getExpressionValue());
		refreshExpression();
	}

	@Override
	public StringBuffer save() {
		// For expression x the text is the opening tag with expression="x", a line break, then the
		// execution phase state and inner content one indentation level deeper, then the closing
		// tag. The increment and decrement must bracket the inner content, because ScanParser's
		// indentation is shared by the nested save calls.
		StringBuffer buffer = new StringBuffer();
		buffer.append(ScanParser.getIndentation());
		// String.valueOf turns a null expressionValue into the text "null" instead of throwing.
		buffer.append("<if expression=\"" + HTMLCoder.encode(String.valueOf(expressionValue)) + "\">");
		buffer.append(GenericParser.LINE_SEPARATOR);
		ScanParser.incrementIndentation();
		buffer.append(executionPhaseState.save());
		buffer.append(ifCommandZone.getContent());
		ScanParser.decrementIndentation();
		buffer.append(ScanParser.getIndentation());
		buffer.append("</if>");
		buffer.append(GenericParser.LINE_SEPARATOR);
		return buffer;
	}

	@Override
	public int getTotalNumberOfCommandBoxes() {
		// The box counts itself on top of the inner zone's total; an inner zone reporting 2 gives
		// 3.
		return 1 + ifCommandZone.getTotalNumberOfCommandBoxes();
	}

	@Override
	public boolean forLoopCommandsValid() {
		return ifCommandZone.forLoopCommandsValid();
	}

	@Override
	public boolean hasScanNameConflict(String scanName) {
		return ifCommandZone.hasScanNameConflict(scanName);
	}

	@Override
	public boolean hasUnknownPart() {
		return ifCommandZone.atLeastOneUnknownCommandBoxInCommandZone();
	}

	@Override
	public String getUnknownPartMessageKey() {
		return "impossibleIfCopyBecauseUnknownCommandsMessage";
	}

	@Override
	public boolean isBackgroundable() {
		// An if box never runs in the background.
		return false;
	}

	@Override
	public void setUnselected() {
		super.setUnselected();
		// The null test covers calls made before init created the inner zone.
		if (ifCommandZone != null) {
			ifCommandZone.unselectCurrentlySelected();
		}
	}

	@Override
	protected void onDeletion(boolean forClientSynchronization) {
		// The inner zone is deleted before the box's own deletion.
		ifCommandZone.delete();
		super.onDeletion(forClientSynchronization);
	}

	@Override
	public void print(String prefix) {
		System.out.println(prefix + "If " + expressionValue);
		ifCommandZone.printDebug(prefix + "\t");
	}

	/**
	 * Type state of an if box.
	 */
	private static class IfState extends TypeState {
		@Override
		public int getBitMask() {
			return 0b01;
		}

		@Override
		public int getBottomMarginOffset() {
			return Magnifier.getScaledValue(17);
		}

		@Override
		public boolean isIf() {
			return true;
		}

		@Override
		public String toString() {
			return "IF";
		}
	}
}
