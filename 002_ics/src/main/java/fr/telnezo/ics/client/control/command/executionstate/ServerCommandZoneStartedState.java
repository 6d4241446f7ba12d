/*
 * Started (running) state of a server command zone. Stop and pause requests go to the
 * CommandZoneWrapper for the zone's server id. A failed request shows the access denied dialog.
 * The stop and pause images depend on token ownership, and the start button is drawn as activated.
 * From here the zone can move to the paused or terminated state.
 */
package fr.telnezo.ics.client.control.command.executionstate;

import fr.telnezo.ics.bridge.command.CommandZoneWrapper;
import fr.telnezo.ics.client.control.command.ServerCommandZone;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;

public class ServerCommandZoneStartedState extends ServerCommandZoneExecutionState
{
	public ServerCommandZoneStartedState(ServerCommandZone serverCommandZone)
	{
		super(serverCommandZone);
	}
	
	/**
	 * Start is ignored while something is already running.
	 */
	public void onStartButtonPressed(boolean textMode) {}
	
	public void onStopButtonPressed(boolean textMode)
	{
		// A successful stop in text mode also erases the zone's content. A failed stop leaves the
		// content untouched.
		if (!CommandZoneWrapper.getInstance(serverCommandZone.getServerId()).stop())
		{
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
		}
		else if (textMode)
		{
			serverCommandZone.eraseContent();
		}
	}
	
	public void onPauseButtonPressed()
	{
		// Asks the server to pause. Any failure is reported as access denied.
		if (!CommandZoneWrapper.getInstance(serverCommandZone.getServerId()).pause())
		{
			MainWindowPeer.getInstance().displayAccessDeniedDialog();
		}
	}
	
	public String getStartButtonImage()
	{
		// The start button is shown as activated, with no check of the token.
		return ImageFactory.START_ACTIVATED;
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
	
	public String getMouseOverStopButtonImage()
	{
		if (!TokenManager.getInstance().tokenIsOwnedByMe())
		{
			return ImageFactory.STOP_DISABLED;
		}
		else
		{
			return ImageFactory.STOP_ACTIVATED;
		}
	}
	
	public String getMouseOverPauseButtonImage()
	{
		if (!TokenManager.getInstance().tokenIsOwnedByMe())
		{
			return ImageFactory.PAUSE_DISABLED;
		}
		else
		{
			// On hover the pause button uses the continue image, while its resting image is the
			// pause image.
			return ImageFactory.CONTINUE;
		}
	}
	
	public String getPauseButtonImage()
	{
		if (!TokenManager.getInstance().tokenIsOwnedByMe())
		{
			return ImageFactory.PAUSE_DISABLED;
		}
		else
		{
			return ImageFactory.PAUSE;
		}
	}
	
	/**
	 * Already started, so there is no transition.
	 */
	public void setStarted()
	{
	}
	
	public void setTerminated()
	{
		serverCommandZone.setExecutionState(new ServerCommandZoneTerminatedState(serverCommandZone));
		serverCommandZone.isTerminated();
	}
	public void setPaused()
	{
		serverCommandZone.setExecutionState(new ServerCommandZonePausedState(serverCommandZone));		
	}
	
	public boolean executeImmediately()
	{
		return false;
	}
	
	public boolean somethingRunning()
	{
		return true;
	}
	
	public boolean somethingPaused()
	{
		return false;
	}

}
