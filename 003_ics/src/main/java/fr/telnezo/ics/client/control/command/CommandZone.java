package fr.telnezo.ics.client.control.command;

import fr.telnezo.ics.bridge.command.CommandZoneIteratorWrapper;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ServerAtomicCommandBox;
import fr.telnezo.ics.client.view.command.CommandZonePeer;

/**
 * The zone of a tab of the command window: the editor's launch pad. The server tab uses the
 * subclass ServerCommandZone.
 */
public class CommandZone extends ModifiableCommandZone {

    protected CommandWorkspace commandWorkspace;

    public CommandZone(CommandWorkspace commandWorkspace, CommandZonePeer commandZonePeer) {
        super(commandZonePeer);
        this.commandWorkspace = commandWorkspace;
    }

    public CommandWorkspace getCommandWorkspace() {
        return commandWorkspace;
    }

    @Override
    public void setInParent(ServerAtomicCommandBox serverAtomicCommandBox) {
    }

    @Override
    protected void setConstructionState(CommandBox commandBox) {
        commandBox.setConstructionModifiablePhase();
    }

    @Override
    protected void onInitialisationFinished() {
    }

    @Override
    protected CommandZoneIteratorWrapper getCommandZoneIterator() {
        return null;
    }

    /**
     * Resets the commands of the zone; nothing to reset in an editor.
     * @return true if the reset was accepted
     */
    public boolean reset() {
        return true;
    }

    public void onStopCurrentCommand() {
    }

    public void onStopCommandAtEnd() {
    }

    public void onStartPressed() {
    }

    public void onStopPressed() {
    }

    public void onPausePressed() {
    }
}
