package fr.telnezo.ics.client.control.plugin.selection;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;

/**
 * The item of the commands tree that drops an if box.
 */
public class IfSelectionTreeData extends SelectionTreeData {

    public IfSelectionTreeData() {
        isIf = true;
    }

    public IfSelectionTreeData(IfSelectionTreeData selectionTreeData, SourceCommandBoxInfo sourceCommandBoxInfo) {
        super(selectionTreeData, sourceCommandBoxInfo);
        isIf = true;
    }

    /**
     * A drop of this item in a command zone adds the kind of box it stands for.
     */
    @Override
    public void setCommandZoneDropState() {
        CommandWindow.getInstance().getSelectedTab().setDropNewIf();
    }
}
