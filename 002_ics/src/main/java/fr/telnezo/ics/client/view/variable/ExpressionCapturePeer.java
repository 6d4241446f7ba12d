/*
 * Base for the expression editor popup tied to one text widget. init records the widget and builds
 * the help message. Canvas button clicks arrive as numeric id strings and are dispatched to
 * property selection, variable, constant, OK or Cancel, with subclasses supplying the
 * dialog-specific steps. OK copies the shared ExpressionCapture expression into the widget, and
 * both OK and Cancel end by closing that shared capture.
 */
package fr.telnezo.ics.client.view.variable;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.plugin.ScannableProperties;
import fr.telnezo.ics.client.control.variable.ExpressionCapture;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryListener;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.widget.events.IElementsPopupOpener;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.util.ConfigManager;

public abstract class ExpressionCapturePeer implements ICanvasClickListener, IElementsPopupOpener,
		NomadControllerPropertyNameEntryListener {

	protected static final int BUTTON_WIDTH = 80; // pixels

	/**
	 * These ids come back as strings in onCanvasClick, and an id outside 0 to 4 does nothing.
	 */
	protected static final int PROPERTY_ID = 0;
	protected static final int VARIABLE_ID = 1;
	protected static final int CONSTANT_ID = 2;
	protected static final int OK_ID = 3;
	protected static final int CANCEL_ID = 4;

	protected String defaultMessage;

	protected ExpressionCaptureOpener linkedTextWidget;

	/**
	 * With a captured property, the message names it by its short alias for the controller's type,
	 * falling back to the full property name when no alias exists. Without a property a generic
	 * message is used.
	 */
	public void init(ExpressionCaptureOpener linkedTextWidget) {
		this.linkedTextWidget = linkedTextWidget;
		if (ExpressionCapture.getInstance().getProperty() != null) {
			String controllerName = ExpressionCapture.getInstance().getProperty().getControllerNameForDynamicOrNot();
			String controllerType = ControllerManager.getInstance().getType(controllerName);
			String alias = ScannableProperties.getInstance().getShortPropertyName(controllerType,
					ExpressionCapture.getInstance().getProperty().getName());
			if (alias == null) {
				alias = ExpressionCapture.getInstance().getProperty().getName();
			}
			defaultMessage = ConfigManager.getInstance().getString("expressionHelpMessage") + " " + alias;
		} else {
			defaultMessage = ConfigManager.getInstance().getString("expressionHelpMessage2");
		}
	}

	public abstract void open(ExpressionCaptureOpener linkedTextWidget);

	public abstract void onValidExpression(String expression);

	public abstract void onInvalidExpression(String expression);

	protected void onOk() {
		String value = ExpressionCapture.getInstance().getExpression();
		// The value is set before closing, and focus-lost handling runs afterwards on the updated
		// widget.
		linkedTextWidget.setValue(value);
		close();
		linkedTextWidget.onFocusLost();
	}

	protected abstract void openPropertySelector();

	protected abstract void onVariable();

	protected abstract boolean checkExpressionContent();

	protected abstract void onConstant();

	public void onCanvasClick(String buttonId) {
		// A non-numeric id throws NumberFormatException here.
		int id = Integer.valueOf(buttonId);
		switch (id) {
		case PROPERTY_ID: {
			openPropertySelector();
			break;
		}
		case VARIABLE_ID: {
			onVariable();
			break;
		}
		case CONSTANT_ID: {
			onConstant();
			break;
		}
		case OK_ID: {
			// OK does nothing while the content check fails, so the editor stays open.
			if(checkExpressionContent()) {
				onOk();
			}
			break;
		}
		case CANCEL_ID: {
			// Cancel discards edits by restoring the widget's earlier state before closing.
			linkedTextWidget.restoreState();
			linkedTextWidget.resetBackgroundColor();
			close();
			break;
		}
		}
		
	}

	/**
	 * Only properties that are not string properties pass this filter.
	 */
	public boolean conditionOkForProperty(String name, String attribute) {
		return !Nomad.isStringProperty(name, attribute);
	}

	protected void close() {
		ExpressionCapture.getInstance().onClose();
	}

}
