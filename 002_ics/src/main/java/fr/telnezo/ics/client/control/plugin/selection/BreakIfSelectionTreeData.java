package fr.telnezo.ics.client.control.plugin.selection;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;

/**
 * The item of the commands tree that drops a break-if box.
 */
public class BreakIfSelectionTreeData extends SelectionTreeData {

    public BreakIfSelectionTreeData() {
        isBreakIf = true;
    }

    public BreakIfSelectionTreeData(BreakIfSelectionTreeData selectionTreeData, SourceCommandBoxInfo sourceCommandBoxInfo) {
        super(selectionTreeData, sourceCommandBoxInfo);
        isBreakIf = true;
    }

    /**
     * A drop of this item in a command zone adds the kind of box it stands for.
     */
    @Override
    public void setCommandZoneDropState() {
        CommandWindow.getInstance().getSelectedTab().setDropNewBreakIf();
    }
}
