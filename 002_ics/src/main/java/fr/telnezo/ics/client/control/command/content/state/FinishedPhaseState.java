/*
 * Final phase of a command box: the constructor reports the finish to the execution type state,
 * and from here the box can only be deleted, run again or sent back to one of the two construction
 * phases. Each of those moves installs a new phase object on the box that shares the same
 * execution type state. Stop, pause, finish and both toggles do nothing. Drag, drop and insertion
 * are refused, and the parallel icon and both mouse-over icons show idle keys.
 */
package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Concrete implementation of the {@code ExecutionPhaseState}.
 * This state stands for a {@code CommandBox} whose command has ended. It can only be deleted or
 * brought back to construction.
 */
public class FinishedPhaseState extends ExecutionPhaseState {

	/**
	 * The execution type state is told that the command finished, so a parallel group counts it.
	 */
	public FinishedPhaseState(CommandBox commandBox, ExecutionTypeState executionTypeState) {
		super(commandBox, executionTypeState);
		// Each construction reports one finish, which is why setFinished below builds no new
		// state.
		executionTypeState.commandFinished(commandBox);
	}

	@Override
	public void setConstructionModifiable() {
		// The new construction state keeps this execution type object, so a background or parallel
		// choice survives going back to editing.
		commandBox.setExecutionPhaseState(new ConstructionModifiablePhaseState(commandBox, executionTypeState));
	}

	@Override
	public void setConstructionUnmodifiable(CommandBox parent) {
		// The parent is passed on to the unmodifiable construction state, and the type state is
		// again shared.
		commandBox.setExecutionPhaseState(new ConstructionUnmodifiablePhaseState(commandBox, parent, executionTypeState));
	}

	/**
	 * The box is already finished, and building another FinishedPhaseState here would call
	 * commandFinished a second time.
	 */
	@Override
	public void setFinished() {
		//do nothing
	}

	@Override
	public void setPaused() {
		//do nothing
	}

	@Override
	public void setRunning() {
		// Running again reuses the type state, so the box keeps its execution type when rerun.
		commandBox.setExecutionPhaseState(new RunningPhaseState(commandBox, executionTypeState));
	}

	@Override
	public void delete() {
		// isDeletable returns true in this phase, so the box is removed at once.
		commandBox.deleteCommandBox();
	}

	@Override
	public void stop() {
		//do nothing
	}

	/**
	 * Empty because the execution type is frozen after the end, matching isParallelisable and
	 * isBackgroundable returning false.
	 */
	@Override
	public void toggleBackground() {
	}

	@Override
	public void toggleParallel() {
	}

	@Override
	public String getImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public String getDeleteImageKey() {
		return ImageFactory.DELETE_ITEM;
	}

	@Override
	public String getStopImageKey() {
		return ImageFactory.STOP_INACTIVE;
	}

	@Override
	public String getStopMouseOverImageKey() {
		return ImageFactory.STOP_INACTIVE;
	}

	@Override
	public String getDeleteMouseOverImageKey() {
		return ImageFactory.DELETE_ITEM_ON;
	}

	@Override
	public String getBackgroundMouseOverImageKey() {
		// The hover key equals the idle key, so the button gives no hover feedback while its
		// toggle does nothing.
		return executionTypeState.getBackgroundIdleImageKey();
	}

	@Override
	public String getParallelMouseOverImageKey() {
		return executionTypeState.getParallelIdleImageKey();
	}

	@Override
	public String getParallelImageKey() {
		return executionTypeState.getParallelIdleImageKey();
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
		commandBox.showMinimisedFinishedInfo();
	}

	/**
	 * Progress arriving after the end is dropped and not passed to the execution type state.
	 */
	@Override
	public void onProgressEvent(int progress) {
	}

	@Override
	public boolean inConstruction() {
		return false;
	}

	@Override
	public boolean isTerminated() {
		return true;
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
		return true;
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
}
