package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a for-loop box at the end of a container.
 */
public class AddNewForLoopCommandBoxAtEnd extends AddNewCommandBox
{
    public AddNewForLoopCommandBoxAtEnd(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, String variableName, int newCommandBoxId)
    {
        super(type, commandBoxIdToAddTo, 0, variableName, -1, false, newCommandBoxId);
    }
}
