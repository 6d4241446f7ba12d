package fr.telnezo.ics.client.control.plugin.selection;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.util.ConfigManager;

/**
 * An item of the commands tree standing for a scan file of the user (or an XBU or PAL file), kept
 * in a folder of the users' scans directory.
 */
public class ScanSelectionTreeData extends SelectionTreeData {

    /** The folder of the file in the users' scans directory, empty or null for the top folder */
    private String directoryName;

    /** The name of the file, with its extension */
    private String scanFileName;

    public ScanSelectionTreeData(String directoryName) {
        this.directoryName = directoryName;
        isScan = true;
    }

    public ScanSelectionTreeData(ScanSelectionTreeData selectionTreeData, SourceCommandBoxInfo sourceCommandBoxInfo) {
        super(selectionTreeData, sourceCommandBoxInfo);
        this.directoryName = selectionTreeData.directoryName;
        this.scanFileName = selectionTreeData.scanFileName;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public void setScanFileName(String scanFileName) {
        this.scanFileName = scanFileName;
    }

    /**
     * @return the name of the item, after its folder if it has one: "folder/scan"
     */
    public String getNameWithParentFolderIfAny() {
        if (directoryName != null && directoryName.length() > 0) {
            return directoryName + ConfigManager.FILE_SEPARATOR + getText();
        }
        return getText();
    }

    /**
     * @return the path of the file from the users' scans directory
     */
    public String getFullScanFileName() {
        String fileName = scanFileName != null ? scanFileName : getText() + ".xml";
        if (directoryName != null && directoryName.length() > 0) {
            return CommandWindow.USERS_SCAN_DIR + ConfigManager.FILE_SEPARATOR + directoryName + ConfigManager.FILE_SEPARATOR + fileName;
        }
        return CommandWindow.USERS_SCAN_DIR + ConfigManager.FILE_SEPARATOR + fileName;
    }

    /**
     * A drop of this item in a command zone adds the kind of box it stands for.
     */
    @Override
    public void setCommandZoneDropState() {
        CommandWindow.getInstance().getSelectedTab().setDropNewScan();
    }
}
