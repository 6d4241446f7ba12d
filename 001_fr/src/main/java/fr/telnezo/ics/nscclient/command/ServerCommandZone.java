/*
 * Client handle for one command zone on a server picked by a string id. It stores only the server
 * id and a zone number, and forwards every operation to the CommandZoneAccessorProxy instance that
 * getInstance(serverId) returns at call time. Each call passes commandZoneId first and reduces any
 * ServerCommandBox argument to its getId() value. The box tree, run state and progress are
 * therefore read from and changed through the proxy, and this object caches none of them. New box
 * objects, booleans and doubles are returned exactly as the proxy gives them.
 */
package fr.telnezo.ics.nscclient.command;

import java.util.Set;

public class ServerCommandZone {

    /**
     * Selects the proxy instance for every call and decides the zone number in the constructor; it
     * must not be null, because the constructor calls equals on it.
     */
    private String serverId;
    /**
     * Zone number sent with every proxy call; it stays 0 unless the server id text parses as an
     * int.
     */
    private int commandZoneId;

    public ServerCommandZone ( String serverId, int commandZoneId ) {
        this.serverId = serverId;
        // FIXME handle custom command zone ID
        if ( commandZoneId != 0 ) System.out.println("Command zone created with non-zero ID not implemented");
        // The zone number is derived from the server id: "real" keeps 0, "4" gives 4, "-2" gives
        // -2, and non-numeric text such as "sim" fails to parse and keeps 0. A null serverId
        // throws NullPointerException here.
        if ( ! serverId.equals("real") ) {
            // Take the command zone ID from the server ID string
            try {
                this.commandZoneId = Integer.parseInt(serverId);
            } catch (NumberFormatException ex) {
                // Do nothing, leave commandZoneId = 0
            }
        }
    }

    public int getCommandZoneId () {
        return commandZoneId;
    }

    public Set<ServerCommandBox> getContent () {
        return CommandZoneAccessorProxy.getInstance(serverId).getContent(commandZoneId);
    }

    /**
     * Append form: no reference box is needed, only the command id and the settings flag, which
     * are forwarded unchanged.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBoxAtEnd ( int commandID, boolean isSettings ) {
        return CommandZoneAccessorProxy.getInstance(serverId).addNewAtomicCommandBoxAtEnd(commandZoneId, commandID, isSettings);
    }

    /**
     * Insert form: the reference box is reduced to its id, so a null box throws
     * NullPointerException before the proxy is reached, and the above flag is forwarded unchanged.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBox ( int commandID, boolean isSettings,
                                                           ServerCommandBox commandBoxToMove, boolean above ) {
        return CommandZoneAccessorProxy.getInstance(serverId).addNewAtomicCommandBox(commandZoneId, commandID,
                isSettings, commandBoxToMove.getId(), above);
    }

    /**
     * The same pattern as the atomic pair holds for the generic, scan, for-loop and control box
     * pairs below: the AtEnd variant takes no reference box, and the other takes a box and the
     * above flag.
     */
    public ServerGenericCommandBox addNewGenericCommandBox ( int boxType, ServerCommandBox commandBoxToMove,
                                                             boolean above ) {
        return CommandZoneAccessorProxy.getInstance(serverId).addNewGenericCommandBox(commandZoneId, boxType,
                commandBoxToMove.getId(), above);
    }

    public ServerGenericCommandBox addNewGenericCommandBoxAtEnd ( int boxType ) {
        return CommandZoneAccessorProxy.getInstance(serverId).addNewGenericCommandBoxAtEnd(commandZoneId, boxType);
    }

    public ServerScanCommandBox addNewScanCommandBoxAtEnd ( String scanName ) {
        return CommandZoneAccessorProxy.getInstance(serverId).addNewScanCommandBoxAtEnd(commandZoneId, scanName);
    }

    public ServerScanCommandBox addNewScanCommandBox ( String scanName, ServerCommandBox commandBoxToMove,
                                                       boolean above ) {
        return CommandZoneAccessorProxy.getInstance(serverId).addNewScanCommandBox(commandZoneId, scanName,
                commandBoxToMove.getId(), above);
    }

    public ServerForLoopCommandBox addNewForLoopCommandBoxAtEnd ( String variableName ) {
        return CommandZoneAccessorProxy.getInstance(serverId).addNewForLoopCommandBoxAtEnd(commandZoneId, variableName);
    }

    public ServerForLoopCommandBox addNewForLoopCommandBox ( String variableName, ServerCommandBox commandBoxToMove,
                                                             boolean above ) {
        return CommandZoneAccessorProxy.getInstance(serverId).addNewForLoopCommandBox(commandZoneId, variableName,
                commandBoxToMove.getId(), above);
    }

    public ServerControlCommandBox addNewControlCommandBox ( int boxType, ServerCommandBox commandBoxToMove,
                                                             boolean above ) {
        return CommandZoneAccessorProxy.getInstance(serverId).addNewControlCommandBox(commandZoneId, boxType,
                commandBoxToMove.getId(), above);
    }

    public ServerControlCommandBox addNewControlCommandBoxAtEnd ( int boxType ) {
        return CommandZoneAccessorProxy.getInstance(serverId).addNewControlCommandBoxAtEnd(commandZoneId, boxType);
    }

    /**
     * Both boxes are reduced to ids in the order given, so swapping the two arguments swaps their
     * roles in the proxy call.
     */
    public boolean moveCommandBox ( ServerCommandBox commandBoxToMove, ServerCommandBox commandBoxToShift,
                                    boolean above ) {
        return CommandZoneAccessorProxy.getInstance(serverId).moveCommandBox(commandZoneId, commandBoxToMove.getId(),
                commandBoxToShift.getId(), above);
    }

    public boolean moveCommandBoxToEnd ( ServerCommandBox commandBoxToMove ) {
        return CommandZoneAccessorProxy.getInstance(serverId).moveCommandBoxToEnd(commandZoneId, commandBoxToMove.getId());
    }

    public boolean deleteCommandBox ( ServerCommandBox commandBoxToDelete ) {
        return CommandZoneAccessorProxy.getInstance(serverId).deleteCommandBox(commandZoneId, commandBoxToDelete.getId());
    }

    /**
     * The database id is not kept by the zone, so it must be supplied on each reset or execute
     * call.
     */
    public boolean reset ( int databaseId ) {
        return CommandZoneAccessorProxy.getInstance(serverId).reset(commandZoneId, databaseId);
    }

    public boolean execute ( int databaseId ) {
        return CommandZoneAccessorProxy.getInstance(serverId).execute(commandZoneId, databaseId);
    }

    /**
     * The run-control calls take only the zone number, and their boolean result comes straight
     * from the proxy.
     */
    public boolean stop () {
        return CommandZoneAccessorProxy.getInstance(serverId).stop(commandZoneId);
    }

    public boolean stopAtEnd () {
        return CommandZoneAccessorProxy.getInstance(serverId).stopAtEnd(commandZoneId);
    }

    public boolean pause () {
        return CommandZoneAccessorProxy.getInstance(serverId).pause(commandZoneId);
    }

    public boolean restart () {
        return CommandZoneAccessorProxy.getInstance(serverId).restart(commandZoneId);
    }

    /**
     * State queries go through the proxy on every call, so repeated calls can return different
     * values while the zone runs.
     */
    public boolean isRunning () {
        return CommandZoneAccessorProxy.getInstance(serverId).isRunning(commandZoneId);
    }

    public boolean isPaused () {
        return CommandZoneAccessorProxy.getInstance(serverId).isPaused(commandZoneId);
    }

    public double getProgression () {
        return CommandZoneAccessorProxy.getInstance(serverId).getProgression(commandZoneId);
    }

    /**
     * Boolean check whose details are read separately as a string through getConflictingCommands.
     */
    public boolean commandConflicts () {
        return CommandZoneAccessorProxy.getInstance(serverId).commandConflicts(commandZoneId);
    }

    public String getConflictingCommands () {
        return CommandZoneAccessorProxy.getInstance(serverId).getConflictingCommands(commandZoneId);
    }

    public double getEstimatedTime () {
        return CommandZoneAccessorProxy.getInstance(serverId).getEstimatedTime(commandZoneId);
    }

}
