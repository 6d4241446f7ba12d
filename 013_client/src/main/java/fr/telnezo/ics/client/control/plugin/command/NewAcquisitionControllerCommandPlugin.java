/*
 * After the base end-of-initialisation step runs, sets this command box's savedata property to
 * "true", reporting any missing property to the main window instead of failing.
 */
package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

public class NewAcquisitionControllerCommandPlugin extends ControllerCommandPlugin {

    @Override
    public void endInit(){
        super.endInit();
        //savedata property must be set to true
        try {
            // The property key is the role resolved from the command box name, followed by
            // ".savedata".
            Property savedata = this.getProperty(this.getRoleForProperty(this.getCommandBox().getName()) + "." + "savedata");
            savedata.setValue("true");
        } catch (PropertyNotFoundException ex) {
            MainWindow.getInstance().onPropertyNotFoundException(ex);
        }

    }
}
