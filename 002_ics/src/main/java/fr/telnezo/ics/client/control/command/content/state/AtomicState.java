package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.view.magnifier.Magnifier;

/**
 * Type state of a command box that holds one command.
 */
public class AtomicState extends TypeState
{
	@Override
	public int getBitMask()
    {
        return 0b00;
    }

	@Override
	public int getBottomMarginOffset() {
		return Magnifier.getScaledValue(5);
	}

	@Override
	public boolean isAtomic() {
		return true;
	}

	@Override
	public String toString() {
		return "ATOMIC";
	}
}
