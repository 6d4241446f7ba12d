/*
 * Tie servant that lets any CommandBoxAccessorOperations implementation be exported without
 * subclassing the skeleton. The inherited _invoke reads each request and calls the methods here,
 * and each one forwards unchanged to the current delegate, passing through any
 * CommandBoxNotFoundException it throws.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.ExecutionState;

import org.omg.PortableServer.POA;

public class CommandBoxAccessorPOATie extends CommandBoxAccessorPOA
{

	/**
	 * Target of every forwarded call. It can be replaced through _delegate(...), after which new
	 * requests reach the new object.
	 */
	private CommandBoxAccessorOperations _delegate;

	/**
	 * Optional POA from the two-argument constructor; when null, _default_POA falls back to the
	 * inherited default.
	 */
	private POA _poa;
	public CommandBoxAccessorPOATie(CommandBoxAccessorOperations delegate)
	{
		this._delegate = delegate;
	}

	public CommandBoxAccessorPOATie(CommandBoxAccessorOperations delegate, POA poa)
	{
		this._delegate = delegate;
		this._poa = poa;
	}

	public CommandBoxAccessor _this()
	{
		return CommandBoxAccessorHelper.narrow(_this_object());
	}

	public CommandBoxAccessor _this(org.omg.CORBA.ORB orb)
	{
		return CommandBoxAccessorHelper.narrow(_this_object(orb));
	}

	public CommandBoxAccessorOperations _delegate()
	{
		return this._delegate;
	}

	public void _delegate(CommandBoxAccessorOperations delegate)
	{
		this._delegate = delegate;
	}

	public POA _default_POA()
	{
		if (_poa != null)
		{
			return _poa;
		}
		else
		{
			return super._default_POA();
		}
	}

	public void toggleBackground (int commandBoxID)
	throws CommandBoxNotFoundException
	{
		_delegate.toggleBackground(commandBoxID);
	}

	public ExecutionState getExecutionState (int commandBoxID)
	throws CommandBoxNotFoundException
	{
		return _delegate.getExecutionState(commandBoxID);
	}

	public void stop (int commandBoxID)
	throws CommandBoxNotFoundException
	{
		_delegate.stop(commandBoxID);
	}

	public boolean isBackground (int commandBoxID)
	throws CommandBoxNotFoundException
	{
		return _delegate.isBackground(commandBoxID);
	}

	public boolean isModifiable (int commandBoxID)
	throws CommandBoxNotFoundException
	{
		return _delegate.isModifiable(commandBoxID);
	}

	public void setModifiable (int commandBoxID, boolean isModifiable)
	throws CommandBoxNotFoundException
	{
		// Both arguments pass through in the same order the skeleton read them.
		_delegate.setModifiable(commandBoxID, isModifiable);
	}

	public void toggleParallel (int commandBoxID)
	throws CommandBoxNotFoundException
	{
		_delegate.toggleParallel(commandBoxID);
	}

	public int getProgression (int commandBoxID)
	throws CommandBoxNotFoundException
	{
		// The delegate's int is returned as is, and the skeleton writes it as a signed long.
		return _delegate.getProgression(commandBoxID);
	}

	public boolean isParallel (int commandBoxID)
	throws CommandBoxNotFoundException
	{
		return _delegate.isParallel(commandBoxID);
	}

} // class CommandBoxAccessorPOATie
