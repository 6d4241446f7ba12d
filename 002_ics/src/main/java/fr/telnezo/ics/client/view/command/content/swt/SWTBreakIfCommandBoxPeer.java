/*
 * Shows the content of a break-if box as one column holding a single expression field, bound to
 * the box as a BreakIfCommandBox. Every expression call of the peer interface (refresh, append,
 * validity, edit permission) is passed to that field. The field is made in
 * createCommandContentContainer, which the base init calls, so these calls only work after init.
 */
package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.client.control.command.content.BreakIfCommandBox;
import fr.telnezo.ics.client.view.command.content.IBreakIfCommandBoxPeer;
import fr.telnezo.ics.client.view.widget.PContainer;

/**
 * SWT view of a break-if box: the expression that ends the loop holding the box.
 */
public class SWTBreakIfCommandBoxPeer extends SWTCommandBoxPeer implements IBreakIfCommandBoxPeer {

	private SWTExpressionField expressionField;

	public SWTBreakIfCommandBoxPeer(PContainer parentContainer, boolean showProgression) {
		super(parentContainer, showProgression);
	}

	@Override
	protected void createCommandContentContainer() {
		super.createCommandContentContainer();
		// Replaces the horizontal row layout set by the base class with a one-column grid without
		// margins, so the field sits alone in the content.
		commandContentComposite.setLayout(fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		// The cast needs commandBox to be a BreakIfCommandBox; any other box type here throws
		// ClassCastException.
		expressionField = new SWTExpressionField(commandContentComposite, (BreakIfCommandBox) commandBox, "breakIf.expressionLabel");
	}

	@Override
	public void refreshExpression() {
		expressionField.refresh();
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
		// Laying out the parent lets the label take the width of its new text.
		titleLabel.getParent().layout();
	}

	@Override
	public void allowModifications(boolean allowModification) {
		expressionField.allowModifications(allowModification);
	}

	@Override
	public void synchroniseExpressionValue(String expression) {
		expressionField.refresh();
	}

	@Override
	public void rescale() {
		// The base rescale resizes the tool bar and icons; the field then rescales its own
		// widgets.
		super.rescale();
		expressionField.rescale();
	}
}
