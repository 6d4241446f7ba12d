/*
 * Scan-spy setup plugin whose controller role comes from its type, set once inheritance is
 * initialised.
 */
package fr.telnezo.ics.client.control.plugin.setup;

public class ParameterizableScan1DControllerSetupPlugin extends ScanSpyControllerSetupPlugin
{
    private String role = "parameterizable_scan_1d1";

    @Override
    protected void initialiseInheritance(String type)
    {
        super.initialiseInheritance(type);

        // For example, the type "parameterizable_scan_1d" gives the role
        // "parameterizable_scan_1d1".
        role = type + "1";
    }

    public String getRole()
    {
        return role;
    }

}
