package fr.telnezo.ics.client.view.pluginpeer.common.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.control.plugin.ScannableProperties;
import fr.telnezo.ics.client.control.plugin.command.NewScanControllerCommandPlugin;
import fr.telnezo.ics.client.control.plugin.setup.NewScanControllerSetupPlugin;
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

/**
 * Common peer implementation of the ControllerPlugin that is used both for the command and the setup plugins.
 * It gathers the methods used to display part of the scan configurations plugin.
 *
 */
public class SWTNewScanControllerCommonPluginPeer implements IPropertyChangeListener {
	
	/**
	 * Dynamic property names have the form "<name>.<lineIndex>", for example "n_steps.2". They are
	 * looked up under the role prefix by getProperty.
	 */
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
	 * The mode values come from configuration and are compared with the value of each line's
	 * "mode" property.
	 */
	private static final String MODE_INTERVAL =  ConfigManager.getInstance().getString("scan.intervalValue"); 
	private static final String MODE_DELTA = ConfigManager.getInstance().getString("scan.deltaValue"); 
	private static final String MODE_EXPLICIT_VALUES = ConfigManager.getInstance().getString("scan.explicitValuesValue");
	private static final String MODE_DELTA_INTERVAL = ConfigManager.getInstance().getString("scan.delta_intervalValue"); 
	
	protected static final int CONTROLLER_PROPERTY_NAME_SIZE = 30;
	/** The controller plugin*/
	protected ControllerPlugin controllerPlugin;
	
	public SWTNewScanControllerCommonPluginPeer(ControllerPlugin controllerPlugin)
	{
		this.controllerPlugin = controllerPlugin;
	}
		
	/**map of the number of steps for each range : line index -> number of steps*/
	private HashMap<Integer, Integer> numberOfSteps = new HashMap<Integer, Integer>();
	
	private SWTSimpleLabel errorMessageLabel;
	
	private boolean emptyPropertyError = false;
	
	private boolean incompatibleNbSteps = false;
		
	protected List<String> dynamicPropertyNames;
	
	protected String role;
	
	private Property nPropertiesProperty;
	
	public void endInit()
	{		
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
		
		// Any other plugin type throws ClassCastException here.
		if(controllerPlugin instanceof NewScanControllerSetupPlugin)
			role = ((NewScanControllerSetupPlugin)controllerPlugin).getRole();
		else
			role = ((NewScanControllerCommandPlugin)controllerPlugin).getRole();
		
		// The step map must be filled before it is checked. Listeners are added only for the line
		// count known at this point.
		initNumberOfSteps();
		checkNumberOfSteps();
		for (int i = 0; i < getNbLines(); i++) {
			addPropertyChangeListenerForLine(i);
		}
	}
	
	public void removeListeners()
	{
		for (int i = 0; i < getNbLines(); i++) {
			removePropertyChangeListenerForLine(i);
		}
	}
		
	
	/**
	 * Paints the label used to display error messages.
	 */
	public void initErrorMessageLabel()
	{
		try {
			errorMessageLabel = (SWTSimpleLabel)controllerPlugin.getControllerPluginPeer().getParticularWidget("errorMessageLabel");
			errorMessageLabel.setForeground(SWTColorFactory.getCommandLineErrorColor());
			errorMessageLabel.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			controllerPlugin.getControllerPluginPeer().setConfigurationOk(false);
		}
	}
	
	
	/**
	 * {@inheritDoc}
	 * Checks the compatibility of the properties steps values.
	 * 
	 * @param property
	 */
	public void propertyChanged(Property property)
	{
		// This assumes the name holds a "." followed by an integer line index. The prefix is the
		// text before the first "." and the index is the text after it.
		String propertyPrefix = property.getName().substring(0, property.getName().indexOf("."));
		Integer index = Integer.valueOf(property.getName().substring(property.getName().indexOf(".") + 1, property.getName().length()));
		
		if (propertyPrefix.equals(MODE_PROPERTY) ||
			propertyPrefix.equals(N_STEPS_PROPERTY) ||
			propertyPrefix.equals(EXPLICIT_VALUES_PROPERTY) ||
			propertyPrefix.equals(START_PROPERTY) ||
			propertyPrefix.equals(END_PROPERTY) ||
			propertyPrefix.equals(DELTA_PROPERTY)
			) {
			
			// A property of a removed line may still change before its listener
			// is removed, so the label is checked for disposal before setting it.
			
			if (!errorMessageLabel.isDisposed()) {			
				// The line's step count is recomputed and all lines are checked again, because a
				// change on one line can make it disagree with the others.
				numberOfSteps.put(index, getNumberOfSteps(index));
				checkNumberOfSteps();
			}
			else {
				ControllerPluginPeer.getLogger().logp(
						Level.WARNING, getClass().getName(), "propertyChanged", 
						"errorMessageLabel is disposed but property " + property.getName() + " has changed!"
					); 
			}
		}
	}

	
	/**
	 * Gets the number of steps of a line.
	 * @param lineIndex the line for which we want the number of steps
	 * @return the number of steps
	 */
	private Integer getNumberOfSteps(int lineIndex)
	{
		try {
			// Each mode derives its step count from different properties. An unknown mode, or a
			// delta of zero, gives 0.
			String mode = getProperty(MODE_PROPERTY + "." + lineIndex, true).getValue();
			if (mode.equals(MODE_INTERVAL) || mode.equals(MODE_DELTA))
				return Integer.valueOf(getProperty(N_STEPS_PROPERTY + "." + lineIndex, true).getValue());
			else 
				if (mode.equals(MODE_EXPLICIT_VALUES))	{
					String explicitValues = getProperty(EXPLICIT_VALUES_PROPERTY + "." + lineIndex, true).getValue();
					StringTokenizer tokenizer = new StringTokenizer(explicitValues, ",");
					// Empty entries are skipped, so both "1,2.5,4" and "1,,2.5,4" count as 3
					// steps.
					return tokenizer.countTokens();
				}
				else {
					if (mode.equals(MODE_DELTA_INTERVAL)) {
						double start = Double.valueOf(getProperty(START_PROPERTY + "." + lineIndex, true).getValue()).doubleValue();
						double end = Double.valueOf(getProperty(END_PROPERTY + "." + lineIndex, true).getValue()).doubleValue();
						double delta = Double.valueOf(getProperty(DELTA_PROPERTY + "." + lineIndex, true).getValue()).doubleValue();
						
						if (delta!=0) {
							// For example, start 0, end 10 and delta 3 give ceil(10 / 3) = 4
							// steps.
							Integer nbSteps = (int) Math.ceil(Math.abs(end - start) / Math.abs(delta));
							return nbSteps;
						}
					}
				}
		} catch (NumberFormatException e) {
			return Integer.valueOf(0);
		}
		return Integer.valueOf(0);
	}
	
	
	/**
	 * Gets a Property from its name.
	 * @param name the name of the property
	 * @param isDynamic If true get a dynamic property.
	 * @return the Property associated to the name, null if no property was found.
	 */
	public Property getProperty(String name, boolean isDynamic)
	{
		// The scan properties name have the form
		// role.name
		Property property;
		try {
			if(isDynamic) {
				// Properties are stored under "<role>.<name>".
				property = controllerPlugin.getDynamicProperty(role + "." + name);
			}
			else {
				property = controllerPlugin.getProperty(role + "." + name);
			}
		} catch (PropertyNotFoundException e) {
			// A missing property is reported, marks the configuration as not ok, and null is
			// returned.
			MainWindow.getInstance().onPropertyNotFoundException(e);
			controllerPlugin.getControllerPluginPeer().setConfigurationOk(false);
			property = null;
		}
		
		return property;
	}


	/**
	 * When user modify "n_properties" 
	 *
	 */
	public void onNPropertiesChange()
	{
		checkControllerAndProperty();
		checkNumberOfSteps();
	}
	
	/**
	 * Sets the panel's checker status to 'empty property'.
	 */
	public void setEmptyPropertyStatus()
	{
		emptyPropertyError  = true;
		errorMessageLabel.setText(ConfigManager.getInstance().getString("GenericScanPropertyNotConfiguredStatusMessage"));
		refreshPluginArea();
	}

	/**
	 * Sets the panel's checker status to 'incompatible number of steps'.
	 */
	public void setIncompatibleStepValuesStatus()
	{
		incompatibleNbSteps  = true;
        errorMessageLabel.setText(ConfigManager.getInstance().getString("GenericScanBadStepsStatusMessage"));
		refreshPluginArea();
	}

	/**
	 * Sets the panel's checker status to 'ok'.
	 */
	public void setStatusOk()
	{
		// A pending error is shown again instead of being cleared. The incompatible-steps message
		// takes precedence over the empty-property message.
		if (incompatibleNbSteps || emptyPropertyError) {
			if (incompatibleNbSteps)
				setIncompatibleStepValuesStatus();
			else
				setEmptyPropertyStatus();
		}
		else {
			errorMessageLabel.setText(" ");
			refreshPluginArea();
		}
	}
	
	protected void checkControllerAndProperty()
	{
		// This always clears the empty-property flag before refreshing the status.
		boolean ok =true;
		if (ok) {
			emptyPropertyError = false;
			setStatusOk();
		}
	}

	/**
	 * Initializes the number of steps of each line according to its mode.
	 */
	protected void initNumberOfSteps()
	{
		for (int lineIndex = 0; lineIndex < getNbLines(); lineIndex++) {
			// Each line's count is computed according to its mode, and a non-numeric value
			// gives 0.
			numberOfSteps.put(Integer.valueOf(lineIndex), getNumberOfSteps(lineIndex));
		}
	}
	
	
	protected int getNbLines()
	{
		// The count property is cached after the first successful lookup and looked up again while
		// it is null.
		if (nPropertiesProperty == null)
			nPropertiesProperty = getProperty(NPROPERTIES_PROPERTY, false);

		if (nPropertiesProperty != null) {
			try {
				// A non-numeric line count is treated as 0 lines.
				return Integer.valueOf(nPropertiesProperty.getValue());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}
	
	/**
	 * Check that all the ranges of the scan have the same number of steps
	 * If some ranges have different step values, an incompatibility is set.
	 */
	protected void checkNumberOfSteps()
	{
		boolean ok = true;
		if (!numberOfSteps.isEmpty()) {
			// Every line is compared with line 0. Map keys must run from 0 to size-1 without gaps,
			// or get() returns null.
			int firstNumberOfSteps = numberOfSteps.get(Integer.valueOf(0)).intValue();

			for (int i = 0; i < numberOfSteps.size(); i++) {
				long nbSteps = numberOfSteps.get(Integer.valueOf(i)).intValue();
				if (nbSteps != firstNumberOfSteps) {
					setIncompatibleStepValuesStatus();
					ok = false;
					break;
				}
			}
		}
		
		// The incompatible-steps flag is cleared only when all lines agree. setStatusOk may still
		// show the empty-property message.
		if(ok) {
			incompatibleNbSteps = false;
			setStatusOk();
		}
	}
	
	private void refreshPluginArea()
	{
		// The layout is redone two levels above the label so that a change in the message's size
		// is applied.
		if (MainWindowPeer.refresh()) {
			errorMessageLabel.getLabel().getParent().getParent().layout(true, true);
		}
	}
	
	
	/**
	 * removes a number of steps from the map when line is removed
	 * @param line the line to removed
	 */
	public void removeNumberOfSteps(int line)
	{
		// When the last line is removed its key is dropped, which keeps the keys contiguous.
		// Otherwise the counts after this line move down by one and the trailing key is dropped.
		if (line == getNbLines()-1) {
			numberOfSteps.remove(Integer.valueOf(line));
		}
		else {
			for (int currentLine = line; currentLine < getNbLines() - 1; currentLine++) {
				numberOfSteps.put(currentLine, numberOfSteps.get(Integer.valueOf(currentLine + 1)));
			}
			numberOfSteps.remove(Integer.valueOf(getNbLines() - 1));
		}
	}
	
	protected void addPropertyChangeListenerForLine(int i)
	{
		for (String propertyName : dynamicPropertyNames)
		{
			Property property = getProperty(propertyName + "." + i, true);
			property.addPropertyChangeListener(this);		
		}
	}
	
	public void removePropertyChangeListenerForLine(int i)
	{
		for (String propertyName : dynamicPropertyNames)
		{
			Property property = getProperty(propertyName + "." + i, true);
			property.removePropertyChangeListener(this);		
		}
	}
	
	public List<String> getDynamicPropertyNames()
	{
		return dynamicPropertyNames;
	}
	
	public void onSelectorOk(String selectorType, String selectedValue, int index)
	{
		// Only "CONTROLLER" selections are handled. The wanted property is set to the first
		// scannable property in the TreeSet's sorted order.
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
