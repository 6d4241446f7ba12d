/*
 * Property combo that delegates its entries to a PropertyComboFiller, which maps stored property
 * values to displayed labels and back. Reads and writes go through that mapping, and both
 * listener-removal paths also detach the filler.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PropertyComboFiller;
import fr.telnezo.ics.core.property.Property;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This is the Controller side of a property Combo.
 */
public class SWTPPropertyCombo extends SWTPCombo {
	private PropertyComboFiller filler;

	public SWTPPropertyCombo(PContainer parent, final ControllerPlugin plugin, String role, final Property property, Composite composite, Combo combo, Label prefixLabel, Label suffixLabel, WidgetDescriptor widgetDescriptor) {
		super(parent, property, composite, combo, prefixLabel, suffixLabel, widgetDescriptor);

		// The filler is given this combo and the main property before setValue, since setValue
		// looks labels up through it.
		filler = new PropertyComboFiller(plugin, role, this);
		filler.setMainProperty(property);

		setValue(getInitialValue());

		// For synchronised widgets, every mouse press on the combo asks the filler to react to the
		// property passed to this constructor.
		if (widgetDescriptor.isSynchro()) {
			combo.addMouseListener(new MouseAdapter() {
				public void mouseDown(MouseEvent e) {
					filler.propertyChanged(property);
				}
			});
		}
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PPropertyCombo#removeListener()
	 */
	public void removeListener() {
		super.removeListener();
		filler.removeListener();
	}

	public void removePropertyListener() {
		super.removePropertyListener();
		filler.removeListener();
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PPropertyCombo#getValue()
	 */
	public String getValue() {
		// Translates the selected row index back to its stored value; no range check is made here,
		// so with nothing selected the filler receives -1.
		return filler.getValueAssociatedWithIndex(propertyCombo.getSelectionIndex());
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PPropertyCombo#setValue(java.lang.String)
	 */
	public void setValue(String newValue) {
		// Null or blank values and values with no label are ignored, leaving the current text as
		// it is.
		if (newValue != null && newValue.trim().length() > 0) {
			String comboValue = filler.getLabelForValue(newValue);
			if (comboValue != null) {
				propertyCombo.setText(comboValue);
			}
		}
	}

	public void updateCombo() {
		filler.updateCombo();
	}

	public void setProperty(Property property) {
		super.setProperty(property);
		// Keeps the filler's main property in step with the widget's own.
		filler.setMainProperty(property);
	}
}
