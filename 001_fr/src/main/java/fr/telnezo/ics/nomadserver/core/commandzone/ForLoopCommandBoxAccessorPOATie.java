/*
 * Tie-style servant for the ForLoopCommandBoxAccessor CORBA interface. It takes its skeleton from
 * ForLoopCommandBoxAccessorPOA and implements each operation by passing the same arguments to a
 * ForLoopCommandBoxAccessorOperations delegate, then returning the delegate's result or letting
 * its exception pass through. Its only state is the delegate and an optional POA. The delegate can
 * be replaced at any time with _delegate(delegate). Nothing is checked before forwarding, so a
 * delegate must be set before any operation is invoked, or the call fails with a
 * NullPointerException.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIterator;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandListCreationException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ForLoopType;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.NoSuchCommandException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ValuesSyntaxErrorException;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

public class ForLoopCommandBoxAccessorPOATie extends ForLoopCommandBoxAccessorPOA
{
	/**
	 * Object that carries out every operation. It is read afresh on each call, so replacing it
	 * through _delegate(delegate) redirects later calls without creating a new servant.
	 */
	private  ForLoopCommandBoxAccessorOperations _delegate;

	/**
	 * Set only by the two-argument constructor. With the one-argument constructor it stays null
	 * and _default_POA falls back to the inherited default.
	 */
	private POA _poa;

	/** 
	 * Constructor for a given delegate ForLoopCommandBoxAccessorOperations object
	 * @param delegate target object this skeleton should be using for method invocation
	 */
	public ForLoopCommandBoxAccessorPOATie(ForLoopCommandBoxAccessorOperations delegate)
	{
		// Leaves _poa null, so _default_POA will report the inherited default POA.
		_delegate = delegate;
	}

    /** 
	 * Constructor for a given delegate ForLoopCommandBoxAccessorOperations and POA objects 
	 * @param delegate target object this skeleton should be using for method invocation
	 * @param poa POA object for this CORBA Object
	 */
	public ForLoopCommandBoxAccessorPOATie(ForLoopCommandBoxAccessorOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	@Override
	public ForLoopCommandBoxAccessor _this()
	{
		// _this_object() gets this servant's object reference from the POA machinery, and
		// narrowing through ForLoopCommandBoxAccessorHelper turns it into a typed
		// ForLoopCommandBoxAccessor.
		return ForLoopCommandBoxAccessorHelper.narrow(_this_object());
	}

	@Override
	public ForLoopCommandBoxAccessor _this(ORB orb)
	{
		// Same as _this(), except that _this_object(orb) first associates the servant with the
		// given ORB before the reference is obtained.
		return ForLoopCommandBoxAccessorHelper.narrow(_this_object(orb));
	}


	/**
	* Get the delegate object. Use <code>_delegate('MyDelegate')</code>
	* to set the delegate.
	*
	* @return ForLoopCommandBoxAccessorOperations the delegate object
	*/
	public ForLoopCommandBoxAccessorOperations _delegate()
	{
		// Returns whatever was last stored, which is null if a null delegate was passed in.
		return _delegate;
	}

	/**
	* Set the delegate object
	*
	* @param delegate the delegate object
	*/
	public void _delegate(ForLoopCommandBoxAccessorOperations delegate)
	{
		// No null check is made here; a null delegate makes every later forwarded operation throw
		// NullPointerException.
		_delegate = delegate;
	}

	/**
	* Get the POA given to this tie, or the default POA if none was given.
	*
	* @return POA the POATie poa
	*/
	@Override
    public POA _default_POA()
	{
		// Example: a tie built with (delegate, myPoa) answers myPoa, while a tie built with
		// (delegate) alone answers super._default_POA().
		return _poa != null ? _poa : super._default_POA();
	}

	//operations delegated to real servant
	@Override
    public void deleteCommandBox(int commandBoxID, int commandBoxIDToDelete) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		// Forwarding is one call with no checks of its own, so argument validation and the
		// declared exceptions come entirely from the delegate; every operation below follows the
		// same pattern.
		_delegate.deleteCommandBox(commandBoxID, commandBoxIDToDelete);
	}
	@Override
    public void setVariableName(int commandBoxID, int lineIndex, String variableName) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		_delegate.setVariableName(commandBoxID, lineIndex, variableName);
	}
	@Override
    public int addNewControlCommandBoxAtEnd(int commandBoxID, int boxType) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		// The int the delegate produces is returned unchanged; the tie adds no meaning of its own
		// to it.
		return _delegate.addNewControlCommandBoxAtEnd(commandBoxID, boxType);
	}
	@Override
    public int addNewForLoopCommandBoxAtEnd(int commandBoxID, String variableName) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.addNewForLoopCommandBoxAtEnd(commandBoxID, variableName);
	}
	@Override
    public void removeForLoopLine(int commandBoxID, int lineIndex) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		_delegate.removeForLoopLine(commandBoxID, lineIndex);
	}
	@Override
    public double getStepSize(int commandBoxID, int lineIndex) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.getStepSize(commandBoxID, lineIndex);
	}
	@Override
    public String getValues(int commandBoxID, int lineIndex) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.getValues(commandBoxID, lineIndex);
	}
	@Override
    public int addNewAtomicCommandBox(int commandBoxID, int commandID, boolean isSettings, int commandBoxIDToMove, boolean above) throws BadCommandBoxTypeException,CommandBoxNotFoundException,NoSuchCommandException
	{
		// All five arguments are passed in the same order. Among these operations,
		// NoSuchCommandException is declared only here and in addNewAtomicCommandBoxAtEnd.
		return _delegate.addNewAtomicCommandBox(commandBoxID, commandID, isSettings, commandBoxIDToMove, above);
	}
	@Override
    public double getStartValue(int commandBoxID, int lineIndex) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.getStartValue(commandBoxID, lineIndex);
	}
	@Override
    public void setStartValue(int commandBoxID, int lineIndex, double startValue) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		_delegate.setStartValue(commandBoxID, lineIndex, startValue);
	}
	@Override
    public ListIterator getCommandListIterator(int commandBoxID)
			throws BadCommandBoxTypeException, CommandBoxNotFoundException,
			CommandListCreationException {
		// Returns the iterator object the delegate produces. CommandListCreationException is a
		// third checked exception that only this operation declares.
		return _delegate.getCommandListIterator(commandBoxID);
	}
	@Override
    public String getVariableName(int commandBoxID, int lineIndex) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.getVariableName(commandBoxID, lineIndex);
	}
	@Override
    public int addNewForLoopCommandBox(int commandBoxID, String scanName, int commandBoxIDToMove, boolean above) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.addNewForLoopCommandBox(commandBoxID, scanName, commandBoxIDToMove, above);
	}
	@Override
    public boolean addForLoopLine(int commandBoxID, int lineIndex) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		// The boolean comes straight from the delegate; the tie does not inspect it.
		return _delegate.addForLoopLine(commandBoxID, lineIndex);
	}
	@Override
    public void setType(int commandBoxID, int lineIndex, ForLoopType type) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		_delegate.setType(commandBoxID, lineIndex, type);
	}
	@Override
    public double getEndValue(int commandBoxID, int lineIndex) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.getEndValue(commandBoxID, lineIndex);
	}
	@Override
    public int addNewAtomicCommandBoxAtEnd(int commandBoxID, int commandID, boolean isSettings) throws BadCommandBoxTypeException,CommandBoxNotFoundException,NoSuchCommandException
	{
		return _delegate.addNewAtomicCommandBoxAtEnd(commandBoxID, commandID, isSettings);
	}
	@Override
    public ForLoopType getType(int commandBoxID, int lineIndex) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		// The ForLoopType the delegate returns is handed back as is.
		return _delegate.getType(commandBoxID, lineIndex);
	}
	@Override
    public void setValues(int commandBoxID, int lineIndex, String values) throws ValuesSyntaxErrorException,BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		// ValuesSyntaxErrorException, declared only by this operation, can come only from the
		// delegate, because the tie neither parses nor checks the values string.
		_delegate.setValues(commandBoxID, lineIndex, values);
	}
	@Override
    public void moveCommandBoxToEnd(int commandBoxID, int commandBoxIDToMove) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		_delegate.moveCommandBoxToEnd(commandBoxID, commandBoxIDToMove);
	}
	@Override
    public int addNewGenericCommandBoxAtEnd(int commandBoxID, int boxType) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.addNewGenericCommandBoxAtEnd(commandBoxID, boxType);
	}
	@Override
    public int addNewScanCommandBoxAtEnd(int commandBoxID, String scanName) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.addNewScanCommandBoxAtEnd(commandBoxID, scanName);
	}
	@Override
    public void setStepSize(int commandBoxID, int lineIndex, double stepSize) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		_delegate.setStepSize(commandBoxID, lineIndex, stepSize);
	}
	@Override
    public int getNumberOfLines(int commandBoxID) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.getNumberOfLines(commandBoxID);
	}
	@Override
    public int addNewScanCommandBox(int commandBoxID, String variableName, int commandBoxIDToMove, boolean above) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.addNewScanCommandBox(commandBoxID, variableName, commandBoxIDToMove, above);
	}
	@Override
    public void moveCommandBox(int commandBoxID, int commandBoxIDToMove, int commandBoxIDToShift, boolean above) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		// The box to move, the box to shift and the above flag all reach the delegate untouched;
		// this method returns nothing.
		_delegate.moveCommandBox(commandBoxID, commandBoxIDToMove, commandBoxIDToShift, above);
	}
	@Override
    public double getCurrentValue(int commandBoxID, int lineIndex) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.getCurrentValue(commandBoxID, lineIndex);
	}
	@Override
    public int addNewControlCommandBox(int commandBoxID, int boxType, int commandBoxIDToMove, boolean above) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.addNewControlCommandBox(commandBoxID, boxType, commandBoxIDToMove, above);
	}
	@Override
    public void setEndValue(int commandBoxID, int lineIndex, double endValue) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		_delegate.setEndValue(commandBoxID, lineIndex, endValue);
	}
	@Override
    public int addNewGenericCommandBox(int commandBoxID, int boxType, int commandBoxIDToMove, boolean above) throws BadCommandBoxTypeException,CommandBoxNotFoundException
	{
		return _delegate.addNewGenericCommandBox(commandBoxID, boxType, commandBoxIDToMove, above);
	}

}
