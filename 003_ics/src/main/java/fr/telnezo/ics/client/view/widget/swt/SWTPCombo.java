/*
 * Wraps an SWT Combo whose visible entries stand for property values. addSelection records two
 * mappings: property value to item index, and display entry to property value. getValue turns the
 * shown text back into a property value and falls back to the raw text for typed or unmapped
 * entries. setValue selects by index when the value is known and otherwise writes the text
 * directly. The prefix and suffix labels may be null, and inside a table composite dispose removes
 * the whole composite.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.PCombo;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.events.swt.SWTPComboSelectionListener;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.format.DecimalFormat;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT implementation of the property combo list.
 */
public class SWTPCombo extends PCombo {
	
	protected Combo propertyCombo;
	private Label prefixLabel;
	private Label suffixLabel;
	private Composite composite;
		
	 /**
	  * Counts the entries added through addSelection and serves as the index each new one is
	  * inserted at.
	  */
	 private int selectionCount = 0;
	 /**
	  * Maps a property value to its combo index as an Integer.
	  */
	 private Map selectionIndices = new HashMap();
	 /**
	  * Maps a display entry to the property value it stands for.
	  */
	 private Map selectionPropertyValues = new HashMap();

	
	public SWTPCombo(PContainer parent, Property property, Composite composite, Combo combo, Label prefixLabel, Label suffixLabel, WidgetDescriptor widgetDescriptor) {
		super(parent, property, widgetDescriptor);
		this.composite = composite;
		propertyCombo = combo;
		this.prefixLabel = prefixLabel;
		this.suffixLabel = suffixLabel;
		propertyCombo.addSelectionListener(new SWTPComboSelectionListener(this));
		if (property!= null) {
			propertyCombo.setToolTipText(property.getName());
		}
	}

	
	public Combo getCombo() {
		return propertyCombo;
	}
	
	
	public Label getPrefixLabel() {
		return prefixLabel;
	}


	public Label getSuffixLabel() {
		return suffixLabel;
	}
	
	
	public Composite getComposite() {
		return composite;
	}

	
	public String getValue() {
		// After addSelection("1", "On"), selecting "On" returns "1", while typed text such as
		// "abc" has no mapping and comes back as it is.
		String truePropertyValue = (String) selectionPropertyValues.get(propertyCombo.getText());
		if (truePropertyValue != null) {
			return truePropertyValue;
		} else {
			return propertyCombo.getText();
		}		
	}
	
	
	public void setValue(String value) {
		if (Nomad.isNumeric(value)) {
			// Numeric values are reformatted with DecimalFormat before the lookup, so a numeric
			// key only matches if it was stored in that same formatted form.
			value = new DecimalFormat().format(value);
		}				
		if (selectionIndices.keySet().contains(value)) { 
			// The stored Integer is unboxed to the item index.
			propertyCombo.select((Integer)selectionIndices.get(value));
		} else {
			propertyCombo.setText(value);
		}
	}
	
	
	public void addSelection(String propertyValue, String comboEntry) {
		// Each entry is inserted at selectionCount, so the first entry goes to 0, the second to 1,
		// and so on, matching the indices recorded below.
		propertyCombo.add(comboEntry, selectionCount);
		selectionIndices.put(propertyValue, selectionCount);
		selectionPropertyValues.put(comboEntry, propertyValue);
		selectionCount++;
		// The entry that matches the initial value is selected as soon as it is added, whatever
		// order the entries arrive in.
		if (propertyValue.equals(getInitialValue())) {
			setValue(propertyValue);
		}
	}
	
	
	public void enable() {
		// enable() honours the lock, while disable() always turns the combo off and applies the
		// disabled background color.
		propertyCombo.setBackground(SWTColorFactory.getBackgroundColor());
		propertyCombo.setEnabled(!isLocked);
	}
	
	
	public void disable() {
		propertyCombo.setBackground(SWTColorFactory.getGtk3disableBackgroundColor());
		propertyCombo.setEnabled(false);
	}


	public boolean containsValue(String value) {
		// Tests display entries, the keys of the entry-to-value map, not property values: with
		// "On" mapped to "1", containsValue("On") is true and containsValue("1") is false.
		return selectionPropertyValues.containsKey(value);
	}

	
	public void dispose() {
		super.dispose();
		if (inTableComposite) {
			composite.dispose();
		} else {
			propertyCombo.dispose();
			if (prefixLabel != null) {
				prefixLabel.dispose();
			}
			if (suffixLabel != null) {
				suffixLabel.dispose();
			}			
		}
	}


	public void add(String item) {
		// Items added here are not put in either map, so getValue returns their text unchanged.
		if (!propertyCombo.isDisposed()) {
			propertyCombo.add(item);
		}
	}


	public void onMagnify() {
		if (propertyCombo.isDisposed()) {
			SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
		} else {
			SWTMagnifier.getInstance().magnifyControl(propertyCombo, initialFontSize);
			if (prefixLabel != null) {
				SWTMagnifier.getInstance().magnifyControl(prefixLabel, initialFontSize);
				// After the font change, each label's layout data is resized exactly to fit its
				// text.
				prefixLabel.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(prefixLabel, prefixLabel.getText()));
			}
			if (suffixLabel != null) {
				SWTMagnifier.getInstance().magnifyControl(suffixLabel, initialFontSize);				
				suffixLabel.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(suffixLabel, suffixLabel.getText()));
			}
		}
	}


	public void clear() {
		// Removes only the combo items; the two maps and selectionCount are left as they are.
		if (propertyCombo != null && !propertyCombo.isDisposed()) {
			propertyCombo.removeAll();
		}
	}

}
