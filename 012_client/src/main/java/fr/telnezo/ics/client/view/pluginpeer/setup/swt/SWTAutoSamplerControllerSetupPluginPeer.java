/*
 * Colours each sample's radio button in the settings view by the true or false value of its
 * dynamic property "isUsed.<i>", read from the controller with role "autosamplercontroller1". The
 * view listens to each of those properties, and on a change it takes the index from the property
 * name and repaints only that button. onStateChange detaches the listener from every index from 0
 * to number_samples minus 1, lets the parent handle the change, then attaches it again and
 * repaints every index. Lookup failures go to the MainWindow handlers instead of propagating.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.widget.swt.SWTPRadio;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

/**
 * An extension of the new settings controller setup plugin peer
 * that highlights the Sample Changer samples which are used
 * 
 */
public class SWTAutoSamplerControllerSetupPluginPeer extends SWTNewSettingsControllerSetupPluginPeer implements IPropertyChangeListener {
	private static final String ROLE = "autosamplercontroller1";

	private static final String PROPERTY_IS_USED = "isUsed";
	private static final String PROPERTY_NUMBER_SAMPLES = "number_samples";

	/**
	 * Registers this peer on "isUsed.<i>" and paints the starting colour at once, so the button is
	 * right before any change event arrives.
	 */
	public void initRadioButton(int i) {
		try {
			Property property = PropertyManager.getInstance().getDynamicPropertyChild(getCurrentController(), PROPERTY_IS_USED + "." + i, getControllerPlugin().getPluginType());
			property.addPropertyChangeListener(this);
			setUsedState(i+"");
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);
		}
	}

	public void removeIsUsedListener(int i) {
		try {
			Property property = PropertyManager.getInstance().getDynamicPropertyChild(getCurrentController(), PROPERTY_IS_USED + "." + i, getControllerPlugin().getPluginType());
			property.removePropertyChangeListener(this);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);
		}
	}

	@Override
	public void propertyChanged(Property property) {
		// The index is the text after the first dot: "isUsed.3" gives "3". A name with no dot
		// gives indexOf -1, so the whole name is used.
		String positionValue = property.getName().substring(property.getName().indexOf(".") + 1);
		setUsedState(positionValue);
	}

	private void setUsedState(String positionValue) {
		try {
			Property property = PropertyManager.getInstance().getDynamicPropertyChild(getCurrentController(), PROPERTY_IS_USED + "." + positionValue, getControllerPlugin().getPluginType());
			// The same index string builds the widget id and picks the button inside the radio
			// group; "3" gives widget "wantedSampleRadioButton3" and button "3".
			SWTPRadio radio = (SWTPRadio)getParticularWidget("wantedSampleRadioButton" + positionValue);
			// Boolean.valueOf is true only for "true" in any case; any other text, or null, leaves
			// the normal background.
			boolean isUsedValue = Boolean.valueOf(property.getValue());
			
			if (isUsedValue)  {
				radio.getButton(positionValue).getParent().setBackground(SWTColorFactory.getIfBackgroundColor());
			} else {
				radio.getButton(positionValue).getParent().setBackground(SWTColorFactory.getBackgroundColor());
			}
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);
		}
	}

	@Override
	public void onStateChange() {
		try {
			Property numberSamplesProperty = PropertyManager.getInstance().getProperty(getCurrentController(), PROPERTY_NUMBER_SAMPLES);
			// number_samples is read again on every loop test, and a value that is not an integer
			// throws NumberFormatException here.
			for (int i = 0; i < Integer.valueOf(numberSamplesProperty.getValue()); i++) {
				removeIsUsedListener(i);
			}
			
			// Removing before and re-adding after the parent's handling keeps one registration per
			// index across repeated state changes, and the repaint sees the widgets as the parent
			// leaves them.
			super.onStateChange();
			
			for (int i = 0; i < Integer.valueOf(numberSamplesProperty.getValue()); i++) {
				initRadioButton(i);
			}
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);
		}
	}

	private Controller getCurrentController() throws ControllerNotFoundException {
		return getControllerPlugin().getControllerWithRole(ROLE);
	}

}
