package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

/**
 * Concrete implementation of the {@code MinMaxState}.
 * This state stands for the maximised state and is in place when a {@code CommandBox}
 * is maximised.
 */
public class MaximisedState extends MinMaxState {

    /**
     * The line count passed in is kept in size and handed on unchanged to the minimised state when
     * toggling.
     */
    public MaximisedState(final int numberOfLines) {
        super(numberOfLines);
    }

    /**
     * Passes the {@code CommandBox} that invoked the method to a {@code MinimisedState} and
     * forces the {@code CommandBox} to show its minimised info.
     * @param commandBox {@code CommandBox} that invoked the method
     */
    @Override
	public void toggle(CommandBox commandBox) {
		// The new state gets the same size, so the line count survives a minimise and restore
		// round trip.
		commandBox.setMinMaxState(new MinimisedState(size));
		commandBox.showMinimisedInfo();
	}
    
    @Override
	public int getBitMask() {
		// The size is shifted above bit 3 and leaves bits 0 to 3 clear. For example, size 3 gives
		// 3 << 4 = 48 (0b110000).
		return size << 4;
	}

    @Override
	public String getImageKey() {
		return ImageFactory.MAXIMISED_INDICATOR;
	}

	@Override
	public boolean isMinimised() {
		return false;
	}

    public int getSize() {
        return size;
    }
    
}
