/*
 * Once the base class has finished initialising, sets the "savedata" property of this command
 * box's role to "true". A missing property is reported to the main window instead of being thrown.
 */
package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

public class AcquisitionControllerCommandPlugin extends ControllerCommandPlugin {

    public void endInit() {
        super.endInit();
        try {
            // The property name is the role found for this command box's name, a dot, then
            // "savedata".
            Property property = getProperty(getRoleForProperty(getCommandBox().getName()) + "." + "savedata");
            property.setValue("true");
        } catch (PropertyNotFoundException e) {
            MainWindow.getInstance().onPropertyNotFoundException(e);
        }
    }

}
