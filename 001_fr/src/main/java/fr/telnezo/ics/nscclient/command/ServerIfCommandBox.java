package fr.telnezo.ics.nscclient.command;

/**
 * A control box running its then block or its else block depending on its expression.
 */
public class ServerIfCommandBox extends ServerControlCommandBox {

    public ServerIfCommandBox ( String serverId, int commandBoxId ) {
        super(serverId, commandBoxId);
    }
}
