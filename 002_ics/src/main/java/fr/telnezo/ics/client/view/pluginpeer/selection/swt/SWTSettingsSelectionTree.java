/*
 * Settings selection tree in SWT that adds double-click expansion, a context menu, drag support
 * and a second-column status icon showing which controllers are running. The running state lives
 * in the SettingsSelectionPlugin and is keyed by item text. commandStarted and commandTerminated
 * set that state for an item and its ancestors. The expand and collapse listeners move the running
 * mark between a folder and its children, so a collapsed folder shows the icon for anything
 * running beneath it. The create*Node methods add extra items under labels read from
 * ConfigManager, registering each in allTreeItems and with the selection plugin. init has to run
 * first, since it sets the plugin field the status methods use.
 */
package fr.telnezo.ics.client.view.pluginpeer.selection.swt;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SettingsSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.setup.ChangeEnvironmentControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.selection.dnd.swt.SWTTreeDragSourceHandler;
import fr.telnezo.ics.client.view.pluginpeer.selection.menu.swt.SWTSelectionTreePopupMenu;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.util.ConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

public class SWTSettingsSelectionTree extends SWTSelectionTree {

    /**
     * The same object as the inherited selectionPlugin, cast once in init so the running-item
     * methods can be called directly.
     */
    private SettingsSelectionPlugin settingsSelectionPlugin;
    /**
     * One handler object serves as the mouse, mouse-move and mouse-track listener of the tree; see
     * defineDragSource.
     */
    private SWTTreeDragSourceHandler treeDragSourceHandler;
    
    /**
     * Sets up the tree, then adds its listeners and opens the first top-level item.
     */
    @Override
    public void init(PContainer parentContainer, SelectionPlugin selectionPlugin) {
        // Runs before everything below, which all uses the inherited tree field.
        super.init(parentContainer, selectionPlugin);
        // Fails with a ClassCastException if the given plugin is not a SettingsSelectionPlugin.
        this.settingsSelectionPlugin = (SettingsSelectionPlugin) selectionPlugin;
        defineDragSource();
        tree.addMouseListener(new MouseAdapter() {
        
            public void mouseDoubleClick(MouseEvent event) {
                // Double-clicks with nothing selected are ignored.
                if(tree.getSelection() == null || tree.getSelectionCount() <= 0) {
                    return;
                }
                TreeItem item = tree.getSelection()[0];
                if(item != null) {
                    int startY = item.getBounds().y;
                    int endY = item.getBounds().y + item.getBounds().height;
                    
                    // Only the first selected item counts, and it toggles only when the click's y
                    // lies inside that item's row and the item has children; for a row at y 40
                    // with height 20, a click at y 50 toggles it while one at y 70 does nothing.
                    if(event.y >= startY && event.y <= endY && item.getItemCount() > 0) {
                        item.setExpanded(!item.getExpanded());
                    }
                }
            }
        });
        
        tree.addListener(SWT.Expand, new Listener() {
            public void handleEvent(Event event) {
                TreeItem treeItem = (TreeItem)event.item;
                // Once a folder is open its children show their own status, so the folder's own
                // running mark and icon are dropped.
                settingsSelectionPlugin.removeRunningItem(treeItem.getText());
                treeItem.setImage(1, SWTImageFactory.getTreeItemImage(ImageFactory.COMMAND_EMPTY));
                for(int i = 0; i < treeItem.getItemCount(); i++) {
                    TreeItem child = treeItem.getItem(i);
                    // Expanded children are skipped because their running descendants are already
                    // visible; a collapsed child that hides a running descendant gets the icon
                    // instead.
                    if(!child.getExpanded() && atLeastOneSubNodeRunning(child)) {
                        child.setImage(1, SWTImageFactory.getTreeItemImage(ImageFactory.RUNNING_STATUS));
                    }
                }
            }
        });
        
        // add collapse listener
        tree.addListener(SWT.Collapse, new Listener() {
            public void handleEvent(Event event) {
                TreeItem treeItem = (TreeItem)event.item;
                // A collapsing folder takes over the running mark when any descendant, at any
                // depth, is running, so the work stays visible once hidden.
                if(atLeastOneSubNodeRunning(treeItem)) {
                    settingsSelectionPlugin.addRunningItem(treeItem.getText());
                    treeItem.setImage(1, SWTImageFactory.getTreeItemImage(ImageFactory.RUNNING_STATUS));
                }
            }
        });
        
        Listener popupMenuListener = new Listener() {
            public void handleEvent(Event event) {
                // A new popup menu is built on every menu-detect event, for the first selected
                // item only.
                if(tree.getSelection().length > 0) {
                    TreeItem treeItem = tree.getSelection()[0];
                    SelectionTreeData selectionTreeData = (SelectionTreeData) treeItem.getData("SELECTION_TREE_DATA");
                    // Items without SELECTION_TREE_DATA get no menu, such as the tools folder made
                    // in the create*Node methods.
                    if(selectionTreeData == null) {
                        return;
                    }
                    popupMenu = new SWTSelectionTreePopupMenu(parentComposite, SWTSettingsSelectionTree.this);
                    popupMenu.init();
                    popupMenu.addContextualMenuItems(selectionTreeData, false);
                    if(!popupMenu.isEmpty()) {
                        // The menu opens 30 and 15 pixels from the item's top-left corner rather
                        // than at the mouse, and is skipped when no entries were added.
                        popupMenu.showPopupMenu(treeItem.getBounds().x + 30, treeItem.getBounds().y + 15);
                    }
                }
            }
        };
        tree.addListener(SWT.MenuDetect, popupMenuListener);

        
        // getItem(0) needs at least one top-level item to exist at this point; opening it shows
        // the first level of the tree at start.
        tree.getItem(0).setExpanded(true);
        
    }
    
    
    /**
     * Check if a considered node has at least one opened child among its 
     * successors. This method is necessary to manage the folders expansion/collapsion
     * @param treeItem The node to test
     * @return True at least one successor has to open command
     */
    private boolean atLeastOneSubNodeRunning(TreeItem treeItem) {
        // Searches depth-first over all descendants, not the node itself, and returns on the first
        // running one; a leaf yields false. Because lookups go by text, two items with the same
        // text share one running state.
        for(int i = 0; i < treeItem.getItemCount(); i++) {
            TreeItem child = treeItem.getItem(i);
            if(settingsSelectionPlugin.isRunning(child.getText())) {
                return true;
            }
            if(atLeastOneSubNodeRunning(child)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void initSelectionListener() {
        // Selection events go to an SWTSelectionTreeListener built from the plugin and this tree.
        tree.addSelectionListener(new SWTSelectionTreeListener(selectionPlugin, this));
    }
    
    public void createSampleEnvironmentNode() {
        
        // The node label and the controller types both come from ConfigManager; a missing or empty
        // types value adds nothing.
        String sampleEnvironmentText = ConfigManager.getInstance().getString("sampleEnvironmentTreeItem");
        String types = ConfigManager.getInstance().getString("SAMPLE_ENVIRONMENT_CONTROLLERS");
        if(types == null || types.isEmpty()) {
            return;
        }
        // Types are separated by '|'; each type with at least one controller maps the role type
        // plus "1" to the first controller the set yields, so type X with controllers {c} gives
        // role X1 -> c.
        StringTokenizer tokenizer =new StringTokenizer(types, "|");
        while(tokenizer.hasMoreElements()) {
            String type = tokenizer.nextToken();
            Set<String> set = ControllerManager.getInstance().getControllersOfType(type, false);
            if(set != null && set.size() > 0) {
                Map<String, String> controllerRoles = new HashMap<String, String>();
                controllerRoles.put(type + "1", set.toArray()[0].toString());
                // The first type with controllers creates the node, and each later one overwrites
                // its roles and controller type; with "A|B" where both have controllers, the node
                // ends with type B and role B1. Types without controllers are skipped.
                if(allTreeItems.get(sampleEnvironmentText) == null) {
                    String sampleEnvironmentImageKey = ImageFactory.getImageKeyForController("SAMPLE_ENVIRONMENT_SETTINGS");
                    SelectionTreeData sampleEnvironmentSelectionTreeData = new SelectionTreeData();
                    sampleEnvironmentSelectionTreeData.setText(sampleEnvironmentText);
                    sampleEnvironmentSelectionTreeData.setControllerType(type);
                    sampleEnvironmentSelectionTreeData.setImageKey(sampleEnvironmentImageKey);
                    sampleEnvironmentSelectionTreeData.setDraggable(false);
                    sampleEnvironmentSelectionTreeData.setPluginClass(ChangeEnvironmentControllerSetupPlugin.class);
                    sampleEnvironmentSelectionTreeData.setControllersRoles(controllerRoles);
                    TreeItem sampleEnvironmentParentItem = null;
                    // The node is placed only under the settings root; if that root is not in
                    // allTreeItems nothing is created, and the next type tries again.
                    if(allTreeItems.get(ConfigManager.getInstance().getString("settingsRootLabel")) != null) {
                        sampleEnvironmentParentItem = allTreeItems.get(ConfigManager.getInstance().getString("settingsRootLabel"));
                        TreeItem sampleEnvironmentItem = SWTWidgetFactory.getInstance().createTreeItem(sampleEnvironmentParentItem, SWT.NONE);
                        sampleEnvironmentItem.setText(sampleEnvironmentText);
                        sampleEnvironmentItem.setImage(SWTImageFactory.getTreeItemImage(sampleEnvironmentImageKey));
                        sampleEnvironmentItem.setData("SELECTION_TREE_DATA", sampleEnvironmentSelectionTreeData);
                        addTreeItemInMap(sampleEnvironmentText, sampleEnvironmentItem);
                        selectionPlugin.addSelectionItem(sampleEnvironmentSelectionTreeData);
                    }
                } else {

                    TreeItem item = allTreeItems.get(sampleEnvironmentText);
                    SelectionTreeData selectionTreeData = (SelectionTreeData) item.getData("SELECTION_TREE_DATA");
                    // The roles map is replaced, not merged, so only the current type's single
                    // role remains.
                    selectionTreeData.setControllersRoles(controllerRoles);
                    selectionTreeData.setControllerType(type);
                }
            }
        }
    }

    public  void createConditionsNode() {
        // Adds the conditions item under the tools folder, looking up its plugin class and image
        // key in PluginManager by the item's label. The item is not checked against existing ones,
        // so each call adds another.
        String conditionsText = ConfigManager.getInstance().getString("conditionsTreeItem");
        
        SelectionTreeData conditionsSelectionTreeData = new SelectionTreeData();
        conditionsSelectionTreeData.setText(conditionsText);
        conditionsSelectionTreeData.setControllerType("conditions");
        conditionsSelectionTreeData.setPluginClass(PluginManager.getInstance().getSettingsPluginClass(conditionsText));
        conditionsSelectionTreeData.setImageKey(PluginManager.getInstance().getImageKey(conditionsText) );
        

        TreeItem conditionsParentItem = null;
        if(allTreeItems.get(ConfigManager.getInstance().getString("toolsTreeItemLabel")) != null) {
            conditionsParentItem = allTreeItems.get(ConfigManager.getInstance().getString("toolsTreeItemLabel"));
        }
        // With no tools folder yet, one is made under the settings root and registered in
        // allTreeItems, so later create*Node calls reuse it instead of making a second one; with
        // neither folder nor root, nothing is added.
        if(conditionsParentItem == null && allTreeItems.get(ConfigManager.getInstance().getString("settingsRootLabel")) != null) {
            TreeItem rootItem = allTreeItems.get(ConfigManager.getInstance().getString("settingsRootLabel"));
            conditionsParentItem = SWTWidgetFactory.getInstance().createTreeItem(rootItem, SWT.NONE);
            conditionsParentItem.setText(ConfigManager.getInstance().getString("toolsTreeItemLabel"));
            conditionsParentItem.setImage(SWTImageFactory.getTreeItemImage("tools"));
            addTreeItemInMap(ConfigManager.getInstance().getString("toolsTreeItemLabel"), conditionsParentItem);
        }
       
        if(conditionsParentItem != null) {
            TreeItem conditionsItem = SWTWidgetFactory.getInstance().createTreeItem(conditionsParentItem, SWT.NONE);
            conditionsItem.setText(conditionsText);
            conditionsItem.setImage(SWTImageFactory.getImage(conditionsSelectionTreeData.getImageKey()));
            conditionsItem.setData("SELECTION_TREE_DATA", conditionsSelectionTreeData);
            addTreeItemInMap(conditionsText, conditionsItem);
            selectionPlugin.addSelectionItem(conditionsSelectionTreeData);
        }
        
    }
    
    
    /**
     * Same steps as createConditionsNode with controller type "variables"; whichever tools-node
     * method runs first creates the shared tools folder.
     */
    public void createVariablesNode() {
        String variablesText = ConfigManager.getInstance().getString("variablesTreeItem");
        
        SelectionTreeData variablesSelectionTreeData = new SelectionTreeData();
        variablesSelectionTreeData.setText(variablesText);
        variablesSelectionTreeData.setControllerType("variables");
        variablesSelectionTreeData.setPluginClass(PluginManager.getInstance().getSettingsPluginClass(variablesText));
        variablesSelectionTreeData.setImageKey(PluginManager.getInstance().getImageKey(variablesText) );
        TreeItem variablesParentItem = null;
        if(allTreeItems.get(ConfigManager.getInstance().getString("toolsTreeItemLabel")) != null) {
            variablesParentItem = allTreeItems.get(ConfigManager.getInstance().getString("toolsTreeItemLabel"));
        }
        if(variablesParentItem == null && allTreeItems.get(ConfigManager.getInstance().getString("settingsRootLabel")) != null) {
            TreeItem rootItem = allTreeItems.get(ConfigManager.getInstance().getString("settingsRootLabel"));
            variablesParentItem = SWTWidgetFactory.getInstance().createTreeItem(rootItem, SWT.NONE);
            variablesParentItem.setText(ConfigManager.getInstance().getString("toolsTreeItemLabel"));
            variablesParentItem.setImage(SWTImageFactory.getTreeItemImage("tools"));
            addTreeItemInMap(ConfigManager.getInstance().getString("toolsTreeItemLabel"), variablesParentItem);
        }
 
        
        if(variablesParentItem != null) {
            TreeItem variablesItem = SWTWidgetFactory.getInstance().createTreeItem(variablesParentItem, SWT.NONE);
            variablesItem.setText(variablesText);
            variablesItem.setImage(SWTImageFactory.getImage(variablesSelectionTreeData.getImageKey()));
            variablesItem.setData("SELECTION_TREE_DATA", variablesSelectionTreeData);
            addTreeItemInMap(variablesText, variablesItem);
            selectionPlugin.addSelectionItem(variablesSelectionTreeData);
        }
        
    }
    
    /**
     * Same steps again, except keepPlugin is set and the icon is fetched through getTreeItemImage
     * rather than getImage.
     */
    public void createParameterSurveyNode() {
        String parameterSurveyText = ConfigManager.getInstance().getString("parameterSurveyTreeItem");
        
        SelectionTreeData parameterSurveySelectionTreeData = new SelectionTreeData();
        parameterSurveySelectionTreeData.setText(parameterSurveyText);
        parameterSurveySelectionTreeData.setControllerType("parameterSurvey");
        parameterSurveySelectionTreeData.setKeepPlugin(true);
        parameterSurveySelectionTreeData.setPluginClass(PluginManager.getInstance().getSettingsPluginClass(parameterSurveyText));
        parameterSurveySelectionTreeData.setImageKey(PluginManager.getInstance().getImageKey(parameterSurveyText));
        TreeItem parameterSurveyParentItem = null;
        if(allTreeItems.get(ConfigManager.getInstance().getString("toolsTreeItemLabel")) != null) {
            parameterSurveyParentItem = allTreeItems.get(ConfigManager.getInstance().getString("toolsTreeItemLabel"));
        }
        if(parameterSurveyParentItem == null && allTreeItems.get(ConfigManager.getInstance().getString("settingsRootLabel")) != null) {
            TreeItem rootItem = allTreeItems.get(ConfigManager.getInstance().getString("settingsRootLabel"));
            parameterSurveyParentItem = SWTWidgetFactory.getInstance().createTreeItem(rootItem, SWT.NONE);
            parameterSurveyParentItem.setText(ConfigManager.getInstance().getString("toolsTreeItemLabel"));
            parameterSurveyParentItem.setImage(SWTImageFactory.getTreeItemImage("tools"));
            addTreeItemInMap(ConfigManager.getInstance().getString("toolsTreeItemLabel"), parameterSurveyParentItem);
        }
   
        if(parameterSurveyParentItem != null) {
            TreeItem parameterSurveyItem = SWTWidgetFactory.getInstance().createTreeItem(parameterSurveyParentItem, SWT.NONE);
            parameterSurveyItem.setText(parameterSurveyText);
            parameterSurveyItem.setImage(SWTImageFactory.getTreeItemImage(PluginManager.getInstance().getImageKey(parameterSurveyText)));
            parameterSurveyItem.setData("SELECTION_TREE_DATA", parameterSurveySelectionTreeData);
            addTreeItemInMap(parameterSurveyText, parameterSurveyItem);
            selectionPlugin.addSelectionItem(parameterSurveySelectionTreeData);
        }
    }
    
    
    

    @Override
    public void commandStarted(String controllerName) {
        // Controller names with no item in the tree are ignored.
        if ( allTreeItems.get(controllerName) == null ) {
            return;
        }
        TreeItem treeItem = allTreeItems.get(controllerName);
        treeItem.setImage(1, SWTImageFactory.getTreeItemImage(ImageFactory.RUNNING_STATUS));

        // The name is marked running in the plugin as well as by the icon, so expand and collapse
        // can later find it.
        settingsSelectionPlugin.addRunningItem(controllerName);

        // Climbs while the current item's parent is collapsed, marking each ancestor running, and
        // stops at the first ancestor whose parent is expanded or that is top level. For C under B
        // under A with A and B both collapsed, C, B and A are marked; with only B collapsed, C and
        // B are marked.
        if ( treeItem.getParentItem() != null ) {
            boolean visible = treeItem.getParentItem().getExpanded() ;

            while ( !visible ) {
                treeItem = treeItem.getParentItem() ;
                if ( treeItem != null ) {
                    settingsSelectionPlugin.addRunningItem(treeItem.getText()) ;
                    treeItem.setImage(1, SWTImageFactory.getTreeItemImage(ImageFactory.RUNNING_STATUS));
                    if ( treeItem.getParentItem() != null ) {
                        visible = treeItem.getParentItem().getExpanded();
                    } else { // Premier niveau trouvé par le haut
                        visible = true ;
                    }
                } else { // Remontée impossible à partir du noeud
                    visible = true ;
                }
            }
        }
    }
    

    @Override
    public void commandTerminated(String controllerName) {
        // Controller names with no item in the tree are ignored.
        if ( allTreeItems.get(controllerName) == null ) {
            return;
        }
        TreeItem treeItem = allTreeItems.get(controllerName);
        
        ((SettingsSelectionPlugin) selectionPlugin).removeRunningItem(treeItem.getText());
        treeItem.setImage(1, SWTImageFactory.getTreeItemImage(ImageFactory.COMMAND_EMPTY));
        
        // on remonte dans l'arbre pour aller effacer les classeurs débarassés de leurs enfants
        while(treeItem.getParentItem() != null) {
            treeItem = treeItem.getParentItem();
            // Every ancestor up to the top is removed from the running set, but its icon is
            // cleared only when no descendant is still running.
            settingsSelectionPlugin.removeRunningItem(treeItem.getText());
            if(!atLeastOneSubNodeRunning(treeItem)) {
                treeItem.setImage(1, SWTImageFactory.getTreeItemImage(ImageFactory.COMMAND_EMPTY));
            }
        }
    }
    
    
    /**
     * Called from init after the cast and before the double-click listener is added, so the
     * handler's mouse listener is registered ahead of that one.
     */
    private void defineDragSource() {
        treeDragSourceHandler = new SWTTreeDragSourceHandler(tree);
        tree.addMouseListener(treeDragSourceHandler);
        tree.addMouseMoveListener(treeDragSourceHandler);
        tree.addMouseTrackListener(treeDragSourceHandler);
    }
}
