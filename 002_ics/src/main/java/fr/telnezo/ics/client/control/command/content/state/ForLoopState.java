/*
 * Type state of a for-loop box: it sets bits 0b11 in the box's global state and adds a bottom
 * margin of 17, scaled by the magnifier.
 */
package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.view.magnifier.Magnifier;

/**
 * Type state of a for-loop command box.
 */
public class ForLoopState extends TypeState
{
	@Override
	public int getBitMask()
    {
        return 0b11;
    }

	@Override
	public int getBottomMarginOffset() {
		return Magnifier.getScaledValue(17);
	}

	@Override
	public boolean isForLoop() {
		return true;
	}

	@Override
	public String toString() {
		return "FORLOOP";
	}
}
