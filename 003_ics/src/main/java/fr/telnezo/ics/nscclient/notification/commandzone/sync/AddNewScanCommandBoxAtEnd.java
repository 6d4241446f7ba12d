package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a scan box at the end of a container.
 */
public class AddNewScanCommandBoxAtEnd extends AddNewCommandBox
{
    public AddNewScanCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, String scanName, int newCommandBoxId)
    {
        super(type, commandBoxIdToAddTo, 0, scanName, -1, false, newCommandBoxId);
    }
}
