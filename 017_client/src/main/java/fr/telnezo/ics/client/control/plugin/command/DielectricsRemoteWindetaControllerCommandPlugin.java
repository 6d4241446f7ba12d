/*
 * Client-side command plugin for the controller with role dielectrics_remote_windeta1. It reads
 * that controller's preset names directly from its servant's properties and tells the view peer to
 * rebuild its preset combo. init subscribes to the ROLE-prefixed presets_changed property and
 * resolves the servant id, which getPresetNames needs. propertyChanged hands refreshes to the
 * peer, which must implement IDielectricsRemoteWindetaPluginPeer, and removeListeners undoes the
 * subscription.
 */
package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.pluginpeer.common.IDielectricsRemoteWindetaPluginPeer;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.List;

public class DielectricsRemoteWindetaControllerCommandPlugin extends ControllerCommandPlugin implements IPropertyChangeListener {

	public static final String ROLE = "dielectrics_remote_windeta1";
	private static final String PRESETS_SIZE_PROPERTY_NAME = "presets_size";
	private static final String PRESETS_PROPERTY = "presets";
	private static final String PRESETS_CHANGED_PROPERTY = "presets_changed";
	private static final String PRESET_PROPERTY = "preset";
	
	/**
	 * Held so removeListeners can detach this listener; it stays null when the lookup in init
	 * failed, which the null check there relies on.
	 */
	private Property presetsChanged;
	
	// Property manager Id of the servant, to request any property
	// of this plugin's controller
	private int servantId;	
	
	// Whether servantId was resolved by the last init
	private boolean servantFound;
	
	public DielectricsRemoteWindetaControllerCommandPlugin() {
	}

	public void init() {
		super.init();
		try {
			presetsChanged = getProperty(ROLE+"."+PRESETS_CHANGED_PROPERTY);
			presetsChanged.addPropertyChangeListener(this);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
		
		// Retrieve the id of this controller's servant
		try {
			// If the controller is not found, servantFound is false and no preset is read.
			servantId = ServantDatabase.getInstance().getServantId(getControllerWithRole(ROLE).getName());
			servantFound = true;
		} catch (ControllerNotFoundException e) {
			servantFound = false;
		}		
	}

	public void endInit() {
		super.endInit();
	}
	
	/**
	 * Returns null when the servant is unknown or presets_size has no value. Otherwise it reads
	 * presets.0 to presets.(n-1) from the servant, so a size of "3" yields three names in index
	 * order. A value that is not an integer makes parseInt throw NumberFormatException to the
	 * caller.
	 */
	public List<String> getPresetNames() {
		if (!servantFound) return null;
		// We have to know how many positions are defined
		String nPositions = getServerProperty(PRESETS_SIZE_PROPERTY_NAME).getValue();
		int n = 0;
		if (nPositions != null) {
			n = Integer.parseInt(nPositions);
			List<String> result = new ArrayList<String>();
			for (int i = 0; i < n; i ++) {
				Property presetName = getServerProperty(PRESETS_PROPERTY+"."+i);
				result.add(presetName.getValue());
			}
			return result;
		}
		else return null;
	}
	
	/**
	 * Properties here are looked up by servant id with unprefixed names, whereas getProperty is
	 * given ROLE-prefixed names.
	 */
	private Property getServerProperty(String propertyName) {
		return PropertyManager.getInstance().getProperty(servantId, propertyName);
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
		if (presetsChanged != null)
			presetsChanged.removePropertyChangeListener(this);
	}
}
