package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.content.CommandBox;

/**
 * Concrete implementation of the {@code SelectionState}.
 * This state stands for the unselected state of a {@code CommandBox}.
 * @see SelectionState
 * @see SelectedState
 */
public class UnselectedState extends SelectionState
{

    @Override
	public void select(CommandBox commandBox)
	{
		// A fresh SelectedState replaces this one, and the box keeps the new state.
		commandBox.setSelectionState(new SelectedState());
	}

    @Override
	public void unselect(CommandBox commandBox)
	{
		// no-op
	}
    
    @Override
	public int getBitMask()
    {
        // No bits are set, so the selected bit 0 stays clear.
        return 0;
    }

	@Override
	public boolean isSelected() {
		return false;
	}
}
