/*
 * Puts a single SWTExpressionField labelled "if.expressionLabel" in the container header, and the
 * boxes run when the expression is true in commandsComposite, through the zone peer from
 * createIfCommandZonePeer. Calls from the box about the expression are all passed to that field.
 * refreshExpression, synchroniseExpressionValue and restorePreviousValue for EXPRESSION_VALUE do
 * the same thing: they reload the text from the box.
 */
package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.client.control.command.content.IfCommandBox;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.IIfCommandBoxPeer;
import fr.telnezo.ics.client.view.command.listener.IfPropertyInputListener;
import fr.telnezo.ics.client.view.command.swt.SWTCommandZonePeer;
import fr.telnezo.ics.client.view.widget.PContainer;

import org.eclipse.swt.widgets.Composite;

/**
 * SWT view of an if box: its expression above the zone of the boxes run when it is true.
 */
public class SWTIfCommandBoxPeer extends SWTScanContainerCommandBoxPeer implements IIfCommandBoxPeer {

	private SWTExpressionField expressionField;

	public SWTIfCommandBoxPeer(PContainer parentContainer, boolean showProgression) {
		super(parentContainer, showProgression);
	}

	@Override
	protected void createCommandContentContainer() {
		super.createCommandContentContainer();
		Composite header = getContainerHeaderComposite();
		// The command box is cast to IfCommandBox, so this peer works only with a box of that
		// class.
		expressionField = new SWTExpressionField(header, (IfCommandBox) commandBox, "if.expressionLabel");
	}

	@Override
	public CommandZonePeer createIfCommandZonePeer() {
		return new SWTCommandZonePeer(commandsComposite);
	}

	@Override
	public void allowModifications(boolean allowModifications) {
		// This must come after createCommandContentContainer, which is where expressionField is
		// made.
		expressionField.allowModifications(allowModifications);
	}

	@Override
	public void refreshExpression() {
		expressionField.refresh();
	}

	@Override
	public void restorePreviousValue(IfPropertyInputListener.InputType inputType) {
		if (inputType == IfPropertyInputListener.InputType.EXPRESSION_VALUE) {
			// Reloading from the box drops the rejected text and shows the last value the box
			// accepted.
			expressionField.refresh();
		}
	}

	@Override
	public void appendPropertyToExpression(String symbol) {
		expressionField.append(symbol);
	}

	@Override
	public void setInvalidExpression(boolean invalidExpression, String message) {
		expressionField.setInvalid(invalidExpression, message);
	}

	@Override
	public void refreshCommandToolBarContent(String commandBarContent) {
		titleLabel.setText(commandBarContent);
		// The parent is laid out again because the title width changes with its text.
		titleLabel.getParent().layout();
	}

	@Override
	public void refresh() {
		refreshContent();
	}

	@Override
	public void synchroniseExpressionValue(String expression) {
		expressionField.refresh();
	}

	@Override
	public void rescale() {
		super.rescale();
		expressionField.rescale();
	}
}
