package fr.telnezo.ics.nomadserver.core.commandzone;

/**
 * Every operation takes a command box ID and declares only the CommandBoxNotFoundException of
 * CommandBoxAccessorPackage, not the same-named class in AtomicCommandBoxAccessorPackage.
 */
public interface CommandBoxAccessorOperations {
	/**
	 * Returns nothing; call isBackground afterwards to learn the resulting state.
	 */
	public void toggleBackground(int commandBoxID)
			throws fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;

	/**
	 * Returns nothing; call isParallel afterwards to learn the resulting state.
	 */
	public void toggleParallel(int commandBoxID)
			throws fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;

	/**
	 * This method check if command box is on background or not
     */
	public boolean isBackground(int commandBoxID)
			throws fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;

	/**
	 * This method check if command box is on parallel or not
     */
	public boolean isParallel(int commandBoxID)
			throws fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;

	/**
	 * This method check if command box execution state
     */
	public fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.ExecutionState getExecutionState(
			int commandBoxID)
			throws fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;

	/**
	 * This method set the modifiable state of a command box
     */
	public void setModifiable(int commandBoxID, boolean modifiable)
			throws fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;

	/**
	 * This method get the modifiable state of a command box
     */
	public boolean isModifiable(int commandBoxID)
			throws fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;

	/**
	 * This method allows the user the stop a command box in the executing
	 * state.
     */
	public void stop(int commandBoxID)
			throws fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;

	/**
	 * This method get the progression of a command box in executing mode
     */
	public int getProgression(int commandBoxID)
			throws fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;

}
