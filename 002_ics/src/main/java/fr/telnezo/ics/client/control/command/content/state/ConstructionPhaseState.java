/*
 * The behaviour both construction phases share. Each phase change builds a new phase object for
 * the same box and passes the current type state on, so a parallel or background setting survives
 * the change. Stopping and progress events are ignored, and the command and stop images are empty.
 * The modifiable zone and the top-half test are delegated to the zone and the peer.
 */
package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * What the two construction phases of a {@code CommandBox} share: they move to the same phases,
 * show the same command and stop images, and take no progress.
 * @see ConstructionModifiablePhaseState
 * @see ConstructionUnmodifiablePhaseState
 */
public abstract class ConstructionPhaseState extends ExecutionPhaseState {

	public ConstructionPhaseState(CommandBox commandBox, ExecutionTypeState executionTypeState) {
		super(commandBox, executionTypeState);
	}

	@Override
	public void setConstructionModifiable() {
		// Every transition replaces the box's phase with a new object and hands over the current
		// executionTypeState.
		commandBox.setExecutionPhaseState(new ConstructionModifiablePhaseState(commandBox, executionTypeState));
	}

	@Override
	public void setConstructionUnmodifiable(CommandBox parent) {
		commandBox.setExecutionPhaseState(new ConstructionUnmodifiablePhaseState(commandBox, parent, executionTypeState));
	}

	@Override
	public void setFinished() {
		commandBox.setExecutionPhaseState(new FinishedPhaseState(commandBox, executionTypeState));
	}

	@Override
	public void setPaused() {
		commandBox.setExecutionPhaseState(new PausedPhaseState(commandBox, executionTypeState));
	}

	@Override
	public void setRunning() {
		// A settings box logs its settings file before its phase becomes running.
		if (commandBox.isSettings()) {
			commandBox.logSettingsFile();
		}
		commandBox.setExecutionPhaseState(new RunningPhaseState(commandBox, executionTypeState));
	}

	/**
	 * A box still in construction has nothing to stop.
	 */
	@Override
	public void stop() {
	}

	@Override
	public String getImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public String getStopImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public String getStopMouseOverImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public void showMinimisedInfo() {
		commandBox.showMinimisedConstructionInfo();
	}

	/**
	 * Progress is ignored while the box is in construction.
	 */
	@Override
	public void onProgressEvent(int progress) {
	}

	@Override
	public boolean inConstruction() {
		return true;
	}

	@Override
	public boolean isTerminated() {
		return false;
	}

	@Override
	public boolean allowModifications() {
		return true;
	}

	@Override
	public ModifiableCommandZone getModifiableCommandZone(AbstractCommandZone commandZone) {
		return commandZone.getModifiableCommandZone();
	}

	@Override
	public boolean onTopHalf(int x, int y) {
		return commandBox.getCommandBoxPeer().onTopHalf(x, y);
	}

	@Override
	public boolean isRunning() {
		return false;
	}
}
