package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.parser.descriptor.widget.CompositeDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.command.ControllerCommandPlugin;
import fr.telnezo.ics.client.control.plugin.command.DataParamsControllerCommandPlugin;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.client.view.widget.PText;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPText;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Specialized view part of a DataParamsController
 */
public class SWTDataParamsControllerCommandPluginPeer extends ControllerCommandPluginPeer {

    /**
     * The DataParamsControllerCommandPlugin object attached to the view part
     */
    private DataParamsControllerCommandPlugin dataParamsControllerCommandPlugin;
    /**
     * The text property representation for a value property
     */
    private PText valuePropertyText;
    /**
     * The label property representation for a unit property
     */
    private PLabel unitPropertyLabel;
    /**
     * A combo box to select a name property
     */
    private SWTSimpleCombo namePropertyCombo;
    /**
     * The parent container
     */
    private PContainer parentContainer;

    /**
     * The hashmap that associate a name property name to its property index
     */
    private HashMap<String, Integer> indexForNameProperties;

    /**
     * Create all widgets in the composite and reset the extra number of lines.
     *
     * @param lineContainer       The parent container
     * @param compositeDescriptor The container descriptor
     */
    public int createCompositeWidgets(PContainer lineContainer, CompositeDescriptor compositeDescriptor) {
        // The superclass builds the widgets first. The extra line count is then forced to zero.
        int nbWidgets = super.createCompositeWidgets(lineContainer, compositeDescriptor);
        setExtraNumberOfLines(0);
        return (nbWidgets);
    }

    /**
     * This must run before endInit and onNamePropertyChange, because it sets the plugin field and
     * the combo that both of them use.
     */
    public void initDataParamsComposite() {
        // Get the DataParamsController
        dataParamsControllerCommandPlugin = (DataParamsControllerCommandPlugin) getControllerPlugin();
        try {
            // If this widget is missing, the configuration is flagged as not OK. The combo and
            // parentContainer then stay null, and later calls check for that.
            parentContainer = (PContainer) getParticularWidget("dataParamsComposite");
            // Set the layout
            Composite parentComposite = ((SWTPContainer) parentContainer).getComposite();
            // The three columns take the combo, the value text and the unit label, in the order
            // they are created.
            parentComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(3));
            // Init the helpers
            if (getLinkedWidgets() == null) {
                setLinkedWidgets(new HashMap<String, List<NomadWidget>>());
            }

            if (getAllWidgets() == null) {
                setAllWidgets(new ArrayList<NomadWidget>());
            }

            indexForNameProperties = new HashMap<String, Integer>();

            // Create the "name" combo
            namePropertyCombo = (SWTSimpleCombo) SWTPWidgetFactory.getInstance().createSimpleCombo(parentContainer);
            // Each user selection rebinds the value and unit widgets to the chosen parameter.
            namePropertyCombo.getCombo().addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent event) {
                    onNamePropertyChange();
                }
            });
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * Create the parameter properties widgets
     */
    public void endInit() {
        try {
            int nGroups = dataParamsControllerCommandPlugin.getNGroups();
            Array groupSize = dataParamsControllerCommandPlugin.getGroupSizeArray();
            // iElement is a flat index across all groups, matching the combo order. For example,
            // group sizes [2, 3] give group 1, item 0 the index 2.
            int iElement = 0;
            // Fill the name combo with the parameters of every group
            for (int iGroup = 0; iGroup < nGroups; iGroup++) {
                // When nGroups is still -1, the outer loop does not run and the combo stays empty.
                for (int i = 0; i < groupSize.getInt(iGroup); i++) {
                    // Get all properties
                    Property nameProperty = dataParamsControllerCommandPlugin.getNameProperty(iGroup, i);
                    Property valueProperty = dataParamsControllerCommandPlugin.getValueProperty(iGroup, i);
                    Property unitProperty = dataParamsControllerCommandPlugin.getUnitProperty(iGroup, i);
                    // add the name to the name property combo
                    namePropertyCombo.addValue(nameProperty.getValue());
                    // Store the property to be able to find it by its name
                    dataParamsControllerCommandPlugin.store(nameProperty, valueProperty, unitProperty);
                    // Store the index to be able to select a property programmatically in combo
                    indexForNameProperties.put(getRole() + "." + nameProperty.getName(), iElement);
                    // The key is the role plus the name property's name, such as
                    // "data_params1.name.1.0". loadSetPoint rebuilds this same key.
                    iElement++;
                }
            }
            // The first entry is selected only when the combo has any entries.
            if (namePropertyCombo.getItemCount() > 0) {
                namePropertyCombo.setSelectedItem(0);
            }
            // The widgets are bound to the initial selection directly rather than through the
            // selection listener.
            onNamePropertyChange();
            // The combo is registered after the value and unit widgets that onNamePropertyChange
            // added.
            getAllWidgets().add(namePropertyCombo);
        } catch (PropertyNotFoundException pnfe) {
            MainWindow.getInstance().onPropertyNotFoundException(pnfe);
        }
    }

    /**
     * Action perform when the name property combo value change
     */
    private void onNamePropertyChange() {
        // Get the corresponding value property
        Property valueProperty = dataParamsControllerCommandPlugin.getValueProperty(namePropertyCombo.getText());
        // And its unit property
        Property unitProperty = dataParamsControllerCommandPlugin.getUnitProperty(namePropertyCombo.getText());
        // Create the value property widget
        List<NomadWidget> linkedToValue = new ArrayList<NomadWidget>();
        // First check if the parent container was found, exit if not
        if (parentContainer != null) {
            // If the valuePropertyText widget isn't already created
            if (valuePropertyText == null) {
                // Create its descriptor
                WidgetDescriptor widgetDescriptor = new WidgetDescriptor("text");
                // The value text widget is created only on the first call. Later calls reuse it
                // and only rebind its property.
                widgetDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
                widgetDescriptor.setInTableComposite(false);

                // The command box is passed so the text widget is tied to this plugin's command.
                CommandBox commandBox = ((ControllerCommandPlugin) getControllerPlugin()).getCommandBox();
                // The widget is first bound to the currently selected value property.
                valuePropertyText = PWidgetFactory.getInstance().createPText(parentContainer, valueProperty,
                        widgetDescriptor, commandBox);
                linkedToValue.add(valuePropertyText);
                getAllWidgets().add(valuePropertyText);

                ((SWTPText) valuePropertyText).getText().addListener(SWT.FocusOut, new Listener() {
                    public void handleEvent(Event event) {
                        // On focus loss, the selected parameter's group, index and value are
                        // copied into the plugin's selection properties.
                        Property selectedValueProperty = dataParamsControllerCommandPlugin.getValueProperty(namePropertyCombo.getText());
                        String selectedValuePropertyName = selectedValueProperty.getName();
                        // The name must contain at least two dots. For example, "value.2.5" gives
                        // firstIndex "2" and secondIndex "5".
                        String firstIndex = selectedValuePropertyName.substring(selectedValuePropertyName.indexOf(".") + 1, selectedValuePropertyName.lastIndexOf("."));
                        String secondIndex = selectedValuePropertyName.substring(selectedValuePropertyName.lastIndexOf(".") + 1);

                        // All three values are written as strings.
                        dataParamsControllerCommandPlugin.selectedGroupIndexProperty.setValue(firstIndex);
                        dataParamsControllerCommandPlugin.selectedValueIndexProperty.setValue(secondIndex);
                        dataParamsControllerCommandPlugin.selectedValueProperty.setValue(selectedValueProperty.getValue());
                    }
                });
            } else {
                // The valuePropertyText widget is already created, so remove him from the linked widgets
                getLinkedWidgets().remove(getRole() + "." + valuePropertyText.getProperty().getName());
                linkedToValue.add(valuePropertyText);
            }
            // Set its property to the corresponding property
            valuePropertyText.setProperty(valueProperty);
            // And put him in the linked widgets
            getLinkedWidgets().put(getRole() + "." + valueProperty.getName(), linkedToValue);
            // The displayed value property becomes the only scan dynamic property.
            dataParamsControllerCommandPlugin.setCurrentDynamicValueProperty(valueProperty.getName());

            // Create the unit property widget
            List<NomadWidget> linkedToUnit = new ArrayList<NomadWidget>();
            // The unit label is created once, then rebound to the selected parameter's unit
            // property.
            if (unitPropertyLabel == null) {
                // Create its descriptor
                WidgetDescriptor widgetDescriptor = new WidgetDescriptor("label");
                // The prefix and suffix are empty so the label shows only the unit value.
                widgetDescriptor.setPrefix("");
                widgetDescriptor.setSuffix("");
                unitPropertyLabel = PWidgetFactory.getInstance().createPLabel(parentContainer, unitProperty, widgetDescriptor, this);
                linkedToUnit.add(unitPropertyLabel);
                getAllWidgets().add(unitPropertyLabel);
            } else {
                // The unitPropertyLabel widget is already created, so remove him from the linked widgets
                getLinkedWidgets().remove(getRole() + "." + unitPropertyLabel.getProperty().getName());
                // Set its property to the corresponding property
                unitPropertyLabel.setProperty(unitProperty);
                linkedToUnit.add(unitPropertyLabel);
            }
            // And put him in the linked widgets
            getLinkedWidgets().put(getRole() + "." + unitProperty.getName(), linkedToUnit);
        }
    }

    /**
     * This does nothing until initDataParamsComposite has created the combo.
     */
    public void loadSetPoint(String role, String valuePropertyName, String value) {
    	if (namePropertyCombo != null) {
    		super.loadSetPoint(role, valuePropertyName, value);
			// The first segment is swapped for "name". For example, "value.1.0" becomes
			// "name.1.0", which matches the keys stored in endInit.
			String namePropertyName = "name" + valuePropertyName.substring(valuePropertyName.indexOf("."), valuePropertyName.length());
			// A name missing from the index map is reported in a dialog and logged, instead of
			// changing the selection.
			if (indexForNameProperties.containsKey(role + "." + namePropertyName)) {
				int index = indexForNameProperties.get(role + "." + namePropertyName);
				// The entry is selected and the widgets are rebound before the value is set, so
				// the loaded value lands in the matching parameter's text.
				namePropertyCombo.setSelectedItem(index);
				onNamePropertyChange();
				valuePropertyText.setValue(value);
			} else {
		        String message = ConfigManager.getInstance().getString("unknownPropertyInWidgetDescriptionPrefixMessage") +
		                " " + namePropertyName +  " " + ConfigManager.getInstance().getString("unknownPropertyInWidgetDescriptionSuffixMessage");
		        DialogManager.getInstance().nomadMessageDialog(message, "");
		        getLogger().log(Level.WARNING, message);
			}
    	}
    }

    /**
     * Getter for the plugin role
     *
     * @return The plugin role
     */
    protected String getRole() {
        // This prefix builds the index and linked-widget keys, so it has to equal the plugin's
        // role.
        return DataParamsControllerCommandPlugin.DATA_PARAMS_ROLE;
    }
}
