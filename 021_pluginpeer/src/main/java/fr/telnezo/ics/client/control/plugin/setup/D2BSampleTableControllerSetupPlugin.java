package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.pluginpeer.common.ID2BSampleTablePluginPeer;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

/**
 * Setup plugin of the D2B sample table: the positions of the table and the sample environments
 * that can be put on it. The user's position choice is kept as an index between refreshes.
 */
public class D2BSampleTableControllerSetupPlugin extends ControllerSetupPlugin implements IPropertyChangeListener {

	public static final String ROLE = "d2b_sample_table1";
	private static final String N_POSITIONS_PROPERTY = "n_positions";
	private static final String POSITION_NAMES_PROPERTY = "position_names";
	private static final String POSITION_NAMES_CHANGED_PROPERTY = "position_names_changed";
	private static final String WANTED_POSITION_PROPERTY = "wanted_position";
	private static final String WANTED_MODE_PROPERTY = "wanted_mode";
	private static final String N_ENVIRONMENTS_PROPERTY = "n_environments";
	private static final String ENVIRONMENT_NAMES_PROPERTY = "environment_names";
	private static final String WANTED_ENVIRONMENT_PROPERTY = "wanted_environment";

	/** The value of wanted_mode when the position is asked for by its name */
	public static final String NAME_WANTED_MODE = "name";

	// Remember which position is selected by the user
	private int currentPositionIndex = -1;

	public void init() {
		super.init();
		try {
			getProperty(ROLE + "." + POSITION_NAMES_CHANGED_PROPERTY).addPropertyChangeListener(this);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}

	public int getCurrentPositionIndex() {
		return currentPositionIndex;
	}

	public void setCurrentPositionIndex(int currentPositionIndex) {
		this.currentPositionIndex = currentPositionIndex;
	}

	/**
	 * The table's wanted position, or null if the property is missing.
	 */
	public String getCurrentPositionName() {
		return getValue(WANTED_POSITION_PROPERTY);
	}

	/**
	 * The wanted sample environment, or null if the property is missing.
	 */
	public String getCurrentSampleEnvironmentName() {
		return getValue(WANTED_ENVIRONMENT_PROPERTY);
	}

	/**
	 * The position is from now on asked for by its name.
	 */
	public void setNameWantedMode() {
		try {
			getProperty(ROLE + "." + WANTED_MODE_PROPERTY).setValue(NAME_WANTED_MODE);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}

	public String[] getPositionNames() {
		return getNames(N_POSITIONS_PROPERTY, POSITION_NAMES_PROPERTY);
	}

	public String[] getSampleEnvironmentNames() {
		return getNames(N_ENVIRONMENTS_PROPERTY, ENVIRONMENT_NAMES_PROPERTY);
	}

	/**
	 * Forces a complete reread of the data.
	 */
	public void refreshDisplay() {
		removeListeners();
		hide();
		init();
		show();
	}

	/**
	 * Only position_names_changed triggers a refresh; false keeps the user's selected index.
	 */
	public void propertyChanged(Property property) {
		if (property.getName().equals(POSITION_NAMES_CHANGED_PROPERTY)) {
			((ID2BSampleTablePluginPeer) getControllerPluginPeer()).refreshPositionsCombo(false);
		}
	}

	public void removeListeners() {
		super.removeListeners();
		try {
			getProperty(ROLE + "." + POSITION_NAMES_CHANGED_PROPERTY).removePropertyChangeListener(this);
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}

	private String getValue(String propertyName) {
		try {
			return getProperty(ROLE + "." + propertyName).getValue();
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
			return null;
		}
	}

	/**
	 * The values of the dynamic properties names.0 .. names.(n-1), n being the value of the size
	 * property; null when the size has no value or a property is missing.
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
