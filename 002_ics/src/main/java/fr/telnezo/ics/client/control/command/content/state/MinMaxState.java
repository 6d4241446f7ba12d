package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.content.CommandBox;

/**
 * State of a {@code CommandBox} that drives the display of the information of the
 * {@code CommandBox}. To be implemented by the concrete classes which represent
 * a minimised and maximised state.
 */
public abstract class MinMaxState implements ICommandState
{
    /**
     * The -1 default is always overwritten by the only constructor.
     */
    protected int size = -1;
    
    public MinMaxState( final int numberOfLines )
    {
        size = numberOfLines;
    }

    /**
     * Each implementation replaces itself on the box with the opposite state and updates the
     * minimised info to match.
     */
    public abstract void toggle(CommandBox commandBox);
    
    @Override
    public abstract int getBitMask();

	public abstract String getImageKey();

	public abstract boolean isMinimised();
}
