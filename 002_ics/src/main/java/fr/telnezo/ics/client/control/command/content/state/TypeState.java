package fr.telnezo.ics.client.control.command.content.state;

/**
 * State of a {@code CommandBox} that drives the display of a {@code Command}, to
 * be implemented by the concrete classes which represent the type of the {@code Command}.
 */
public abstract class TypeState implements ICommandState
{
	/**
	 * Each concrete type supplies its own bottom margin.
	 */
	public abstract int getBottomMarginOffset();
	
	/**
	 * Each subclass overrides only the check that matches its own type, and all others stay false.
	 */
	public boolean isScan() {
		return false;
	}
	
	public boolean isForLoop() {
		return false;
	}
	
	public boolean isIf() {
		return false;
	}
	
	public boolean isBreakIf() {
		return false;
	}
	
	public boolean isAtomic() {
		return false;
	}

    @Override
	public abstract String toString();
	
}
