package fr.telnezo.ics.client.view.pluginpeer.common.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.control.plugin.ScannableProperties;
import fr.telnezo.ics.client.control.plugin.command.ParameterizableScan1DControllerCommandPlugin;
import fr.telnezo.ics.client.control.plugin.setup.ParameterizableScan1DControllerSetupPlugin;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.logging.Level;

public class SWTParameterizableScan1DControllerCommonPluginPeer implements
		IPropertyChangeListener {

	// Property names
	public static final String NPROPERTIES_PROPERTY = "n_properties";
	public static final String MODE_PROPERTY = "mode";
	public static final String CONTROLLER_PROPERTY = "controller";
	public static final String PROPERTY_PROPERTY = "wanted_property";
	public static final String START_PROPERTY = "start";
	public static final String END_PROPERTY = "end";
	public static final String DELTA_TYPE_PROPERTY = "delta_type";
	public static final String N_STEPS_PROPERTY = "n_steps";
	public static final String EXPLICIT_VALUES_PROPERTY = "explicit_values";
	public static final String ACTUAL_VALUE_PROPERTY = "actual_value";
	public static final String REFERENCE_PROPERTY = "reference";
	public static final String DELTA_PROPERTY = "delta";

	/**
	 * Scan modes
	 */
	private static final String MODE_INTERVAL = ConfigManager.getInstance()
			.getString("parameterizable_scan_1d.intervalValue");
	private static final String MODE_DELTA = ConfigManager.getInstance()
			.getString("parameterizable_scan_1d.deltaValue");
	private static final String MODE_EXPLICIT_VALUES = ConfigManager.getInstance()
			.getString("parameterizable_scan_1d.explicitValuesValue");
	private static final String MODE_DELTA_INTERVAL = ConfigManager.getInstance()
			.getString("parameterizable_scan_1d.delta_intervalValue");

	protected static final int CONTROLLER_PROPERTY_NAME_SIZE = 30;

	protected ControllerPlugin controllerPlugin;

	/**
	 * Step count per line, keyed by line index; checkNumberOfSteps reads keys 0 to size-1 and
	 * compares each with key 0.
	 */
	private HashMap<Integer, Integer> numberOfSteps = new HashMap<Integer, Integer>();

	private SWTSimpleLabel errorMessageLabel;
	/**
	 * These two flags remember which error message is active, so setStatusOk re-shows it instead
	 * of blanking the label; the step-mismatch message wins when both are set.
	 */
	private boolean emptyPropertyError = false;
	private boolean incompatibleNbSteps = false;

	/**
	 * Names without their line suffix for the dynamic properties each line owns; filled in
	 * endInit, so null before it runs.
	 */
	protected List<String> dynamicPropertyNames;

	/**
	 * Prefix placed before every property name in getProperty; taken from the setup or command
	 * plugin in endInit.
	 */
	protected String role;

	/**
	 * Cached n_properties property; looked up again only while it is still null.
	 */
	private Property nPropertiesProperty;

	public SWTParameterizableScan1DControllerCommonPluginPeer(
			ControllerPlugin controllerPlugin) {
		this.controllerPlugin = controllerPlugin;
	}

	/**
	 * Completes the initialization
	 */
	public void endInit() {
		dynamicPropertyNames = new ArrayList<String>();
		dynamicPropertyNames.add(MODE_PROPERTY);
		dynamicPropertyNames.add(CONTROLLER_PROPERTY);
		dynamicPropertyNames.add(PROPERTY_PROPERTY);
		dynamicPropertyNames.add(START_PROPERTY);
		dynamicPropertyNames.add(END_PROPERTY);
		dynamicPropertyNames.add(DELTA_TYPE_PROPERTY);
		dynamicPropertyNames.add(N_STEPS_PROPERTY);
		dynamicPropertyNames.add(EXPLICIT_VALUES_PROPERTY);
		dynamicPropertyNames.add(ACTUAL_VALUE_PROPERTY);
		dynamicPropertyNames.add(REFERENCE_PROPERTY);
		dynamicPropertyNames.add(DELTA_PROPERTY);
				
		// Any plugin that is not a setup plugin is cast to the command plugin, so a plugin of
		// another type would throw ClassCastException here.
		if (controllerPlugin instanceof ParameterizableScan1DControllerSetupPlugin) {
			role = ((ParameterizableScan1DControllerSetupPlugin) controllerPlugin).getRole();
		}
		else {
			role = ((ParameterizableScan1DControllerCommandPlugin) controllerPlugin).getRole();
		}
		
		// Initialize the number of steps and the properties listeners
		initNumberOfSteps();
		// Counts must exist before the check and before listeners are attached, because
		// propertyChanged updates entries in the same map; the check also writes to
		// errorMessageLabel.
		checkNumberOfSteps();
		for (int i = 0; i < getNbLines(); i++) {
			addPropertyChangeListenerForLine(i);
		}
	}
	
	/**
	 * Removes listeners
	 */
	public void removeListeners() {
		for (int i = 0; i < getNbLines(); i++) {
			removePropertyChangeListenerForLine(i);
		}
	}

	/**
	 * Widget initialization
	 */
	public void initErrorMessageLabel() {
		try {
			// The label is looked up by name among the peer's widgets; if it is missing, the error
			// is reported, the configuration is marked not ok, and errorMessageLabel stays null.
			errorMessageLabel = (SWTSimpleLabel) controllerPlugin.getControllerPluginPeer().getParticularWidget("errorMessageLabel");
			errorMessageLabel.setForeground(SWTColorFactory.getCommandLineErrorColor());
			errorMessageLabel.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		}
		catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			controllerPlugin.getControllerPluginPeer().setConfigurationOk(false);
		}
	}
	
	/**
	 * Property changed
	 */
	public void propertyChanged(Property property) {
		// The name is split at its first dot: for "n_steps.1" the prefix is "n_steps" and the
		// index is 1.
		String propertyPrefix = property.getName().substring(0, property.getName().indexOf("."));
		Integer index = Integer.valueOf(property.getName().substring(property.getName().indexOf(".")+1, property.getName().length()));
		// Only these six prefixes affect a line's step count; changes to controller,
		// wanted_property, delta_type, actual_value and reference are ignored.
		if (propertyPrefix.equals(MODE_PROPERTY)
				|| propertyPrefix.equals(N_STEPS_PROPERTY)
				|| propertyPrefix.equals(EXPLICIT_VALUES_PROPERTY)
				|| propertyPrefix.equals(START_PROPERTY)
				|| propertyPrefix.equals(END_PROPERTY)
				|| propertyPrefix.equals(DELTA_PROPERTY)){
			// Once the label is disposed, the stored count is left as it was and only a warning is
			// logged.
			if (!errorMessageLabel.isDisposed()) {
				numberOfSteps.put(index, getNumberOfSteps(index));
				checkNumberOfSteps();
			}
			else {
				ControllerPluginPeer.getLogger()
					.logp(Level.WARNING, getClass().getName(), "propertyChanged",
						"errorMessageLabel is disposed but property "
						+ property.getName() + " has changed!");
			}
		}
	}

	private Integer getNumberOfSteps(int lineIndex) {
		try {
			// The mode is compared against the configured mode strings; a mode matching none of
			// them yields 0.
			String mode = getProperty(MODE_PROPERTY + "." + lineIndex, true).getValue();
			if (mode.equals(MODE_INTERVAL) || mode.equals(MODE_DELTA)) {
				// Interval and delta modes take n_steps as stored; a non-numeric value lands in
				// the catch and gives 0.
				return new Integer(getProperty(N_STEPS_PROPERTY + "." + lineIndex, true).getValue());
			}
			else if (mode.equals(MODE_EXPLICIT_VALUES)) {
				String explicitValues = getProperty(EXPLICIT_VALUES_PROPERTY + "." + lineIndex, true).getValue();
				// StringTokenizer skips empty tokens, so "1,,2" counts 2 and an empty string
				// counts 0.
				StringTokenizer tokenizer = new StringTokenizer(explicitValues, ",");
				return tokenizer.countTokens();
			}
			else if (mode.equals(MODE_DELTA_INTERVAL)) {
				double start = new Double(getProperty(START_PROPERTY + "." + lineIndex, true).getValue()).doubleValue();
				double end = new Double(getProperty(END_PROPERTY + "." + lineIndex, true).getValue()).doubleValue();
				double delta = new Double(getProperty(DELTA_PROPERTY + "." + lineIndex, true).getValue()).doubleValue();
				// A zero delta falls through to return 0. Otherwise, start 0, end 10 and delta 3
				// give ceil(10/3) = 4; signs are dropped, so start 10, end 0 and delta -3 also
				// give 4.
				if (delta != 0) {
					Integer nbSteps = (int)Math.ceil(Math.abs(end-start)/Math.abs(delta));
					return nbSteps;
				}
			}
		}
		catch (NumberFormatException e) {
			// If there is a number format exception, returns 0
			return 0;
		}
		return 0;
	}	

	/**
	 * Retrieves the command property with the specified suffix
	 * @param name
	 * @return the property, null if the property couldn't be found
	 */
	public Property getProperty(String name, boolean isDynamic) {
		try {
			if (isDynamic) {
				// The full name is role + "." + name, e.g. role + ".mode.2"; dynamic and static
				// properties are fetched through separate lookups.
				return controllerPlugin.getDynamicProperty(role + "." + name);
			}
			else {
				return controllerPlugin.getProperty(role + "." + name);
			}
		} catch (PropertyNotFoundException e) {
			// For a missing property the error is reported, the configuration is marked not ok,
			// and null is returned.
			MainWindow.getInstance().onPropertyNotFoundException(e);
			controllerPlugin.getControllerPluginPeer().setConfigurationOk(false);
			return null;
		}
	}
	
	public void onNPropertiesChange() {
		// Rechecks both error conditions; each check clears its own flag when ok and then calls
		// setStatusOk.
		checkControllerAndProperty();
		checkNumberOfSteps();
	}

	public void setEmptyPropertyStatus() {
		emptyPropertyError = true;
		errorMessageLabel.setText(ConfigManager.getInstance().getString("GenericScanPropertyNotConfiguredStatusMessage"));
		refreshPluginArea();
	}

	public void setIncompatibleStepValuesStatus() {
		incompatibleNbSteps = true;
		errorMessageLabel.setText(ConfigManager.getInstance().getString("GenericScanBadStepsStatusMessage"));
		refreshPluginArea();
	}

	public void setStatusOk() {
		// The label is blanked only when neither flag is set; otherwise the active message is
		// written again, with the step mismatch taking priority.
		if (!incompatibleNbSteps && !emptyPropertyError) {
			errorMessageLabel.setText(" ");
			refreshPluginArea();
		}
		else {
			if (incompatibleNbSteps) {
				setIncompatibleStepValuesStatus();
			}
			else {
				setEmptyPropertyStatus();
			}
		}
	}

	protected void checkControllerAndProperty() {
		// ok stays true here, so this always clears emptyPropertyError and refreshes the status.
		boolean ok = true;

		if (ok) {
			emptyPropertyError = false;
			setStatusOk();
		}
	}

	protected void initNumberOfSteps() {
		for (int i = 0; i < getNbLines(); i++) {
			// Each line's count is computed according to its mode, and a non-numeric value
			// gives 0.
			numberOfSteps.put(i,
					getNumberOfSteps(i));
		}
	}

	protected int getNbLines() {
		// Get the number of lines
		if (nPropertiesProperty == null) {
			nPropertiesProperty = getProperty(NPROPERTIES_PROPERTY, false);
		}
		if (nPropertiesProperty != null) {
			try {
				// The value is parsed on every call, so a change to n_properties is seen without
				// fetching the property again; a non-numeric value counts as zero lines.
				return new Integer(nPropertiesProperty.getValue()).intValue();
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		else {
			return 0;
		}
	}

	protected void checkNumberOfSteps() {
		boolean ok = true;

		if (!numberOfSteps.isEmpty()) {
			int firstNumberOfSteps = numberOfSteps.get(0).intValue();

			for (int i = 0; i < numberOfSteps.size(); i++) {
				long nbSteps = numberOfSteps.get(i).intValue(); 
				if (nbSteps != firstNumberOfSteps) {
					setIncompatibleStepValuesStatus();
					ok = false;
					break;
				}
			}
		}
		if (ok) {
			incompatibleNbSteps = false;
			setStatusOk();
		}
	}

	private void refreshPluginArea() {
		// Re-layout happens only when MainWindowPeer.refresh() returns true; layout(true, true)
		// re-lays the label's grandparent and all its descendants so the new text gets room.
		if (MainWindowPeer.refresh()) {
			errorMessageLabel.getLabel().getParent().getParent().layout(true, true);
		}
	}

	public void removeNumberOfSteps(int line) {
		// For a line other than the last, counts from that line up to getNbLines()-1 are
		// recomputed from the current properties and the entry with key size-1 is removed, so the
		// keys stay contiguous from 0; for the last line only its own entry is removed.
		if (line != getNbLines()-1) {
			for (int currentLine = line; currentLine < getNbLines(); currentLine++) {
				numberOfSteps.put(currentLine, getNumberOfSteps(currentLine));
			}
			numberOfSteps.remove(numberOfSteps.size() - 1);
		}
		else {
			numberOfSteps.remove(line);
		}
	}

	protected void addPropertyChangeListenerForLine(int i) {
		for (String propertyName : dynamicPropertyNames) {
			Property property = getProperty(propertyName + "." + i, true);
			property.addPropertyChangeListener(this);
		}
	}

	public void removePropertyChangeListenerForLine(int i) {
		for (String propertyName : dynamicPropertyNames) {
			Property property = getProperty(propertyName + "." + i, true);
			property.removePropertyChangeListener(this);
		}
	}

	public List<String> getDynamicPropertyNames() {
		// Returns the live list rather than a copy, so changes made by callers alter which
		// properties get listeners.
		return dynamicPropertyNames;
	}

	public void onSelectorOk(String selectorType, String selectedValue, int index) {
		// Only the CONTROLLER selector is handled. The first entry of the TreeSet, the smallest in
		// its ordering, is chosen, and the line's wanted_property becomes what
		// Nomad.getSetPointFromAlias returns for the selected value and that entry. An empty set
		// leaves the line unchanged.
		if (selectorType.equals("CONTROLLER")) {
			String controllerType = Nomad.getControllerType(selectedValue);
			TreeSet<String> properties = ScannableProperties.getInstance().getScannableProperties(controllerType);
			if (!properties.isEmpty()) {
				Property property = getProperty(PROPERTY_PROPERTY + "." + index, true);
				property.setValue(Nomad.getSetPointFromAlias(selectedValue, properties.toArray()[0].toString()));				
			}
		}
	}
}
