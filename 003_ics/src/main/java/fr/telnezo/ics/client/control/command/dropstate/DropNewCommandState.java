package fr.telnezo.ics.client.control.command.dropstate;

import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;

/**
 * A drop adds a new box of one kind (command, scan, for-loop, if, break-if), or moves an existing
 * box of the zone to the place of the ghost.
 */
public class DropNewCommandState extends DropState {

    /** The kinds of new box */
    public enum Kind { COMMAND, SCAN, FOR_LOOP, IF, BREAK_IF }

    private final Kind kind;

    /** The box moved by the drop, or null for a new box */
    private final CommandBox movedCommandBox;

    public DropNewCommandState(ModifiableCommandZone commandZone) {
        this(commandZone, Kind.COMMAND);
    }

    public DropNewCommandState(ModifiableCommandZone commandZone, Kind kind) {
        super(commandZone);
        this.kind = kind;
        this.movedCommandBox = null;
    }

    public DropNewCommandState(ModifiableCommandZone commandZone, CommandBox movedCommandBox) {
        super(commandZone);
        this.kind = Kind.COMMAND;
        this.movedCommandBox = movedCommandBox;
    }

    @Override
    public CommandBox dropCommandBox(SelectionTreeData selectionTreeData) {
        if (movedCommandBox != null) {
            commandZone.moveCommandBox(movedCommandBox);
            return movedCommandBox;
        }
        switch (kind) {
        case SCAN:
            return commandZone.addNewScanContainerCommandBox(selectionTreeData);
        case FOR_LOOP:
            return commandZone.addNewForLoopCommandBox(selectionTreeData);
        case IF:
            return commandZone.addNewIfCommandBox(selectionTreeData);
        case BREAK_IF:
            return commandZone.addNewBreakIfCommandBox(selectionTreeData, "");
        default:
            return commandZone.addNewCommandBox(selectionTreeData);
        }
    }

    @Override
    public boolean isCopying() {
        return false;
    }

    @Override
    public String toString() {
        return movedCommandBox != null ? "DropExistingCommandState" : "DropNew" + kind + "State";
    }
}
