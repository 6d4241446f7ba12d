/*
 * Execution phase for a paused command box. It keeps the current execution type state and passes
 * it unchanged to whichever phase the box moves to next. It refuses deletion, dragging, dropping,
 * insertion and the background and parallel toggles. Its icons show the paused command, the idle
 * delete button and the inactive stop button, and hovering the background or parallel button shows
 * no highlight. Progress still flows through the execution type, so a parallel group keeps
 * receiving updates while the box is paused.
 */
package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Concrete implementation of the {@code ExecutionPhaseState}.
 * This state stands for the paused state of the {@code CommandBox}. It happens
 * when a sequence of {@code Command} is paused. The call of the {@code setPaused}
 * method does nothing in this state.
 * @see ExecutionPhaseState
 * @see ConstructionModifiablePhaseState
 * @see ConstructionUnmodifiablePhaseState
 * @see FinishedPhaseState
 * @see RunningPhaseState
 */
public class PausedPhaseState extends ExecutionPhaseState {

	public PausedPhaseState(CommandBox commandBox, ExecutionTypeState executionTypeState) {
		super(commandBox, executionTypeState);
	}

	@Override
	public void setConstructionModifiable() {
		// Each transition builds a new phase around the same execution type state, so the type and
		// any parallel group it captured survive the change.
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
	public void setRunning() {
		// Resuming first logs the settings file when the box is a settings box. It then enters the
		// running phase, whose constructor calls commandStarted again and re-reads the parallel
		// group.
		if (commandBox.isSettings()) {
			commandBox.logSettingsFile();
		}
		commandBox.setExecutionPhaseState(new RunningPhaseState(commandBox, executionTypeState));
	}

	/**
	 * The box is already paused, so a second pause is ignored.
	 */
	@Override
	public void setPaused() {
		//do nothing
	}

	@Override
	public void delete() {
		// do nothing
	}

	@Override
	public void stop() {
		commandBox.stopCommandBox();
	}

	@Override
	public void toggleBackground() {
		// do nothing, cannot change in paused state
	}

	@Override
	public void toggleParallel() {
		// do nothing, cannot change in paused state
	}

	@Override
	public String getImageKey() {
		return ImageFactory.COMMAND_PAUSED;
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

	/**
	 * Returns the type's plain key instead of its highlight key, so hovering does not change the
	 * background button.
	 */
	@Override
	public String getBackgroundMouseOverImageKey() {
		return executionTypeState.getBackgroundImageKey();
	}

	@Override
	public String getParallelMouseOverImageKey() {
		return executionTypeState.getParallelImageKey();
	}

	/**
	 * Decided by the box rather than the type state: a parallel box shows the active idle icon and
	 * any other box shows the plain idle icon.
	 */
	@Override
	public String getParallelImageKey() {
		if (commandBox.isParallel()) {
			return ImageFactory.PARALLEL_ACTIVE_IDLE;
		} else {
			return ImageFactory.PARALLEL_IDLE;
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

	@Override
	public boolean isBackgroundable() {
		return false;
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
		return false;
	}

	/**
	 * This is the only query here that answers true, which lets callers tell a paused box from a
	 * running one, whose isRunning answers true.
	 */
	@Override
	public boolean isPaused() {
		return true;
	}
}
