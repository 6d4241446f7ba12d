package fr.telnezo.ics.client.control.command.content.state;

import java.io.BufferedWriter;
import java.io.IOException;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;

/**
 * The phase of a command box: in construction (modifiable or not), running, paused or finished.
 * Each phase tells what the user may do with the box and which images it shows. The phase holds
 * the execution type state of the box.
 * @see ConstructionModifiablePhaseState
 * @see ConstructionUnmodifiablePhaseState
 * @see RunningPhaseState
 * @see PausedPhaseState
 * @see FinishedPhaseState
 */
public abstract class ExecutionPhaseState {

	protected CommandBox commandBox;

	protected ExecutionTypeState executionTypeState;

	public ExecutionPhaseState(CommandBox commandBox, ExecutionTypeState executionTypeState) {
		this.commandBox = commandBox;
		this.executionTypeState = executionTypeState;
	}

	public void setExecutionTypeState(ExecutionTypeState executionTypeState) {
		this.executionTypeState = executionTypeState;
	}

	public boolean isParallel() {
		return executionTypeState.isParallel();
	}

	public boolean isBackground() {
		return executionTypeState.isBackground();
	}

	/**
	 * Writes the execution type of the box in its scan file.
	 */
	public void save(BufferedWriter scanWriter) throws IOException {
		executionTypeState.save(scanWriter);
	}

	public String save() {
		return executionTypeState.save();
	}

	public String getBackgroundImageKey() {
		return executionTypeState.getBackgroundImageKey();
	}

	public String getTextSeparator() {
		return executionTypeState.getTextSeparator();
	}

	public boolean isPaused() {
		return false;
	}

	public abstract void setConstructionModifiable();

	public abstract void setConstructionUnmodifiable(CommandBox parent);

	public abstract void setFinished();

	public abstract void setPaused();

	public abstract void setRunning();

	public abstract void delete();

	public abstract void stop();

	public abstract void toggleBackground();

	public abstract void toggleParallel();

	public abstract String getImageKey();

	public abstract String getDeleteImageKey();

	public abstract String getStopImageKey();

	public abstract String getStopMouseOverImageKey();

	public abstract String getDeleteMouseOverImageKey();

	public abstract String getBackgroundMouseOverImageKey();

	public abstract String getParallelMouseOverImageKey();

	public abstract String getParallelImageKey();

	public abstract boolean isDraggable();

	public abstract boolean allowsInsertion();

	public abstract void showMinimisedInfo();

	public abstract void onProgressEvent(int progress);

	public abstract boolean inConstruction();

	public abstract boolean isTerminated();

	public abstract boolean allowModifications();

	public abstract boolean onDragStart();

	public abstract ModifiableCommandZone getModifiableCommandZone(AbstractCommandZone commandZone);

	public abstract boolean isDeletable();

	public abstract boolean isParallelisable();

	public abstract boolean isBackgroundable();

	public abstract boolean onTopHalf(int x, int y);

	public abstract boolean isDroppable();

	public abstract boolean isRunning();
}
