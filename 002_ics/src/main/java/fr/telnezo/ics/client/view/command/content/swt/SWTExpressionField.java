/*
 * Builds one labelled text field for a box that holds an expression and keeps it in step with that
 * box. Focus loss is the only point where typed text reaches the box. The text is trimmed, stored
 * and checked, and the result is handed back to the box as an invalid flag plus a message. The
 * owning peer calls refresh to reload the text, append to add a symbol, setInvalid to recolour the
 * field, allowModifications to lock it, and rescale to magnify it.
 */
package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.client.control.command.content.IExpressionCommandBox;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.control.variable.ExpressionCapture;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.SimpleText;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleText;
import fr.telnezo.ics.core.expression.ExpressionResult;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The expression line of the if and break-if boxes: the typed expression goes to the box when the
 * field loses the focus and the server tells whether it is valid; F11 opens the expression
 * capture.
 */
class SWTExpressionField {

	private final IExpressionCommandBox commandBox;
	private final Label label;
	private final SimpleText expressionText;

	SWTExpressionField(Composite parent, IExpressionCommandBox commandBox, String labelKey) {
		this.commandBox = commandBox;
		Composite composite = SWTWidgetFactory.getInstance().createComposite(parent, SWT.NONE);
		composite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(2));
		composite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		label = SWTWidgetFactory.getInstance().createLabel(composite, labelKey);
		expressionText = SWTPWidgetFactory.getSWTInstance().createSimpleText(new SWTPContainer(composite), "", 256, false);
		((SWTSimpleText) expressionText).setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		// The field is filled from the box at construction, so a rebuilt view shows the expression
		// the box already holds.
		expressionText.setValue(commandBox.getExpressionValue());
		((SWTSimpleText) expressionText).getText().addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent event) {
				onExpressionInput();
			}
		});
		((SWTSimpleText) expressionText).getText().addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent event) {
				// F11 gives the expression capture both the text widget and the box, so the
				// capture can work on either.
				if (event.keyCode == SWT.F11) {
					ExpressionCapture.getInstance().onOpen(expressionText, SWTExpressionField.this.commandBox);
				}
			}
		});
	}

	/**
	 * Only the INVALID_EXPRESSION and INVALID_CONSTANT statuses mark the expression invalid; any
	 * other status clears the flag with an empty message. For example, if the check reports
	 * INVALID_EXPRESSION for "x +", the box gets setInvalidExpression(true, message from the
	 * check).
	 */
	private void onExpressionInput() {
		String expression = expressionText.getValue().trim();
		commandBox.setExpressionValue(expression);
		ExpressionResult result = commandBox.checkExpression(expression);
		boolean invalid = result.getStatus() == ExpressionResult.ExpressionStatus.INVALID_EXPRESSION
				|| result.getStatus() == ExpressionResult.ExpressionStatus.INVALID_CONSTANT;
		commandBox.setInvalidExpression(invalid, invalid ? result.getMessage() : "");
	}

	/**
	 * The text is reloaded from the box without being stored or checked, so any text typed but not
	 * yet sent by a focus loss is overwritten.
	 */
	void refresh() {
		expressionText.setValue(commandBox.getExpressionValue());
	}

	/**
	 * Appending sends the result through the same path as a focus loss: "a" followed by ">" is
	 * stored and checked as "a>" at once.
	 */
	void append(String symbol) {
		expressionText.setValue(expressionText.getValue() + symbol);
		onExpressionInput();
	}

	/**
	 * While the field is invalid, the check's message is its tooltip; when it is valid, the
	 * tooltip is emptied so the old message does not linger.
	 */
	void setInvalid(boolean invalid, String message) {
		if (invalid) {
			((SWTSimpleText) expressionText).setForeground(SWTColorFactory.getCommandLineErrorColor());
			expressionText.setToolTipText(message);
		} else {
			((SWTSimpleText) expressionText).setForeground(SWTColorFactory.getTextForegroundColor());
			expressionText.setToolTipText("");
		}
	}

	void allowModifications(boolean allowModifications) {
		// Editing is allowed only while this client owns the token.
		if (allowModifications && TokenManager.getInstance().tokenIsOwnedByMe()) {
			expressionText.enable();
		} else {
			expressionText.disable();
		}
	}

	/**
	 * The label and the inner text widget are magnified separately; the composite around them is
	 * not.
	 */
	void rescale() {
		SWTMagnifier.getInstance().magnifyControl(label);
		SWTMagnifier.getInstance().magnifyControl(((SWTSimpleText) expressionText).getText());
	}
}
