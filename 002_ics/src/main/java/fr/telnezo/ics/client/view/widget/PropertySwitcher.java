/*
 * Shows the containers registered under the bound property's current value and reacts to each
 * change of that property, so the switch key always follows the property. init runs the same path
 * once with initialisationPhase set, and the switcher draws nothing itself.
 */
package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.core.property.Property;

import java.util.logging.Level;

public class PropertySwitcher extends Switcher {

	/**
	 * @param parent
	 * @param property
	 * @param controllerPluginPeer
	 * @param widgetDescriptor
	 */
	public PropertySwitcher(PContainer parent, Property property, ControllerPluginPeer controllerPluginPeer, WidgetDescriptor widgetDescriptor) {
		super(parent, property, controllerPluginPeer, widgetDescriptor);
		modifiable = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.IPropertyChangeListener#propertyChanged(fr.telnezo.ics.core.property.Property)
	 */
	public void propertyChanged(Property property) {
		if(property == null){
			LOGGER.log(Level.SEVERE, "Property for switcher " + switcherKey + " is null");
		}
		else{
			// Stored before the switch, so getValue matches the property even when switchContainer
			// returns early because the key equals the previous one.
			currentSwitchValue = property.getValue();
			switchContainer(property.getValue());
		}
	}

	@Override
	public void init() {
		// While true, switchContainer skips laying out the new containers and passes the flag to
		// performSwitch; it is cleared afterwards so later changes are laid out.
		initialisationPhase = true;
		propertyChanged(property);
		initialisationPhase = false;
	}

	@Override
	public String getValue() {
		return currentSwitchValue;
	}

	@Override
	public void setValue(String value) {
		// switchContainer updates currentSwitchValue only when the key differs from the last one
		// switched to.
		switchContainer(value);
	}

	@Override
	public void enable() {
		//Do nothing
	}

	@Override
	public void disable() {
		//Do nothing
	}

	@Override
	public boolean isGraphical() {
		return false;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void onMagnify() {
		//Do nothing
	}

}
