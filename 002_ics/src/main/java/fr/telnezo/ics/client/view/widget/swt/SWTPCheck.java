package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.PCheck;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.events.swt.SWTPCheckSelectionListener;
import fr.telnezo.ics.core.property.Property;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT Version of a PCheck.
 * Draws a SWT Checkbox bound to a Property or a simple Checkbox.
 * @see PCheck;
 *
 */
public class SWTPCheck extends PCheck {

	/**
	 * If widgets are in a table, we need the main composite
	 */
	private Composite composite;

	/**
	 * Label to display a suffix
	 */
	private Label suffixLabel;
	
	/**
	 * The inner check widget
	 */
	private Button check;
	
	/**
	 * Builds a PCheck from a Property, necessary decorators and a WidgetDescriptor.
	 */
	public SWTPCheck(PContainer parent,
						Property property, 
						WidgetDescriptor widgetDescriptor,
						Composite composite,
						Button check, 
						Label suffixLabel) {
		super(parent, property, widgetDescriptor);
		this.composite = composite;
		this.check = check;
		this.suffixLabel = suffixLabel;
		// Only user selection reaches the listener. setValue changes the selection without sending
		// an event through it.
		check.addSelectionListener(new SWTPCheckSelectionListener(this));
	}
	
	public Composite getComposite() {
		return composite;
	}

	public Button getButton() {
		return check;
	}

	public Label getSuffixLabel() {
		return suffixLabel;
	}
	
	@Override
	public String getValue() {
		return getCurrentValue();
	}

	@Override
	public void setValue(String value) {
		// Any value other than the checked value leaves the box unchecked, and the value is still
		// stored as given. The value must not be null.
		if (value.equals(getCheckedValue())) {
			check.setSelection(true);
		} else {
			check.setSelection(false);
		}
		setCurrentValue(value);
	}
	
	@Override
	public String getSelectedValue() {
		// The value returned here comes from the box's state, not from the stored current value.
		if (check.getSelection()) {
			return getCheckedValue();
		} else {
			return getUncheckedValue();
		}
	}

	@Override
	public void enable() {
		// A locked check stays disabled even when it is enabled.
		check.setEnabled(!isLocked);
	}

	@Override
	public void disable() {
		check.setEnabled(false);
	}

	@Override
	public void dispose() {
		super.dispose();
		// In a table, disposing the composite also disposes the check and suffix label.
		if (inTableComposite) {
			composite.dispose();
		} else {
			check.dispose();
			if (suffixLabel != null) {
				suffixLabel.dispose();
			}
		}
	}

	@Override
	public void onMagnify() {
    	// A disposed check is removed from the magnifier so later zooms skip it.
    	if (check.isDisposed()) {
			SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
		} else {
			SWTMagnifier.getInstance().magnifyControl(check, initialFontSize);
	    	if (suffixLabel != null) {
	    		SWTMagnifier.getInstance().magnifyControl(suffixLabel, initialFontSize);
	    	}
		}
	}
}
