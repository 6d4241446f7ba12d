/*
 * Terminated (idle) state of a server command zone. This is the only state where start does
 * anything. Start checks that the client's zone matches the server's, then asks the
 * CommandZoneWrapper to execute. On success it disables the erase editor menu item and clears the
 * status bar. Stop and pause do nothing, and their buttons are always disabled. The start image
 * depends on token ownership.
 */
package fr.telnezo.ics.client.control.command.executionstate;

import fr.telnezo.ics.bridge.command.CommandZoneWrapper;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.ServerCommandZone;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.bar.status.StatusBar;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ServerCommandZoneTerminatedState extends ServerCommandZoneExecutionState
{
	private static final Logger LOGGER = Logger.getLogger(ServerCommandZoneTerminatedState.class.getName());
	
	public ServerCommandZoneTerminatedState(ServerCommandZone serverCommandZone)
	{
		super(serverCommandZone);
	}
	
	public void onStartButtonPressed(boolean textMode)
	{
		// In text mode, terminated commands are deleted before the coherence check so that they
		// take no part in the comparison with the server.
		if (textMode)
		{
			serverCommandZone.deleteTerminatedCommands();
		}

		// If the client and server contents differ, the error is logged, a message dialog is
		// shown, and the main window is closed with code -1.
		if (!serverCommandZone.isCoherentWithServer())
		{
			LOGGER.log(Level.SEVERE, "incoherent command zone contents between client and server");
			DialogManager.getInstance().nomadMessageDialog("incoherentContentBetweenClientAndServerCommandZonesMessage", "");
			MainWindow.getInstance().close(-1);
		}			
		
		// A failed execute is reported as access denied if the wrapper says so, otherwise as a
		// command conflict. If neither applies, no dialog appears.
		if (!CommandZoneWrapper.getInstance(serverCommandZone.getServerId()).execute())
		{
			if (CommandZoneWrapper.getInstance(serverCommandZone.getServerId()).accessDenied())
			{
				MainWindowPeer.getInstance().displayAccessDeniedDialog();
			}
			else if (CommandZoneWrapper.getInstance(serverCommandZone.getServerId()).commandConflicts())
			{
				MainWindowPeer.getInstance().displayConflictingCommandsDialog(serverCommandZone.getServerId());
			}
		}
		else
		{
			// Once execution has started, the editor can no longer be erased from the menu, and
			// the status message is reset to an empty string.
			MainWindowPeer.getInstance().enableMenuItem("menu.command.eraseEditor",false);
			StatusBar.getInstance().setStatusMessage("");
		}
	}
	
	// not used in this state: needed by interface...
	public void onStopButtonPressed(boolean textMode) {}
	public void onPauseButtonPressed() {}
	
	// retrieving button images
	public String getStartButtonImage()
	{
		// The start button is usable only when this client owns the token.
		if (!TokenManager.getInstance().tokenIsOwnedByMe())
		{
			return ImageFactory.START_DISABLED;
		}
		else
		{
			return ImageFactory.START;
		}
	}
	
	public String getStopButtonImage()
	{
		return ImageFactory.STOP_DISABLED;
	}
	
	public String getMouseOverStopButtonImage()
	{
		return ImageFactory.STOP_DISABLED;
	}
	
	public String getMouseOverPauseButtonImage()
	{
		return ImageFactory.PAUSE_DISABLED;
	}
	
	public String getPauseButtonImage()
	{
		return ImageFactory.PAUSE_DISABLED;
	}
	
	/**
	 * A new state instance is built for each transition. Terminated can move to started or paused.
	 */
	public void setStarted()
	{
		serverCommandZone.setExecutionState(new ServerCommandZoneStartedState(serverCommandZone));
	}
	public void setPaused()
	{
		serverCommandZone.setExecutionState(new ServerCommandZonePausedState(serverCommandZone));		
	}
	/**
	 * Already terminated, so there is nothing to change.
	 */
	public void setTerminated()
	{
	}
	
	
	public boolean executeImmediately()
	{
		return false;
	}

	
	public boolean somethingRunning()
	{
		return false;
	}
	public boolean somethingPaused()
	{
		return false;
	}

}
