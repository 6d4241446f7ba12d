package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.servant.ClientPropertyDescriptor;
import fr.telnezo.ics.nscclient.servant.DynamicPropertyDescriptor;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.logging.Level;

/**
 * A {@link PropertyComboFiller} associate values and labels to a combo widget, according to
 * the size of the parent index of the corresponding dynamic properties.
 */
public final class PropertyComboFiller extends ComboFiller implements IPropertyChangeListener {

	/* Properties */
	private Property mainProperty;
	private Property sizeProperty;

	/* Property descriptors */
	private DynamicPropertyDescriptor valuesPropertyDescriptor;
	private DynamicPropertyDescriptor labelsPropertyDescriptor;

	/**
	 * Nothing is looked up here; descriptors, size property and map are only set once
	 * setMainProperty has run, and the other methods rely on them.
	 */
	public PropertyComboFiller(ControllerPlugin plugin, String role, PCombo widget) {
		super(plugin, role, widget);
	}

	/**
	 * Defines the main Property linked to this filler
	 * @param mainProperty the main Property
	 */
	public void setMainProperty(Property mainProperty) {
		this.mainProperty = mainProperty;
		// Every call reruns the full lookup and refills the combo, so the listener is registered
		// again on the size property each time.
		init();
	}

	/**
	 * Gets property descriptors and Property instances for values, labels and the size property of
	 * this fillable combo and performs initial association of values and labels into its backing
	 * map.
	 * This filler is also being registered as a listener on its size Property.
	 */
	private void init() {
		// First tries to find a corresponding StandardPropertyDescriptor
		ClientPropertyDescriptor propertyDescriptor = PropertyDatabase.getInstance().getStandardPropertyDescriptor(mainProperty.getPropertyID());

		// The fallback only applies to dotted names: "abc.def" gives the generic name "abc",
		// searched within the servant that owns the dynamic property.
		if (propertyDescriptor == null && mainProperty.getName().contains(".")) {
			// If none is found, tries a search on the property name prefix, to find a more generic descriptor
			String genericPropertyName = mainProperty.getName().substring(0, mainProperty.getName().indexOf("."));
			int servantId = PropertyDatabase.getInstance().getServantIdForDynamicProperty(mainProperty.getPropertyID());
			propertyDescriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(servantId, genericPropertyName);
		}

		if (propertyDescriptor != null) {
			// The values descriptor is reached through the enumerated values id of the main
			// descriptor, not looked up by name.
			this.valuesPropertyDescriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(propertyDescriptor.getEnumeratedValuesId());
			// Reset so a labels descriptor from an earlier call is not kept; a labels id of 0
			// means the values double as labels.
			this.labelsPropertyDescriptor = null;

			// child property, for labels
			if (propertyDescriptor.getEnumeratedLabelsId() != 0)
				this.labelsPropertyDescriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(propertyDescriptor.getEnumeratedLabelsId());

			// Without a values descriptor the map and combo are left as they were and only an
			// error is printed.
			if (valuesPropertyDescriptor != null) {
				//Get the size property, which is the parent of the values properties
				String sizePropertyName = PropertyManager.getInstance().getSizePropertyName(plugin.getControllerType(), valuesPropertyDescriptor.getName());
				if (sizePropertyName == null) {
					new ConfigurationException(ConfigManager.getInstance().getString(
							"sizePropertyNameInformationIsMissingMessage"), 
							plugin.getControllerType(), 
							valuesPropertyDescriptor.getName(),
							this.getClass().getCanonicalName(),
							"init");
				}
				try {
					// The size property name is prefixed with the role, e.g. role "r" and name "n"
					// give "r.n"; listening to it makes propertyChanged rebuild the combo when the
					// count changes.
					if (sizePropertyName != null) {
						sizeProperty = plugin.getProperty(role + "." + sizePropertyName);
						sizeProperty.addPropertyChangeListener(this);
					}
				}
				catch (PropertyNotFoundException e) {
					MainWindow.getInstance().onPropertyNotFoundException(e);
				}

				// LinkedHashMap keeps insertion order, so combo items follow the dynamic property
				// indices.
				valuesAndLabels = new LinkedHashMap<String, String>();

				// get initial size (number of dynamic properties)
				int valuesSize = valuesPropertyDescriptor.getSize();
				if (labelsPropertyDescriptor != null) {
					int labelsSize = labelsPropertyDescriptor.getSize();
					// A mismatch is only reported; fillMap still reads one label per value index.
					if (valuesSize != labelsSize) {
						System.err.println("Error: Number of labels and values are not coherent (" + valuesSize + " != " + labelsSize + ")");
					}
				}

				// The first fill uses the descriptor size; later fills use the size property
				// value.
				fillMap(valuesSize);
				fillCombo();
			}
			else {
				System.err.println("Error: unable to find values and labels for " + mainProperty.getName()); //$NON-NLS-1$
			}
		}
		else {
			System.err.println("Error: unable to find property descriptor for " + mainProperty.getName()); //$NON-NLS-1$
		}
	}
	
	/**
	 * Updates the standard property descriptors of the controller and reloads the values and labels
	 * descriptors of the main Property.
	 */
	@SuppressWarnings("unused")
	private void updateStandardPropertyDescriptor(){
		// The labels descriptor is only replaced when a labels id is set, so otherwise the earlier
		// one is kept.
		String controllerName = mainProperty.getControllerName();
		try {
			ControllerManager.getInstance().updateStandardPropertiesDescriptor(ControllerManager.getInstance().getController(controllerName));
			ClientPropertyDescriptor propertyDescriptor = PropertyDatabase.getInstance().getStandardPropertyDescriptor(mainProperty.getPropertyID());
			valuesPropertyDescriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(propertyDescriptor.getEnumeratedValuesId());
			if(propertyDescriptor.getEnumeratedLabelsId() != 0){
				labelsPropertyDescriptor = PropertyDatabase.getInstance().getDynamicPropertyDescriptor(propertyDescriptor.getEnumeratedLabelsId());
			}
		}
		catch (ControllerNotFoundException e) {
			e.printStackTrace();
		}
	}
	

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.core.property.IPropertyChangeListener#propertyChanged(fr.telnezo.ics.core.property.Property)
	 */
	public void propertyChanged(Property property) {
		// Any event from the size property triggers a full rebuild; a size value that is not an
		// integer is logged and the map is not refilled.
		if (sizeProperty == null) {
			return;
		}
		try {
			// When an event comes from the size property
			// old values and labels are deleted, the new ones are put in the map
			// and the combo is filled again

			combo.clear();
			fillMap(Integer.valueOf(sizeProperty.getValue()));
			fillCombo();
		}
		catch (NumberFormatException e) {
			LOGGER.log(Level.WARNING, "NumberFormatException for size property: " + "value = " + sizeProperty.getValue() + " controller " + plugin.getControllerType());
		}
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.ComboFiller#updateCombo()
	 */
	public void updateCombo() {
		// Same rebuild as propertyChanged, but the combo is not cleared first.
		if (sizeProperty == null) {
			return;
		}
		try {
			fillMap(Integer.valueOf(sizeProperty.getValue()));
			fillCombo();
		}
		catch (NumberFormatException e) {
			LOGGER.log(Level.WARNING, "NumberFormatException for size property: " + "value = " + sizeProperty.getValue() + " controller " + plugin.getControllerType());
		}
	}

	/**
	 * This should be called by the corresponding <code>ComboSelectionListener</code>
	 * when it is disposed, in order to remove this filler
	 * from all listeners lists.
	 */
	public void removeListener() {
		// sizeProperty is still null if init never found it, so there is nothing to unregister.
		if (sizeProperty != null) {
			sizeProperty.removePropertyChangeListener(this);
		}
	}

	/**
	 * Fill the values/labels map.
	 */
	private void fillMap(int size) {
		// Must run before the map is cleared: the old map size decides which indices get deleted.
		deleteDynamicProperties(size);
		valuesAndLabels.clear();

		try {
			// Reads indices 0 to size-1, e.g. size 3 reads role.name.0, role.name.1 and
			// role.name.2.
			for (int i = 0; i < size; i++) {
				Property property = plugin.getDynamicProperty(role + "." + valuesPropertyDescriptor.getName() + "." + i);  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
				// Missing value properties are skipped, so the map can hold fewer than size
				// entries.
				if (property != null) {
					String value =  property.getValue();
					String label = value;
					if (labelsPropertyDescriptor != null) {
						// without a labels descriptor, the value is used as label
						Property labelProperty = plugin.getRealDynamicProperties().get(role + "." + labelsPropertyDescriptor.getName() + "." + i); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
						if (labelProperty != null) {
							label = labelProperty.getValue();
							// labels containing '~' have their special characters replaced
							if(label.contains("~")){
								label = ConfigManager.getInstance().replaceSpecialCharacters(label);
							}
						}
					}
					String stringValue = value;
					// Numeric keys are normalised so trailing zeros do not matter, e.g. "10.00"
					// becomes "10" and "2.50" becomes "2.5".
					if(property.isNumeric()){
						BigDecimal stripedVal = new BigDecimal(value).stripTrailingZeros();
						stringValue = stripedVal.toPlainString();
					}
					// Values equal after normalising share one key: the last label wins and the
					// entry keeps its first position.
					valuesAndLabels.put(stringValue, label);
				}
			}
		}
		catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}

	/**
	 * Delete all dynamic properties until the current size is reached
	 * @param size the new size of values.
	 */
	private void deleteDynamicProperties(int size) {
		// oldSize counts mapped entries, not existing properties; e.g. old size 5 and new size 3
		// deletes indices 3 and 4.
		int oldSize = valuesAndLabels.size();

		if (size < oldSize) {
			// If size is smaller than oldSize, remove the existing values (properties).
			for (int i = size; i < oldSize; i++) {
				String roleAndPropertyName = role + "." + valuesPropertyDescriptor.getName() +"." +  i; //$NON-NLS-1$ //$NON-NLS-2$
				plugin.deleteDynamicProperty(roleAndPropertyName);
			}
		}
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.ComboFiller#getValueAssociatedWithIndex(int)
	 */
	public String getValueAssociatedWithIndex(int selectedIndex) {
		// fillCombo adds one entry per map key, in the map's order, so the combo index picks the
		// key: the value as fillMap normalised it. No selection (-1) gives null.
		return selectedIndex < 0 ? null : valuesAndLabels.keySet().toArray(new String[0])[selectedIndex];
	}

	/**
	 * Fillers are equal when role and main property match; widget and plugin are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final PropertyComboFiller other = (PropertyComboFiller) obj;
		if ((this.role == null) ? (other.role != null) : !this.role.equals(other.role)) {
			return false;
		}
		if ((this.mainProperty == null) ? (other.mainProperty != null) : !this.mainProperty.equals(other.mainProperty)) {
			return false;
		}
		return true;
	}
}
