/*
 * Paused state of a server command zone. In this state the pause button resumes the paused work
 * and the stop button stops it, both through the CommandZoneWrapper for the zone's server id. The
 * start button does nothing here. Images for the stop and pause buttons depend on whether this
 * client owns the token. The start image is always disabled.
 */
package fr.telnezo.ics.client.control.command.executionstate;

import fr.telnezo.ics.bridge.command.CommandZoneWrapper;
import fr.telnezo.ics.client.control.command.ServerCommandZone;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;

public class ServerCommandZonePausedState extends ServerCommandZoneExecutionState
{
	public ServerCommandZonePausedState(ServerCommandZone serverCommandZone)
	{
		super(serverCommandZone);
	}

	public boolean executeImmediately()
	{
		return false;
	}
	
	public String getMouseOverStopButtonImage()
	{
		// Without the token the stop button is shown disabled even on hover.
		if (!TokenManager.getInstance().tokenIsOwnedByMe())
		{
			return ImageFactory.STOP_DISABLED;
		}
		return ImageFactory.STOP_ACTIVATED;
	}

	public String getMouseOverPauseButtonImage()
	{
		if (!TokenManager.getInstance().tokenIsOwnedByMe())
		{
			return ImageFactory.PAUSE_DISABLED;			
		}
		else
		{
			// While paused, the pause button is shown as a continue button because pressing it
			// resumes.
			return ImageFactory.CONTINUE;
		}
	}
	
	// retrieving button images
	public String getPauseButtonImage()
	{
		if (!TokenManager.getInstance().tokenIsOwnedByMe())
		{
			return ImageFactory.PAUSE_DISABLED;
		}
		else
		{
			return ImageFactory.CONTINUE;
		}
	}

	public String getStartButtonImage()
	{
		return ImageFactory.START_DISABLED;
	}

	public String getStopButtonImage()
	{
		if (!TokenManager.getInstance().tokenIsOwnedByMe())
		{
			return ImageFactory.STOP_DISABLED;
		}
		else
		{
			return ImageFactory.STOP;
		}
	}
	
	public void onPauseButtonPressed()
	{
		// Pressing pause while paused asks the server to restart. On failure, access denial is
		// checked before a command conflict. If the wrapper reports neither, no dialog is shown.
		if (!CommandZoneWrapper.getInstance(serverCommandZone.getServerId()).restart())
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
	}
	
	/**
	 * Start is ignored while paused.
	 */
	public void onStartButtonPressed(boolean textMode) {}
	
	public void onStopButtonPressed(boolean textMode)
	{
		// Unlike a failed restart, any failed stop is reported as access denied, with no conflict
		// check.
		if (!CommandZoneWrapper.getInstance(serverCommandZone.getServerId()).stop())
		{
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
		}
	}
	
	public void setStarted()
	{
		// Each transition builds a new state object for the same zone and does not reuse this one.
		serverCommandZone.setExecutionState(new ServerCommandZoneStartedState(serverCommandZone));
	}
	
	public void setTerminated()
	{
		serverCommandZone.setExecutionState(new ServerCommandZoneTerminatedState(serverCommandZone));
		serverCommandZone.isTerminated();
	}
	
	/**
	 * Already paused, so there is nothing to change.
	 */
	public void setPaused()
	{
	}
	
	
	public boolean somethingRunning()
	{
		return false;
	}
	public boolean somethingPaused()
	{
		return true;
	}

}
