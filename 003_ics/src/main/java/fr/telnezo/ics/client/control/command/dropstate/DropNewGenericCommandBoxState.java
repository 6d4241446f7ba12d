/*
 * A drop state that, when something is dropped onto its modifiable command zone, asks that zone to
 * add a new generic command box with empty strings and "0" as the text arguments; it never reports
 * the drop as a copy.
 */
package fr.telnezo.ics.client.control.command.dropstate;

import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;

public class DropNewGenericCommandBoxState extends DropState {
    /**
     * The kind of generic box to instantiate.
     */
    private int boxType;

    /**
     * Creates a new DropNewGenericCommandBoxState.
     *
     * @param abstractCommandZone
     */
    public DropNewGenericCommandBoxState(ModifiableCommandZone abstractCommandZone, int boxType) {
        super(abstractCommandZone);
        // The type is only stored here; the setter below can replace it later while this state
        // stays active.
        this.boxType = boxType;
    }

    @Override
    public void setDropNewGenericCommandBox(int boxType) {
        this.boxType = boxType;
    }

    @Override
    public CommandBox dropCommandBox(SelectionTreeData selectionTreeData) {
        // The zone builds and places the box itself; the result is whatever box the zone returns.
        return commandZone.addNewGenericCommandBox(selectionTreeData, "", "", "0", "");
    }

    @Override
    public boolean isCopying() {
        // Dropping in this state always creates a new box and never copies one.
        return false;
    }

}
