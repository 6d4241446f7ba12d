/*
 * Sends one server's requests on for-loop boxes. A loop box holds numbered lines, each with a
 * variable name, a range (start, end, step) or a list of values, and a loop type and step type.
 * These line calls are addressed through lineRequest (box id plus line index). Calls that edit the
 * boxes nested inside the loop go through loop() and reuse the shared helpers of
 * CommandBoxContainerProxy. Enum settings travel as ints, with 1 for VALUES or NBPOINTS and 0
 * otherwise. Several setters drop the server's boolean reply. Proxies are cached per server id by
 * the synchronized getInstance.
 */
package fr.telnezo.ics.nscclient.command;

import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Sends the requests on a for-loop box: its lines (variable, range or values) and its boxes. It is
 * a singleton per server.
 */
public class ForLoopCommandBoxAccessorProxy extends CommandBoxContainerProxy {

    /**
     * This class's own per-server cache, filled only by getInstance.
     */
    private static Map<String, ForLoopCommandBoxAccessorProxy> instances = new HashMap<String, ForLoopCommandBoxAccessorProxy>();

    /**
     * Private, so instances come only through getInstance.
     */
    private ForLoopCommandBoxAccessorProxy ( String serverId ) {
        super(serverId);
    }

    /**
     * Synchronized so concurrent first calls for one server id keep one proxy. A repeated id
     * returns the stored object.
     */
    public static synchronized ForLoopCommandBoxAccessorProxy getInstance ( String serverId ) {
        if (!instances.containsKey(serverId))
            instances.put(serverId, new ForLoopCommandBoxAccessorProxy(serverId));
        return instances.get(serverId);
    }
    /**
     * Addresses the loop box itself. Built from newBuilder, so each call starts with an empty
     * request.
     */
    private static CommandZoneAccessorRequest.Builder boxRequest ( int commandBoxId ) {
        return CommandZoneAccessorRequest.newBuilder().setCommandBoxID(commandBoxId);
    }

    /**
     * Adds lineIndex on top of the box id to select one line of the loop. Valid indexes follow the
     * count that getNumberOfLines reports.
     */
    private static CommandZoneAccessorRequest.Builder lineRequest ( int commandBoxId, int lineIndex ) {
        return boxRequest(commandBoxId).setLineIndex(lineIndex);
    }

    /**
     * Addresses the loop as a container of boxes (type ForLoopCommandBox). It is used by the add,
     * move, delete and content calls, not by the line calls.
     */
    private static CommandZoneAccessorRequest.Builder loop ( int commandBoxId ) {
        return containerRequest(CommandZoneRequests.Container.Type.ForLoopCommandBox, commandBoxId);
    }

    public void setVariableName ( int commandBoxId, int lineIndex, String variableName ) {
        // The server's boolean reply is dropped. Reading the name back with getVariableName shows
        // what the server holds.
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetVariableName, lineRequest(commandBoxId, lineIndex).setStringValue(variableName));
    }

    public String getVariableName ( int commandBoxId, int lineIndex ) {
        String name = accessor().requestString(CommandZoneAccessorMessage.Type.GetVariableName, lineRequest(commandBoxId, lineIndex));
        // A null reply becomes "".
        return name == null ? "" : name;
    }

    public void setStartValue ( int commandBoxId, int lineIndex, double value ) {
        // Start, end and step values travel in doubleValue on the same line request. Their replies
        // are dropped, as with the name setter.
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetStartValue, lineRequest(commandBoxId, lineIndex).setDoubleValue(value));
    }

    public void setEndValue ( int commandBoxId, int lineIndex, double value ) {
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetEndValue, lineRequest(commandBoxId, lineIndex).setDoubleValue(value));
    }

    public void setStepSize ( int commandBoxId, int lineIndex, double value ) {
        // The value travels in doubleValue like start and end. setForLoopStepType is the call that
        // selects between a delta step and a number of points.
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetStepSize, lineRequest(commandBoxId, lineIndex).setDoubleValue(value));
    }

    public double getStartValue ( int commandBoxId, int lineIndex ) {
        // Returns the server's double as is, and likewise for the end, step and current values.
        return accessor().requestDouble(CommandZoneAccessorMessage.Type.GetStartValue, lineRequest(commandBoxId, lineIndex));
    }

    public double getEndValue ( int commandBoxId, int lineIndex ) {
        return accessor().requestDouble(CommandZoneAccessorMessage.Type.GetEndValue, lineRequest(commandBoxId, lineIndex));
    }

    public double getStepSize ( int commandBoxId, int lineIndex ) {
        return accessor().requestDouble(CommandZoneAccessorMessage.Type.GetStepSize, lineRequest(commandBoxId, lineIndex));
    }

    public double getCurrentValue ( int commandBoxId, int lineIndex ) {
        // Same line request as the fixed bounds. It reads the line's current value from the
        // server.
        return accessor().requestDouble(CommandZoneAccessorMessage.Type.GetCurrentValue, lineRequest(commandBoxId, lineIndex));
    }

    public void setForLoopType ( int commandBoxId, int lineIndex, CommandZoneAccessor.ForLoopType type ) {
        // VALUES is sent as 1, and every other value, null included, as 0. getForLoopType reverses
        // this, so RANGE goes out as 0 and comes back as RANGE.
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetForLoopType, lineRequest(commandBoxId, lineIndex).setIntValue(type == CommandZoneAccessor.ForLoopType.VALUES ? 1 : 0));
    }

    public CommandZoneAccessor.ForLoopType getForLoopType ( int commandBoxId, int lineIndex ) {
        // Only a reply of exactly 1 gives VALUES. Any other int, such as 0 or -1, gives RANGE.
        return accessor().requestInt(CommandZoneAccessorMessage.Type.GetForLoopType, lineRequest(commandBoxId, lineIndex)) == 1
                ? CommandZoneAccessor.ForLoopType.VALUES : CommandZoneAccessor.ForLoopType.RANGE;
    }

    public void setForLoopStepType ( int commandBoxId, int lineIndex, CommandZoneAccessor.ForLoopStepType type ) {
        // NBPOINTS is sent as 1 and anything else as 0. The reply is dropped.
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetForLoopStepType, lineRequest(commandBoxId, lineIndex)
                .setIntValue(type == CommandZoneAccessor.ForLoopStepType.NBPOINTS ? 1 : 0));
    }

    public CommandZoneAccessor.ForLoopStepType getForLoopStepType ( int commandBoxId, int lineIndex ) {
        // A reply of 1 maps to NBPOINTS and every other int to DELTA, mirroring the encoding in
        // setForLoopStepType.
        return accessor().requestInt(CommandZoneAccessorMessage.Type.GetForLoopStepType, lineRequest(commandBoxId, lineIndex)) == 1
                ? CommandZoneAccessor.ForLoopStepType.NBPOINTS : CommandZoneAccessor.ForLoopStepType.DELTA;
    }

    /**
     * False when the server refuses the list of values.
     */
    public boolean setValues ( int commandBoxId, int lineIndex, String values ) {
        // The list goes as one string in stringValue. Unlike the other line setters, this one
        // passes the server's boolean back to the caller.
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetValues, lineRequest(commandBoxId, lineIndex).setStringValue(values));
    }

    public String getValues ( int commandBoxId, int lineIndex ) {
        String values = accessor().requestString(CommandZoneAccessorMessage.Type.GetValues, lineRequest(commandBoxId, lineIndex));
        // A null reply becomes "", so an unreadable list and an empty list both read as "".
        return values == null ? "" : values;
    }

    public boolean addForLoopLine ( int commandBoxId, int lineIndex ) {
        // lineIndex tells the server where to add the line, and the boolean reply is returned.
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.AddForLoopLine, lineRequest(commandBoxId, lineIndex));
    }

    public void removeForLoopLine ( int commandBoxId, int lineIndex ) {
        // The reply is dropped, so the caller learns nothing from this call. getNumberOfLines can
        // confirm the new count.
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.RemoveForLoopLine, lineRequest(commandBoxId, lineIndex));
    }

    public int getNumberOfLines ( int commandBoxId ) {
        // Uses boxRequest without a line index because the count is per box.
        return accessor().requestInt(CommandZoneAccessorMessage.Type.GetNumberOfLines, boxRequest(commandBoxId));
    }

    public ServerAtomicCommandBox addNewAtomicCommandBoxAtEnd ( int commandBoxId, int commandID, boolean isSettings ) {
        // Same field layout as the zone proxy (commandID in intValue, isSettings in booleanValue),
        // but addressed to the loop's body through loop().
        return addAtomic(CommandZoneAccessorMessage.Type.AddNewAtomicCommandBoxAtEnd, loop(commandBoxId).setIntValue(commandID).setBooleanValue(isSettings));
    }

    public ServerAtomicCommandBox addNewAtomicCommandBox ( int commandBoxId, int commandID, boolean isSettings, int commandBoxToMove, boolean above ) {
        // otherCommandBoxID names the reference box inside the loop, and before carries the above
        // flag.
        return addAtomic(CommandZoneAccessorMessage.Type.AddNewAtomicCommandBox, loop(commandBoxId).setIntValue(commandID).setBooleanValue(isSettings)
                .setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public ServerScanCommandBox addNewScanCommandBoxAtEnd ( int commandBoxId, String scanName ) {
        // The scan name travels in stringValue.
        return addScan(CommandZoneAccessorMessage.Type.AddNewScanCommandBoxAtEnd, loop(commandBoxId).setStringValue(scanName));
    }

    public ServerScanCommandBox addNewScanCommandBox ( int commandBoxId, String scanName, int commandBoxToMove, boolean above ) {
        return addScan(CommandZoneAccessorMessage.Type.AddNewScanCommandBox, loop(commandBoxId).setStringValue(scanName).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public ServerForLoopCommandBox addNewForLoopCommandBoxAtEnd ( int commandBoxId, String variableName ) {
        // Here stringValue is the variable of a new nested loop box. It does not name a line of
        // this loop.
        return addForLoop(CommandZoneAccessorMessage.Type.AddNewForLoopCommandBoxAtEnd, loop(commandBoxId).setStringValue(variableName));
    }

    public ServerForLoopCommandBox addNewForLoopCommandBox ( int commandBoxId, String variableName, int commandBoxToMove, boolean above ) {
        return addForLoop(CommandZoneAccessorMessage.Type.AddNewForLoopCommandBox, loop(commandBoxId).setStringValue(variableName).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public ServerGenericCommandBox addNewGenericCommandBoxAtEnd ( int commandBoxId, int boxType ) {
        // boxType travels in intValue, as it does for control boxes.
        return addGeneric(CommandZoneAccessorMessage.Type.AddNewGenericCommandBoxAtEnd, loop(commandBoxId).setIntValue(boxType));
    }

    public ServerGenericCommandBox addNewGenericCommandBox ( int commandBoxId, int boxType, int commandBoxToMove, boolean above ) {
        return addGeneric(CommandZoneAccessorMessage.Type.AddNewGenericCommandBox, loop(commandBoxId).setIntValue(boxType).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public ServerControlCommandBox addNewControlCommandBoxAtEnd ( int commandBoxId, int boxType ) {
        // Same layout as the generic add, with a different message type and the addControl helper.
        return addControl(CommandZoneAccessorMessage.Type.AddNewControlCommandBoxAtEnd, loop(commandBoxId).setIntValue(boxType));
    }

    public ServerControlCommandBox addNewControlCommandBox ( int commandBoxId, int boxType, int commandBoxToMove, boolean above ) {
        return addControl(CommandZoneAccessorMessage.Type.AddNewControlCommandBox, loop(commandBoxId).setIntValue(boxType).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public boolean moveCommandBox ( int commandBoxId, int commandBoxToMove, int commandBoxToShift, boolean above ) {
        // commandBoxToShift is the reference box, and above says which side of it commandBoxToMove
        // lands within the loop.
        return move(loop(commandBoxId), commandBoxToMove, commandBoxToShift, above);
    }

    public boolean moveCommandBoxToEnd ( int commandBoxId, int commandBoxToMove ) {
        // Moves the box to the end of this loop's body.
        return moveToEnd(loop(commandBoxId), commandBoxToMove);
    }

    public boolean deleteCommandBox ( int commandBoxId, int commandBoxToDelete ) {
        // Deletes a box nested in the loop. The loop box itself is removed through its own parent
        // container.
        return delete(loop(commandBoxId), commandBoxToDelete);
    }

    public Set<ServerCommandBox> getContent ( int commandBoxId ) {
        // Lists the boxes nested in the loop. The loop lines are read separately through the line
        // getters.
        return content(loop(commandBoxId));
    }

    /**
     * Adds a control box at the end of the loop.
     */
    public ServerControlCommandBox addNewControlCommandBox ( int commandBoxId, int boxType ) {
        // Delegates to the AtEnd form, so both calls behave the same.
        return addNewControlCommandBoxAtEnd(commandBoxId, boxType);
    }

    /**
     * Adds a generic box at the end of the loop.
     */
    public ServerGenericCommandBox addNewGenericCommandBox ( int commandBoxId, int boxType ) {
        // Delegates to addNewGenericCommandBoxAtEnd with the same loop and box type.
        return addNewGenericCommandBoxAtEnd(commandBoxId, boxType);
    }
}
