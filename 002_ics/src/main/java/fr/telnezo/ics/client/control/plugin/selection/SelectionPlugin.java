package fr.telnezo.ics.client.control.plugin.selection;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.selection.button.ButtonSelectionPlugin;
import fr.telnezo.ics.client.view.command.artificial.ArtificialSelectionPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.selection.SelectionPluginPeer;
import fr.telnezo.ics.common.Nomad;

/**
 * A tree of items the user picks from (the hardware, the settings or the commands), with the
 * panel of the plugin of the item selected. The items of the controllers come from the server,
 * grouped by family; subclasses add their own items.
 */
public abstract class SelectionPlugin {

    protected static final Logger LOGGER = Logger.getLogger(SelectionPlugin.class.getName());

    /** The package of the SWT peers of the selection plugins, named SWT + class name + Peer */
    private static final String PEER_PACKAGE = "fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWT";

    /** The items of the tree, by plugin id + text */
    protected Map<String, SelectionTreeData> selectionItems = new LinkedHashMap<String, SelectionTreeData>();

    protected SelectionPluginPeer selectionPluginPeer;

    protected ControllerPlugin currentControllerPlugin;

    protected String treeRootLabel;

    /** The controllers of the tree: family -> (name or subfamily -> names) */
    protected Map selectionData;

    protected boolean needStatusBar = false;

    private AbstractTreeItem abstractRootTreeItem;

    private ButtonSelectionPlugin buttonSelectionPlugin;

    /** The plugins already opened and kept, by plugin key */
    private final Map<String, ControllerPlugin> plugins = new HashMap<String, ControllerPlugin>();

    /**
     * Builds the items and the peer showing them.
     */
    public void init() {
        initTreeRootLabel();
        initSimpleControllerSelectionData();
        selectionPluginPeer = createSelectionPluginPeer();
        constructSelectionTreeData();
        if (selectionPluginPeer != null) {
            selectionPluginPeer.setPlugin(this);
            selectionPluginPeer.init();
        }
    }

    /**
     * @return the SWT peer of the plugin, SWT + class name + Peer in the selection peers package
     */
    protected SelectionPluginPeer createSelectionPluginPeer() {
        if (Nomad.isLite()) {
            // the console client shows no tree: its peer does nothing
            return new ArtificialSelectionPluginPeer();
        }
        String className = PEER_PACKAGE + getClass().getSimpleName() + "Peer";
        try {
            return (SelectionPluginPeer) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "createSelectionPluginPeer", "No peer " + className + ": " + e);
        } catch (LinkageError e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "createSelectionPluginPeer", "No peer " + className + ": " + e);
        }
        return null;
    }

    /**
     * Builds the tree of the controllers: the root, a node per family, then the controllers (or
     * a node per subfamily holding its controllers).
     */
    protected void constructSelectionTreeData() {
        SelectionTreeData rootData = new SelectionTreeData();
        rootData.setText(treeRootLabel);
        rootData.setDraggable(false);
        abstractRootTreeItem = new AbstractTreeItem(rootData);
        if (selectionData == null) {
            return;
        }
        for (Object familyEntry : selectionData.entrySet()) {
            Map.Entry family = (Map.Entry) familyEntry;
            AbstractTreeItem familyItem = abstractRootTreeItem.addChild(new AbstractTreeItem(createNodeData((String) family.getKey())));
            for (Object memberEntry : ((Map) family.getValue()).entrySet()) {
                Map.Entry member = (Map.Entry) memberEntry;
                List names = (List) member.getValue();
                if (names == null || names.isEmpty()) {
                    AbstractTreeItem item = familyItem.addChild(new AbstractTreeItem());
                    setTreeItemData(item, (String) member.getKey());
                } else {
                    AbstractTreeItem subfamilyItem = familyItem.addChild(new AbstractTreeItem(createNodeData((String) member.getKey())));
                    for (Object name : names) {
                        AbstractTreeItem item = subfamilyItem.addChild(new AbstractTreeItem());
                        setTreeItemData(item, (String) name);
                    }
                }
            }
        }
    }

    private SelectionTreeData createNodeData(String text) {
        SelectionTreeData data = new SelectionTreeData();
        data.setText(text);
        data.setDraggable(false);
        data.setImageKey("folder");
        return data;
    }

    protected void setTreeItemData(AbstractTreeItem treeItem, String itemText) {
        treeItem.setSelectionTreeData(createSelectionTreeData(itemText));
    }

    /**
     * Creates the item of a controller (or of another text) and adds it to the items.
     */
    public SelectionTreeData createSelectionTreeData(String itemText) {
        SelectionTreeData selectionTreeData = new SelectionTreeData();
        selectionTreeData.setText(itemText);
        if (isController(itemText)) {
            selectionTreeData.setPluginClass(getPluginClass(itemText));
            if (ControllerManager.getInstance() != null) {
                selectionTreeData.setControllerType(ControllerManager.getInstance().getType(itemText));
            }
        }
        selectionTreeData.setImageKey(PluginManager.getInstance().getImageKey(itemText));
        addSelectionItem(selectionTreeData);
        return selectionTreeData;
    }

    public void addSelectionItem(SelectionTreeData selectionTreeData) {
        selectionItems.put(getSelectionPluginId() + selectionTreeData.getText(), selectionTreeData);
    }

    public SelectionTreeData getSelectionTreeData(String text) {
        return selectionItems.get(getSelectionPluginId() + text);
    }

    /**
     * @return the controllers of the tree: family -> (name or subfamily -> names)
     */
    public Map getSelectionData() {
        return selectionData;
    }

    public AbstractTreeItem getAbstractRootTreeItem() {
        return abstractRootTreeItem;
    }

    protected void setAbstractRootTreeItem(AbstractTreeItem abstractRootTreeItem) {
        this.abstractRootTreeItem = abstractRootTreeItem;
    }

    /**
     * Rebuilds the items from the server and the tree showing them.
     */
    public void reloadTree() {
        selectionItems.clear();
        initSimpleControllerSelectionData();
        constructSelectionTreeData();
        if (selectionPluginPeer != null) {
            selectionPluginPeer.clearTree();
            selectionPluginPeer.buildTree();
        }
    }

    /**
     * Shows the tree, and the panel of the plugin selected in it.
     */
    public void show() {
        MainWindow.getInstance().setCurrentSelectionPlugin(this);
        if (selectionPluginPeer != null) {
            selectionPluginPeer.show();
        }
        if (currentControllerPlugin != null) {
            currentControllerPlugin.show();
        }
    }

    /**
     * Selects the button of the tool bar of this plugin.
     */
    public void selectButton() {
        if (buttonSelectionPlugin != null) {
            buttonSelectionPlugin.onClick();
        }
    }

    public void setButtonSelectionPlugin(ButtonSelectionPlugin buttonSelectionPlugin) {
        this.buttonSelectionPlugin = buttonSelectionPlugin;
    }

    public void selectNode(String text) {
        if (selectionPluginPeer != null) {
            selectionPluginPeer.selectNode(text);
        }
    }

    public SelectionPluginPeer getSelectionPluginPeer() {
        return selectionPluginPeer;
    }

    public ControllerPlugin getCurrentControllerPlugin() {
        return currentControllerPlugin;
    }

    public void setCurrentControllerPlugin(ControllerPlugin currentControllerPlugin) {
        this.currentControllerPlugin = currentControllerPlugin;
    }

    public String getPluginKey(String itemText) {
        return getSelectionPluginId() + itemText;
    }

    public ControllerPlugin getPlugin(String pluginKey) {
        return plugins.get(pluginKey);
    }

    /**
     * Creates and initialises the plugin of an item, with its peer.
     * @return the plugin, or null if it cannot be created
     */
    public ControllerPlugin initPlugin(SelectionTreeData selectionTreeData) {
        if (selectionTreeData == null || selectionTreeData.getPluginClass() == null) {
            return null;
        }
        ControllerPlugin plugin;
        try {
            plugin = (ControllerPlugin) selectionTreeData.getPluginClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "initPlugin", "Cannot create the plugin of " + selectionTreeData.getText() + ": " + e);
            return null;
        }
        plugin.setPluginData(selectionTreeData);
        if (selectionPluginPeer != null) {
            ControllerPluginPeer peer = selectionPluginPeer.getPeerForControllerPlugin(selectionTreeData.getText());
            plugin.setControllerPluginPeer(peer);
        }
        plugin.init();
        if (selectionTreeData.keepPlugin()) {
            plugins.put(getPluginKey(selectionTreeData.getText()), plugin);
        }
        return plugin;
    }

    /**
     * An item was selected: the panel of the plugin shown before is hidden and the one of the item
     * shown.
     */
    public void onNodeSelection(SelectionTreeData selectionTreeData) {
        if (selectionTreeData == null || selectionTreeData.getPluginClass() == null) {
            return;
        }
        if (currentControllerPlugin != null) {
            if (currentControllerPlugin.getSelectionTreeData() == selectionTreeData) {
                return;
            }
            if (!currentControllerPlugin.okForHiding()) {
                return;
            }
            // a kept plugin keeps its panel, to be shown again
            if (!currentControllerPlugin.getSelectionTreeData().keepPlugin()) {
                currentControllerPlugin.hide();
            }
        }
        ControllerPlugin plugin = getPlugin(getPluginKey(selectionTreeData.getText()));
        if (plugin == null) {
            plugin = initPlugin(selectionTreeData);
        }
        currentControllerPlugin = plugin;
        if (plugin != null) {
            if (selectionPluginPeer != null) {
                selectionPluginPeer.setCurrentControllerPluginPeer(plugin.getControllerPluginPeer());
            }
            plugin.show();
        }
    }

    public boolean isCommandsSelectionPlugin() {
        return false;
    }

    public boolean isSettingsSelectionPlugin() {
        return false;
    }

    public boolean isHardwareSelectionPlugin() {
        return false;
    }

    public abstract Class getPluginClass(String itemText);

    protected abstract String getSelectionPluginId();

    public abstract void initSimpleControllerSelectionData();

    public abstract void initTreeRootLabel();

    public abstract boolean isController(String treeItemText);
}
