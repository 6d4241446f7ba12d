package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a control box at the end of a container.
 */
public class AddNewControlCommandBoxAtEnd extends AddNewCommandBox
{
    public AddNewControlCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, int boxType, int newCommandBoxId)
    {
        super(type, commandBoxIdToAddTo, boxType, null, -1, false, newCommandBoxId);
    }
}
