/*
 * Radio-group widget holding one SWT button per property value, keyed and ordered by insertion.
 * addSelection creates the buttons and keeps a running count on the radio composite that drives
 * the column count. setValue selects at most one button and records the value; getSelectedValue
 * reads the buttons back. Magnification re-applies fonts to buttons and labels, and the listener
 * removes itself once the composite is disposed.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PRadio;
import fr.telnezo.ics.client.view.widget.events.swt.SWTPRadioSelectionListener;
import fr.telnezo.ics.core.property.Property;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT implementation of a radio widget.
 */
public class SWTPRadio extends PRadio {
	private Label prefixLabel;
	private Label suffixLabel;
	private Composite composite;
	private Composite radioComposite;
	/**
	 * Insertion order is kept, so buttons are laid out, scanned and magnified in the order they
	 * were added.
	 */
	private Map<String, Button> radioButtons = new LinkedHashMap<String, Button>();
	
	public SWTPRadio(PContainer parent, Property property, Composite composite, Composite radioComposite, Label prefixLabel, Label suffixLabel, WidgetDescriptor widgetDescriptor) {
		super(parent, property, widgetDescriptor);
		this.composite = composite;
		this.radioComposite = radioComposite;
		this.prefixLabel = prefixLabel;
		this.suffixLabel = suffixLabel;
		
		setSelectionListener(new SWTPRadioSelectionListener(this));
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
	
	/**
	 * Returns null when no button was added for the value.
	 */
	public Button getButton(String propertyValue) {
		Button button = null;
		if (radioButtons.keySet().contains(propertyValue)) {
			button = radioButtons.get(propertyValue);
		}

		return button;
	}
	
	public Map<String, Button> getButtons() {
		return radioButtons;
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PRadio#getValue()
	 */
	public String getValue() {
		return getCurrentValue();
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PRadio#setValue(java.lang.String)
	 */
	public void setValue(String newValue) {
		// Clears every button first so at most one stays selected, even when the new value has no
		// button.
		Iterator<Button> radioIterator = radioButtons.values().iterator();
		while (radioIterator.hasNext()) {
			radioIterator.next().setSelection(false);
		}
		if (radioButtons.containsKey(newValue)) {
			radioButtons.get(newValue).setSelection(true);
		}
		// The value is recorded even if no button matches it.
		setCurrentValue(newValue);
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PRadio#addSelection(java.lang.String, java.lang.String)
	 */
	public void addSelection(String propertyValue, String buttonLabel) {
		// A value that already has a button is ignored, so duplicates never add a second button or
		// change the count.
		if (!radioButtons.containsKey(propertyValue)) {
			Button button = SWTWidgetFactory.getInstance().createRadioButton(radioComposite, buttonLabel);
			button.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			button.setData("propertyValue", propertyValue);
			button.addSelectionListener((SelectionListener)getSelectionListener());

			// The radio composite must already carry an Integer under "radioButtonCount", or
			// unboxing fails; for example 2 becomes 3.
			int nRadios = (Integer)radioComposite.getData("radioButtonCount") + 1;
			radioComposite.setData("radioButtonCount", nRadios);

			GridLayout gridLayout = (GridLayout)radioComposite.getLayout();
			// Horizontal groups use one column per button, so with 3 buttons numColumns becomes 3;
			// vertical groups keep their single column.
			if (!isVertical()) {
				gridLayout.numColumns = nRadios;
			}

			radioButtons.put(propertyValue, button);

			// The button for the initial value is selected as soon as it exists.
			if (propertyValue.equals(getInitialValue())) {
				setValue(propertyValue);			
			} 
		}
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PRadio#getSelectedValue()
	 */
	public String getSelectedValue() {
		String selectedValue = "";
		Iterator<Button> radioIterator = radioButtons.values().iterator();
		boolean found = false;
		Button button = null;
		// Stops at the first selected button in insertion order; when none is selected the result
		// stays the empty string.
		while (radioIterator.hasNext() && !found) {
			button = radioIterator.next();
			found = button.getSelection();
		}
		if (found) {
			selectedValue = (String)button.getData("propertyValue");
		}
		return selectedValue;
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PRadio#setVertical(boolean)
	 */
	public void setVertical(boolean value) {
		super.setVertical(value);
		GridLayout gridLayout = (GridLayout)radioComposite.getLayout();
		if (isVertical()) {
			gridLayout.numColumns = 1;
		} else {
			// Back to one column per button, using the count kept by addSelection.
			gridLayout.numColumns = (Integer)radioComposite.getData("radioButtonCount");
		}
	}
	
	public void enable() {
		Iterator<Button> it = radioButtons.values().iterator();
		while (it.hasNext()) {
			// A locked widget stays disabled even when enable is called.
			it.next().setEnabled(!isLocked);
		}
		
	}
	
	public void disable() {
		Iterator<Button> it = radioButtons.values().iterator();
		while (it.hasNext()) {
			it.next().setEnabled(false);
		}
		
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PRadio#dispose()
	 */
	public void dispose() {
		super.dispose();
		// Disposes the outer composite, which also disposes the labels and buttons placed inside
		// it.
		composite.dispose();
	}
	
	public void onMagnify() {
		if (!composite.isDisposed()) {
			Iterator<Button> iterator = radioButtons.values().iterator();
			while (iterator.hasNext()) {
				Button button = iterator.next();
				SWTMagnifier.getInstance().magnifyControl(button, initialFontSize);
			
				// The labels are magnified and resized inside the button loop, so they are only
				// touched when at least one button exists.
				if (prefixLabel != null) {
					SWTMagnifier.getInstance().magnifyControl(prefixLabel, initialFontSize);
					prefixLabel.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(prefixLabel, prefixLabel.getText()));
				}
				if (suffixLabel != null) {
					SWTMagnifier.getInstance().magnifyControl(suffixLabel, initialFontSize);
					suffixLabel.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(suffixLabel, suffixLabel.getText()));
				}
			}

		} else {
			// After disposal there is nothing left to magnify, so the widget removes itself from
			// the magnifier.
			SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
		}
	}
}
