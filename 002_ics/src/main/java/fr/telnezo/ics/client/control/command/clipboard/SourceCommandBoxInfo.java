/*
 * Captures the state of one command box when it is copied, so it can be pasted later without
 * holding the live box. The constructor picks a SelectionTreeData copy that matches the box kind.
 * It then records the box count, an optional settings file name, optional set points and the loop,
 * parallel and background flags. Subclasses call it first and then add their own fields.
 */
package fr.telnezo.ics.client.control.command.clipboard;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.parser.descriptor.command.SetPointDescriptor;
import fr.telnezo.ics.client.control.plugin.selection.BreakIfSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.ForLoopSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.GenericSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.IfSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.ScanSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;

import java.util.List;

public class SourceCommandBoxInfo {
    private int totalNumberOfCommandBoxes;
    private SelectionTreeData selectionTreeData;
    private String settingsFileName;
    private boolean isInAForLoop = false;
    private boolean isParallel = false;
    private boolean isBackground = false;
    private List<SetPointDescriptor> setPoints;

    public SourceCommandBoxInfo(CommandBox commandBox) {
        // Kinds are tested in this order and the first match wins. Each specialised copy
        // constructor gets the box's tree data, cast to its own type, plus this info object. A box
        // outside these five kinds gets a plain SelectionTreeData copy.
        if (commandBox.isGeneric()) {
            selectionTreeData = new GenericSelectionTreeData((GenericSelectionTreeData) commandBox.getSelectionTreeData(), this);
        } else if (commandBox.isScan()) {
            selectionTreeData = new ScanSelectionTreeData((ScanSelectionTreeData) commandBox.getSelectionTreeData(), this);
        } else if (commandBox.isIf()) {
            selectionTreeData = new IfSelectionTreeData((IfSelectionTreeData) commandBox.getSelectionTreeData(), this);
        } else if (commandBox.isBreakIf()) {
        	selectionTreeData = new BreakIfSelectionTreeData((BreakIfSelectionTreeData) commandBox.getSelectionTreeData(), this);
        } else if (commandBox.isForLoop()) {
            selectionTreeData = new ForLoopSelectionTreeData((ForLoopSelectionTreeData) commandBox.getSelectionTreeData(), this);
        } else {
            selectionTreeData = new SelectionTreeData(commandBox.getSelectionTreeData(), this);
        }

        // The count is taken as the box reports it; this class does not count nested boxes itself.
        totalNumberOfCommandBoxes = commandBox.getTotalNumberOfCommandBoxes();

        // This test runs on the new copy, not on the box. When it is not a settings selection, the
        // file name stays null.
        if (selectionTreeData.isSettings()) {
        	settingsFileName = commandBox.getSettingsHelper().getSettingsFileName();
        }
        // Set points are kept only for boxes that have a controller command plugin and a selection
        // that is not generic. Otherwise getSetPoints returns null.
        if ((commandBox.getControllerCommandPlugin() != null) && !selectionTreeData.isGeneric()) {
            setPoints = commandBox.getSetPoints();
        }
        
        isInAForLoop = commandBox.isInAForLoop();
        isParallel = commandBox.isParallel();
        isBackground = commandBox.isBackground();
        
    }

    public int getTotalNumberOfCommandBoxes() {
        return totalNumberOfCommandBoxes;
    }

    public SelectionTreeData getSelectionTreeData() {
        return selectionTreeData;
    }

    public void setSelectionTreeData(SelectionTreeData selectionTreeData) {
        this.selectionTreeData = selectionTreeData;
    }

    public String getSettingsFileName() {
        return settingsFileName;
    }

    public boolean isInAForLoop() {
        return isInAForLoop;
    }

    public boolean isParallel() {
        return isParallel;
    }

    public boolean isBackground() {
        return isBackground;
    }
    
    public List<SetPointDescriptor> getSetPoints() {
    	return setPoints;
    }
}
