/*
 * Base for editable text widgets bound to a property, tracking whether the text is a plain value
 * or an expression through a swappable TextState object that starts as a ValueState. The widget
 * registers as the property's error listener in the constructor, moves that registration in
 * setProperty and drops it in removeListener, so errors on the bound property open a message
 * dialog. It also records the enclosing command zone from the command box and holds an
 * input-verification switch read through verifyListenerIsEnabled.
 */
package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.variable.ExpressionCaptureOpener;
import fr.telnezo.ics.client.view.variable.TextState;
import fr.telnezo.ics.client.view.variable.ValueState;
import fr.telnezo.ics.client.view.widget.events.PTextFocusListener;
import fr.telnezo.ics.core.property.IPropertyErrorListener;
import fr.telnezo.ics.core.property.Property;

public abstract class PText extends PWidget implements
		IPropertyErrorListener, ExpressionCaptureOpener {
	protected PTextFocusListener focusListener;

	protected boolean inTableComposite;
	protected WidgetDescriptor widgetDescriptor;
	private TextState textState;
	private TextState previousState;
	private boolean verifyListenerEnabled = true;
	protected int valueMaxLength;
	private AbstractCommandZone parentCommandZone;
	protected CommandBox commandBox;

	protected PText(PContainer parent, Property property,
			WidgetDescriptor widgetDescriptor, CommandBox commandBox) {
		super(parent, property, widgetDescriptor);
		this.widgetDescriptor = widgetDescriptor;
		inTableComposite = widgetDescriptor.isInTableComposite();
		this.commandBox = commandBox;
		modifiable = true;
		// With no property at construction no error listener is added; a later setProperty adds
		// it.
		if (property != null) {
			property.addPropertyErrorListener(this);
		}
		textState = new ValueState(this);
		if (commandBox != null) {
			setParentCommandZone(commandBox.getCommandZone());
		}
	}

	public void setParentCommandZone(AbstractCommandZone abstractCommandZone) {
		this.parentCommandZone = abstractCommandZone;
	}

	public AbstractCommandZone getParentCommandZone() {
		return parentCommandZone;
	}

	/**
	 * Removes the error listener from the old property before the base class swaps it, so errors
	 * from a previously bound property stop reaching this widget.
	 */
	@Override
	public void setProperty(Property property) {
		if (this.property != null) {
			this.property.removePropertyErrorListener(this);
		}
		super.setProperty(property);
		if (property != null) {
			property.addPropertyErrorListener(this);
		}
	}

	public void cannotSetValue(Property property) {
		// The reference check ignores errors from any property other than the one currently bound.
		if (property == this.property) {
			DialogManager.getInstance().nomadMessageDialog(
					property.getErrorMessage(), property.getErrorTitle());
		}
	}

	@Override
	public void removeListener() {
		super.removeListener();
		if (property != null) {
			property.removePropertyErrorListener(this);
		}
	}

	public abstract void setFocus();

	/**
	 * focusListener is not assigned in this class, so a subclass must set it before focus can be
	 * lost.
	 */
	public void onFocusLost() {
		focusListener.onFocusLost();
	}

	public abstract void selectContent();

	/**
	 * Picks the state from the text: a value state when isValue accepts the text, otherwise an
	 * expression state.
	 */
	public void determineTextState(String value) {
		if (isValue(value)) {
			setValueState();
		} else {
			setExpressionState();
		}
	}

	/**
	 * Outside a commands selection plugin every text counts as a value; inside one, the property
	 * decides whether the text is a constant.
	 */
	protected final boolean isValue(String value) {
		boolean isValue = false;
		if (MainWindow.getInstance().getCurrentSelectionPlugin()
				.isCommandsSelectionPlugin()) {
			isValue = property.isConstant(value);
		} else {
			isValue = true;
		}
		return isValue;
	}

	/**
	 * Keeps one step of history: restoreState returns to the state before the last setState, and
	 * calling it twice toggles between the same two states.
	 */
	public void setState(TextState textState) {
		previousState = this.textState;
		this.textState = textState;
	}

	public boolean isValue() {
		return textState.isValue();
	}

	public boolean isExpression() {
		return textState.isExpression();
	}

	/**
	 * Both state switches are delegated to the current state object, which handles the transition.
	 */
	public void setExpressionState() {
		textState.setExpressionState();
	}

	public void setValueState() {
		textState.setValueState();
	}

	public void disableVerifyListener() {
		verifyListenerEnabled = false;
	}

	public void enableVerifyListener() {
		verifyListenerEnabled = true;
	}

	public boolean verifyListenerIsEnabled() {
		return verifyListenerEnabled;
	}

	public int getValueMaxLength() {
		return this.valueMaxLength;
	}

	/**
	 * A widget without a property counts as non-string.
	 */
	public boolean isStringProperty() {
		if (property != null) {
			return property.isString();
		}
		return false;
	}

	public void restoreState() {
		if (previousState != null) {
			setState(previousState);
		}
	}

}
