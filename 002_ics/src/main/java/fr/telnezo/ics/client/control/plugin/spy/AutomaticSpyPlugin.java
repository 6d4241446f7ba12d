/*
 * Builds the spy lines of a controller that has no dedicated spy view. It looks up the controller
 * named by the plugin title and gets its spy descriptors from the property manager, then sorts
 * them. Each descriptor's ids are resolved to properties through the property database. The
 * results are split into the command status, the driver-disconnected flag and ordinary lines kept
 * for the peer. initPeer runs last, after these fields are filled, so the peer can read them
 * through the getters.
 */
package fr.telnezo.ics.client.control.plugin.spy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.servant.SpyPropertyDescriptor;
import fr.telnezo.ics.nscclient.servant.SpyPropertyDescriptorComparator;

/**
 * The spy of a controller that has no spy view: its spied properties, as the server describes
 * them (actual value, set point, unit), with its command status.
 */
public class AutomaticSpyPlugin extends ControllerSpyPlugin {

	/** The property of a driver telling that it lost its hardware */
	public static final String DRIVER_DISCONNECTED_PROPERTY_NAME = "driverDisconnected";

	/** The property giving the status of the command of a controller */
	public static final String COMMAND_STATUS_PROPERTY_NAME = "commandStatus";

	/**
	 * The properties of one spied value.
	 */
	public static class SpyPropertiesParts {

		private final Property actualProperty;
		/**
		 * Setpoint and unit may be null when the descriptor's id for them is zero or less or has
		 * no known name.
		 */
		private final Property setpointProperty;
		private final Property unitProperty;
		private final String alias;

		public SpyPropertiesParts(Property actualProperty, Property setpointProperty, Property unitProperty, String alias) {
			this.actualProperty = actualProperty;
			this.setpointProperty = setpointProperty;
			this.unitProperty = unitProperty;
			this.alias = alias;
		}

		public Property getActualProperty() {
			return actualProperty;
		}

		public Property getSetpointProperty() {
			return setpointProperty;
		}

		public Property getUnitProperty() {
			return unitProperty;
		}

		public String getAlias() {
			return alias;
		}
	}

	private List<SpyPropertiesParts> spyPropertiesParts;
	private Property commandStatusProperty;
	private Property driverDisconnectedProperty;

	@Override
	public void init() {
		setPluginType();
		// A fresh list on each init, so it is empty rather than null when the controller is not
		// found.
		spyPropertiesParts = new ArrayList<SpyPropertiesParts>();
		Controller controller = null;
		try {
			// A missing manager or an unknown controller leaves controller null; no lines are
			// built, but the peer is still created.
			controller = ControllerManager.getInstance() == null ? null : ControllerManager.getInstance().getController(getPluginTitle());
		} catch (ControllerNotFoundException e) {
			// no spy lines without the controller
		}
		if (controller != null) {
			Set<SpyPropertyDescriptor> descriptors = PropertyManager.getInstance().getListOfpropertyDescriptorForSpy(getPluginTitle());
			if (descriptors != null) {
				// The TreeSet orders the descriptors by the comparator and keeps only one of any
				// it ranks equal.
				Set<SpyPropertyDescriptor> sorted = new TreeSet<SpyPropertyDescriptor>(new SpyPropertyDescriptorComparator());
				sorted.addAll(descriptors);
				for (SpyPropertyDescriptor descriptor : sorted) {
					Property actual = getPropertyById(controller, descriptor.getActualID());
					// A descriptor whose actual property can't be resolved gives nothing, not even
					// the status or disconnected property.
					if (actual == null) {
						continue;
					}
					// getPropertyById already found a name for this id, since it returned a
					// property.
					String actualName = PropertyDatabase.getInstance().getPropertyName(descriptor.getActualID());
					// If several descriptors carry one of these two names, the last one in sorted
					// order wins.
					if (actualName.equals(COMMAND_STATUS_PROPERTY_NAME)) {
						commandStatusProperty = actual;
					} else if (actualName.equals(DRIVER_DISCONNECTED_PROPERTY_NAME)) {
						driverDisconnectedProperty = actual;
					} else {
						spyPropertiesParts.add(new SpyPropertiesParts(actual, getPropertyById(controller, descriptor.getSetpointID()),
								getPropertyById(controller, descriptor.getUnitID()), descriptor.getAlias()));
					}
				}
			}
		}
		initPeer();
	}

	private Property getPropertyById(Controller controller, int propertyId) {
		// An id of zero or less stands for no property.
		if (propertyId <= 0) {
			return null;
		}
		String name = PropertyDatabase.getInstance().getPropertyName(propertyId);
		// A known name still yields whatever the property manager returns for this controller,
		// which may be null.
		return name == null ? null : PropertyManager.getInstance().getProperty(controller, name);
	}

	public List<SpyPropertiesParts> getSpyPropertiesParts() {
		return spyPropertiesParts;
	}

	public Property getCommandStatusProperty() {
		return commandStatusProperty;
	}

	public Property getDriverDisconnectedProperty() {
		return driverDisconnectedProperty;
	}
}
