package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.pluginpeer.common.ID2BSampleTablePluginPeer;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.List;

/**
 * Command plugin of the D2B sample table: the box asks for a position and a sample environment.
 */
public class D2BSampleTableControllerCommandPlugin extends ControllerCommandPlugin implements IPropertyChangeListener {

	public static final String ROLE = "d2b_sample_table1";
	private static final String N_POSITIONS_PROPERTY = "n_positions";
	private static final String POSITION_NAMES_PROPERTY = "position_names";
	private static final String POSITION_NAMES_CHANGED_PROPERTY = "position_names_changed";
	private static final String N_ENVIRONMENTS_PROPERTY = "n_environments";
	private static final String ENVIRONMENT_NAMES_PROPERTY = "environment_names";
	private static final String WANTED_ENVIRONMENT_PROPERTY = "wanted_environment";

	private Property positionNamesChanged;

	public void init() {
		super.init();
		try {
			positionNamesChanged = getProperty(ROLE + "." + POSITION_NAMES_CHANGED_PROPERTY);
			positionNamesChanged.addPropertyChangeListener(this);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}

	/**
	 * The position names, or null when they cannot be read.
	 */
	public List<String> getPositionNames() {
		String[] names = getNames(N_POSITIONS_PROPERTY, POSITION_NAMES_PROPERTY);
		if (names == null) {
			return null;
		}
		List<String> result = new ArrayList<String>();
		for (String name : names) {
			result.add(name);
		}
		return result;
	}

	public String[] getSampleEnvironmentNames() {
		return getNames(N_ENVIRONMENTS_PROPERTY, ENVIRONMENT_NAMES_PROPERTY);
	}

	/**
	 * The wanted sample environment, or null if the property is missing.
	 */
	public String getCurrentSampleEnvironmentName() {
		try {
			return getProperty(ROLE + "." + WANTED_ENVIRONMENT_PROPERTY).getValue();
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
			return null;
		}
	}

	public void propertyChanged(Property property) {
		if (property.getName().equals(POSITION_NAMES_CHANGED_PROPERTY)) {
			((ID2BSampleTablePluginPeer) getControllerPluginPeer()).refreshPositionsCombo(false);
		}
	}

	public void removeListeners() {
		super.removeListeners();
		if (positionNamesChanged != null) {
			positionNamesChanged.removePropertyChangeListener(this);
		}
	}

	/**
	 * The values of names.0 .. names.(n-1), n being the value of the size property; null when the
	 * size has no value or a property is missing.
	 */
	private String[] getNames(String sizePropertyName, String namesPropertyName) {
		try {
			String size = getProperty(ROLE + "." + sizePropertyName).getValue();
			if (size == null) {
				return null;
			}
			String[] result = new String[Integer.parseInt(size)];
			for (int i = 0; i < result.length; i++) {
				result[i] = getDynamicProperty(ROLE + "." + namesPropertyName + "." + i).getValue();
			}
			return result;
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
			return null;
		}
	}
}
