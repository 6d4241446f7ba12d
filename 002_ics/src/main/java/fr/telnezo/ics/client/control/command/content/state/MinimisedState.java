package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Concrete implementation of the {@code MinMaxState}.
 * This state stands for the minimised state and is in place when a {@code CommandBox}
 * is minimised.
 */
public class MinimisedState extends MinMaxState
{

    public MinimisedState(final int numberOfLines)
    {
        super(numberOfLines);
    }

    /**
     * Passes the {@code CommandBox} that invoked the method to a {@code MaximisedState} and
     * forces the {@code CommandBox} to hide its minimised info.
     * @param commandBox {@code CommandBox} that invoked the method
     */
    @Override
	public void toggle(CommandBox commandBox) {
		// The size is carried over so that restoring keeps the original line count.
		commandBox.setMinMaxState(new MaximisedState(size));
		commandBox.hideMinimisedInfo();
	}
    
    @Override
	public int getBitMask() {
		// Bits 4 to 8 are all set, which is the same value as 31 << 4. It does not depend on size,
		// so every minimised box reports the same mask.
		return 0b111110000;
	}

    @Override
	public String getImageKey() {
		return ImageFactory.MINIMISED_INDICATOR;
	}

	@Override
	public boolean isMinimised() {
		return true;
	}
}
