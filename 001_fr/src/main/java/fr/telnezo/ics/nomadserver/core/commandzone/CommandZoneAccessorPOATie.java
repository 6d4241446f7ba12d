/*
 * Exposes a CommandZoneAccessorOperations object as a CORBA servant. It inherits the request
 * dispatch of CommandZoneAccessorPOA and forwards each operation, with the same arguments, to a
 * held delegate. Results come back from the delegate unchanged, and its declared exceptions
 * propagate untouched, so all handling of unknown zone or box IDs happens in the delegate. The
 * delegate can be swapped at run time through _delegate(...), which affects every later call. An
 * optional POA given at construction overrides the default one used for activation.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIterator;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandConflictsException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandListCreationException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.NoSuchCommandException;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

public class CommandZoneAccessorPOATie extends CommandZoneAccessorPOA {
	/**
	 * Receives every forwarded call; each method reads this field once, so replacing it only
	 * affects calls made afterwards.
	 */
	private CommandZoneAccessorOperations _delegate;
	/**
	 * Stays null with the one-argument constructor, in which case _default_POA falls back to the
	 * inherited default.
	 */
	private POA _poa;
	public CommandZoneAccessorPOATie(CommandZoneAccessorOperations delegate) {
		this._delegate = delegate;
	}

	public CommandZoneAccessorPOATie(CommandZoneAccessorOperations delegate,
			POA poa) {
		this._delegate = delegate;
		this._poa = poa;
	}

	/**
	 * Gets this servant's object reference through _this_object() and narrows it to the
	 * CommandZoneAccessor interface.
	 */
	public CommandZoneAccessor _this() {
		return CommandZoneAccessorHelper.narrow(_this_object());
	}

	/**
	 * Same as _this(), but first associates the servant with the given ORB before producing the
	 * reference.
	 */
	public CommandZoneAccessor _this(ORB orb) {
		return CommandZoneAccessorHelper.narrow(_this_object(orb));
	}

	public CommandZoneAccessorOperations _delegate() {
		return _delegate;
	}
	
	public void _delegate(CommandZoneAccessorOperations delegate) {
		this._delegate = delegate;
	}

	/**
	 * A POA supplied at construction takes precedence; otherwise Servant's default applies, which
	 * is the ORB's root POA.
	 */
	public POA _default_POA() {
		if (_poa != null) {
			return _poa;
		}
		return super._default_POA();
	}

	/**
	 * Either ID may be unknown, and each case surfaces as its own not-found exception raised by
	 * the delegate.
	 */
	public void deleteCommandBox(int commandZoneID, int commandBoxIDToDelete)
			throws CommandBoxNotFoundException, CommandZoneNotFoundException {
		_delegate.deleteCommandBox(commandZoneID, commandBoxIDToDelete);
	}

	/**
	 * Appends at the end of the zone, so no neighbouring box ID is needed and only a missing zone
	 * can fail.
	 */
	public int addNewForLoopCommandBoxAtEnd(int commandZoneID, String variableName)
			throws CommandZoneNotFoundException {
		return _delegate.addNewForLoopCommandBoxAtEnd(commandZoneID,
				variableName);
	}

	/**
	 * Besides the zone lookup, this append may also fail with CommandBoxForbiddenException passed
	 * up from the delegate.
	 */
	public int addNewControlCommandBoxAtEnd(int commandZoneID, int boxType)
			throws CommandZoneNotFoundException, CommandBoxForbiddenException {
		return _delegate.addNewControlCommandBoxAtEnd(commandZoneID, boxType);
	}

	/**
	 * The only operation that takes no zone ID and declares no exception; the delegate's int
	 * result is returned as is.
	 */
	public int create() {
		return _delegate.create();
	}

	public boolean isRunning(int commandZoneID)
			throws CommandZoneNotFoundException {
		return _delegate.isRunning(commandZoneID);
	}

	/**
	 * Places the new box next to commandBoxIDToMove, with the above flag choosing the side, so
	 * that box must exist in the zone.
	 */
	public int addNewAtomicCommandBox(int commandZoneID, int commandID,
			boolean isSettings, int commandBoxIDToMove, boolean above)
			throws CommandBoxNotFoundException, NoSuchCommandException,
			CommandZoneNotFoundException {
		return _delegate.addNewAtomicCommandBox(commandZoneID, commandID,
				isSettings, commandBoxIDToMove, above);
	}

	/**
	 * Takes a databaseID alongside the zone, like execute, and passes both straight through.
	 */
	public void reset(int commandZoneID, int databaseID)
			throws CommandZoneNotFoundException {
		_delegate.reset(commandZoneID, databaseID);
	}

	public double getProgression(int commandZoneID)
			throws CommandZoneNotFoundException {
		return _delegate.getProgression(commandZoneID);
	}

	/**
	 * Building the iterator can fail with CommandListCreationException in addition to a missing
	 * zone.
	 */
	public ListIterator getCommandListIterator(int commandZoneID)
			throws CommandListCreationException, CommandZoneNotFoundException {
		return _delegate.getCommandListIterator(commandZoneID);
	}

	public int addNewForLoopCommandBox(int commandZoneID, String scanName,
			int commandBoxIDToMove, boolean above)
			throws CommandBoxNotFoundException, CommandZoneNotFoundException {
		return _delegate.addNewForLoopCommandBox(commandZoneID, scanName,
				commandBoxIDToMove, above);
	}

	/**
	 * Like execute, restart may raise CommandConflictsException; getConflictingCommands returns
	 * the conflicts as one String.
	 */
	public void restart(int commandZoneID)
			throws CommandZoneNotFoundException, CommandConflictsException {
		_delegate.restart(commandZoneID);
	}

	public void stopAtEnd(int commandZoneID)
			throws CommandZoneNotFoundException {
		_delegate.stopAtEnd(commandZoneID);
	}

	public int addNewAtomicCommandBoxAtEnd(int commandZoneID, int commandID,
			boolean isSettings)
			throws NoSuchCommandException, CommandZoneNotFoundException {
		return _delegate.addNewAtomicCommandBoxAtEnd(commandZoneID, commandID,
				isSettings);
	}

	public void stop(int commandZoneID) throws CommandZoneNotFoundException {
		_delegate.stop(commandZoneID);
	}

	public void pause(int commandZoneID) throws CommandZoneNotFoundException {
		_delegate.pause(commandZoneID);
	}

	public int addNewGenericCommandBoxAtEnd(int commandZoneID, int boxType)
			throws CommandZoneNotFoundException {
		return _delegate.addNewGenericCommandBoxAtEnd(commandZoneID, boxType);
	}

	/**
	 * Moving can be refused with CommandBoxForbiddenException even when both the zone and the box
	 * exist.
	 */
	public void moveCommandBoxToEnd(int commandZoneID, int commandBoxIDToMove)
			throws CommandBoxNotFoundException, CommandZoneNotFoundException,
			CommandBoxForbiddenException {
		_delegate.moveCommandBoxToEnd(commandZoneID, commandBoxIDToMove);
	}

	public int addNewScanCommandBoxAtEnd(int commandZoneID, String scanName)
			throws CommandZoneNotFoundException {
		return _delegate.addNewScanCommandBoxAtEnd(commandZoneID, scanName);
	}

	public int addNewScanCommandBox(int commandZoneID, String variableName,
			int commandBoxIDToMove, boolean above)
			throws CommandBoxNotFoundException, CommandZoneNotFoundException {
		return _delegate.addNewScanCommandBox(commandZoneID, variableName,
				commandBoxIDToMove, above);
	}

	public void execute(int commandZoneID, int databaseID)
			throws CommandZoneNotFoundException, CommandConflictsException {
		_delegate.execute(commandZoneID, databaseID);
	}

	public double getEstimatedTime(int commandZoneID)
			throws CommandZoneNotFoundException {
		return _delegate.getEstimatedTime(commandZoneID);
	}

	/**
	 * commandBoxIDToShift is the reference box, and above decides whether commandBoxIDToMove lands
	 * before or after it.
	 */
	public void moveCommandBox(int commandZoneID, int commandBoxIDToMove,
			int commandBoxIDToShift, boolean above)
			throws CommandBoxNotFoundException, CommandZoneNotFoundException,
			CommandBoxForbiddenException {
		_delegate.moveCommandBox(commandZoneID, commandBoxIDToMove,
				commandBoxIDToShift, above);
	}

	public String getConflictingCommands(int commandZoneID)
			throws CommandZoneNotFoundException {
		return _delegate.getConflictingCommands(commandZoneID);
	}

	public boolean isPaused(int commandZoneID)
			throws CommandZoneNotFoundException {
		return _delegate.isPaused(commandZoneID);
	}

	public int addNewControlCommandBox(int commandZoneID, int boxType,
			int commandBoxIDToMove, boolean above)
			throws CommandBoxNotFoundException, CommandZoneNotFoundException,
			CommandBoxForbiddenException {
		return _delegate.addNewControlCommandBox(commandZoneID, boxType,
				commandBoxIDToMove, above);
	}

	public int addNewGenericCommandBox(int commandZoneID, int boxType,
			int commandBoxIDToMove, boolean above)
			throws CommandBoxNotFoundException, CommandZoneNotFoundException {
		return _delegate.addNewGenericCommandBox(commandZoneID, boxType,
				commandBoxIDToMove, above);
	}

}
