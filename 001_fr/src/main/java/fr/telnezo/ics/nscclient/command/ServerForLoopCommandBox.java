/*
 * Client handle for a for-loop box that has numbered loop lines and one list of child boxes, all
 * held behind ForLoopCommandBoxAccessorProxy. Per-line getters and setters pass commandBoxId and a
 * lineIndex to the proxy for serverId. Child-list methods pass commandBoxId and the ids of any
 * reference boxes. Overloads that take a controller name resolve it to a command id through the
 * inherited getStartCommandId and then call the int overload in this class.
 * getNumberOfCommandBoxes counts this box plus its children recursively.
 */
package fr.telnezo.ics.nscclient.command;

import java.util.Iterator;
import java.util.Set;

public class ServerForLoopCommandBox extends ServerCommandBox {

    public ServerForLoopCommandBox ( String serverId, int commandBoxId ) {
        super(serverId, commandBoxId);
    }

    /**
     * lineIndex is forwarded unchanged, and this class does no range check against
     * getNumberOfLines().
     */
    public void setVariableName ( int lineIndex, String variableName ) {
        ForLoopCommandBoxAccessorProxy.getInstance(serverId).setVariableName(commandBoxId, lineIndex, variableName);
    }

    public String getVariableName ( int lineIndex ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).getVariableName(commandBoxId, lineIndex);
    }

    /**
     * The start, end and step setters return void, so a value the proxy does not accept is not
     * reported here; read it back with the matching getter to check.
     */
    public void setStartValue ( int lineIndex, double startValue ) {
        ForLoopCommandBoxAccessorProxy.getInstance(serverId).setStartValue(commandBoxId, lineIndex, startValue);
    }

    public void setEndValue ( int lineIndex, double endValue ) {
        ForLoopCommandBoxAccessorProxy.getInstance(serverId).setEndValue(commandBoxId, lineIndex, endValue);
    }

    public void setStepSize ( int lineIndex, double stepSize ) {
        ForLoopCommandBoxAccessorProxy.getInstance(serverId).setStepSize(commandBoxId, lineIndex, stepSize);
    }

    public double getStartValue ( int lineIndex ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).getStartValue(commandBoxId, lineIndex);
    }

    public double getEndValue ( int lineIndex ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).getEndValue(commandBoxId, lineIndex);
    }

    public double getStepSize ( int lineIndex ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).getStepSize(commandBoxId, lineIndex);
    }

    /**
     * There is no setter for this value; it is read from the proxy on each call, so it reflects
     * the server state at that moment.
     */
    public double getCurrentValue ( int lineIndex ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).getCurrentValue(commandBoxId, lineIndex);
    }

    /**
     * The loop and step types are enums from CommandZoneAccessor, set per line like the numeric
     * fields.
     */
    public void setForLoopType ( int lineIndex, CommandZoneAccessor.ForLoopType type ) {
        ForLoopCommandBoxAccessorProxy.getInstance(serverId).setForLoopType(commandBoxId, lineIndex, type);
    }

    public CommandZoneAccessor.ForLoopType getForLoopType ( int lineIndex ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).getForLoopType(commandBoxId, lineIndex);
    }

    public void setForLoopStepType ( int lineIndex, CommandZoneAccessor.ForLoopStepType type ) {
        ForLoopCommandBoxAccessorProxy.getInstance(serverId).setForLoopStepType(commandBoxId, lineIndex, type);
    }

    public CommandZoneAccessor.ForLoopStepType getForLoopStepType ( int lineIndex ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).getForLoopStepType(commandBoxId, lineIndex);
    }

    /**
     * Unlike the numeric setters, this one returns the proxy's boolean, so callers can tell
     * whether the values string was accepted.
     */
    public boolean setValues ( int lineIndex, String values ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).setValues(commandBoxId, lineIndex, values);
    }

    public String getValues ( int lineIndex ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).getValues(commandBoxId, lineIndex);
    }

    /**
     * Adding a line reports success as a boolean, but removeForLoopLine returns void and gives no
     * such signal.
     */
    public boolean addForLoopLine ( int lineIndex ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).addForLoopLine(commandBoxId, lineIndex);
    }

    public void removeForLoopLine ( int lineIndex ) {
        ForLoopCommandBoxAccessorProxy.getInstance(serverId).removeForLoopLine(commandBoxId, lineIndex);
    }

    /**
     * Counts loop lines, not child boxes; getNumberOfCommandBoxes counts the children.
     */
    public int getNumberOfLines () {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).getNumberOfLines(commandBoxId);
    }

    /**
     * A for-loop box has a single child list, so none of these child methods take a thenBlock
     * flag.
     */
    public Set<ServerCommandBox> getContent () {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).getContent(commandBoxId);
    }

    /**
     * The command id and settings flag are forwarded with this box's id as the parent.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBoxAtEnd ( int commandID, boolean isSettings ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).addNewAtomicCommandBoxAtEnd(commandBoxId, commandID, isSettings);
    }

    public ServerAtomicCommandBox addNewAtomicCommandBox ( int commandID, boolean isSettings,
                                                           ServerCommandBox commandBoxToMove, boolean above ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).addNewAtomicCommandBox(commandBoxId, commandID,
                isSettings, commandBoxToMove.getId(), above);
    }

    /**
     * The controller name is resolved to a command id, and the call then goes through the int
     * overload above, ending in the same proxy call.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBoxAtEnd ( String controllerName, boolean isSettings ) {
        return addNewAtomicCommandBoxAtEnd(getStartCommandId(controllerName), isSettings);
    }

    /**
     * The name is resolved first, then the reference box and above flag are forwarded to the
     * positioned int overload.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBox ( String controllerName, boolean isSettings,
                                                           ServerCommandBox commandBoxToMove, boolean above ) {
        return addNewAtomicCommandBox(getStartCommandId(controllerName), isSettings, commandBoxToMove, above);
    }

    public ServerScanCommandBox addNewScanCommandBoxAtEnd ( String scanName ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).addNewScanCommandBoxAtEnd(commandBoxId, scanName);
    }

    public ServerScanCommandBox addNewScanCommandBox ( String scanName, ServerCommandBox commandBoxToMove,
                                                       boolean above ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).addNewScanCommandBox(commandBoxId, scanName,
                commandBoxToMove.getId(), above);
    }

    public ServerForLoopCommandBox addNewForLoopCommandBoxAtEnd ( String variableName ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).addNewForLoopCommandBoxAtEnd(commandBoxId, variableName);
    }

    public ServerForLoopCommandBox addNewForLoopCommandBox ( String variableName, ServerCommandBox commandBoxToMove,
                                                             boolean above ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).addNewForLoopCommandBox(commandBoxId, variableName,
                commandBoxToMove.getId(), above);
    }

    /**
     * This overload has no AtEnd suffix and no reference box; placement is left to the proxy.
     */
    public ServerGenericCommandBox addNewGenericCommandBox ( int boxType ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).addNewGenericCommandBox(commandBoxId, boxType);
    }

    /**
     * The reference box is reduced to its id, so it must not be null.
     */
    public ServerGenericCommandBox addNewGenericCommandBox ( int boxType, ServerCommandBox commandBoxToMove,
                                                             boolean above ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).addNewGenericCommandBox(commandBoxId, boxType,
                commandBoxToMove.getId(), above);
    }

    public ServerControlCommandBox addNewControlCommandBox ( int boxType ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).addNewControlCommandBox(commandBoxId, boxType);
    }

    public ServerControlCommandBox addNewControlCommandBox ( int boxType, ServerCommandBox commandBoxToMove,
                                                             boolean above ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).addNewControlCommandBox(commandBoxId, boxType,
                commandBoxToMove.getId(), above);
    }

    /**
     * Both boxes are passed as ids in the order given, within this box's child list.
     */
    public boolean moveCommandBox ( ServerCommandBox commandBoxToMove, ServerCommandBox commandBoxToShift,
                                    boolean above ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).moveCommandBox(commandBoxId, commandBoxToMove.getId(),
                commandBoxToShift.getId(), above);
    }

    public boolean moveCommandBoxToEnd ( ServerCommandBox commandBoxToMove ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).moveCommandBoxToEnd(commandBoxId, commandBoxToMove.getId());
    }

    public boolean deleteCommandBox ( ServerCommandBox commandBoxToDelete ) {
        return ForLoopCommandBoxAccessorProxy.getInstance(serverId).deleteCommandBox(commandBoxId, commandBoxToDelete.getId());
    }

    @Override
    public int getNumberOfCommandBoxes () {
        // Example: children of one generic box and one scan box holding two generic boxes give 1 +
        // (1 + (1 + 2)) = 5.
        int nbCommandBoxes = 0;
        Iterator<ServerCommandBox> it = getContent().iterator();
        while (it.hasNext()) nbCommandBoxes += it.next().getNumberOfCommandBoxes();
        // The leading 1 counts this box, so a loop with no children returns 1.
        return 1 + nbCommandBoxes;
    }

}
