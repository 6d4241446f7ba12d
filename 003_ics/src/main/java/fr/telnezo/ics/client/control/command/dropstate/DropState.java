package fr.telnezo.ics.client.control.command.dropstate;

import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.BreakIfCommandBox;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ForLoopCommandBox;
import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.client.control.command.content.IfCommandBox;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;

/**
 * What a drop in a command zone does: add a new box of some kind, or move a box of the zone. The
 * zone asks its current state to switch to another state before a drop, then drops through it.
 */
public abstract class DropState {

    protected ModifiableCommandZone commandZone;

    public DropState(ModifiableCommandZone commandZone) {
        this.commandZone = commandZone;
    }

    public void setNewCommandState() {
        commandZone.setDropState(new DropNewCommandState(commandZone, DropNewCommandState.Kind.COMMAND));
    }

    public void setNewScanState() {
        commandZone.setDropState(new DropNewCommandState(commandZone, DropNewCommandState.Kind.SCAN));
    }

    public void setNewForLoopState() {
        commandZone.setDropState(new DropNewCommandState(commandZone, DropNewCommandState.Kind.FOR_LOOP));
    }

    public void setNewIfState() {
        commandZone.setDropState(new DropNewCommandState(commandZone, DropNewCommandState.Kind.IF));
    }

    public void setNewBreakIfState() {
        commandZone.setDropState(new DropNewCommandState(commandZone, DropNewCommandState.Kind.BREAK_IF));
    }

    public void setDropNewGenericCommandBox(int boxType) {
        commandZone.setDropState(new DropNewGenericCommandBoxState(commandZone, boxType));
    }

    public void setExistingCommandState(CommandBox movedCommandBox) {
        commandZone.setDropState(new DropNewCommandState(commandZone, movedCommandBox));
    }

    public void setMoveExistingForLoopState(ForLoopCommandBox movedForLoopCommandBox) {
        setExistingCommandState(movedForLoopCommandBox);
    }

    public void setMoveExistingIfState(IfCommandBox movedIfCommandBox) {
        setExistingCommandState(movedIfCommandBox);
    }

    public void setMoveExistingGenericCommandBoxState(GenericCommandBox movedGenericCommandBox) {
        setExistingCommandState(movedGenericCommandBox);
    }

    public void setMoveExistingBreakIfCommandBoxState(BreakIfCommandBox movedBreakIfCommandBox) {
        setExistingCommandState(movedBreakIfCommandBox);
    }

    /**
     * After a drop, the next drop adds a new command unless told otherwise.
     */
    public void setEditDroppedItem() {
        setNewCommandState();
    }

    /**
     * Drops an item of the selection tree in the zone.
     * @return the box added or moved, or null
     */
    public abstract CommandBox dropCommandBox(SelectionTreeData selectionTreeData);

    /**
     * @return true if the drop copies boxes that already exist
     */
    public abstract boolean isCopying();

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
