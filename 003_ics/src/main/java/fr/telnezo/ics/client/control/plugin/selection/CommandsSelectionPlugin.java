package fr.telnezo.ics.client.control.plugin.selection;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.bridge.events.NewFile;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.bridge.listeners.NewFileCreatedListener;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.ServerCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.parser.FavouritesParser;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.common.SettingsUtilities;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.CommandZoneFileSync;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.IDeleteScanListener;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.INewPALListener;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.INewScanListener;
import fr.telnezo.ics.nscclient.notification.commandzone.sync.INewXBUListener;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * This is the selection tree for commands. Besides the controllers, it holds user scans, XBU and
 * PAL files, favourites, the clipboard, and the built-in command nodes.
 */
public class CommandsSelectionPlugin extends SelectionPlugin implements
        INewScanListener, IDeleteScanListener, INewXBUListener,
        INewPALListener, IPropertyChangeListener, NewFileCreatedListener {

    /**
     * The text used in the tree for the XBU root item.
     */
    public static final String XBU_PARENT_TEXT = ConfigManager.getInstance().getString("xbuFilesTreeItem");

    /**
     * The text used in the tree for the PAL root item.
     */
    public static final String PAL_PARENT_TEXT = ConfigManager.getInstance().getString("palFilesTreeItem");

    /**
     * The text used in the tree for the user scans root item.
     */
    public static final String USERSCANS_PARENT_TEXT = ConfigManager.getInstance().getString("usersScansRootTreeItem");

    /**
     * The location of the file that stores favourites
     */
    private static final String USERS_FAVOURITES_DIR = ConfigManager.getInstance().getString("usersFavouritesDir");
    private static final String USERS_FAVOURITES_FILENAME = ConfigManager.getInstance().getString("usersFavouritesFileName");

     /**
     * List of scans files [key: proposal] stored in the scans directory
     */
    private LinkedHashMap<String, List<ScanSelectionTreeData>> scanFiles;

    /**
     * List of xbu files stored in the user directory.
     */
    private TreeMap<String, List<SelectionTreeData>> xbuFiles;

    /**
     * List of xbu files stored in the user directory, unsorted.
     */
    private LinkedHashMap<String, List<SelectionTreeData>> unsortedXbuFiles;

    /**
     * List of pal files stored in the user directory.
     */
    private TreeMap<String, List<SelectionTreeData>> palFiles;

    /**
     * List of pal files stored in the user directory, unsorted.
     */
    private LinkedHashMap<String, List<SelectionTreeData>> unsortedPalFiles;

    /**
     * The selection tree data for the favourites.
     */
    private SelectionTreeData favouritesSelectionTreeData;

    /**
     * The selection tree data for the clipboard.
     */
    private SelectionTreeData clipboardSelectionTreeData;

    /**
     * The selection tree data for the for loop.
     */
    private ForLoopSelectionTreeData forLoopSelectionTreeData;

    /**
     * The selection tree data for the if.
     */
    private IfSelectionTreeData ifSelectionTreeData;

    /**
     * The selection tree data for the break if.
     */
    private BreakIfSelectionTreeData breakIfSelectionTreeData;

    /**
     * The selection tree data for the fix tag.
     */
    private SelectionTreeData fixSelectionTreeData;

    /**
     * The selection tree data for the clear tag.
     */
    private SelectionTreeData clearSelectionTreeData;

    /**
     * The selection tree data for the setZero tag.
     */
    private SelectionTreeData setZeroSelectionTreeData;

    /**
     * The selection tree data for the set tag.
     */
    private SelectionTreeData setSelectionTreeData;

    /**
     * The selection tree data for the variable tag.
     */
    private SelectionTreeData variableSelectionTreeData;

    /**
     *  Whether the name property still has to be set up
     */
    private boolean firstTime = true;

    /**
     *  Name property
     */
    private Property nameProperty;

    /**
     * The user name, used as the XBU/PAL directory
     */
    private String name;

    /**
     * Each of these listeners reloads part of the tree when scans, XBU or PAL files change on the
     * server.
     */
    public CommandsSelectionPlugin() {
        super();
        this.needStatusBar = true;
        CommandZoneFileSync.getInstance().addNewScanListener(this);
        CommandZoneFileSync.getInstance().addDeleteScanListener(this);
        CommandZoneFileSync.getInstance().addNewXBUListener(this);
        CommandZoneFileSync.getInstance().addNewPALListener(this);
        DataNotificationClient.getInstance().addNewFileCreatedListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin#constructSelectionTreeData
     * ()
     */
    @Override
    protected void constructSelectionTreeData() {
        // First we setup the controllers
        super.constructSelectionTreeData();
        // Scans and command nodes are added after the controllers, so the favourites and clipboard
        // checks can see texts already taken.
        loadScans();
        createSpecificNodes();
    }

    private void createSpecificNodes() {
        // Then we setup the commands
        createForLoopNode();
        createFavouritesNode();
        createClipboardNode();
        createFixNode();
        createClearNode();
        createSetZeroNode();
        createSetNode();
        createIfNode();
        createBreakIfNode();
    }

    /**
     * Load the scans from the user directory
     */
    public void loadScans() {
        // The scan tree has two levels. Top-level children are proposal folders, and their
        // children are scan files; anything deeper is not read. A parse failure only prints the
        // stack trace and leaves scanFiles unchanged.
        String jsonString = ResourceManager.getInstance().getTree(CommandWindow.USERS_SCAN_DIR, ".xml", true);

        JSONParser parser = new JSONParser();
        Object obj;
        try {
            obj = parser.parse(jsonString);
            JSONObject jsonObject = (JSONObject) obj;

            // When the tree is an empty object, scanFiles keeps its previous value, which is null
            // if no scans were ever loaded. scanExists checks for that null.
            if (!jsonObject.isEmpty()) {
                // List of scan files
                scanFiles = new LinkedHashMap<String, List<ScanSelectionTreeData>>();
                // The user scans key is inserted first, so it comes before the proposal folders in
                // iteration order. It is also the key deleteScan falls back to. Its list holds the
                // scans saved directly in the scans folder.
                scanFiles.put(USERSCANS_PARENT_TEXT, new ArrayList<ScanSelectionTreeData>());

                // childrens
                JSONArray children = (JSONArray) jsonObject.get("children");
                Iterator<JSONObject> iterator = children.iterator();

                // For each children: can be either folder or file
                while (iterator.hasNext()) {
                    JSONObject jsonChild = iterator.next();

                    if (!jsonChild.isEmpty()) {
                        String directoryName = (String) jsonChild.get("name");
                        // Only the last path segment is kept; with "/" as FILE_SEPARATOR,
                        // "scans/P1" becomes "P1".
                        directoryName = directoryName.substring(directoryName.lastIndexOf(ConfigManager.FILE_SEPARATOR) + 1);

                        // Is the folder a proposal used by the current user ?
                        if (isCurrentProposalFolder(directoryName)) {

                            // Add and save the folder name
                            List<ScanSelectionTreeData> list = new ArrayList<ScanSelectionTreeData>();
                            // A matching folder is registered even when it holds no scans.
                            scanFiles.put(directoryName, list);

                            // Scans (files)
                            JSONArray subChildren = (JSONArray) jsonChild.get("children");

                            if (!subChildren.isEmpty()) {
                                Iterator<JSONObject> iterator2 = subChildren.iterator();

                                // Iterate through list of scans
                                while (iterator2.hasNext()) {
                                    JSONObject jsonSubChild = iterator2.next();

                                    if (!jsonSubChild.isEmpty()) {
                                        String scanName = (String) jsonSubChild.get("name");
                                        scanName = scanName.substring(scanName.lastIndexOf(ConfigManager.FILE_SEPARATOR) + 1);

                                        // Since isTemporary is false, each loaded scan is also
                                        // added to the selection items.
                                        scanFiles.get(directoryName).add(createScanSelectionTreeData(scanName, directoryName, false));
                                    }
                                }
                            }
                        } else if (!jsonChild.containsKey("children")) {
                            // A file: a scan of the user saved outside any proposal folder
                            scanFiles.get(USERSCANS_PARENT_TEXT).add(createScanSelectionTreeData(directoryName, "", false));
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Three kinds of folder are accepted: the internal-use folder, but only while the internal-use
     * proposal is selected; the folder named after the current experiment number; and SHARED_DIR.
     * All other folders are left out of the tree.
     */
    private boolean isCurrentProposalFolder(String folder) {
        boolean okInternalUse = folder.equals(ConfigManager.getInstance().getString("internalUseLabel")) && ExperimentData.getInstance().internalUseProposalSelected();

        if (!okInternalUse && !folder.equals(ExperimentData.getInstance().getExperimentNumber()) && !folder.equals(CommandWindow.SHARED_DIR)) {
            return false;
        }

        return true;
    }

    /**
     * unsortedXbuFiles is recreated on every call. The name property is looked up only on the
     * first call of either loadXBUs or loadPALs, and firstTime is cleared even if that lookup
     * found nothing. name is lowercased before it is used as the directory.
     */
    public void loadXBUs() {
        unsortedXbuFiles = new LinkedHashMap<String, List<SelectionTreeData>>();

        if (firstTime) {
            setNameProperty();
            firstTime = false;
        }

        if (nameProperty != null) {
            name = nameProperty.getValue().toLowerCase();
        }

        String jsonString = ResourceManager.getInstance().getTree(getXBUPath(), ".xbu", true);

        // An empty tree returns early and leaves xbuFiles as it was.
        if (jsonString.trim().equals("{}")) {
            return;
        }

        JSONParser parser = new JSONParser();
        Object obj;
        try {
            obj = parser.parse(jsonString);
            JSONObject jsonObject = (JSONObject) obj;

            String xbuName = (String) jsonObject.get("name");
            // Here the path is split on "/", while the scan paths are split on FILE_SEPARATOR.
            xbuName = xbuName.substring(xbuName.lastIndexOf("/") + 1);

            boolean isDirectory = Boolean.valueOf(((String) jsonObject.get("isDirectory")));
            if (!isDirectory) {
                xbuName = xbuName.substring(0, xbuName.lastIndexOf("."));
            }

            JSONArray children = (JSONArray) jsonObject.get("children");

            Iterator<JSONObject> iterator = children.iterator();
            while (iterator.hasNext()) {
                // The root key is created only when the root has at least one child.
                if (!unsortedXbuFiles.containsKey(xbuName)) {
                    List<SelectionTreeData> list = new ArrayList<SelectionTreeData>();
                    unsortedXbuFiles.put(xbuName, list);
                }
                recursiveParseForXBU(xbuName, iterator.next());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The root directory's list is moved under XBU_PARENT_TEXT. This relies on the root's
        // short name being equal to name. If it is not, the value looked up is null, and the sort
        // loop below skips null lists.
        if (!unsortedXbuFiles.isEmpty()) {
            List<SelectionTreeData> list = unsortedXbuFiles.get(name);
            unsortedXbuFiles.put(XBU_PARENT_TEXT, list);
            unsortedXbuFiles.remove(name);
        }

        // Copying into a TreeMap orders the directory keys by natural String order, which is
        // case-sensitive. Each file list is sorted in place, so the lists in unsortedXbuFiles end
        // up in the same order.
        TreeMap<String, List<SelectionTreeData>> map = new TreeMap<String, List<SelectionTreeData>>(unsortedXbuFiles);
        Set<Map.Entry<String, List<SelectionTreeData>>> mappings = map.entrySet();
        xbuFiles = new TreeMap<String, List<SelectionTreeData>>();

        for (Map.Entry<String, List<SelectionTreeData>> mapping : mappings) {
            List<SelectionTreeData> values = mapping.getValue();
            if (values != null) {
                Collections.sort(values);
            }
            xbuFiles.put(mapping.getKey(), values);
        }
    }

    /**
     * Adds the XBU files found under the given tree node, descending into sub directories.
     *
     * @param currentDirectory the directory the node belongs to
     * @param jsonObject the tree node
     */
    @SuppressWarnings("unchecked")
    private void recursiveParseForXBU(String currentDirectory, JSONObject jsonObject) {
        String xbuName = (String) jsonObject.get("name");

        if (xbuName == null) {
            return;
        }

        xbuName = xbuName.substring(xbuName.lastIndexOf("/") + 1);

        boolean isDirectory = Boolean.valueOf(((String) jsonObject.get("isDirectory")));

        if (isDirectory) {
            JSONArray children = (JSONArray) jsonObject.get("children");

            Iterator<JSONObject> iterator = children.iterator();
            while (iterator.hasNext()) {
                // Directories are keyed by their short name alone. Two directories with the same
                // short name at different depths therefore add to one list. A key is created only
                // when the directory has at least one child.
                if (!unsortedXbuFiles.containsKey(xbuName)) {
                    List<SelectionTreeData> list = new ArrayList<SelectionTreeData>();
                    unsortedXbuFiles.put(xbuName, list);
                }
                recursiveParseForXBU(xbuName, iterator.next());
            }
        } else {
            // Only the last extension is removed, so "align.xbu" becomes "align".
            xbuName = xbuName.substring(0, xbuName.lastIndexOf("."));
            // The stored directory is the XBU path plus the immediate parent's short name. For
            // example, with getXBUPath() = "u1" and a file in "setup", it is "u1" + FILE_SEPARATOR
            // + "setup". Files in the root itself get getXBUPath() alone. deleteXBUorPAL rebuilds
            // the file path from this value.
            String extraDirectory = getXBUPath() + ConfigManager.FILE_SEPARATOR + currentDirectory;
            if (currentDirectory.equals(name)) {
                extraDirectory = getXBUPath();
            }
            // The list exists because the caller created the key for currentDirectory before
            // recursing.
            unsortedXbuFiles.get(currentDirectory).add(getSelectionTreeDataForXBU(extraDirectory, xbuName));
        }
    }

    /**
     * This works the same way as loadXBUs, but it reads ".pal" files from the same getXBUPath()
     * directory. Here unsortedPalFiles is replaced only once the parse has succeeded.
     */
    public void loadPALs() {
        if (firstTime) {
            setNameProperty();
            firstTime = false;
        }

        if (nameProperty != null) {
            name = nameProperty.getValue().toLowerCase();
        }

        String jsonString = ResourceManager.getInstance().getTree(getXBUPath(), ".pal", true);

        if (jsonString.trim().equals("{}")) {
            return;
        }

        JSONParser parser = new JSONParser();
        Object obj;
        try {
            obj = parser.parse(jsonString);
            JSONObject jsonObject = (JSONObject) obj;

            // On "{}" or a parse failure, unsortedPalFiles and palFiles keep their previous
            // contents.
            unsortedPalFiles = new LinkedHashMap<String, List<SelectionTreeData>>();

            String palName = (String) jsonObject.get("name");
            palName = palName.substring(palName.lastIndexOf("/") + 1);

            boolean isDirectory = Boolean.valueOf(((String) jsonObject.get("isDirectory")));
            if (!isDirectory) {
                palName = palName.substring(0, palName.lastIndexOf("."));
            }

            JSONArray children = (JSONArray) jsonObject.get("children");
            Iterator<JSONObject> iterator = children.iterator();

            while (iterator.hasNext()) {
                if (!unsortedPalFiles.containsKey(palName)) {
                    List<SelectionTreeData> list = new ArrayList<SelectionTreeData>();
                    unsortedPalFiles.put(palName, list);
                }
                recursiveParseForPAL(palName, iterator.next());
            }

            // This is the same renaming as for XBUs: the list under name moves to PAL_PARENT_TEXT.
            if (!unsortedPalFiles.isEmpty()) {
                List<SelectionTreeData> list = unsortedPalFiles.get(name);
                unsortedPalFiles.put(PAL_PARENT_TEXT, list);
                unsortedPalFiles.remove(name);
            }

            TreeMap<String, List<SelectionTreeData>> map = new TreeMap<String, List<SelectionTreeData>>(unsortedPalFiles);
            Set<Map.Entry<String, List<SelectionTreeData>>> mappings = map.entrySet();
            palFiles = new TreeMap<String, List<SelectionTreeData>>();

            for (Map.Entry<String, List<SelectionTreeData>> mapping : mappings) {
                List<SelectionTreeData> values = mapping.getValue();
                if (values != null) {
                    Collections.sort(values);
                }
                palFiles.put(mapping.getKey(), values);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the PAL files found under the given tree node, descending into sub directories.
     *
     * @param currentDirectory the directory the node belongs to
     * @param jsonObject the tree node
     */
    @SuppressWarnings("unchecked")
    private void recursiveParseForPAL(String currentDirectory, JSONObject jsonObject) {
        // Nodes without a name are skipped. Directories and file paths follow the same rules as
        // recursiveParseForXBU.
        String palName = (String) jsonObject.get("name");
        if (palName == null) {
            return;
        }

        palName = palName.substring(palName.lastIndexOf("/") + 1);

        boolean isDirectory = Boolean.valueOf(((String) jsonObject.get("isDirectory")));
        if (isDirectory) {
            JSONArray children = (JSONArray) jsonObject.get("children");
            Iterator<JSONObject> iterator = children.iterator();

            while (iterator.hasNext()) {
                if (!unsortedPalFiles.containsKey(palName)) {
                    List<SelectionTreeData> list = new ArrayList<SelectionTreeData>();
                    unsortedPalFiles.put(palName, list);
                }
                recursiveParseForPAL(palName, iterator.next());
            }
        } else {
            palName = palName.substring(0, palName.lastIndexOf("."));
            String extraDirectory = getXBUPath() + ConfigManager.FILE_SEPARATOR + currentDirectory;
            if (currentDirectory.equals(name)) {
                extraDirectory = getXBUPath();
            }
            unsortedPalFiles.get(currentDirectory).add(getSelectionTreeDataForPAL(extraDirectory, palName));
        }
    }

    /**
     * Retrieve the scan selection tree data whose text is the given scan name.
     *
     * @param shortScanName the scan name
     * @return the scan selection tree data found, or null
     */
    public ScanSelectionTreeData getScanSelectionTreeData(String shortScanName) {

        ScanSelectionTreeData scanSelectionTreeData = null;

        // For all entries (folder)
        for (Map.Entry<String, List<ScanSelectionTreeData>> entry : scanFiles.entrySet()) {
            List<ScanSelectionTreeData> list = entry.getValue();

            // This compares against the display text. When a name appears in several folders, the
            // first folder in scanFiles order wins.
            for (ScanSelectionTreeData sstd : list) {
                if (sstd.getText().equals(shortScanName)) {
                    return sstd;
                }
            }
        }

        return scanSelectionTreeData;
    }

    /**
     * Every "internal use" + FILE_SEPARATOR segment is removed from the directory before it is
     * stored. With "/" as separator, "internal use/u1" becomes "u1".
     */
    private final SelectionTreeData getSelectionTreeDataForXBU(String directory, String fileName) {
        // Remove any occurence of 'internal use/'
        if (directory.contains("internal use" + ConfigManager.FILE_SEPARATOR)) {
            directory = directory.replace("internal use" + ConfigManager.FILE_SEPARATOR, "");
        }

        ScanSelectionTreeData selectionTreeData = new ScanSelectionTreeData(directory);

        selectionTreeData.setText(fileName);
        selectionTreeData.setImageKey("xbuFile");
        selectionTreeData.setDraggable(false);
        selectionTreeData.setIsXBUFile(true);

        return selectionTreeData;
    }

    private final SelectionTreeData getSelectionTreeDataForPAL(String directory, String fileName) {
        // Remove any occurence of 'internal use/'
        if (directory.contains("internal use" + ConfigManager.FILE_SEPARATOR)) {
            directory = directory.replace("internal use" + ConfigManager.FILE_SEPARATOR, "");
        }

        ScanSelectionTreeData selectionTreeData = new ScanSelectionTreeData(directory);

        selectionTreeData.setText(fileName);
        selectionTreeData.setImageKey("palFile");
        selectionTreeData.setDraggable(false);
        selectionTreeData.setIsPALFile(true);

        return selectionTreeData;
    }

    /**
     * Create the scan selection tree data for a scan file
     *
     * @param scanName
     *            the scan file name
     * @param directoryName
     *            the directory of the scan
     * @param isTemporary
     *            whether the scan is temporary, in which case it is not added to the selection items
     * @return the created scan selection tree data
     */
    public ScanSelectionTreeData createScanSelectionTreeData(String scanName, String directoryName, boolean isTemporary) {
        ScanSelectionTreeData selectionTreeData = new ScanSelectionTreeData(directoryName);

        // Tree item text
        String itemText = scanName;
        // The text is cut at the first ".xml": "s1.xml" becomes "s1". The scan file name keeps the
        // full name.
        if (scanName.contains(".xml")) {
            itemText = scanName.substring(0, scanName.indexOf(".xml"));
        }

        // Add the selection tree data
        selectionTreeData.setText(itemText);
        selectionTreeData.setImageKey("userScript");
        selectionTreeData.setDraggable(true);
        selectionTreeData.setScanFileName(scanName);

        // Permanent scan?
        if (!isTemporary) {
            addSelectionItem(selectionTreeData);
        }

        return selectionTreeData;
    }

    /**
     * Delete a scan
     *
     * @param selectionTreeData
     *            the selection tree data corresponding to the scan to be deleted
     */
    public void deleteScan(SelectionTreeData selectionTreeData) {
        // The argument must be a ScanSelectionTreeData, or the cast throws. The file is deleted on
        // the server before the in-memory list and the tree are updated.
        ScanSelectionTreeData scanSelectionTreeData = (ScanSelectionTreeData) selectionTreeData;
        ResourceManager.getInstance().deleteFile(scanSelectionTreeData.getFullScanFileName());

        // Get the scan file list
        String scanKey = "";

        // A null or empty directory name means the scan sits directly in the scans folder, which
        // is filed under USERSCANS_PARENT_TEXT.
        if (scanSelectionTreeData.getDirectoryName() != null && scanSelectionTreeData.getDirectoryName().length() > 0) { // Is a proposal folder?
            scanKey = scanSelectionTreeData.getDirectoryName();
        } else { // Not a proposal folder, simple scans folder -> we search into 'Scans' folder
            scanKey = CommandsSelectionPlugin.USERSCANS_PARENT_TEXT;
        }

        // Remove the deleted scan from the in-memory list
        List<ScanSelectionTreeData> list = scanFiles.get(scanKey);

        list.remove(scanSelectionTreeData);

        selectionPluginPeer.deleteScan(scanSelectionTreeData.getNameWithParentFolderIfAny());
    }

    public void deleteXBUorPAL(SelectionTreeData selectionTreeData, String extension) {
        ScanSelectionTreeData scanSelectionTreeData = (ScanSelectionTreeData) selectionTreeData;
        // The extension must include the dot. For example, directory "u1", text "align" and ".xbu"
        // give "u1" + FILE_SEPARATOR + "align.xbu". xbuFiles and palFiles are not updated here.
        String fullName = scanSelectionTreeData.getDirectoryName() + ConfigManager.FILE_SEPARATOR + selectionTreeData.getText() + extension;
        ResourceManager.getInstance().deleteFile(fullName);
        selectionPluginPeer.deletePALorXBU(fullName);
    }

    /**
     * gets the scanFiles list
     *
     * @return the scanFiles list
     */
    public LinkedHashMap<String, List<ScanSelectionTreeData>> getScanFiles() {
        return scanFiles;
    }

    /**
     * Create a for loop selection tree data.
     */
    public void createForLoopNode() {
        // Text
        String forLoopText = ConfigManager.getInstance().getString("forLoopTreeItem");

        // Create the selection tree data
        forLoopSelectionTreeData = new ForLoopSelectionTreeData();
        forLoopSelectionTreeData.setText(forLoopText);
        forLoopSelectionTreeData.setImageKey("forLoop");
        forLoopSelectionTreeData.setDraggable(true);

        // Add the selection tree data
        addSelectionItem(forLoopSelectionTreeData);
    }

    /**
     * Create an if selection tree data.
     */
    public void createIfNode() {
        String ifText = ConfigManager.getInstance().getString("ifTreeItem");
        ifSelectionTreeData = new IfSelectionTreeData();
        ifSelectionTreeData.setText(ifText);
        ifSelectionTreeData.setImageKey("if");
        ifSelectionTreeData.setDraggable(true);

        addSelectionItem(ifSelectionTreeData);
    }

    /**
     * Create a break if selection tree data.
     */
    public void createBreakIfNode() {

        breakIfSelectionTreeData = new BreakIfSelectionTreeData();
        breakIfSelectionTreeData.setText(ConfigManager.getInstance().getString("breakIfTreeItem"));
        breakIfSelectionTreeData.setImageKey("ifBreak");
        breakIfSelectionTreeData.setDraggable(true);

        addSelectionItem(breakIfSelectionTreeData);
    }

    /**
     * Create a fix selection tree data.
     */
    public void createFixNode() {
        fixSelectionTreeData = new GenericSelectionTreeData(GenericCommandBox.FIX_BOX);
        fixSelectionTreeData.setText(ConfigManager.getInstance().getString("fixTreeItem"));
        fixSelectionTreeData.setImageKey("fix");
        fixSelectionTreeData.setDraggable(true);

        addSelectionItem(fixSelectionTreeData);
    }

    /**
     * Create a clear selection tree data.
     */
    public void createClearNode() {
        clearSelectionTreeData = new GenericSelectionTreeData(GenericCommandBox.CLEAR_BOX);
        clearSelectionTreeData.setText(ConfigManager.getInstance().getString("clearTreeItem"));
        clearSelectionTreeData.setImageKey("unfix");
        clearSelectionTreeData.setDraggable(true);

        addSelectionItem(clearSelectionTreeData);
    }

    /**
     * Create a setZero selection tree data.
     */
    public void createSetZeroNode() {
        setZeroSelectionTreeData = new GenericSelectionTreeData(GenericCommandBox.SETZERO_BOX);
        setZeroSelectionTreeData.setText(ConfigManager.getInstance().getString("setZeroTreeItem"));
        setZeroSelectionTreeData.setImageKey("set");
        setZeroSelectionTreeData.setDraggable(true);

        addSelectionItem(setZeroSelectionTreeData);
    }

    /**
     * Create a set selection tree data.
     */
    public void createSetNode() {
        setSelectionTreeData = new GenericSelectionTreeData(GenericCommandBox.SET_BOX);
        setSelectionTreeData.setText(ConfigManager.getInstance().getString("setTreeItem"));
        setSelectionTreeData.setImageKey("set");
        setSelectionTreeData.setDraggable(true);

        addSelectionItem(setSelectionTreeData);
    }

    /**
     * Create a variable selection tree data.
     */
    public void createVariableNode() {
        variableSelectionTreeData = new GenericSelectionTreeData(GenericCommandBox.VARIABLE_BOX);
        variableSelectionTreeData.setText(ConfigManager.getInstance().getString("variableTreeItem"));
        variableSelectionTreeData.setImageKey("variable");
        variableSelectionTreeData.setDraggable(true);

        addSelectionItem(variableSelectionTreeData);
    }

    /**
     * Create the favourites selection tree data.
     */
    public void createFavouritesNode() {
        // Create the favourites selection tree data
        String favouritesText = ConfigManager.getInstance().getString("favouritesTreeItem");
        String favoritesText = ConfigManager.getInstance().getString("favoritesTreeItem");

        // The node is created only if no item already uses either spelling of the label. When it
        // is skipped, the field keeps its previous value, which is null on the first build.
        if (!selectionItems.keySet().contains(favouritesText) && !selectionItems.keySet().contains(favoritesText)) {
            favouritesSelectionTreeData = new SelectionTreeData();
            favouritesSelectionTreeData.setText(favouritesText);
            favouritesSelectionTreeData.setImageKey("favourite");
            favouritesSelectionTreeData.setDraggable(false);

            // Put in the model
            addSelectionItem(favouritesSelectionTreeData);
        }
    }

    /**
     * Create the clipboard selection tree data.
     */
    public void createClipboardNode() {
        // Create the clipboard selection tree data
        String clipboardText = ConfigManager.getInstance().getString("clipboardTreeItem");

        // This is skipped when an item with the clipboard text already exists, and the field then
        // keeps its previous value.
        if (!selectionItems.keySet().contains(clipboardText)) {
            clipboardSelectionTreeData = new SelectionTreeData();
            clipboardSelectionTreeData.setText(clipboardText);
            clipboardSelectionTreeData.setImageKey("clipboard");

            // Put in the model
            addSelectionItem(clipboardSelectionTreeData);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin#initSimpleControllerSelectionData
     * ()
     */
    @Override
    public void initSimpleControllerSelectionData() {
        // Initialize the list of installed commands
        selectionData = ControllerManager.getInstance().getInstalledCommands();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin#initTreeRootLabel
     * ()
     */
    @Override
    public void initTreeRootLabel() {
        // Initialize the tree root label
        treeRootLabel = ConfigManager.getInstance().getString("commandsRootLabel");
    }

    /*
     * (non-Javadoc)
     * 
     * @seefr.ill.ics.client.control.plugin.SelectionPlugin# isCommandsSelectionPlugin
     * ()
     */
    @Override
    public boolean isCommandsSelectionPlugin() {
    	return true;
    }

    /**
     * The commands tree shows the launch pad, no panel of its own: the command plugin of an item
     * is made by the box dropped from it (a selection only picks the item to drag).
     */
    @Override
    public void onNodeSelection(SelectionTreeData selectionTreeData) {
    }

	@Override
	protected String getSelectionPluginId() {
		return "COMMANDS_";
	}

    public void forLoopNodeVisible(boolean visible) {
    	selectionPluginPeer.forLoopNodeVisible(visible);
    }

    /**
     * A new scan has been added
     */
    @Override
    public void newScan(String scanName) {
    	// Reload the scans. 
        loadScans();
        
        // Reload scans in the user's scan directory. Updates the scans folder!
        selectionPluginPeer.loadScans();
        // The node is selected last, after both the model and the tree have been reloaded.
        selectNode(scanName);
    }

    /**
     * A new XBU file has been added
     */
    @Override
    public void newXBU(String xbuName) {
        loadXBUs();
        // Hiding and then showing makes the XBU branch rebuild from the freshly loaded xbuFiles.
        selectionPluginPeer.hideXBUFiles();
        selectionPluginPeer.showXBUFiles();
        
        int index = xbuName.lastIndexOf(ConfigManager.FILE_SEPARATOR);
        String xbuShortName = xbuName.substring(index + 1);
        selectNode(xbuShortName);
    }

    /**
     * A new PAL file has been added
     */
    @Override
    public void newPAL(String palName) {
        loadPALs();
        selectionPluginPeer.hidePALFiles();
        selectionPluginPeer.showPALFiles();
        
        int index = palName.lastIndexOf(ConfigManager.FILE_SEPARATOR);
        String palShortName = palName.substring(index + 1);
        selectNode(palShortName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin#getPluginClass(
     * java.lang.String)
     */
    @Override
    public Class getPluginClass(String itemText) {
        return PluginManager.getInstance().getCommandPluginClass(itemText);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin#isController
     * (java.lang.String)
     */
    @Override
    public boolean isController(String treeItemText) {
        // tells if the selection tree item is a controller or not
        if (ControllerManager.getInstance().getType(treeItemText) != null) {
            return true;
        }
        return false;
    }

    protected String getControllerType(String controllerName) {
        return ControllerManager.getInstance().getType(controllerName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin#reloadTree()
     */
    @Override
    public void reloadTree() {
    	// save the content of the clipboard
        selectionPluginPeer.saveClipboardContent();
        // Every selection item text is recorded before and after the rebuild, including scans and
        // command nodes as well as controllers. The two sets are compared to find the names that
        // disappeared or appeared.
        Set<String> nodesBefore = new HashSet<String>();

        Iterator<SelectionTreeData> it = selectionItems.values().iterator();
        SelectionTreeData selectionTreeData;

        while (it.hasNext()) {
            selectionTreeData = it.next();
            nodesBefore.add(selectionTreeData.getText());
        }

        // The command nodes are recreated through the peer after the base rebuild.
        // restoreClipboardContent has to follow createClipboardNode so the clipboard node exists
        // to receive the saved content.
        super.reloadTree();

        // Re-create the command specific nodes
        selectionPluginPeer.createForLoopNode();
        selectionPluginPeer.createFixNode();
        selectionPluginPeer.createClearNode();
        selectionPluginPeer.createSetZeroNode();
        selectionPluginPeer.createSetNode();
        selectionPluginPeer.createIfNode();
        selectionPluginPeer.createBreakIfNode();
        selectionPluginPeer.createFavouritesNode();
        selectionPluginPeer.createClipboardNode();
        //put back the content and expand the clipboard
        selectionPluginPeer.restoreClipboardContent();

        CommandWindow.getInstance().getSelectedTab().setSelected();

        it = selectionItems.values().iterator();
        Set<String> nodesAfter = new HashSet<String>();

        while (it.hasNext()) {
            selectionTreeData = it.next();
            nodesAfter.add(selectionTreeData.getText());
        }

        Set<String> commonControllerNames = null;
        boolean changed = false;
        boolean deleted = false;
        boolean added = false;
        // retainAll returns true only when it removed something. The first test therefore becomes
        // true when some text from before is gone after the rebuild. The second test checks for
        // new texts. deleted records that the first test ran; added records whether new texts
        // appeared.
        if (!nodesBefore.isEmpty()) {
            commonControllerNames = new HashSet<String>(nodesBefore);
            changed = commonControllerNames.retainAll(nodesAfter);
            deleted = true;
        }
        if (!nodesAfter.isEmpty()) {
            commonControllerNames = new HashSet<String>(nodesAfter);
            added = commonControllerNames.retainAll(nodesBefore);
            changed = changed || added;
        }

        // Example: before {A, B} and after {B, C}. The first test leaves common = {B} and changed
        // = true, so missing = {A} and added = {C}. Both sets go to the server command zone and
        // to the spy manager below.
        if (changed) {
            Set<String> missingControllerNames = new HashSet<String>();
            Iterator<String> it3 = nodesBefore.iterator();
            String controllerName;
            while (it3.hasNext()) {
                controllerName = it3.next();
                if (!commonControllerNames.contains(controllerName)) {
                    missingControllerNames.add(controllerName);
                }
            }
            Set<String> addedControllerNames = new HashSet<String>();
            Iterator<String> it2 = nodesAfter.iterator();
            while (it2.hasNext()) {
                controllerName = it2.next();
                if (!commonControllerNames.contains(controllerName)) {
                    addedControllerNames.add(controllerName);
                }
            }

            ServerCommandZone serverCommandZone = (ServerCommandZone)CommandWindow.getInstance().getServerTabButton().getCommandZone();
            serverCommandZone.onSampleEnvironmentChange(missingControllerNames, addedControllerNames);

            if (deleted) {
                SpyManager.getInstance().onSpyDisabled(missingControllerNames, true);
            }
            if (added) {
                SpyManager.getInstance().onSpyDisabled(addedControllerNames, false);
            }
        }
    }

    public ForLoopSelectionTreeData getForLoopSelectionTreeData() {
        return forLoopSelectionTreeData;
    }

    public IfSelectionTreeData getIfSelectionTreeData() {
        return ifSelectionTreeData;
    }

    public SelectionTreeData getBreakIfSelectionTreeData() {
        return breakIfSelectionTreeData;
    }

    public SelectionTreeData getFixSelectionTreeData() {
        return fixSelectionTreeData;
    }

    public SelectionTreeData getClearSelectionTreeData() {
        return clearSelectionTreeData;
    }

    public SelectionTreeData getSetZeroSelectionTreeData() {
        return setZeroSelectionTreeData;
    }

    public SelectionTreeData getSetSelectionTreeData() {
        return setSelectionTreeData;
    }

    public SelectionTreeData getVariableSelectionTreeData() {
        return variableSelectionTreeData;
    }

    public SelectionTreeData getFavouritesSelectionTreeData() {
        return favouritesSelectionTreeData;
    }

    public SelectionTreeData getClipboardSelectionTreeData() {
        return clipboardSelectionTreeData;
    }

    /**
     * Settings names are returned in selectionItems iteration order.
     */
    public List<String> getSettingsNames() {
        List<String> settingsNames = new ArrayList<String>();
        Iterator<SelectionTreeData> it = selectionItems.values().iterator();
        SelectionTreeData selectionTreeData;

        while (it.hasNext()) {
            selectionTreeData = it.next();
            if (selectionTreeData.isSettings()) {
                settingsNames.add(selectionTreeData.getText());
            }
        }

        return settingsNames;
    }

    public void saveFavourites(List<String> favourites) {
        // Names are inserted as they are. For ["a", "b"] the content is
        // "<favourites>\n\t<favourite name=\"a\"/>\n\t<favourite name=\"b\"/>\n</favourites>\n".
        String content = "<favourites>\n";

        for (String favourite : favourites) {
            content = content + "\t<" + "favourite" + " " + "name" + "=\"" + favourite + "\"/>\n";
        }
        content = content + "</" + "favourites" + ">\n";

        ResourceManager.getInstance().saveFile(USERS_FAVOURITES_DIR + ConfigManager.FILE_SEPARATOR + USERS_FAVOURITES_FILENAME, content, -1, true);
    }

    public List<String> loadFavourites() {
        try {
            FavouritesParser parser = new FavouritesParser();
            String fileContent = ResourceManager.getInstance().getFileContent(USERS_FAVOURITES_DIR + ConfigManager.FILE_SEPARATOR +
                    USERS_FAVOURITES_FILENAME);

            // Callers get null, not an empty list, when the file has no content or cannot be
            // found.
            if (fileContent == null || fileContent.isEmpty()) {
                return null;
            }

            parser.parseXmlString(fileContent);

            return parser.getFavourites();
        } catch (ResourceNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void addToClipboard(CommandBox commandBox) {
    	selectionPluginPeer.addToClipboard(commandBox);
    }

    public void showXBUFiles() {
        if (!selectionPluginPeer.nodeExists(XBU_PARENT_TEXT)) {
            // Empty the previous list
            if (xbuFiles != null) {
                // The list is cleared first because loadXBUs returns without replacing xbuFiles
                // when the tree is "{}". Without this, the previous entries would be shown again.
                xbuFiles.clear();
            }

            // Fill the new list of XBUs
            loadXBUs();

            selectionPluginPeer.showXBUFiles();
        }
    }

    public void hideXBUFiles() {
        if (selectionPluginPeer.nodeExists(XBU_PARENT_TEXT)) {
            selectionPluginPeer.hideXBUFiles();
        }
    }

    public void showPALFiles() {
        // Only if necessary
        if (ConfigManager.getInstance().allowPALfile() && !selectionPluginPeer.nodeExists(PAL_PARENT_TEXT)) {

            // Empty the previous list
            if (palFiles != null) {
                // Cleared for the same reason as the XBU list: on an empty "{}" tree, loadPALs
                // leaves palFiles untouched.
                palFiles.clear();
            }

            // Fill the new list od PALs
            loadPALs();

            selectionPluginPeer.showPALFiles();
        }
    }

    public void hidePALFiles() {

        // Only if necessary
        if (ConfigManager.getInstance().allowPALfile() && selectionPluginPeer.nodeExists(PAL_PARENT_TEXT)) {
            selectionPluginPeer.hidePALFiles();
        }
    }

    public void showUserScans() {
        if (!selectionPluginPeer.nodeExists(USERSCANS_PARENT_TEXT)) {
            loadScans();
            selectionPluginPeer.loadScans();
        }
    }

    public void hideUserScans() {
        if (selectionPluginPeer.nodeExists(USERSCANS_PARENT_TEXT)) {
            selectionPluginPeer.hideUserScans();
        }
    }

    /**
     * Get the experiment data controller and set the name property to its
     * user name property, or to its local contact property when user files are not shown.
     */
    private void setNameProperty() {
        try {
            // The first controller of the experiment data type is used. If there is none,
            // nameProperty stays null and getXBUPath falls back to USERS_XBU_DIR.
            Set<String> controllers = ControllerManager.getInstance().getControllersOfType(ConfigManager.getInstance().getString("EXPERIMENTDATA_CONTROLLER"), true);

            if (controllers != null && !controllers.isEmpty()) {
                Controller titleController = ControllerManager.getInstance().getController((String) controllers.toArray()[0]);
                if (titleController != null) {
                    Property showUserFilesProperty = PropertyManager.getInstance().getProperty(titleController, ConfigManager.getInstance().getString("EXPERIMENTDATA_SHOWUSERFILES_PROPERTY"), ConfigurationException.PluginType.GENERAL);

                    // Boolean.valueOf gives true only for "true" in any case; a null value gives
                    // false.
                    boolean showUserFiles = Boolean.valueOf(showUserFilesProperty.getValue());

                    if (showUserFiles) {
                        nameProperty = PropertyManager.getInstance().getProperty(titleController, ConfigManager.getInstance().getString("EXPERIMENTDATA_USERNAME_PROPERTY"), ConfigurationException.PluginType.GENERAL);
                    } else {
                        nameProperty = PropertyManager.getInstance().getProperty(titleController, ConfigManager.getInstance().getString("EXPERIMENTDATA_LOCALCONTACT_PROPERTY"), ConfigurationException.PluginType.GENERAL);
                    }
                }
            }

        } catch (PropertyNotFoundException e) {
            // After a lookup error nameProperty is unchanged, and because firstTime is already
            // cleared, the lookup is not retried.
            MainWindow.getInstance().onPropertyNotFoundException(e);
        } catch (ControllerNotFoundException e) {
            MainWindow.getInstance().onControllerNotFoundException(e);
        }
    }

    public TreeMap<String, List<SelectionTreeData>> getXBUFiles() {
        return xbuFiles;
    }

    public TreeMap<String, List<SelectionTreeData>> getPALFiles() {
        return palFiles;
    }

    @Override
    public void propertyChanged(Property property) {
        // loadXBUs below overwrites name with the lowercased value of nameProperty whenever
        // nameProperty is set. The raw value stored here therefore only lasts until then.
        name = property.getValue();

        // The clear-then-reload order matters because the loaders keep the old maps when the tree
        // comes back as "{}".
        if (xbuFiles != null) {
            xbuFiles.clear();
        }

        loadXBUs();
        selectionPluginPeer.hideXBUFiles();
        selectionPluginPeer.showXBUFiles();

        if (ConfigManager.getInstance().allowPALfile()) {
            // Empty the previous list
            if (palFiles != null) {
                palFiles.clear();
            }

            // Fill the new list of PALs
            loadPALs();
            selectionPluginPeer.hidePALFiles();
            selectionPluginPeer.showPALFiles();
        }

    }

    public String getXBUPath() {
        String xbuPath = CommandWindow.USERS_XBU_DIR;

        // Use the user name when one is known
        if (name != null && name.length() > 0) {
            // With name "u1" the path is "u1"; a null or empty name keeps USERS_XBU_DIR.
            xbuPath = name;
        }

        return xbuPath;
    }

    public void onSwitchView() {
        // Listen to the name property only in text mode
        if (nameProperty != null) {
            // The listener is attached in text mode and detached otherwise. Until the first XBU or
            // PAL load sets nameProperty, this does nothing.
            if (CommandWindow.getInstance().getCurrentCommandWorkspace().isInTextMode()) {
                nameProperty.addPropertyChangeListener(this);
            } else {
                nameProperty.removePropertyChangeListener(this);
                // select command node when switching back to visual mode
                selectionPluginPeer.selectNode(treeRootLabel);
            }
        }
    }

    public String getUserName() {
        return name;
    }

    protected void setTreeItemData(AbstractTreeItem treeItem, String itemText, boolean isFamilyNode) {
        // isFamilyNode is ignored; only the two-argument version is applied.
        super.setTreeItemData(treeItem, itemText);
    }

    public String getXBUParentItemText() {
        if (name != null) {
            // With name "u1" the text is "u1's " followed by XBU_PARENT_TEXT.
            return name + "'s " + XBU_PARENT_TEXT;
        } else {
            return XBU_PARENT_TEXT;
        }
    }

    public String getPALParentItemText() {
        if (name != null) {
            return name + "'s " + PAL_PARENT_TEXT;
        } else {
            return PAL_PARENT_TEXT;
        }
    }

    /**
     * Permet de vérifier si le script existe déjà.
     * @param name
     * @return
     */
    public boolean scanExists(String name) {
    	if (this.scanFiles != null) {
	        // Pour chaque liste de script à chaque iteration de la map
	        for (Map.Entry<String, List<ScanSelectionTreeData>> entry : scanFiles.entrySet()) {
	        	for (ScanSelectionTreeData scanSelectionTreeData : entry.getValue()) {
	        		// Unlike getScanSelectionTreeData, this compares the name including its parent
	        		// folder.
	        		if (scanSelectionTreeData.getNameWithParentFolderIfAny().equals(name)) {
	        			return true;
	        		}
	        	}
	        }
    	}
        return false;
    }

    @Override
    public void scanDeleted(String fileName) {
    	// The name is the path another client's deleteScan gave the server, so only the item of
    	// that file goes; unknown paths are ignored. deleteScan asks the server again to delete
    	// that already deleted file.
    	for (List<ScanSelectionTreeData> list : scanFiles.values()) {
    		for (ScanSelectionTreeData scanSelectionTreeData : list) {
    			if (scanSelectionTreeData.getFullScanFileName().equals(fileName)) {
    				deleteScan(scanSelectionTreeData);
    				return;
    			}
    		}
    	}
    }

    public void onTokenChangeEvent(TokenEvent event) {
        ((ServerCommandZone)CommandWindow.getInstance().getServerTabButton().getCommandZone()).onTokenChangeEvent(event);
        CommandWindow.getInstance().getServerTabButton().getTextCommandZone().onTokenChangeEvent(event);
    }

    @Override
    public void newFileCreated(NewFile newFile) {
        // For a file named "dir" + FILE_SEPARATOR + "s1.xml", the scan name passed on is "s1".
        String atomicName = newFile.getFileName().substring(newFile.getFileName().lastIndexOf(ConfigManager.FILE_SEPARATOR) + 1);
        atomicName = atomicName.substring(0, atomicName.lastIndexOf("."));

        newScan(atomicName);
    }

    /**
     * The settings subdirectory uses the internal-use label when internal use is selected. The
     * scripts directory is always named after selectedProposalCode.
     */
    public void manageUsersScriptsFolder(String selectedProposalCode, String previousExperimentNumber) {
        String directoryName;

        if (ExperimentData.getInstance().internalUseProposalSelected()) {
            directoryName = ConfigManager.getInstance().getString("internalUseLabel");
        } else {
            directoryName = selectedProposalCode;
        }

        // Settings
        SettingsUtilities.getInstance().createSettingsSubDirectory("", directoryName);

        // Scripts (xml)
        ResourceManager.getInstance().createDirectory(CommandWindow.USERS_SCAN_DIR + ConfigManager.FILE_SEPARATOR, selectedProposalCode);

        // The previous proposal's tree item is removed before the reload. newScan then reloads the
        // scans and selects the node named directoryName.
        selectionPluginPeer.deleteProposalScriptsTreeItem(previousExperimentNumber);
        newScan(directoryName);
    }

}
