/*
 * Singleton that tracks the one expression-editing session and validates its text. The two onOpen
 * overloads pick the mode: property mode (property set, commandBox null) or if/break mode
 * (property null, commandBox set). The text is copied from the widget on opening and can then be
 * replaced through setExpression. checkExpression dispatches on whether property is null, asks the
 * property or the command box to validate, and reports the outcome to the view peer. onClose only
 * resets the open flag, so the property, command box and text stay until the next opening.
 */
package fr.telnezo.ics.client.control.variable;

import fr.telnezo.ics.client.control.command.content.IExpressionCommandBox;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.variable.ExpressionCaptureOpener;
import fr.telnezo.ics.client.view.variable.ExpressionCapturePeer;
import fr.telnezo.ics.client.view.variable.TextState;
import fr.telnezo.ics.client.view.widget.SimpleText;
import fr.telnezo.ics.core.expression.ExpressionResult;
import fr.telnezo.ics.core.property.Property;

public class ExpressionCapture {
	
	public static final String STRING_PROPERTY_PREFIX = "{";
	public static final String STRING_PROPERTY_SUFFIX = "}";
	private static ExpressionCapture instance = null;
	
	private Property property;
	/**
	 * Null in property mode.
	 */
	IExpressionCommandBox commandBox;
	private String expression;
	
	private boolean isOpen = false;
	private TextState textStateOnOpening;

	/**
	 * Fetched once from the widget factory when the singleton is built.
	 */
	private ExpressionCapturePeer expressionCapturePeer;
	
	private ExpressionCapture() {
		init();
	}

	public static ExpressionCapture getInstance() {
		if (instance == null) {
			instance = new ExpressionCapture();
		}
		return instance;
	}

	private void init() {
		expressionCapturePeer = PWidgetFactory.getInstance().getExpressionCapturePeer();
	}

	// When a property expression is edited
	public void onOpen(ExpressionCaptureOpener linkedTextWidget, Property property) {
		isOpen = true;
		linkedTextWidget.disableVerifyListener();
		this.property = property;
		commandBox = null;
		expression = linkedTextWidget.getValue();
		linkedTextWidget.setExpressionState();
		expressionCapturePeer.open(linkedTextWidget);
	}

	// When an if or break expression is edited
	public void onOpen(SimpleText ifOrBreakExpressionText, IExpressionCommandBox commandBox) {
		isOpen = true;
		this.property = null;
		this.commandBox = commandBox;
		expression = ifOrBreakExpressionText.getValue();
		expressionCapturePeer.open(ifOrBreakExpressionText);
	}

	public Property getProperty() {
		return property;
	}

	public boolean checkExpression() {
		if (property != null) {
			return checkExpressionForProperty();
		}
		else {
			return checkExpressionForIfOrBreak();
		}
	}

	/**
	 * Any INVALID_EXPRESSION or INVALID_CONSTANT status fails the check and sends the result
	 * message to the peer as invalid; every other status counts as valid and reaches
	 * onValidExpression with a null warning.
	 */
	private boolean checkExpressionForProperty() {
		// The property decides whether the text is a constant, which changes how the server checks
		// it.
		boolean constant = property.isConstant(expression);
		ExpressionResult result = property.checkServerValue(constant, expression);
		boolean ok = true;
		String warningMessage = null;
		if (result.getStatus() == ExpressionResult.ExpressionStatus.INVALID_EXPRESSION) {
			if (result.getError() == ExpressionResult.ExpressionError.PARSER_ERROR) {
				ok = false;
			}
			else {
				warningMessage = result.getMessage();
				ok = false;
			}
		}
		if (result.getStatus() == ExpressionResult.ExpressionStatus.INVALID_CONSTANT) {
			ok = false;
		}
		if (!ok) {
			expressionCapturePeer.onInvalidExpression(result.getMessage());
		}
		else {
			expressionCapturePeer.onValidExpression(warningMessage);
		}
		return ok;
	}

	/**
	 * Same status mapping as the property check, but validation comes from the command box set by
	 * the if/break overload, so that overload must have opened the session.
	 */
	private boolean checkExpressionForIfOrBreak() {
		ExpressionResult result = commandBox.checkExpression(expression);
		boolean ok = true;
		String warningMessage = null;
		if (result.getStatus() == ExpressionResult.ExpressionStatus.INVALID_EXPRESSION) {
			if (result.getError() == ExpressionResult.ExpressionError.PARSER_ERROR) {
				ok = false;
			}
			else {
				warningMessage = result.getMessage();
				ok = false;
			}
		}
		if (result.getStatus() == ExpressionResult.ExpressionStatus.INVALID_CONSTANT) {
			ok = false;
		}
		if (!ok) {
			expressionCapturePeer.onInvalidExpression(result.getMessage());
		}
		else {
			expressionCapturePeer.onValidExpression(warningMessage);
		}
		return ok;
	}

	/**
	 * The next checkExpression validates this text instead of the one copied on opening.
	 */
	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getExpression() {
		return expression;
	}

	public boolean isOpen() {
		return isOpen;
	}

	/**
	 * Only the flag is reset; the other session fields keep their values.
	 */
	public void onClose() {
		isOpen = false;
	}

}
