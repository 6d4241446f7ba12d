package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Concrete implementation of the {@code ExecutionPhaseState}.
 * This state stands for a {@code CommandBox} being built by the user: it can be moved, deleted, and made parallel or background.
 */
public class ConstructionModifiablePhaseState extends ExecutionPhaseState {

	public ConstructionModifiablePhaseState(CommandBox commandBox, ExecutionTypeState executionTypeState) {
		super(commandBox, executionTypeState);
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
		commandBox.deleteCommandBox();
	}

	@Override
	public void stop() {
	}

	@Override
	public void toggleBackground() {
		executionTypeState.toggleBackground(this);
	}

	@Override
	public void toggleParallel() {
		executionTypeState.toggleParallel(this);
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
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public String getStopMouseOverImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public String getDeleteMouseOverImageKey() {
		return ImageFactory.DELETE_ITEM_ON;
	}

	@Override
	public String getBackgroundMouseOverImageKey() {
		return executionTypeState.getBackgroundMouseOverImageKey();
	}

	@Override
	public String getParallelMouseOverImageKey() {
		return executionTypeState.getParallelMouseOverImageKey();
	}

	@Override
	public String getParallelImageKey() {
		return executionTypeState.getParallelImageKey();
	}

	@Override
	public boolean isDraggable() {
		return true;
	}

	@Override
	public boolean allowsInsertion() {
		return true;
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
		return true;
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
		return true && executionTypeState.isParallelisable();
	}

	@Override
	public boolean isBackgroundable() {
		return true && executionTypeState.isBackgroundable();
	}

	@Override
	public boolean onTopHalf(int x, int y) {
		return commandBox.getCommandBoxPeer().onTopHalf(x, y);
	}

	@Override
	public boolean isDroppable() {
		return true;
	}

	@Override
	public boolean isRunning() {
		return false;
	}
}
