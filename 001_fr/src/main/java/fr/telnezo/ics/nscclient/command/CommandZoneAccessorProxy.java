/*
 * Wraps each call on one server's command zones into a CommandZoneAccessorRequest builder and
 * hands it, with a message type, to the accessor inherited from CommandBoxContainerProxy,
 * returning that accessor's typed reply. Box editing first builds a zone-addressed request through
 * zone() and then reuses the shared addAtomic, addScan, addForLoop, addGeneric, addControl, move,
 * moveToEnd, delete and content helpers of the superclass. Run control and status queries send the
 * same zone request straight to the accessor. The id returned by create() is the zone id the other
 * methods take. Proxies are cached per server id in a static map that only the synchronized
 * getInstance fills.
 */
package fr.telnezo.ics.nscclient.command;

import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Sends the requests on a command zone of the server (its boxes and its execution) through the
 * requester of the server's CommandZoneAccessor. It is a singleton per server.
 */
public class CommandZoneAccessorProxy extends CommandBoxContainerProxy {

    /**
     * Keyed by server id. Nothing in this class removes an entry, so a server keeps the same proxy
     * once one is made.
     */
    private static Map<String, CommandZoneAccessorProxy> instances = new HashMap<String, CommandZoneAccessorProxy>();

    /**
     * Private, so every instance comes from getInstance and lands in the map.
     */
    private CommandZoneAccessorProxy ( String serverId ) {
        super(serverId);
    }

    /**
     * Synchronized so that two threads asking at once for a new server id cannot each build and
     * store a proxy. Later calls with the same id, for example getInstance("a") twice, return the
     * stored object.
     */
    public static synchronized CommandZoneAccessorProxy getInstance ( String serverId ) {
        if (!instances.containsKey(serverId))
            instances.put(serverId, new CommandZoneAccessorProxy(serverId));
        return instances.get(serverId);
    }

    /**
     * Starts a request addressed to the zone itself: container type CommandZone plus the zone id.
     * Callers then add per-call fields such as intValue, booleanValue or stringValue.
     */
    private static CommandZoneAccessorRequest.Builder zone ( int zoneId ) {
        return containerRequest(CommandZoneRequests.Container.Type.CommandZone, zoneId);
    }

    /**
     * Creates a command zone on the server and returns its id (-1 when it failed).
     */
    public int create () {
        // Sends a bare builder because no zone exists yet to name. The int reply is passed back
        // unchanged as the new zone id.
        return accessor().requestInt(CommandZoneAccessorMessage.Type.Create, CommandZoneAccessorRequest.newBuilder());
    }

    /**
     * The command id travels in intValue and the settings flag in booleanValue. The AtEnd message
     * type places the box, so no neighbour box is set.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBoxAtEnd ( int zoneId, int commandID, boolean isSettings ) {
        return addAtomic(CommandZoneAccessorMessage.Type.AddNewAtomicCommandBoxAtEnd, zone(zoneId).setIntValue(commandID).setBooleanValue(isSettings));
    }

    /**
     * Positional form: otherCommandBoxID names the existing box used as the reference, and before
     * carries the above flag for which side of it the new box goes.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBox ( int zoneId, int commandID, boolean isSettings, int commandBoxToMove, boolean above ) {
        return addAtomic(CommandZoneAccessorMessage.Type.AddNewAtomicCommandBox, zone(zoneId).setIntValue(commandID).setBooleanValue(isSettings)
                .setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    /**
     * A scan box is chosen by name in stringValue, not by an int id.
     */
    public ServerScanCommandBox addNewScanCommandBoxAtEnd ( int zoneId, String scanName ) {
        return addScan(CommandZoneAccessorMessage.Type.AddNewScanCommandBoxAtEnd, zone(zoneId).setStringValue(scanName));
    }

    public ServerScanCommandBox addNewScanCommandBox ( int zoneId, String scanName, int commandBoxToMove, boolean above ) {
        return addScan(CommandZoneAccessorMessage.Type.AddNewScanCommandBox, zone(zoneId).setStringValue(scanName).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    /**
     * The loop variable name uses stringValue, the same field as scan names. Only the message type
     * tells the server which kind of box to build.
     */
    public ServerForLoopCommandBox addNewForLoopCommandBoxAtEnd ( int zoneId, String variableName ) {
        return addForLoop(CommandZoneAccessorMessage.Type.AddNewForLoopCommandBoxAtEnd, zone(zoneId).setStringValue(variableName));
    }

    public ServerForLoopCommandBox addNewForLoopCommandBox ( int zoneId, String variableName, int commandBoxToMove, boolean above ) {
        return addForLoop(CommandZoneAccessorMessage.Type.AddNewForLoopCommandBox, zone(zoneId).setStringValue(variableName).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    /**
     * Generic and control boxes both pass boxType in intValue. They differ only in message type
     * and in which helper (addGeneric or addControl) wraps the reply.
     */
    public ServerGenericCommandBox addNewGenericCommandBoxAtEnd ( int zoneId, int boxType ) {
        return addGeneric(CommandZoneAccessorMessage.Type.AddNewGenericCommandBoxAtEnd, zone(zoneId).setIntValue(boxType));
    }

    public ServerGenericCommandBox addNewGenericCommandBox ( int zoneId, int boxType, int commandBoxToMove, boolean above ) {
        return addGeneric(CommandZoneAccessorMessage.Type.AddNewGenericCommandBox, zone(zoneId).setIntValue(boxType).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public ServerControlCommandBox addNewControlCommandBoxAtEnd ( int zoneId, int boxType ) {
        return addControl(CommandZoneAccessorMessage.Type.AddNewControlCommandBoxAtEnd, zone(zoneId).setIntValue(boxType));
    }

    public ServerControlCommandBox addNewControlCommandBox ( int zoneId, int boxType, int commandBoxToMove, boolean above ) {
        return addControl(CommandZoneAccessorMessage.Type.AddNewControlCommandBox, zone(zoneId).setIntValue(boxType).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    /**
     * Only the zone() request is specific to this class. The moving logic is the superclass helper
     * shared with the block and loop proxies.
     */
    public boolean moveCommandBox ( int zoneId, int commandBoxToMove, int commandBoxToShift, boolean above ) {
        return move(zone(zoneId), commandBoxToMove, commandBoxToShift, above);
    }

    public boolean moveCommandBoxToEnd ( int zoneId, int commandBoxToMove ) {
        return moveToEnd(zone(zoneId), commandBoxToMove);
    }

    public boolean deleteCommandBox ( int zoneId, int commandBoxToDelete ) {
        return delete(zone(zoneId), commandBoxToDelete);
    }

    public Set<ServerCommandBox> getContent ( int zoneId ) {
        return content(zone(zoneId));
    }

    /**
     * databaseId goes in intValue, the same field the add methods use for command ids. The message
     * type keeps the two apart.
     */
    public boolean reset ( int zoneId, int databaseId ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.Reset, zone(zoneId).setIntValue(databaseId));
    }

    public boolean execute ( int zoneId, int databaseId ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.Execute, zone(zoneId).setIntValue(databaseId));
    }

    /**
     * Stop, StopAtEnd, Pause and Restart send nothing but the zone request. The message type alone
     * selects the action, and each returns the accessor's boolean.
     */
    public boolean stop ( int zoneId ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.Stop, zone(zoneId));
    }

    public boolean stopAtEnd ( int zoneId ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.StopAtEnd, zone(zoneId));
    }

    public boolean pause ( int zoneId ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.Pause, zone(zoneId));
    }

    public boolean restart ( int zoneId ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.Restart, zone(zoneId));
    }

    public boolean isRunning ( int zoneId ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.IsRunning, zone(zoneId));
    }

    public boolean isPaused ( int zoneId ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.IsPaused, zone(zoneId));
    }

    /**
     * Read through requestDouble, the same path as getEstimatedTime, and returned as is.
     */
    public double getProgression ( int zoneId ) {
        return accessor().requestDouble(CommandZoneAccessorMessage.Type.GetProgression, zone(zoneId));
    }

    public boolean commandConflicts ( int zoneId ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.CommandConflicts, zone(zoneId));
    }

    /**
     * Empty when there is no conflict or it cannot be read.
     */
    public String getConflictingCommands ( int zoneId ) {
        // A null reply is turned into "", so callers can use the result as text without checking
        // for null.
        String commands = accessor().requestString(CommandZoneAccessorMessage.Type.GetConflictingCommands, zone(zoneId));
        return commands == null ? "" : commands;
    }

    public double getEstimatedTime ( int zoneId ) {
        return accessor().requestDouble(CommandZoneAccessorMessage.Type.GetEstimatedTime, zone(zoneId));
    }

    /**
     * Tells the server whether to keep computing the estimated time of the zone.
     */
    public boolean setComputeEstimatedTimeState ( int zoneId, boolean state ) {
        // The flag travels in booleanValue, and the server's boolean answer is returned unchanged.
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetComputeEstimatedTimeState, zone(zoneId).setBooleanValue(state));
    }
}
