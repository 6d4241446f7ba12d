package fr.telnezo.ics.nscclient.command;

/**
 * A control box that ends the enclosing loop when its expression is true.
 */
public class ServerBreakCommandBox extends ServerControlCommandBox {

    public ServerBreakCommandBox ( String serverId, int commandBoxId ) {
        super(serverId, commandBoxId);
    }
}
