package fr.telnezo.ics.client.control.plugin.selection;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;

/**
 * The item of the commands tree that drops a for-loop box.
 */
public class ForLoopSelectionTreeData extends SelectionTreeData {

    public ForLoopSelectionTreeData() {
        isForLoop = true;
    }

    public ForLoopSelectionTreeData(ForLoopSelectionTreeData selectionTreeData, SourceCommandBoxInfo sourceCommandBoxInfo) {
        super(selectionTreeData, sourceCommandBoxInfo);
        isForLoop = true;
    }

    /**
     * A drop of this item in a command zone adds the kind of box it stands for.
     */
    @Override
    public void setCommandZoneDropState() {
        CommandWindow.getInstance().getSelectedTab().setDropNewForLoop();
    }
}
