/*
 * Event data for a generic box placed next to an existing box; AddNewCommandBox stores every field
 * and exposes it through its getters.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a generic box beside another box.
 */
public class AddNewGenericCommandBox extends AddNewCommandBox
{
    public AddNewGenericCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, int boxType, int commandBoxIdToMove, boolean above, int newCommandBoxId)
    {
        // No name is passed, so getScanName and getVariableName return null for this event.
        super(type, commandBoxIdToAddTo, boxType, null, commandBoxIdToMove, above, newCommandBoxId);
    }
}
