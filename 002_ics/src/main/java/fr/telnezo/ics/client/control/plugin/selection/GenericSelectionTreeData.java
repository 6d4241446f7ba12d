package fr.telnezo.ics.client.control.plugin.selection;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;

/**
 * An item of the commands tree standing for a generic box: fix, clear, set zero, set or variable.
 * The box type is one of the GenericCommandBox constants.
 */
public class GenericSelectionTreeData extends SelectionTreeData {

    private final int boxType;

    public GenericSelectionTreeData(int boxType) {
        this.boxType = boxType;
        isGeneric = true;
    }

    public GenericSelectionTreeData(GenericSelectionTreeData selectionTreeData, SourceCommandBoxInfo sourceCommandBoxInfo) {
        super(selectionTreeData, sourceCommandBoxInfo);
        this.boxType = selectionTreeData.boxType;
    }

    public int getBoxType() {
        return boxType;
    }

    /**
     * A drop of this item in a command zone adds the kind of box it stands for.
     */
    @Override
    public void setCommandZoneDropState() {
        CommandWindow.getInstance().getSelectedTab().setDropNewGenericCommandBox(boxType);
    }
}
