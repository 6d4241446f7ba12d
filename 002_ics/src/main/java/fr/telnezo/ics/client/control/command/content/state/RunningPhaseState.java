/*
 * Execution phase for a running command box. Creating it tells the execution type state that the
 * command started, so parallel types can capture the box's parallel command group before any
 * progress arrives. From here the box can pause, finish or return to construction, and each move
 * passes the same type state on. Stop is handed to the box, while delete, a repeated run and both
 * toggles are ignored. The icons follow the box's current background and parallel flags rather
 * than the type state, and progress is forwarded through the type state.
 */
package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Concrete implementation of the {@code ExecutionPhaseState}.
 * This state stands for the running state of the {@code CommandBox}. It happens
 * when a sequence of {@code Command} is running.
 * @see ExecutionPhaseState
 * @see ConstructionModifiablePhaseState
 * @see ConstructionUnmodifiablePhaseState
 * @see FinishedPhaseState
 * @see PausedPhaseState
 */
public class RunningPhaseState extends ExecutionPhaseState {

	public RunningPhaseState(CommandBox commandBox, ExecutionTypeState executionTypeState) {
		super(commandBox, executionTypeState);
		// Each construction triggers this, a resume from pause included, so the parallel group is
		// read again at every start.
		executionTypeState.commandStarted(commandBox);
	}

	@Override
	public void setConstructionModifiable() {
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
		// Pausing keeps the same type state instance, so the captured parallel group is still used
		// while paused.
		commandBox.setExecutionPhaseState(new PausedPhaseState(commandBox, executionTypeState));
	}

	@Override
	public void setRunning() {
		// do nothing
	}

	@Override
	public void delete() {
		// do nothing
	}

	/**
	 * Stopping is left to the box; this phase does not switch itself to finished here.
	 */
	@Override
	public void stop() {
		commandBox.stopCommandBox();
	}

	@Override
	public void toggleBackground() {
		// do nothing, cannot change in running state
	}

	@Override
	public void toggleParallel() {
		// do nothing, cannot change in running state
	}

	@Override
	public String getImageKey() {
		return ImageFactory.COMMAND_RUNNING;
	}

	@Override
	public String getDeleteImageKey() {
		return ImageFactory.DELETE_IDLE;
	}

	@Override
	public String getStopImageKey() {
		return ImageFactory.STOP_INACTIVE;
	}

	@Override
	public String getStopMouseOverImageKey() {
		return ImageFactory.STOP_INACTIVE_HIGHLIGHT;
	}

	@Override
	public String getDeleteMouseOverImageKey() {
		return ImageFactory.DELETE_IDLE;
	}

	@Override
	public String getBackgroundMouseOverImageKey() {
		return executionTypeState.getBackgroundImageKey();
	}

	@Override
	public String getParallelMouseOverImageKey() {
		// Reuses the non-hover key, so the parallel button shows no highlight while running.
		return getParallelImageKey();
	}

	@Override
	public String getParallelImageKey() {
		if (commandBox.isParallel()) {
			return ImageFactory.PARALLEL_ACTIVE_IDLE;
		} else {
			return ImageFactory.PARALLEL_IDLE;
		}
	}

	@Override
	public String getBackgroundImageKey() {
		// Worked cases: a background box shows the active idle icon, a non-background box that
		// cannot be backgrounded shows the empty key, and any other box shows the plain idle icon.
		if (commandBox.isBackground()) {
			return ImageFactory.BACKGROUND_ACTIVE_IDLE;
		} else if (!commandBox.isBackgroundable()) {
			return ImageFactory.COMMAND_EMPTY;
		} else {
			return ImageFactory.BACKGROUND_IDLE;
		}
	}

	@Override
	public boolean isDraggable() {
		return false;
	}

	@Override
	public boolean allowsInsertion() {
		return false;
	}

	@Override
	public void showMinimisedInfo() {
		commandBox.showMinimisedRunningInfo();
	}

	@Override
	public void onProgressEvent(int progress) {
		executionTypeState.onProgressEvent(commandBox, progress);
	}

	@Override
	public boolean inConstruction() {
		return false;
	}

	@Override
	public boolean isTerminated() {
		return false;
	}

	@Override
	public boolean allowModifications() {
		return false;
	}

	@Override
	public boolean onDragStart() {
		return false;
	}

	@Override
	public ModifiableCommandZone getModifiableCommandZone(AbstractCommandZone commandZone) {
		return commandZone.getModifiableCommandZone();
	}

	@Override
	public boolean isDeletable() {
		return false;
	}

	@Override
	public boolean isParallelisable() {
		return false;
	}

	/**
	 * Answers true regardless of the type state, unlike the paused phase, which answers false.
	 */
	@Override
	public boolean isBackgroundable() {
		return true;
	}

	@Override
	public boolean onTopHalf(int x, int y) {
		return false;
	}

	@Override
	public boolean isDroppable() {
		return false;
	}

	@Override
	public boolean isRunning() {
		return true;
	}
}
