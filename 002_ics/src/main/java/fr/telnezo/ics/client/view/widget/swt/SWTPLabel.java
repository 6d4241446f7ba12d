package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class SWTPLabel
	extends PLabel {

	/**
	 * Constructor
	 * 
	 * @param parent the container inside which the label will be instantiated
	 * @param property the label will observe this property. 
	 * @param composite the logical parent of the label
	 * @param label the SWT label element. The constructor will set its layout data and a 
	 * mouse listener
	 * @param prefixLabel the prefix SWT label. May be null.
	 * @param widgetDescriptor the widget descriptor containing the instruction concerning the 
	 * label to construct
	 */
	public SWTPLabel(PContainer parent, Property property, Composite composite, Label label, Label prefixLabel, WidgetDescriptor widgetDescriptor, ControllerPluginPeer cppi, int maxLength, boolean isNumeric) {
		// The superclass fills maxLength, isNumeric and widgetDescriptor, which the width
		// calculation below depends on.
		super(parent, property, cppi, maxLength, isNumeric, widgetDescriptor);
		
		this.composite = composite;
				
		if (inSpy) {
			label.getParent().setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		}
		
		this.label = label;
		this.prefixLabel = prefixLabel;
		// The width allows for maxLength plus the suffix, so the suffix always fits after a
		// full-length value.
		label.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(label, this.maxLength + getSuffixLength(), isNumeric));
		
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// Double-clicking only prints layout and property details to standard output for
				// diagnosis; it changes nothing.
				GridData gd = (GridData) label.getLayoutData();
				System.out.println("GridData hAlig = " + gd.horizontalAlignment + " grabH " + gd.grabExcessHorizontalSpace);
				if(getProperty() != null){
					System.out.println("PLabel linked with property " + getProperty().getPropertyID() + "." + getProperty().getName() + " " + maxLength);
				} else{
					System.out.println("PLabel linked with a null property");
				}
			}
		});
	}
	
	public Label getPropertyLabel() {
		return label;
	}
	
	/**
	 * Getter for the composite associated with this SWTPLabel object
	 * @return the Composite (SWT)
	 */
	public Composite getComposite() {
		return composite;
	}
	
	@Override
	public String getValue() {
		return label.getText();
	}

	@Override
	public void setValue(String value) {
		// The label may already have been disposed, so we check it first
		if(!this.label.isDisposed()){
			String finalValue = "";
			// A value found in valuesAndLabels is shown as its configured text rather than raw.
			// The suffix is appended in both cases, and a null value with no entry shows as an
			// empty string.
			if (valuesAndLabels.containsKey(value)) {
				finalValue = ConfigManager.getInstance().getString(valuesAndLabels.get(value)) + suffix;
			} else {
				if (value != null) {
					finalValue = value + suffix;
				}
			}
			// Special characters are only replaced when the text contains "~", so plain values
			// skip the lookup.
			if (finalValue.contains("~")) {
				finalValue = ConfigManager.getInstance().replaceSpecialCharacters(finalValue);
			}
			label.setText(finalValue);
			
			// Only re-layout when the length of the value has changed
			if (label.getText().length() != previousValueLength) {
				label.getParent().layout();
				previousValueLength = label.getText().length();
			}
		}
	}
	
	/**
	 * Get the parent group of the label, if any
	 * @return null if if has no parent group, the parent group if any
	 */
	public Group getParentGroupIfAny() {
		// This walks up the ancestors and returns the nearest Group, or null once the top is
		// reached.
		Composite parent = label.getParent();
		while (parent != null) {
			if (parent instanceof Group) {
				return (Group) parent;
			}
			parent = parent.getParent();
		}
		return null;
	}
	
	@Override
	public void dispose() {
		super.dispose();

		// In a table composite the whole composite is disposed, which in SWT also disposes the
		// label and its prefix. Otherwise the composite is left alone.
		if (inTableComposite) {
			composite.dispose();
		} else {
			label.dispose();
			if (prefixLabel != null) {
				prefixLabel.dispose();
			}
		}
	}

	/**
	 * Magnify the label.
	 */
	@Override
	public void onMagnify() {
		// A disposed label can no longer be magnified, so it leaves the magnifier's listeners
		// instead.
		if (label.isDisposed()) {
			SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
		} else {
			SWTMagnifier.getInstance().magnifyControl(label, initialFontSize);
			if (prefixLabel != null) {
				SWTMagnifier.getInstance().magnifyControl(prefixLabel, initialFontSize);
				// After the font grows, the prefix is sized exactly to its text and the label is
				// sized again by the constructor's rule.
				prefixLabel.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(prefixLabel, prefixLabel.getText()));
			}
			label.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(label, maxLength + getSuffixLength(), isNumeric));
			// Need to re-layout
			if (MainWindowPeer.refresh()) {
				System.out.println("refresh " + MainWindowPeer.refresh());
				// Passing true, true marks everything changed and lays out every descendant again.
				label.getParent().layout(true, true);
			}
		}
	}

	// The label
	private Label label;
	// The prefix label if any
	private Label prefixLabel;
	// Composite where label is put
	private Composite composite;
}
