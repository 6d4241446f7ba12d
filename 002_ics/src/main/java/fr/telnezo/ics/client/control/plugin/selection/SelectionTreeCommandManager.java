/*
 * Listens for server command state changes and mirrors start-command progress in the settings
 * selection tree. On each event for the start command, a terminated event marks the controller
 * idle and may re-enable the sample-environment setup plugin, while any other state marks it
 * running and disables that plugin. The plugin is looked up lazily from the main window's settings
 * selection plugin by a configured tree item name.
 */
package fr.telnezo.ics.client.control.plugin.selection;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.listeners.ServerCommandStateChangeListener;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.ChangeEnvironmentControllerSetupPlugin;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.util.ConfigManager;

public class SelectionTreeCommandManager implements ServerCommandStateChangeListener {

    private SettingsSelectionPlugin selectionPlugin;
    private ChangeEnvironmentControllerSetupPlugin changeEnvironmentControllerSetupPlugin;
    
    
    public SelectionTreeCommandManager(SettingsSelectionPlugin selectionPlugin) {
        this.selectionPlugin = selectionPlugin;
    }

    public void commandStateChanged(ServerCommandStateChangeEvent serverCommandStateChangeEvent) {
        // Get the change environment item at first in order to not do it later
        if(changeEnvironmentControllerSetupPlugin == null) {
        	// If the lookup gives null it is retried on the next event, which is why each later
        	// use checks for null.
        	changeEnvironmentControllerSetupPlugin = (ChangeEnvironmentControllerSetupPlugin) 
				MainWindow.getInstance().getSettingsSelectionPlugin().getPlugin(ConfigManager.getInstance().getString("sampleEnvironmentTreeItem"));
		}
        
        if(serverCommandStateChangeEvent.getCommandName().equals(CommandAction.START_COMMAND_NAME)) {
        	if (serverCommandStateChangeEvent.isTerminated()) {
                selectionPlugin.commandTerminated(serverCommandStateChangeEvent.getControllerName());
                // Re-enabling waits until both the controller manager and the driver manager
                // report no started controllers, so the plugin stays disabled while any start
                // still runs elsewhere.
                if (changeEnvironmentControllerSetupPlugin != null && ControllerManager.getInstance().getStartedControllers().isEmpty() && 
						DriverManager.getInstance().getStartedControllers().isEmpty()) {
                	changeEnvironmentControllerSetupPlugin.enablePlugin();
				} 
            } else {
            	selectionPlugin.commandStarted(serverCommandStateChangeEvent.getControllerName());
            	if (changeEnvironmentControllerSetupPlugin != null)
            		changeEnvironmentControllerSetupPlugin.disablePlugin();
            }
        }
    }
    
    public int getDatabaseID() {
        return 0;
    }

    public int getCommandID() {
        return 0;
    }
}
