/*
 * Event data for a scan box placed next to an existing box; AddNewCommandBox stores every field
 * and exposes it through its getters.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a scan box beside another box.
 */
public class AddNewScanCommandBox extends AddNewCommandBox
{
    public AddNewScanCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, String scanName, int commandBoxIdToMove, boolean above, int newCommandBoxId)
    {
        // Box type is fixed at 0, and the scan name fills the shared name slot read by
        // getScanName.
        super(type, commandBoxIdToAddTo, 0, scanName, commandBoxIdToMove, above, newCommandBoxId);
    }
}
