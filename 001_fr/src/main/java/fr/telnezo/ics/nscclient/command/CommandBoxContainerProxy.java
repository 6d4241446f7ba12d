/*
 * Gives the container proxies one place to build requests against the server's
 * CommandZoneAccessor. A container request names the container's type and id, and each operation
 * adds the box ids it needs before sending. Adds ask for an integer id and wrap it in the proxy
 * class the caller chose; move and delete ask for a boolean. content turns a GetContent reply into
 * box proxies, choosing the class from each box's kind. The accessor is looked up by server id on
 * every call.
 */
package fr.telnezo.ics.nscclient.command;

import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandBox;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandBoxListResponse;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorRequest;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * What the proxies of the boxes that hold boxes (the command zone, control, for-loop and scan
 * boxes) share: adding, moving, deleting and listing the boxes of a container, sent through the
 * requester of the server's CommandZoneAccessor. An add that fails gives null, a move or delete
 * that fails gives false.
 */
abstract class CommandBoxContainerProxy {
    private static final Logger LOGGER = Logger.getLogger(CommandBoxContainerProxy.class.getName());

    protected String serverId;

    protected CommandBoxContainerProxy ( String serverId ) {
        this.serverId = serverId;
    }

    protected CommandZoneAccessor accessor () {
        return CommandZoneAccessor.getInstance(serverId);
    }

    /**
     * Returns a fresh builder. The move, moveToEnd and delete methods below set fields on the
     * builder passed to them, so a builder reused for a second call still carries the box ids of
     * the first.
     */
    protected static CommandZoneAccessorRequest.Builder containerRequest ( CommandZoneRequests.Container.Type type, int containerId ) {
        return CommandZoneAccessorRequest.newBuilder().setContainerType(type).setContainerID(containerId);
    }

    /**
     * requestInt gives -1 when the request, the reply or its parse fails, which is why the add
     * methods treat any negative id as failure.
     */
    private int add ( CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request ) {
        return accessor().requestInt(type, request);
    }

    /**
     * The returned proxy only wraps the id the server answered with, so id 12 gives an atomic box
     * proxy for box 12 on this server; a negative id gives null.
     */
    protected ServerAtomicCommandBox addAtomic ( CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request ) {
        int id = add(type, request);
        return id < 0 ? null : new ServerAtomicCommandBox(serverId, id);
    }

    protected ServerScanCommandBox addScan ( CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request ) {
        int id = add(type, request);
        return id < 0 ? null : new ServerScanCommandBox(serverId, id);
    }

    protected ServerForLoopCommandBox addForLoop ( CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request ) {
        int id = add(type, request);
        return id < 0 ? null : new ServerForLoopCommandBox(serverId, id);
    }

    protected ServerGenericCommandBox addGeneric ( CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request ) {
        int id = add(type, request);
        return id < 0 ? null : new ServerGenericCommandBox(serverId, id);
    }

    protected ServerControlCommandBox addControl ( CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request ) {
        int id = add(type, request);
        return id < 0 ? null : new ServerControlCommandBox(serverId, id);
    }

    /**
     * above is sent as the request's before flag, together with the box to move and the box it is
     * placed against.
     */
    protected boolean move ( CommandZoneAccessorRequest.Builder container, int commandBoxToMove, int commandBoxToShift, boolean above ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.MoveCommandBox,
                container.setCommandBoxID(commandBoxToMove).setOtherCommandBoxID(commandBoxToShift).setBefore(above));
    }

    protected boolean moveToEnd ( CommandZoneAccessorRequest.Builder container, int commandBoxToMove ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.MoveCommandBoxToEnd, container.setCommandBoxID(commandBoxToMove));
    }

    protected boolean delete ( CommandZoneAccessorRequest.Builder container, int commandBoxToDelete ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.DeleteCommandBox, container.setCommandBoxID(commandBoxToDelete));
    }

    /**
     * The boxes of the container, in the container's order; empty when they cannot be read.
     */
    protected Set<ServerCommandBox> content ( CommandZoneAccessorRequest.Builder container ) {
        // A LinkedHashSet keeps the order in which the reply lists the boxes.
        Set<ServerCommandBox> content = new LinkedHashSet<ServerCommandBox>();
        byte[] reply = accessor().request(CommandZoneAccessorMessage.Type.GetContent, container);
        // When the accessor is not connected, the result is an empty set, the same as for a
        // container with no boxes.
        if (reply == null)
            return content;
        try {
            CommandBoxListResponse response = CommandBoxListResponse.parseFrom(reply);
            // A reply carrying an error also gives the empty set; checkError returning false marks
            // that case.
            if (!CommandZoneAccessor.checkError(response.hasError(), response.getError(), "getContent"))
                return content;
            for (CommandBox box : response.getBoxesList()) {
                content.add(newServerCommandBox(box));
            }
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "getContent", "error in parsing response");
        }
        return content;
    }

    /**
     * Chooses the proxy class from the box kind; any kind not listed falls to the default and
     * becomes an atomic box proxy.
     */
    private ServerCommandBox newServerCommandBox ( CommandBox box ) {
        switch (box.getKind()) {
        case GENERIC:
            return new ServerGenericCommandBox(serverId, box.getId());
        case SCAN:
            return new ServerScanCommandBox(serverId, box.getId());
        case FORLOOP:
            return new ServerForLoopCommandBox(serverId, box.getId());
        case IF:
            return new ServerIfCommandBox(serverId, box.getId());
        case BREAK_IF:
            return new ServerBreakCommandBox(serverId, box.getId());
        default:
            return new ServerAtomicCommandBox(serverId, box.getId());
        }
    }
}
