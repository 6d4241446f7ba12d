package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Concrete implementation of the {@code ExecutionPhaseState}.
 * This state stands for a {@code CommandBox} in construction inside a box that cannot be modified (a loaded scan): its values can be changed, but it cannot be moved or deleted.
 */
public class ConstructionUnmodifiablePhaseState extends ExecutionPhaseState {

	/** The box holding this one */
	private CommandBox parent;

	public ConstructionUnmodifiablePhaseState(CommandBox commandBox, CommandBox parent, ExecutionTypeState executionTypeState) {
		super(commandBox, executionTypeState);
		this.parent = parent;
	}

	public CommandBox getParent() {
		return parent;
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
		commandBox.setExecutionPhaseState(new PausedPhaseState(commandBox, executionTypeState));
	}

	@Override
	public void setRunning() {
		if (commandBox.isSettings()) {
			commandBox.logSettingsFile();
		}
		commandBox.setExecutionPhaseState(new RunningPhaseState(commandBox, executionTypeState));
	}

	@Override
	public void delete() {
		// do nothing: the box is deleted with its parent
	}

	@Override
	public void stop() {
	}

	@Override
	public void toggleBackground() {
		// do nothing
	}

	@Override
	public void toggleParallel() {
		// do nothing
	}

	@Override
	public String getImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public String getDeleteImageKey() {
		return ImageFactory.DELETE_IDLE;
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
	public String getDeleteMouseOverImageKey() {
		return ImageFactory.DELETE_IDLE;
	}

	@Override
	public String getBackgroundMouseOverImageKey() {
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
		commandBox.showMinimisedConstructionInfo();
	}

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
		return false && executionTypeState.isParallelisable();
	}

	@Override
	public boolean isBackgroundable() {
		return false && executionTypeState.isBackgroundable();
	}

	@Override
	public boolean onTopHalf(int x, int y) {
		return commandBox.getCommandBoxPeer().onTopHalf(x, y);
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
