/*
 * Abstract base for the execution states of a server command zone. Each subclass handles the
 * start, stop and pause buttons, reports whether something is running or paused, and picks the
 * button images. The set* methods move the zone to another state by installing a new state
 * instance on it.
 */
package fr.telnezo.ics.client.control.command.executionstate;

import fr.telnezo.ics.client.control.command.ServerCommandZone;

public abstract class ServerCommandZoneExecutionState
{
	/**
	 * The zone this state acts for. Subclasses use it for its server id and to install the next
	 * state.
	 */
	protected ServerCommandZone serverCommandZone;
	
	public ServerCommandZoneExecutionState(ServerCommandZone serverCommandZone)
	{
		super();
		this.serverCommandZone = serverCommandZone;
	}
	
	public abstract void onStartButtonPressed(boolean textMode);
	public abstract void onStopButtonPressed(boolean textMode);
	public abstract void onPauseButtonPressed();
	
	public abstract void setStarted();
	public abstract void setTerminated();
	public abstract void setPaused();
	
	public abstract boolean executeImmediately();
	public abstract boolean somethingRunning();
	public abstract boolean somethingPaused();
	
	
	// retrieving button images
	public abstract String getStartButtonImage();
	public abstract String getStopButtonImage();
	public abstract String getMouseOverStopButtonImage();
	public abstract String getMouseOverPauseButtonImage();
	public abstract String getPauseButtonImage();
}
