package fr.telnezo.ics.client.control.command.multiclient;

import fr.telnezo.ics.client.control.command.content.IServerCommandBox;

/**
 * A server command box found in a zone, with its position in that zone.
 */
public class CommandBoxPositionInformation {

    private final IServerCommandBox commandBox;
    private final int position;

    public CommandBoxPositionInformation(IServerCommandBox commandBox, int position) {
        this.commandBox = commandBox;
        this.position = position;
    }

    public IServerCommandBox getCommandBox() {
        return commandBox;
    }

    public int getPosition() {
        return position;
    }
}
