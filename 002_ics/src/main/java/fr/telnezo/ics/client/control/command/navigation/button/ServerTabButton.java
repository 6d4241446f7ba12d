/*
 * Tab button for the server scan tab. The super call passes false, so it runs with an edition
 * state and then replaces the default name with the configured scan server label. It keeps a typed
 * reference to the ServerCommandWorkspace it creates, so scan-specific calls such as
 * initialiseServerScan and the emptiness check can reach it. Title edits, history and close
 * handling are switched off, and it always reports itself as the server tab.
 */
package fr.telnezo.ics.client.control.command.navigation.button;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.CommandWorkspace;
import fr.telnezo.ics.client.control.command.ServerCommandWorkspace;
import fr.telnezo.ics.client.control.command.navigation.NavigationBar;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.navigation.button.TabButtonPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.util.ConfigManager;

import java.util.List;

/**
* This class represent the server tab
*/
public class ServerTabButton extends TabButton {
	/**
	 * Set from inside the superclass constructor through the createCommandWorkspace override;
	 * because the field has no initializer, Java keeps that value after super() returns.
	 */
	private ServerCommandWorkspace serverCommandWorkspace;
	
	public ServerTabButton(NavigationBar parentBar, TabButtonPeer tabButtonPeer, String serverId) {
		super(parentBar, tabButtonPeer, serverId, false);
		this.name = ConfigManager.getInstance().getString("scanServerTabLabel");
	}
	
      protected CommandWorkspace createCommandWorkspace(int index, String serverId) {
		this.serverCommandWorkspace = CommandWindow.getInstance().createNewServerCommandWorkspace(this, index, serverId);
		return serverCommandWorkspace;
    }
	
	public boolean hasHistory() {
		return false;
	}

	public String saveCommandZoneContent() {
		// An empty scan shows a message and returns null without opening the save dialog; null is
		// also returned when the user cancels the save dialog.
		if(serverCommandWorkspace.isEmpty()) {
			DialogManager.getInstance().nomadMessageDialog("noCommandInScanMessage", "noCommandInScanTitle");
			return null;
		}
		
		boolean doIt = tabButtonPeer.openSaveDialog();
		
		if(doIt) {
			return commandWorkspace.saveCommandZoneContent();										
		}
		
		return null;
	}
	
	public void initialiseServerScan() {
		serverCommandWorkspace.initialiseServerScan();
	}

	public void setSelected() {
		super.setSelected();
		MainWindowPeer.getInstance().enableMenuItem("menu.command.saveEditor", !commandWorkspace.isInTextMode());
	}

	public void setTitle(String name) {
		//nothing
	}
	
	public boolean isServerTab() {
		return true;
	}
	
	public boolean isSimulationTab() {
		return false;
	}	
	
	public List<String> getCommandsHistory() {
		return getCommandWorkspace().getTextCommandZone().getTextCommandZonePeer().getCommandLineShell().getCommandsHistory();
	}
	
	public String getImageNotSelectedKey() {
		return ImageFactory.MAIN_DESELECTED_TAB;
	}
	
	public String getImageSelectedKey() {
		return ImageFactory.MAIN_SELECTED_TAB;
	}

	public void onClose() {
		//nothing to do
	}
}
