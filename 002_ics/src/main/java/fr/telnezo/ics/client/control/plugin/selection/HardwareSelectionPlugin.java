/*
 * Builds the administrator's tree of installed drivers from the nested map the DriverManager
 * returns, where a driver whose value is itself a map holds the drivers and controllers listed in
 * it. Each item takes its plugin class from the PluginManager's settings plugins and its type from
 * the ControllerManager, or else from the DriverManager. After a reload, initDisconnectionStates
 * reads each driver's disconnected property and passes it on to the peer and to the tool bar.
 * Administrator login and logout enable the hardware button, and a token change refreshes the
 * properties of the plugin shown.
 */
package fr.telnezo.ics.client.control.plugin.selection;

import java.util.Map;

import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.admin.AdministratorLogin;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.selection.button.HardwareButtonSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.spy.AutomaticSpyPlugin;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.servant.DriverServant;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The tree of the drivers of the instrument, for the administrator: each driver with the drivers
 * and controllers it holds. A driver that lost its hardware is shown disconnected.
 */
public class HardwareSelectionPlugin extends SelectionPlugin {

    private HardwareButtonSelectionPlugin hardwareButtonSelectionPlugin;

    @Override
    public void initSimpleControllerSelectionData() {
        // With no DriverManager the data stays null, and constructSelectionTreeData then builds
        // only the root.
        selectionData = DriverManager.getInstance() == null ? null : DriverManager.getInstance().getInstalledDrivers();
    }

    @Override
    public void initTreeRootLabel() {
        treeRootLabel = ConfigManager.getInstance().getString("hardwareRootLabel");
    }

    @Override
    protected String getSelectionPluginId() {
        // Prefixed to an item text to key selectionItems and the kept plugins, as "HARDWARE_" +
        // text.
        return "HARDWARE_";
    }

    /**
     * Builds the tree of the drivers: a driver holds the drivers and controllers it drives.
     */
    @Override
    protected void constructSelectionTreeData() {
        SelectionTreeData rootData = new SelectionTreeData();
        rootData.setText(treeRootLabel);
        rootData.setDraggable(false);
        AbstractTreeItem root = new AbstractTreeItem(rootData);
        // This override replaces the base building, and the root field is private there, so it
        // must be set through the setter or the peer finds no tree.
        setAbstractRootTreeItem(root);
        if (selectionData != null) {
            addChildren(root, selectionData);
        }
    }

    /**
     * Every key becomes an item through setTreeItemData, so it is also registered in
     * selectionItems; a Map value recurses one level down, while any other value, null included,
     * leaves a leaf. Keys must be Strings, or the cast fails.
     */
    private void addChildren(AbstractTreeItem parent, Map children) {
        for (Object entry : children.entrySet()) {
            Map.Entry child = (Map.Entry) entry;
            AbstractTreeItem item = parent.addChild(new AbstractTreeItem());
            setTreeItemData(item, (String) child.getKey());
            if (child.getValue() instanceof Map) {
                addChildren(item, (Map) child.getValue());
            }
        }
    }

    /**
     * The item of a driver knows the type of the driver.
     */
    @Override
    public SelectionTreeData createSelectionTreeData(String itemText) {
        SelectionTreeData selectionTreeData = super.createSelectionTreeData(itemText);
        // The base sets the type from the ControllerManager, because isController here is true for
        // any text the DriverManager knows; the DriverManager's type is the fallback when that
        // gives none.
        if (selectionTreeData.getControllerType() == null && DriverManager.getInstance() != null) {
            selectionTreeData.setControllerType(DriverManager.getInstance().getType(itemText));
        }
        return selectionTreeData;
    }

    /**
     * A driver whose plugin files the administrator generated since the tree was built opens too.
     */
    @Override
    public void onNodeSelection(SelectionTreeData selectionTreeData) {
        // The plugin class is looked up when the tree is built; if it was null then, it is looked
        // up again here, since the base method ignores items with no plugin class.
        if (selectionTreeData != null && selectionTreeData.getPluginClass() == null && isController(selectionTreeData.getText())) {
            selectionTreeData.setPluginClass(getPluginClass(selectionTreeData.getText()));
        }
        super.onNodeSelection(selectionTreeData);
    }

    @Override
    public Class getPluginClass(String itemText) {
        return PluginManager.getInstance().getSettingsPluginClass(itemText);
    }

    @Override
    public boolean isController(String treeItemText) {
        // False when no DriverManager exists.
        return DriverManager.getInstance() != null && DriverManager.getInstance().getType(treeItemText) != null;
    }

    @Override
    public boolean isHardwareSelectionPlugin() {
        return true;
    }

    public void setButtonSelectionPlugin(HardwareButtonSelectionPlugin hardwareButtonSelectionPlugin) {
        this.hardwareButtonSelectionPlugin = hardwareButtonSelectionPlugin;
        // The typed reference is kept for login and logout; the base needs it for selectButton.
        super.setButtonSelectionPlugin(hardwareButtonSelectionPlugin);
    }

    /**
     * Shows which drivers lost their hardware, in the tree and on the button of the tool bar.
     */
    public void initDisconnectionStates() {
        if (DriverManager.getInstance() == null) {
            return;
        }
        boolean atLeastOneDisconnected = false;
        // Only the top-level keys are read, not the drivers nested under them.
        for (Object name : DriverManager.getInstance().getInstalledDrivers().keySet()) {
            DriverServant driver = DriverManager.getInstance().getDriver((String) name);
            if (driver == null) {
                // A name with no driver is skipped and does not count as disconnected.
                continue;
            }
            Property property = PropertyManager.getInstance().getProperty(driver, AutomaticSpyPlugin.DRIVER_DISCONNECTED_PROPERTY_NAME);
            // A missing property, or any value other than "true" in any case, counts as connected.
            boolean disconnected = property != null && Boolean.parseBoolean(property.getValue());
            atLeastOneDisconnected |= disconnected;
            // The peer is null when its class could not be loaded.
            if (selectionPluginPeer != null) {
                selectionPluginPeer.onDisconnection((String) name, disconnected);
            }
        }
        if (MainWindow.getInstance().getToolBarSelectionPlugin() != null) {
            // True as soon as one driver is disconnected.
            MainWindow.getInstance().getToolBarSelectionPlugin().setHardwareState(atLeastOneDisconnected);
        }
    }

    /**
     * The drivers of the server changed.
     */
    public void onConfigurationChanged() {
        // The tree is rebuilt first, so the states go to the items of the new tree.
        reloadTree();
        initDisconnectionStates();
    }

    public void onAdministratorLogin() {
        if (hardwareButtonSelectionPlugin != null) {
            hardwareButtonSelectionPlugin.setEnabled(true);
        }
    }

    public void onAdministratorLogout() {
        if (hardwareButtonSelectionPlugin != null) {
            // The button stays enabled while an administrator is still logged in.
            hardwareButtonSelectionPlugin.setEnabled(AdministratorLogin.getInstance().administratorIsLogged());
        }
    }

    public void onTokenChangeEvent(TokenEvent tokenEvent) {
        if (currentControllerPlugin != null) {
            currentControllerPlugin.updateProperties();
        }
    }
}
