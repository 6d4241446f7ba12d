/*
 * Scan-spy setup plugin that also lists the scan axes of the controller with its role, and takes
 * that role from its type.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.ScanAxisUtilities;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

public class ScanAxisControllerSetupPlugin extends ScanSpyControllerSetupPlugin
{
    private String role = "scan_axis1";
    

    public String[] getAxisList()
    {
        try {
			// Returns null when no controller has the role, after reporting the failure to
			// MainWindow.
			return ScanAxisUtilities.getInstance().getAxisList(getControllerWithRole(role), "scan_axis.axisRole", getPluginType());
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);
			return null;
		}
    }

    @Override
    protected void initialiseInheritance(String type)
    {
        super.initialiseInheritance(type);

        // The role becomes the type plus "1", for example "scan_axis1".
        role = type + "1";
    }

    public String getRole()
    {
        return role;
    }
}
