package fr.telnezo.ics.nscclient.command;

import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorRequest;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;

/**
 * A command box of the command zone of a server, known by its id. The calls common to every box
 * (flags, execution state, progression) are sent to the server's command zone.
 */
public abstract class ServerCommandBox {

    /**
     * Execution states as numbered by the server (GetExecutionState).
     */
    public static final int CONSTRUCTION = 0;
    public static final int RUNNING = 1;
    public static final int PAUSED = 2;
    public static final int FINISHED = 3;

    protected String serverId;
    protected int commandBoxId;

    public ServerCommandBox ( String serverId, int commandBoxId ) {
        this.serverId = serverId;
        this.commandBoxId = commandBoxId;
    }

    public int getId () {
        return commandBoxId;
    }

    public String getServerId () {
        return serverId;
    }

    /**
     * The number of boxes of this box's tree, itself included.
     */
    public abstract int getNumberOfCommandBoxes ();

    /**
     * The "start" command of the named controller, which an atomic box added by controller name
     * runs (-1 when the controller has none).
     */
    protected static int getStartCommandId ( String controllerName ) {
        int servantId = ServantDatabase.getInstance().getServantId(controllerName);
        return CommandDatabase.getInstance().getCommandId(servantId, "start");
    }

    protected CommandZoneAccessor accessor () {
        return CommandZoneAccessor.getInstance(serverId);
    }

    protected CommandZoneAccessorRequest.Builder boxRequest () {
        return CommandZoneAccessorRequest.newBuilder().setCommandBoxID(commandBoxId);
    }

    /**
     * The database the box's properties are kept in.
     */
    public int getDatabaseID () {
        return accessor().requestInt(CommandZoneAccessorMessage.Type.GetDatabaseID, boxRequest());
    }

    public void toggleBackground () {
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.ToggleBackground, boxRequest());
    }

    public void toggleParallel () {
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.ToggleParallel, boxRequest());
    }

    public boolean isBackground () {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.IsBackground, boxRequest());
    }

    public boolean isParallel () {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.IsParallel, boxRequest());
    }

    public void setModifiable ( boolean modifiable ) {
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetModifiable, boxRequest().setBooleanValue(modifiable));
    }

    public boolean isModifiable () {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.IsModifiable, boxRequest());
    }

    public void stop () {
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.StopCommandBox, boxRequest());
    }

    /**
     * Progression in percent.
     */
    public int getProgression () {
        return (int) accessor().requestDouble(CommandZoneAccessorMessage.Type.GetCommandBoxProgression, boxRequest());
    }

    private int getExecutionState () {
        return accessor().requestInt(CommandZoneAccessorMessage.Type.GetExecutionState, boxRequest());
    }

    public boolean isRunning () {
        return getExecutionState() == RUNNING;
    }

    public boolean isPaused () {
        return getExecutionState() == PAUSED;
    }

    public boolean isFinished () {
        return getExecutionState() == FINISHED;
    }
}
