/*
 * Event data for a for-loop box placed next to an existing box; AddNewCommandBox stores every
 * field and exposes it through its getters.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a for-loop box beside another box.
 */
public class AddNewForLoopCommandBox extends AddNewCommandBox
{
    public AddNewForLoopCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, String variableName, int commandBoxIdToMove, boolean above, int newCommandBoxId)
    {
        // Box type is fixed at 0, and the variable name fills the shared name slot read by
        // getVariableName.
        super(type, commandBoxIdToAddTo, 0, variableName, commandBoxIdToMove, above, newCommandBoxId);
    }
}
