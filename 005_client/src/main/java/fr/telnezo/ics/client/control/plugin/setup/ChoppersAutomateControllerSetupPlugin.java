package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

/**
 * Toggles the two range-display properties of the controller found under controllerRole. The
 * controller is looked up again on every press and never cached.
 */
public class ChoppersAutomateControllerSetupPlugin extends ControllerSetupPlugin
{
    // @ Constants
    
    // Role on which this plugin will find the controller with the good driver
    public static String controllerRole = "choppers_automate1";
    
    // Device property to control if ranges are shown or not
    public final String showRangesV1PropertyName = "show_ranges_v1";
    
    // Device property to control if ranges are shown or not
    public final String showRangesV2PropertyName = "show_ranges_v2";
    
    // @ Methods
    
    /*****************************************/
    /*              Constructor              */
    /*****************************************/
    
    public ChoppersAutomateControllerSetupPlugin() {
        super();
    }
    
    /*****************************************/
    /*          Construction method          */
    /*****************************************/
    
    @Override
    public void init() {
        super.init();
    }
    
    /*****************************************/
    /*           Action methods              */
    /*****************************************/
    
    // Method called when button associated with showRangesV1 property is pressed
    public void toggleShowRangesV1Property() {
        try {
            Controller choppersAutomateController = getControllerWithRole(controllerRole);
            Property showPropertyRangeProperty = PropertyManager.getInstance().getProperty(choppersAutomateController, showRangesV1PropertyName);
            // Boolean.valueOf returns false for null or for anything other than "true" (ignoring
            // case), so such a value is flipped to "true".
            Boolean showPropertyRangeBoolean = Boolean.valueOf(showPropertyRangeProperty.getValue());
            showPropertyRangeProperty.setValue(String.valueOf(!showPropertyRangeBoolean));
        } catch (ControllerNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    // Method called when button associated with showRangesV2 property is pressed
    public void toggleShowRangesV2Property() {
        // Same as the V1 toggle, but on show_ranges_v2.
        try {
            Controller choppersAutomateController = getControllerWithRole(controllerRole);
            Property showPropertyRangeProperty = PropertyManager.getInstance().getProperty(choppersAutomateController, showRangesV2PropertyName);
            Boolean showPropertyRangeBoolean = Boolean.valueOf(showPropertyRangeProperty.getValue());
            showPropertyRangeProperty.setValue(String.valueOf(!showPropertyRangeBoolean));
        } catch (ControllerNotFoundException e) {
            e.printStackTrace();
        }
    }
}
