/*
 * Shows a property value in an SWT label, with optional prefix and suffix labels, and keeps their
 * style, size, alignment and magnification in step with it. The constructor stores the labels and
 * attaches a double-click diagnostic. It then pushes the current status value, if there is a
 * status property, and the property value. setValue writes text and re-lays the parent only when
 * the text length changes. applyStyleAndSize runs the factory calls under this widget's mode and
 * then restores the global mode. When the label sits in a table composite, dispose releases that
 * composite; otherwise it releases the labels one by one.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.control.plugin.spy.ControllerSpyPlugin;
import fr.telnezo.ics.client.control.spy.SpyLine;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.spy.swt.SWTSpyLinePeer;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.widget.PChangingColorLabel;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT version of a PChangingColorLabel.
 * Draws a label whose color may change.
 * @see PChangingColorLabel
 *
 */
public class SWTPChangingColorLabel extends PChangingColorLabel {

	/**
	 * If widgets are in a table we need the main composite
	 */
	private Composite composite;
	
	/**
	 * Label to display the property value
	 */
	private Label propertyLabel;
	
	/**
	 * Label to display the property prefix 
	 */
	private Label prefixLabel;
	
	/**
	 * Label to display the property suffix
	 */
	private Label suffixLabel;
	
	/**
	 * Built from a Property, a composite, a label, a widget descriptor
	 * and the maximum length for a value
	 */
	public SWTPChangingColorLabel(PContainer parent, 
									Property property,
									Property statusProperty, 
									Composite composite, 
									Label propertyLabel,
									Label prefixLabel,
									Label suffixLabel,
									WidgetDescriptor widgetDescriptor, 
									ControllerPlugin controllerPlugin, 
									final int maxLength,
									boolean isNumeric) {
		super(parent, 
				property,
				statusProperty, 
				widgetDescriptor, 
				controllerPlugin, 
				maxLength,
				isNumeric);
		this.propertyLabel = propertyLabel;
		// Inside the spy, the label's parent receives the factory's default grid data.
		if (inSpy) {
			propertyLabel.getParent().setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		}
		this.composite = composite;
		this.prefixLabel = prefixLabel;
		this.suffixLabel = suffixLabel;
		
		// A double-click prints the bound property's identifier, name and maximum length to
		// standard output, so a maintainer can tell which property a label shows.
		propertyLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				if (getProperty() != null) {
					System.out.println("PChangingColorLabel linked with property " 
										+ getProperty().getPropertyID() + "." + getProperty().getName() + " " 
										+ maxLength);
				} else {
					System.out.println("PChangingColorLabel linked with a null property");
				}
			}
		});	
		
		// we set initial values 
		if (statusProperty != null) {
			onStatusValueChange(statusProperty.getValue());
		}
		// property must be non-null here, since its value is read without a check; statusProperty
		// may be null and is then skipped.
		setValue(property.getValue());
	}
	

	@Override
	public String getValue() {
		// No value is read back from this widget; it only displays.
		return null;
	}

	@Override
	public void setValue(String value) {
		// Once the label is disposed, later value updates are ignored.
		if (propertyLabel.isDisposed()) {
			return;
		}
		// A null value leaves the previous text in place.
		if (value != null) {
			if (value.contains("~")) {
				value = ConfigManager.getInstance().replaceSpecialCharacters(value);
			}
			propertyLabel.setText(value);
			// The parent is laid out only when the text length changes: going from "12" to "13"
			// skips it, while going from "9" to "10" triggers it. The new length is then stored
			// for the next comparison.
			if (propertyLabel.getText().length() != previousValueLength) {
				propertyLabel.getParent().layout();
				previousValueLength = propertyLabel.getText().length();
			}
		}
	}
	
	/**
	 * Outside the spy, this lays out the whole plugin area. Inside the spy, it refreshes the
	 * owning spy line, or falls back to laying out the label's parent when there is no spy line.
	 */
	private void refresh() {
		if (!inSpy) {
			// we refresh the plugin area
			SWTMainWindowPeer.getSWTInstance().getPluginArea().layout(true, true);
		} else {
			// we refresh the spy line
			SpyLine spyLine = null;	
			if (controllerPluginPeer != null) {
				// In spy mode, the plugin behind controllerPluginPeer is cast to
				// ControllerSpyPlugin.
				spyLine = ((ControllerSpyPlugin) controllerPluginPeer.getPlugin()).getSpyLine();
			}
			if (spyLine != null) {
				((SWTSpyLinePeer) spyLine.getSpyLinePeer()).refresh();
			} else {
				// probably the spyLine has not been created at the moment
				// we layout the container of the widget
				propertyLabel.getParent().layout(true, true);
			}
		}
		
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// In a table, the composite holds the labels, so disposing it disposes them too.
		if (inTableComposite) {
			composite.dispose();
		} else {
			propertyLabel.dispose();
			if (prefixLabel != null) {
				prefixLabel.dispose();
			}
			if (suffixLabel != null) {
				suffixLabel.dispose();
			}
		}
	}

	@Override
	protected void applyStyleAndSize(String style, int size) {
		
		// WidgetFactory.CURRENT_MODE is static and shared, so it is set to this widget's
		// factoryMode for the factory calls below and restored at the end.
		int previousMode = WidgetFactory.CURRENT_MODE;
		WidgetFactory.CURRENT_MODE = factoryMode;
		
		
		SWTWidgetFactory.getInstance().applyStyleToControl(propertyLabel, size, style);
		if (suffixLabel != null) {
			SWTWidgetFactory.getInstance().applyStyleToControl(suffixLabel, size, style);
			GridData gridData = SWTWidgetFactory.getInstance().getExactlySizedGridData(suffixLabel, suffixLabel.getText());
			gridData.horizontalAlignment = GridData.BEGINNING;
			suffixLabel.setLayoutData(gridData);
		}
		
		GridData gridData = SWTWidgetFactory.getInstance().getSizedGridData(propertyLabel, maxLength, isNumeric);
		
		// The values -1, 0 and 1 map to BEGINNING, CENTER and END; any other value keeps what
		// getSizedGridData returned.
		switch (((WidgetDescriptor)abstractDescriptor).getHorizontalAlignment()) {
			case -1:
				gridData.grabExcessHorizontalSpace = true;
				gridData.horizontalAlignment = GridData.BEGINNING;
				break;
			case 0:
				gridData.grabExcessHorizontalSpace = true;
				gridData.horizontalAlignment = GridData.CENTER;
				break;
			case 1:
				gridData.horizontalAlignment = GridData.END;
				gridData.grabExcessHorizontalSpace = true;
				break;
			default:
				break;
		}
		// A width hint of 0 keeps the width computed from maxLength.
		if (((WidgetDescriptor) abstractDescriptor).getWidthHint() != 0) {
			gridData.widthHint = ((WidgetDescriptor) abstractDescriptor).getWidthHint();
		}
		
		// we set the grab excess vertical space to false
		// otherwise text is always centered
		gridData.grabExcessVerticalSpace = false;
		propertyLabel.setLayoutData(gridData);
		if (MainWindowPeer.refresh()) {
			refresh();
		}
		
		WidgetFactory.CURRENT_MODE = previousMode;
	}


	@Override
	public void onMagnify() {
	    	
    	// A disposed label unregisters itself, so later magnify events no longer reach this
    	// widget.
    	if (propertyLabel.isDisposed()) {
			SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
		} else {
			// we magnify property label
	    	SWTMagnifier.getInstance().magnifyControl(propertyLabel, initialFontSize);
	    	if (prefixLabel != null) {
	    		SWTMagnifier.getInstance().magnifyControl(prefixLabel, initialFontSize);
	    		prefixLabel.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(prefixLabel, prefixLabel.getText()));
	    	}
	    	// The grid data is rebuilt from maxLength, so the label's width follows the magnified
	    	// font size.
	    	propertyLabel.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(propertyLabel, maxLength, isNumeric));
	    	if (suffixLabel != null) {
	    		SWTMagnifier.getInstance().magnifyControl(suffixLabel, initialFontSize);
	    		suffixLabel.setLayoutData(SWTWidgetFactory.getInstance().getExactlySizedGridData(suffixLabel, suffixLabel.getText()));
	    	}
	    	if (MainWindowPeer.refresh()) {
		    	propertyLabel.getParent().layout(true, true);
	    	}
		}
	}

	public Composite getComposite() {
		return composite;
	}

	public Label getPropertyLabel() {
		return propertyLabel;
	}
}
