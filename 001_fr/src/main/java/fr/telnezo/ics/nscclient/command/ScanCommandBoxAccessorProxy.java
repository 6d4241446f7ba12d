/*
 * Edits and reads the content of a scan command box on one server. It adds atomic, scan, for-loop,
 * generic and control boxes to the scan, moves and deletes its children, lists them and reads the
 * scan's name. Each container method builds a request tagged with the scan container type and the
 * scan's box id. It then hands that request to a helper inherited from CommandBoxContainerProxy,
 * which returns the matching server box object or a result flag. Instances are cached per server
 * id, as in the other accessor proxies.
 */
package fr.telnezo.ics.nscclient.command;

import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Sends the requests on a scan box: its name and its boxes. It is a singleton per server.
 */
public class ScanCommandBoxAccessorProxy extends CommandBoxContainerProxy {

    /**
     * One proxy per server id, touched only within the synchronized getInstance.
     */
    private static Map<String, ScanCommandBoxAccessorProxy> instances = new HashMap<String, ScanCommandBoxAccessorProxy>();

    private ScanCommandBoxAccessorProxy ( String serverId ) {
        super(serverId);
    }

    public static synchronized ScanCommandBoxAccessorProxy getInstance ( String serverId ) {
        if (!instances.containsKey(serverId))
            instances.put(serverId, new ScanCommandBoxAccessorProxy(serverId));
        return instances.get(serverId);
    }

    /**
     * Every container operation below starts from this builder, so each request names both the
     * container box and its kind as a scan box.
     */
    private static CommandZoneAccessorRequest.Builder scan ( int commandBoxId ) {
        return containerRequest(CommandZoneRequests.Container.Type.ScanCommandBox, commandBoxId);
    }

    /**
     * Unlike the other methods, this request carries only the box id and no container type; a null
     * reply becomes the empty string.
     */
    public String getScanName ( int commandBoxId ) {
        String name = accessor().requestString(CommandZoneAccessorMessage.Type.GetScanName, CommandZoneAccessorRequest.newBuilder().setCommandBoxID(commandBoxId));
        return name == null ? "" : name;
    }

    /**
     * The int field carries the command id and the boolean field the settings flag.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBoxAtEnd ( int commandBoxId, int commandID, boolean isSettings ) {
        return addAtomic(CommandZoneAccessorMessage.Type.AddNewAtomicCommandBoxAtEnd, scan(commandBoxId).setIntValue(commandID).setBooleanValue(isSettings));
    }

    /**
     * Same payload as the at-end variant plus a reference child: commandBoxToMove is sent as the
     * other box id and above as the before flag.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBox ( int commandBoxId, int commandID, boolean isSettings, int commandBoxToMove, boolean above ) {
        return addAtomic(CommandZoneAccessorMessage.Type.AddNewAtomicCommandBox, scan(commandBoxId).setIntValue(commandID).setBooleanValue(isSettings)
                .setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    /**
     * The scan name travels in the string field of the request.
     */
    public ServerScanCommandBox addNewScanCommandBoxAtEnd ( int commandBoxId, String scanName ) {
        return addScan(CommandZoneAccessorMessage.Type.AddNewScanCommandBoxAtEnd, scan(commandBoxId).setStringValue(scanName));
    }

    public ServerScanCommandBox addNewScanCommandBox ( int commandBoxId, String scanName, int commandBoxToMove, boolean above ) {
        return addScan(CommandZoneAccessorMessage.Type.AddNewScanCommandBox, scan(commandBoxId).setStringValue(scanName).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    /**
     * The loop variable name travels in the string field, as the scan name does for scan boxes.
     */
    public ServerForLoopCommandBox addNewForLoopCommandBoxAtEnd ( int commandBoxId, String variableName ) {
        return addForLoop(CommandZoneAccessorMessage.Type.AddNewForLoopCommandBoxAtEnd, scan(commandBoxId).setStringValue(variableName));
    }

    public ServerForLoopCommandBox addNewForLoopCommandBox ( int commandBoxId, String variableName, int commandBoxToMove, boolean above ) {
        return addForLoop(CommandZoneAccessorMessage.Type.AddNewForLoopCommandBox, scan(commandBoxId).setStringValue(variableName).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    /**
     * For generic and control boxes, the int field carries the box type instead of a command id.
     */
    public ServerGenericCommandBox addNewGenericCommandBoxAtEnd ( int commandBoxId, int boxType ) {
        return addGeneric(CommandZoneAccessorMessage.Type.AddNewGenericCommandBoxAtEnd, scan(commandBoxId).setIntValue(boxType));
    }

    public ServerGenericCommandBox addNewGenericCommandBox ( int commandBoxId, int boxType, int commandBoxToMove, boolean above ) {
        return addGeneric(CommandZoneAccessorMessage.Type.AddNewGenericCommandBox, scan(commandBoxId).setIntValue(boxType).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public ServerControlCommandBox addNewControlCommandBoxAtEnd ( int commandBoxId, int boxType ) {
        return addControl(CommandZoneAccessorMessage.Type.AddNewControlCommandBoxAtEnd, scan(commandBoxId).setIntValue(boxType));
    }

    public ServerControlCommandBox addNewControlCommandBox ( int commandBoxId, int boxType, int commandBoxToMove, boolean above ) {
        return addControl(CommandZoneAccessorMessage.Type.AddNewControlCommandBox, scan(commandBoxId).setIntValue(boxType).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    /**
     * Returns the helper's boolean result, unlike the void setters of the box proxies, so callers
     * can see whether the move was applied.
     */
    public boolean moveCommandBox ( int commandBoxId, int commandBoxToMove, int commandBoxToShift, boolean above ) {
        return move(scan(commandBoxId), commandBoxToMove, commandBoxToShift, above);
    }

    public boolean moveCommandBoxToEnd ( int commandBoxId, int commandBoxToMove ) {
        return moveToEnd(scan(commandBoxId), commandBoxToMove);
    }

    public boolean deleteCommandBox ( int commandBoxId, int commandBoxToDelete ) {
        return delete(scan(commandBoxId), commandBoxToDelete);
    }

    /**
     * The declared Set type promises no order of the children.
     */
    public Set<ServerCommandBox> getContent ( int commandBoxId ) {
        return content(scan(commandBoxId));
    }
}
