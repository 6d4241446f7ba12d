/*
 * Client handle for a scan box: a named container with one child list held behind
 * ScanCommandBoxAccessorProxy. This class only appends children at the end and declares no
 * positioned insert, move or delete. The name-based atomic overload resolves a command id through
 * the inherited getStartCommandId and reuses the int form. getNumberOfCommandBoxes counts the box
 * plus its children recursively.
 */
package fr.telnezo.ics.nscclient.command;

import java.util.Iterator;
import java.util.Set;

public class ServerScanCommandBox extends ServerCommandBox {

    public ServerScanCommandBox ( String serverId, int commandBoxId ) {
        super(serverId, commandBoxId);
    }

    /**
     * There is no setter in this class, so the scan name can only be read back through the proxy.
     */
    public String getScanName () {
        return ScanCommandBoxAccessorProxy.getInstance(serverId).getScanName(commandBoxId);
    }

    public Set<ServerCommandBox> getContent () {
        return ScanCommandBoxAccessorProxy.getInstance(serverId).getContent(commandBoxId);
    }

    public ServerAtomicCommandBox addNewAtomicCommandBoxAtEnd ( int commandID, boolean isSettings ) {
        return ScanCommandBoxAccessorProxy.getInstance(serverId).addNewAtomicCommandBoxAtEnd(commandBoxId, commandID, isSettings);
    }

    /**
     * The controller name is resolved to a command id, then the int overload above makes the proxy
     * call.
     */
    public ServerAtomicCommandBox addNewAtomicCommandBoxAtEnd ( String controllerName, boolean isSettings ) {
        return addNewAtomicCommandBoxAtEnd(getStartCommandId(controllerName), isSettings);
    }

    public ServerScanCommandBox addNewScanCommandBoxAtEnd ( String scanName ) {
        return ScanCommandBoxAccessorProxy.getInstance(serverId).addNewScanCommandBoxAtEnd(commandBoxId, scanName);
    }

    public ServerForLoopCommandBox addNewForLoopCommandBoxAtEnd ( String variableName ) {
        return ScanCommandBoxAccessorProxy.getInstance(serverId).addNewForLoopCommandBoxAtEnd(commandBoxId, variableName);
    }

    public ServerGenericCommandBox addNewGenericCommandBoxAtEnd ( int boxType ) {
        return ScanCommandBoxAccessorProxy.getInstance(serverId).addNewGenericCommandBoxAtEnd(commandBoxId, boxType);
    }

    public ServerControlCommandBox addNewControlCommandBoxAtEnd ( int boxType ) {
        return ScanCommandBoxAccessorProxy.getInstance(serverId).addNewControlCommandBoxAtEnd(commandBoxId, boxType);
    }

    @Override
    public int getNumberOfCommandBoxes () {
        // Example: children of one generic box and one control box whose two lists hold three
        // boxes in total give 1 + (1 + (1 + 3)) = 6.
        int nbCommandBoxes = 0;
        Iterator<ServerCommandBox> it = getContent().iterator();
        while (it.hasNext()) nbCommandBoxes += it.next().getNumberOfCommandBoxes();
        return 1 + nbCommandBoxes;
    }

}
