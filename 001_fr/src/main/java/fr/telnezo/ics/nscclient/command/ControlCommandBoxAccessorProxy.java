/*
 * Sends one server's requests on control boxes. Calls about the box itself, its expression and its
 * type, are addressed by commandBoxID through boxRequest. Calls that edit the boxes nested inside
 * it go through block(), which picks the then or else container of that box, and reuse the shared
 * add, move, delete and content helpers of CommandBoxContainerProxy. setExpression turns an
 * invalid-expression reply into a checked exception, and getExpression turns a null reply into "".
 * Proxies are cached per server id in a static map filled only by the synchronized getInstance.
 */
package fr.telnezo.ics.nscclient.command;

import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Sends the requests on a control box (if, break if): its expression and the boxes of its then
 * block (thenBlock true) or else block. It is a singleton per server.
 */
public class ControlCommandBoxAccessorProxy extends CommandBoxContainerProxy {

    /**
     * Thrown when the server refuses the expression of a control box.
     */
    public static class InvalidExpressionException extends CommandZoneAccessor.InvalidExpressionException {
        /**
         * Fixed serial id for this Serializable exception type.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Passes the server's message to the CommandZoneAccessor exception, so a catch of that
         * base type also catches this one.
         */
        public InvalidExpressionException ( String message ) {
            super(message);
        }
    }

    /**
     * This class's own per-server cache, separate from the maps of the zone and loop proxies.
     */
    private static Map<String, ControlCommandBoxAccessorProxy> instances = new HashMap<String, ControlCommandBoxAccessorProxy>();

    private ControlCommandBoxAccessorProxy ( String serverId ) {
        super(serverId);
    }

    /**
     * Synchronized so concurrent first calls for one server id store a single proxy. Later calls
     * return that same object.
     */
    public static synchronized ControlCommandBoxAccessorProxy getInstance ( String serverId ) {
        if (!instances.containsKey(serverId))
            instances.put(serverId, new ControlCommandBoxAccessorProxy(serverId));
        return instances.get(serverId);
    }
    /**
     * Addresses the control box itself rather than one of its blocks. Built from newBuilder, so
     * each call starts from an empty request.
     */
    private static CommandZoneAccessorRequest.Builder boxRequest ( int commandBoxId ) {
        return CommandZoneAccessorRequest.newBuilder().setCommandBoxID(commandBoxId);
    }

    /**
     * thenBlock true selects the IfThenCommmandBox container and false the IfElseCommmandBox
     * container of the same box. For example, block(false, 7) targets the else block of box 7.
     */
    private static CommandZoneAccessorRequest.Builder block ( boolean thenBlock, int commandBoxId ) {
        return containerRequest(thenBlock ? CommandZoneRequests.Container.Type.IfThenCommmandBox
                : CommandZoneRequests.Container.Type.IfElseCommmandBox, commandBoxId);
    }

    public void setExpression ( int commandBoxId, String expression ) throws InvalidExpressionException {
        // The expression travels in stringValue, and the reply comes back as a status plus a
        // message rather than a boolean.
        CommandZoneAccessor.ExpressionResult result = accessor().requestExpression(CommandZoneAccessorMessage.Type.SetExpression,
                boxRequest(commandBoxId).setStringValue(expression));
        // Only INVALID_EXPRESSION throws, carrying the server's message. Any other status returns
        // normally, so callers see no difference between the other statuses.
        if (result.getStatus() == CommandZoneAccessor.ExpressionStatus.INVALID_EXPRESSION)
            throw new InvalidExpressionException(result.getMessage());
    }

    public String getExpression ( int commandBoxId ) {
        // A null reply becomes "", the same rule as the other string getters.
        String expression = accessor().requestString(CommandZoneAccessorMessage.Type.GetExpression, boxRequest(commandBoxId));
        return expression == null ? "" : expression;
    }

    /**
     * The type is returned as the server's raw int.
     */
    public int getBoxType ( int commandBoxId ) {
        return accessor().requestInt(CommandZoneAccessorMessage.Type.GetBoxType, boxRequest(commandBoxId));
    }

    public ServerAtomicCommandBox addNewAtomicCommandBoxAtEnd ( boolean thenBlock, int commandBoxId, int commandID, boolean isSettings ) {
        // Same field layout as the zone proxy (commandID in intValue, isSettings in booleanValue),
        // but addressed to the chosen block of this control box.
        return addAtomic(CommandZoneAccessorMessage.Type.AddNewAtomicCommandBoxAtEnd, block(thenBlock, commandBoxId).setIntValue(commandID).setBooleanValue(isSettings));
    }

    public ServerAtomicCommandBox addNewAtomicCommandBox ( boolean thenBlock, int commandBoxId, int commandID, boolean isSettings, int commandBoxToMove, boolean above ) {
        // otherCommandBoxID is the reference box inside the same block, and before carries the
        // above flag.
        return addAtomic(CommandZoneAccessorMessage.Type.AddNewAtomicCommandBox, block(thenBlock, commandBoxId).setIntValue(commandID).setBooleanValue(isSettings)
                .setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public ServerScanCommandBox addNewScanCommandBoxAtEnd ( boolean thenBlock, int commandBoxId, String scanName ) {
        return addScan(CommandZoneAccessorMessage.Type.AddNewScanCommandBoxAtEnd, block(thenBlock, commandBoxId).setStringValue(scanName));
    }

    public ServerScanCommandBox addNewScanCommandBox ( boolean thenBlock, int commandBoxId, String scanName, int commandBoxToMove, boolean above ) {
        return addScan(CommandZoneAccessorMessage.Type.AddNewScanCommandBox, block(thenBlock, commandBoxId).setStringValue(scanName).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public ServerForLoopCommandBox addNewForLoopCommandBoxAtEnd ( boolean thenBlock, int commandBoxId, String variableName ) {
        return addForLoop(CommandZoneAccessorMessage.Type.AddNewForLoopCommandBoxAtEnd, block(thenBlock, commandBoxId).setStringValue(variableName));
    }

    public ServerForLoopCommandBox addNewForLoopCommandBox ( boolean thenBlock, int commandBoxId, String variableName, int commandBoxToMove, boolean above ) {
        return addForLoop(CommandZoneAccessorMessage.Type.AddNewForLoopCommandBox, block(thenBlock, commandBoxId).setStringValue(variableName).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public ServerGenericCommandBox addNewGenericCommandBoxAtEnd ( boolean thenBlock, int commandBoxId, int boxType ) {
        return addGeneric(CommandZoneAccessorMessage.Type.AddNewGenericCommandBoxAtEnd, block(thenBlock, commandBoxId).setIntValue(boxType));
    }

    public ServerGenericCommandBox addNewGenericCommandBox ( boolean thenBlock, int commandBoxId, int boxType, int commandBoxToMove, boolean above ) {
        return addGeneric(CommandZoneAccessorMessage.Type.AddNewGenericCommandBox, block(thenBlock, commandBoxId).setIntValue(boxType).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public ServerControlCommandBox addNewControlCommandBoxAtEnd ( boolean thenBlock, int commandBoxId, int boxType ) {
        return addControl(CommandZoneAccessorMessage.Type.AddNewControlCommandBoxAtEnd, block(thenBlock, commandBoxId).setIntValue(boxType));
    }

    public ServerControlCommandBox addNewControlCommandBox ( boolean thenBlock, int commandBoxId, int boxType, int commandBoxToMove, boolean above ) {
        return addControl(CommandZoneAccessorMessage.Type.AddNewControlCommandBox, block(thenBlock, commandBoxId).setIntValue(boxType).setOtherCommandBoxID(commandBoxToMove).setBefore(above));
    }

    public boolean moveCommandBox ( boolean thenBlock, int commandBoxId, int commandBoxToMove, int commandBoxToShift, boolean above ) {
        // commandBoxToShift is the reference box. above decides on which side of it
        // commandBoxToMove ends up within the chosen block.
        return move(block(thenBlock, commandBoxId), commandBoxToMove, commandBoxToShift, above);
    }

    public boolean moveCommandBoxToEnd ( boolean thenBlock, int commandBoxId, int commandBoxToMove ) {
        // Moves the box to the end of the block that thenBlock selects.
        return moveToEnd(block(thenBlock, commandBoxId), commandBoxToMove);
    }

    public boolean deleteCommandBox ( boolean thenBlock, int commandBoxId, int commandBoxToDelete ) {
        return delete(block(thenBlock, commandBoxId), commandBoxToDelete);
    }

    public Set<ServerCommandBox> getContent ( boolean thenBlock, int commandBoxId ) {
        // Lists only the boxes of the selected block. A call for the other block needs a second
        // request with thenBlock flipped.
        return content(block(thenBlock, commandBoxId));
    }

    /**
     * Adds a control box at the end of the block.
     */
    public ServerControlCommandBox addNewControlCommandBox ( boolean thenBlock, int commandBoxId, int boxType ) {
        // Delegates to the AtEnd form, so this overload and addNewControlCommandBoxAtEnd behave
        // the same.
        return addNewControlCommandBoxAtEnd(thenBlock, commandBoxId, boxType);
    }

    /**
     * Adds a generic box at the end of the block.
     */
    public ServerGenericCommandBox addNewGenericCommandBox ( boolean thenBlock, int commandBoxId, int boxType ) {
        // Delegates to addNewGenericCommandBoxAtEnd, with the same block selection and placement.
        return addNewGenericCommandBoxAtEnd(thenBlock, commandBoxId, boxType);
    }
}
