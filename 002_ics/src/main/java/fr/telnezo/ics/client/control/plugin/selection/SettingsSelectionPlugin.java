package fr.telnezo.ics.client.control.plugin.selection;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class is in charge of managing the tree with controller/hardware elements.
 * It aims to enable the management of a tree of plugin controllers. 
 * It defines the methods necessary to manage the controller selection tree data 
 * extract from the configuration file (names, data classes, image symbol, role...) of hardwares. 
 */
public class SettingsSelectionPlugin extends SelectionPlugin {

    /**
     * One listener instance is added to every controller and removed from it again in
     * removeServerSynchroEventListeners.
     */
    private SelectionTreeCommandManager commandManager;
    /**
     * Holds the texts of running tree items; only membership is used.
     */
    private Set runningItems;
    
    /**
     * The basic constructor that starts instantiate all the fields.
     */
    public SettingsSelectionPlugin() {
        commandManager = new SelectionTreeCommandManager(this); 
        runningItems = new HashSet();
    }


    /**
     * Set the installed hardware setting controllers 
     */
    public void initSimpleControllerSelectionData() {
        selectionData = ControllerManager.getInstance().getInstalledControllers();
    }

    public void initTreeRootLabel() {
        treeRootLabel = ConfigManager.getInstance().getString("settingsRootLabel");
    }
    
    public boolean isSettingsSelectionPlugin() {
        return true;
    }

    /**
     * The nodes of the tools hang in the tree the peer builds: they are added once it is built.
     */
    @Override
    public void init() {
        super.init();
        createSpecificNodes();
    }

    private void createSpecificNodes() {
        if (selectionPluginPeer != null) {
            createSampleEnvironmentNode();
            createParameterSurveyNode();
            createConditionsNode();
            createVariablesNode();
        }
    }

    protected String getSelectionPluginId() {
        return "SETTINGS_";
    }

    public boolean hasSettingsPluginFor(String treeItemText) {
        SelectionTreeData selectionTreeData = getSelectionTreeData(treeItemText);
        
        if (selectionTreeData != null && selectionTreeData.getPluginClass() != null) 
            return !selectionTreeData.getPluginClass().getName().equals("fr.telnezo.ics.client.control.plugin.setup.NullControllerSetupPlugin");
        return false;
    }    

    public void createSampleEnvironmentNode() {
        selectionPluginPeer.createSampleEnvironmentNode();
	}
    
    public void createParameterSurveyNode() {
        selectionPluginPeer.createParameterSurveyNode();
	}
    
    public void createConditionsNode() {
        selectionPluginPeer.createConditionsNode();
	}
    
    public void createVariablesNode() {
        selectionPluginPeer.createVariablesNode();
	}
    
    /**
     * Reset to idle the command state of a given controller.
     * @param controllerName name of controller for which to reset the command state
     */
    public void commandTerminated(String controllerName) {
        // Items are keyed by the "SETTINGS_" prefix plus the controller name, so "c1" is looked up
        // as "SETTINGS_c1". Events for controllers with no tree item are ignored.
        SelectionTreeData selectionTreeData = selectionItems.get(getSelectionPluginId()+controllerName);
        if (selectionTreeData != null ) {
            selectionPluginPeer.commandTerminated(controllerName);
        } 
    }
    
    /**
     * Set the command state of a given controller to started. 
     * @param controllerName
     */
    public void commandStarted(String controllerName) {
        SelectionTreeData selectionTreeData = selectionItems.get(getSelectionPluginId()+controllerName);
        if (selectionTreeData != null ) {
            selectionPluginPeer.commandStarted(controllerName);
        } 
    }
    
    /**
     * Add server synchronization events on all items. 
     * Add a reference of {@link SelectionTreeCommandManager} on all controllers 
     * remote objects. It is in charge of receiving all ServerCommandStateChangeEvent
     */
    public void addServerSynchroEventListeners() {
        SelectionTreeData selectionTreeData;
        Controller controller;
        Iterator iterator = selectionItems.values().iterator(); // get the list of items
        
        while (iterator.hasNext()) {
            selectionTreeData = (SelectionTreeData) iterator.next();
            
            // Only items for which ControllerManager knows a type get the listener. A controller
            // missing on the server is reported, and the loop goes on with the next item.
            if (selectionTreeData != null && isController(selectionTreeData.getText())) {
                try {
                    controller = Nomad.getControllerFromServer(this, selectionTreeData.getText());
                    controller.addServerCommandStateChangeListener(commandManager);
                    
                } catch (ControllerNotFoundException e) {
                    MainWindow.getInstance().onControllerNotFoundException(e);
                }
            }
        }
        
    }

    /**
     * Remove Server synchronization events on all items. 
     */
    public void removeServerSynchroEventListeners() {
        SelectionTreeData selectionTreeData;
        Controller controller;
        Iterator iterator = selectionItems.values().iterator();
        while (iterator.hasNext()) {
            selectionTreeData = (SelectionTreeData) iterator.next();
            if (selectionTreeData != null && isController(selectionTreeData.getText())) {
                try {
                    controller = Nomad.getControllerFromServer(this, selectionTreeData.getText());
                    controller.removeServerCommandStateChangeListener(commandManager);
                } catch (ControllerNotFoundException e) {
                    MainWindow.getInstance().onControllerNotFoundException(e);
                }
            }
        }
    }

    
    /**
     * Reload in a refreshed way the list of instantiated known controllers 
     */
    public final void reloadTree() {
        // Listeners are detached from the old items before the reload and attached to the new
        // items after it. This way controllers dropped by the reload do not keep sending events to
        // this tree.
        removeServerSynchroEventListeners();
        super.reloadTree();
        createSpecificNodes();
        addServerSynchroEventListeners();
    }
    
    
    public void addRunningItem(String treeItemText) {
    	runningItems.add(treeItemText);
    }
    
    public void removeRunningItem(String treeItemText) {
    	runningItems.remove(treeItemText);
    }

    public boolean isRunning(String treeItemText) {
        return runningItems.contains(treeItemText);
    }
    
    
    public Class getPluginClass(String itemText) {
        return PluginManager.getInstance().getSettingsPluginClass(itemText);
    }

    public boolean isController(String treeItemText) {
        String controllerType = ControllerManager.getInstance().getType(treeItemText);
        
        // Any non-null type, even an empty one, counts as a controller.
        if (controllerType != null) {
            return true;
        } else {
            return false;
        }
    }
    
	protected String getControllerType(String controllerName) {
		return ControllerManager.getInstance().getType(controllerName);
	}


    protected void extraCodeAfterShow() {
        if (currentControllerPlugin != null) {
        	// Widgets are enabled only when this client owns the token and the plugin's default
        	// command is not running.
        	boolean enable = TokenManager.getInstance().tokenIsOwnedByMe();
        	if(((ControllerSetupPlugin)currentControllerPlugin).getDefaultCommand() != null && ((ControllerSetupPlugin)currentControllerPlugin).getDefaultCommand().isStarted()) {
        		enable = false;
        	}
            ((ControllerSetupPlugin)currentControllerPlugin).setWidgetsEnable(enable);
        }
    }
    
    /**
     * Called when the token is changed
     * @param tokenEvent a token event
     */
    public void onTokenChangeEvent(TokenEvent tokenEvent) {
        // Token ownership decides widget enabling, so the state is re-evaluated on every token
        // change.
        extraCodeAfterShow();
    }

	public void resetCurrentControllerPlugin() {
		// Once this is null, extraCodeAfterShow does nothing until a plugin is shown again.
		this.currentControllerPlugin = null;
	}
    
}
