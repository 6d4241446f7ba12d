/*
 * Holds the data of one command-zone sync event. The container type and commandBoxIdToAddTo go to
 * the CommandZoneSyncEvent constructor, the other five values stay in private fields, and each
 * getter returns one of them unchanged.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

public class AddNewAtomicCommandBox extends CommandZoneSyncEvent
{
    private String controllerName;
    private boolean isSettings;
    /**
     * Only the constructor writes this field and its neighbours, and no setter exists, so every
     * value keeps what was passed in.
     */
    private int commandBoxIdToMove;
    private boolean above;
    private int newCommandBoxId;
    
    public AddNewAtomicCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, String controllerName, boolean isSettings, int commandBoxIdToMove, boolean above, int newCommandBoxId)
    {
        super(type, commandBoxIdToAddTo);
        this.controllerName = controllerName;
        this.isSettings = isSettings;
        this.commandBoxIdToMove = commandBoxIdToMove;
        this.above = above;
        this.newCommandBoxId = newCommandBoxId;
    }
    
    public String getControllerName()
    {
        return controllerName;
    }
    
    public boolean isSettings()
    {
        return isSettings;
    }
    
    public int getCommandBoxIdToMove()
    {
        return commandBoxIdToMove;
    }
    
    public boolean isAbove()
    {
        return above;
    }
    
    public int getNewCommandBoxId()
    {
        return newCommandBoxId;
    }
}
