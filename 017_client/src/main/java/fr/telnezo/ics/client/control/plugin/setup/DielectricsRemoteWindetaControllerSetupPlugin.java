/*
 * Setup plugin for the same role that tracks which preset the user picked in the setup view and
 * reads the preset list and current preset through ROLE-prefixed properties. The view peer stores
 * the chosen combo index through setCurrentPresetIndex and reads it back on refresh, falling back
 * to getCurrentPresetName while the index is -1. init subscribes to presets_changed, whose change
 * makes propertyChanged ask the peer to rebuild its combo; removeListeners looks the property up
 * again to detach.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.pluginpeer.common.IDielectricsRemoteWindetaPluginPeer;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

public class DielectricsRemoteWindetaControllerSetupPlugin extends ControllerSetupPlugin implements IPropertyChangeListener {

	public static final String ROLE = "dielectrics_remote_windeta1";
	private static final String PRESETS_SIZE_PROPERTY_NAME = "presets_size";
	private static final String PRESETS_PROPERTY = "presets";
	private static final String PRESETS_CHANGED_PROPERTY = "presets_changed";
	private static final String PRESET_PROPERTY = "preset";	
	
	// Remember which preset is selected by the user
	private int currentPresetIndex = -1;
	
	public DielectricsRemoteWindetaControllerSetupPlugin() {
	}

	public void init() {
		super.init();
		try {
			Property presetsChanged = getProperty(ROLE+"."+PRESETS_CHANGED_PROPERTY);
			presetsChanged.addPropertyChangeListener(this);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}
	
	public int getCurrentPresetIndex() {
		return currentPresetIndex;
	}
	
	public String getCurrentPresetName() {
		try {
			return getProperty(ROLE+"."+PRESET_PROPERTY).getValue();
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
			return null;
		}
	}
	
	public void setCurrentPresetIndex(int currentPresetIndex) {
		this.currentPresetIndex = currentPresetIndex;
	}
	
	public Property getPresetsSizeProperty() {
		try {
			return getProperty(ROLE+"."+PRESETS_SIZE_PROPERTY_NAME);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
			return null;
		}		
	}
	
	/**
	 * Listeners are removed first so that init can subscribe again, and the view stays hidden
	 * while init rereads the properties.
	 */
	public void refreshDisplay() {
		// Force a complete reread of the data
		removeListeners();
		hide();
		init();
		show();		
	}
	
	/**
	 * A presets_size of "2" gives a two-element array filled from ROLE.presets.0 and
	 * ROLE.presets.1. A missing size property or an empty value gives null, and a lookup failure
	 * caught here is reported to MainWindow and also gives null rather than a partial array.
	 */
	public String[] getPresetsNames() {
		// We have to know how many positions are defined
		try {
			Property presetsSize = getPresetsSizeProperty();
			if (presetsSize == null) return null;
			String nPositions = presetsSize.getValue();
			int n = 0;
			if (nPositions != null) {
				n = Integer.parseInt(nPositions);
				String[] result = new String[n];
				for (int i = 0; i < n; i ++) {
					Property positionName = getDynamicProperty(ROLE+"."+PRESETS_PROPERTY+"."+i);
					result[i] = positionName.getValue();
				}
				return result;
			}
			else return null;
		} catch (PropertyNotFoundException pnfe) {
			MainWindow.getInstance().onPropertyNotFoundException(pnfe);
			return null;
		}
	}
	
	public void propertyChanged(Property property) {
		if ( property.getName().equals(PRESETS_CHANGED_PROPERTY) ) {
			refreshPresetsCombo();
		}
	}
	
	private void refreshPresetsCombo() {
		((IDielectricsRemoteWindetaPluginPeer)getControllerPluginPeer()).refreshPresetsCombo(false);
	}
	
	public void removeListeners() {
		super.removeListeners();
		
		try {
			Property positionNamesChanged = getProperty(ROLE+"."+PRESETS_CHANGED_PROPERTY);
			positionNamesChanged.removePropertyChangeListener(this);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);			
		}
	}
}
