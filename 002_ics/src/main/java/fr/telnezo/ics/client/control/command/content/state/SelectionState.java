package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.content.CommandBox;

/**
 * State of a {@code CommandBox} that drives the selection of the {@code CommandBox}.
 * To be implemented by the concrete classes which represent a selected and unselected
 * state.
 */
public abstract class SelectionState implements ICommandState{
	/**
	 * Transfers the {@code CommandBox} to a {@code SelectedState} if it is in an
	 * {@code UnselectedState}. Does nothing otherwise.
	 * @param commandBox the {@code CommandBox} object to be set in the state
	 */
	public abstract void select(CommandBox commandBox);
	
	/**
	 * Transfers the {@code CommandBox} to an {@code UnselectedState} if it is in a
	 * {@code SelectedState}. Does nothing otherwise.
	 * @param commandBox the {@code CommandBox} object to be set in the state
	 */
	public abstract void unselect(CommandBox commandBox);
	
	/**
	 * This must agree with the state and its bit mask. It is true only for SelectedState, the one
	 * state whose mask has bit 0 set. Transitions happen through select and unselect.
	 */
	public abstract boolean isSelected();
}
