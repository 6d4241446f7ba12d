package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Concrete implementation of the {@code ExecutionPhaseState}.
 * This state stands for a {@code CommandBox} in construction inside a box that cannot be modified (a loaded scan): its values can be changed, but it cannot be moved or deleted.
 */
public class ConstructionUnmodifiablePhaseState extends ConstructionPhaseState {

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
	public void delete() {
		// do nothing: the box is deleted with its parent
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
	public String getDeleteImageKey() {
		return ImageFactory.DELETE_IDLE;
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
	public boolean onDragStart() {
		return false;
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
	public boolean isDroppable() {
		return false;
	}
}
