/*
 * Client handle for a control box that owns two child lists, chosen by the thenBlock flag, plus an
 * expression and a box type, all held behind ControlCommandBoxAccessorProxy. The first group of
 * methods takes thenBlock explicitly and forwards it, with the inherited commandBoxId and the ids
 * of any reference boxes, to the proxy for serverId. The second group fixes thenBlock to true and
 * delegates to the first group, so both groups end in the same proxy calls. Overloads that take a
 * controller name turn it into a command id through the inherited getStartCommandId first.
 * getNumberOfCommandBoxes walks both child lists recursively.
 */
package fr.telnezo.ics.nscclient.command;

import java.util.Iterator;
import java.util.Set;

public class ServerControlCommandBox extends ServerCommandBox {

    public ServerControlCommandBox ( String serverId, int commandBoxId ) {
        super(serverId, commandBoxId);
    }

    /**
     * Checking happens in the proxy; a rejected expression surfaces as its checked
     * InvalidExpressionException, which callers must catch or declare.
     */
    public void setExpression ( String expression ) throws ControlCommandBoxAccessorProxy.InvalidExpressionException {
        ControlCommandBoxAccessorProxy.getInstance(serverId).setExpression(commandBoxId, expression);
    }

    /**
     * Read through the proxy each time; nothing is stored in this object.
     */
    public String getExpression () {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).getExpression(commandBoxId);
    }

    public int getBoxType () {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).getBoxType(commandBoxId);
    }

    /**
     * true selects the then list and false the other list; the proxy receives thenBlock before the
     * box id, which is the reverse of the id-first order used by zone and for-loop calls.
     */
    public Set<ServerCommandBox> getContent ( boolean thenBlock ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).getContent(thenBlock, commandBoxId);
    }

    /**
     * The target list is chosen by thenBlock, and the command id and settings flag pass through
     * unchanged.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBoxAtEnd ( boolean thenBlock, int commandID, boolean isSettings ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).addNewAtomicCommandBoxAtEnd(thenBlock, commandBoxId, commandID, isSettings);
    }

    /**
     * The reference box is reduced to its id, so it must not be null; it is expected to lie in the
     * list chosen by thenBlock.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBox ( boolean thenBlock, int commandID, boolean isSettings,
                                                           ServerCommandBox commandBoxToMove, boolean above ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).addNewAtomicCommandBox(thenBlock, commandBoxId, commandID,
                isSettings, commandBoxToMove.getId(), above);
    }

    public ServerScanCommandBox addNewScanCommandBoxAtEnd ( boolean thenBlock, String scanName ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).addNewScanCommandBoxAtEnd(thenBlock, commandBoxId, scanName);
    }

    public ServerScanCommandBox addNewScanCommandBox ( boolean thenBlock, String scanName, ServerCommandBox commandBoxToMove,
                                                       boolean above ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).addNewScanCommandBox(thenBlock, commandBoxId, scanName,
                commandBoxToMove.getId(), above);
    }

    public ServerForLoopCommandBox addNewForLoopCommandBoxAtEnd ( boolean thenBlock, String variableName ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).addNewForLoopCommandBoxAtEnd(thenBlock, commandBoxId, variableName);
    }

    public ServerForLoopCommandBox addNewForLoopCommandBox ( boolean thenBlock, String variableName, ServerCommandBox commandBoxToMove,
                                                             boolean above ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).addNewForLoopCommandBox(thenBlock, commandBoxId, variableName,
                commandBoxToMove.getId(), above);
    }

    /**
     * Unlike the zone and scan classes, this overload has no AtEnd suffix; it takes no reference
     * box and leaves placement to the proxy.
     */
    public ServerGenericCommandBox addNewGenericCommandBox ( boolean thenBlock, int boxType ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).addNewGenericCommandBox(thenBlock, commandBoxId, boxType);
    }

    public ServerGenericCommandBox addNewGenericCommandBox ( boolean thenBlock, int boxType, ServerCommandBox commandBoxToMove,
                                                             boolean above ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).addNewGenericCommandBox(thenBlock, commandBoxId, boxType,
                commandBoxToMove.getId(), above);
    }

    /**
     * Nested control boxes are created the same way, so then and else lists can themselves hold
     * further two-list boxes.
     */
    public ServerControlCommandBox addNewControlCommandBox ( boolean thenBlock, int boxType ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).addNewControlCommandBox(thenBlock, commandBoxId, boxType);
    }

    public ServerControlCommandBox addNewControlCommandBox ( boolean thenBlock, int boxType, ServerCommandBox commandBoxToMove,
                                                             boolean above ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).addNewControlCommandBox(thenBlock, commandBoxId, boxType,
                commandBoxToMove.getId(), above);
    }

    /**
     * A move happens inside the one list chosen by thenBlock; both boxes are passed as ids in the
     * order given.
     */
    public boolean moveCommandBox ( boolean thenBlock, ServerCommandBox commandBoxToMove, ServerCommandBox commandBoxToShift,
                                    boolean above ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).moveCommandBox(thenBlock, commandBoxId, commandBoxToMove.getId(),
                commandBoxToShift.getId(), above);
    }

    public boolean moveCommandBoxToEnd ( boolean thenBlock, ServerCommandBox commandBoxToMove ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).moveCommandBoxToEnd(thenBlock, commandBoxId, commandBoxToMove.getId());
    }

    /**
     * Deletion also targets a single list, so a box in the other list needs the opposite flag.
     */
    public boolean deleteCommandBox ( boolean thenBlock, ServerCommandBox commandBoxToDelete ) {
        return ControlCommandBoxAccessorProxy.getInstance(serverId).deleteCommandBox(thenBlock, commandBoxId, commandBoxToDelete.getId());
    }

    @Override
    public int getNumberOfCommandBoxes () {
        // Example: a then list holding one generic box and one for-loop box with two generic
        // children, and an empty other list, gives 1 + (1 + (1 + 2)) = 5.
        int nbCommandBoxes = 0;
        Iterator<ServerCommandBox> it = getContent(true).iterator();
        while (it.hasNext()) nbCommandBoxes += it.next().getNumberOfCommandBoxes();
        // The second list is counted as well, so boxes outside the then list still add to the
        // total.
        it = getContent(false).iterator();
        while (it.hasNext()) nbCommandBoxes += it.next().getNumberOfCommandBoxes();
        // The 1 is this box itself, so an empty control box counts as 1.
        return 1 + nbCommandBoxes;
    }


    /**
     * The calls without thenBlock work on the then block, which holds the boxes of an if or break
     * box.
     */
    public Set<ServerCommandBox> getContent () {
        return getContent(true);
    }

    /**
     * The controller name is resolved to a command id before delegating, and the new box always
     * goes into the then list.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBoxAtEnd ( String controllerName, boolean isSettings ) {
        return addNewAtomicCommandBoxAtEnd(true, getStartCommandId(controllerName), isSettings);
    }

    public ServerAtomicCommandBox addNewAtomicCommandBox ( String controllerName, boolean isSettings,
                                                           ServerCommandBox commandBoxToMove, boolean above ) {
        return addNewAtomicCommandBox(true, getStartCommandId(controllerName), isSettings, commandBoxToMove, above);
    }

    public ServerScanCommandBox addNewScanCommandBoxAtEnd ( String scanName ) {
        return addNewScanCommandBoxAtEnd(true, scanName);
    }

    /**
     * Scan and for-loop shorthands likewise forward true with their remaining arguments unchanged.
     */
    public ServerScanCommandBox addNewScanCommandBox ( String scanName, ServerCommandBox commandBoxToMove, boolean above ) {
        return addNewScanCommandBox(true, scanName, commandBoxToMove, above);
    }

    public ServerForLoopCommandBox addNewForLoopCommandBoxAtEnd ( String variableName ) {
        return addNewForLoopCommandBoxAtEnd(true, variableName);
    }

    public ServerForLoopCommandBox addNewForLoopCommandBox ( String variableName, ServerCommandBox commandBoxToMove, boolean above ) {
        return addNewForLoopCommandBox(true, variableName, commandBoxToMove, above);
    }

    public ServerGenericCommandBox addNewGenericCommandBox ( int boxType ) {
        return addNewGenericCommandBox(true, boxType);
    }

    public ServerGenericCommandBox addNewGenericCommandBox ( int boxType, ServerCommandBox commandBoxToMove, boolean above ) {
        return addNewGenericCommandBox(true, boxType, commandBoxToMove, above);
    }

    public ServerControlCommandBox addNewControlCommandBox ( int boxType ) {
        return addNewControlCommandBox(true, boxType);
    }

    public ServerControlCommandBox addNewControlCommandBox ( int boxType, ServerCommandBox commandBoxToMove, boolean above ) {
        return addNewControlCommandBox(true, boxType, commandBoxToMove, above);
    }

    /**
     * Move, move-to-end and delete shorthands act only on the then list; a box in the other list
     * needs the explicit thenBlock false form.
     */
    public boolean moveCommandBox ( ServerCommandBox commandBoxToMove, ServerCommandBox commandBoxToShift, boolean above ) {
        return moveCommandBox(true, commandBoxToMove, commandBoxToShift, above);
    }

    public boolean moveCommandBoxToEnd ( ServerCommandBox commandBoxToMove ) {
        return moveCommandBoxToEnd(true, commandBoxToMove);
    }

    public boolean deleteCommandBox ( ServerCommandBox commandBoxToDelete ) {
        return deleteCommandBox(true, commandBoxToDelete);
    }

}
