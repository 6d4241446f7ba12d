package fr.telnezo.ics.client.control.command.content.state;

/**
 * A state of a command box. Each state gives the bits it sets in the global state of the box.
 */
public interface ICommandState {

	/**
	 * @return the bits of this state in the global state of the command box
	 */
	int getBitMask();
}
