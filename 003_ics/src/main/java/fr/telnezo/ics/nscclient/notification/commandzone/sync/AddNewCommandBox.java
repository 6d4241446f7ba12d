package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;

/**
 * Another client added a control, generic, for-loop or scan box to a container, at its end or
 * beside another box (the box to move and above are then set).
 */
public abstract class AddNewCommandBox extends CommandZoneSyncEvent
{
    private int boxType;
    private String name;
    private int commandBoxIdToMove;
    private boolean above;
    private int newCommandBoxId;
    
    /**
     * @param boxType the type of a control or generic box
     * @param name the name of a scan box, the variable of a for-loop box
     */
    protected AddNewCommandBox(CommandZoneAccessor.ContainerType type, int commandBoxIdToAddTo, int boxType, String name, int commandBoxIdToMove, boolean above, int newCommandBoxId)
    {
        super(type, commandBoxIdToAddTo);
        this.boxType = boxType;
        this.name = name;
        this.commandBoxIdToMove = commandBoxIdToMove;
        this.above = above;
        this.newCommandBoxId = newCommandBoxId;
    }
    
    public int getBoxType()
    {
        return boxType;
    }
    
    public String getScanName()
    {
        return name;
    }
    
    public String getVariableName()
    {
        return name;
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
