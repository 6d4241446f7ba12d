/*
 * The construction phase in which the box can be dragged, dropped, inserted into and deleted.
 * delete hands the work to the box. The toggles hand it to the current type state, which replaces
 * the type state held by this phase. Background and parallel image keys come from the type state,
 * while the delete images are the active ones.
 */
package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Concrete implementation of the {@code ExecutionPhaseState}.
 * This state stands for a {@code CommandBox} being built by the user: it can be moved, deleted, and made parallel or background.
 */
public class ConstructionModifiablePhaseState extends ConstructionPhaseState {

	public ConstructionModifiablePhaseState(CommandBox commandBox, ExecutionTypeState executionTypeState) {
		super(commandBox, executionTypeState);
	}

	@Override
	public void delete() {
		commandBox.deleteCommandBox();
	}

	@Override
	public void toggleBackground() {
		// The type state calls setExecutionTypeState on this phase, so executionTypeState is
		// replaced here.
		executionTypeState.toggleBackground(this);
	}

	@Override
	public void toggleParallel() {
		executionTypeState.toggleParallel(this);
	}

	@Override
	public String getDeleteImageKey() {
		return ImageFactory.DELETE_ITEM;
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
	public boolean onDragStart() {
		return true;
	}

	@Override
	public boolean isDeletable() {
		return true;
	}

	/**
	 * The "true &&" part adds nothing, so the answer is the type state's own.
	 */
	@Override
	public boolean isParallelisable() {
		return true && executionTypeState.isParallelisable();
	}

	@Override
	public boolean isBackgroundable() {
		return true && executionTypeState.isBackgroundable();
	}

	@Override
	public boolean isDroppable() {
		return true;
	}
}
