package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.content.CommandBox;

/**
 * Concrete implementation of the {@code SelectionState}.
 * This state stands for the selected state of a {@code CommandBox}.
 * @see SelectionState
 * @see UnselectedState
 */
public class SelectedState extends SelectionState
{

    /**
     * The box is already selected, so repeated calls are harmless and create no new state.
     */
    @Override
	public void select(CommandBox commandBox)
	{
		// no-op
	}

    @Override
	public void unselect(CommandBox commandBox)
	{
		// A fresh UnselectedState replaces this one on the box.
		commandBox.setSelectionState(new UnselectedState());
	}
    
    @Override
	public int getBitMask()
    {
        // Uses bit 0. The unselected state reports 0, so this bit alone marks selection.
        return 0b01;
    }
    
    @Override
	public boolean isSelected() {
    	return true;
    }
}
