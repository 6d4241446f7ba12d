/*
 * Tie servant for descriptors. The inherited skeleton dispatches requests here, both getters
 * forward to a replaceable delegate, and an optional POA given at construction overrides the
 * default one.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.PortableServer.POA;

public class CommandBoxDescriptorPOATie extends CommandBoxDescriptorPOA
{

	private CommandBoxDescriptorOperations _delegate;

	/**
	 * Null unless the two-argument constructor was used; when set, _default_POA returns it.
	 */
	private POA _poa;
	public CommandBoxDescriptorPOATie(CommandBoxDescriptorOperations delegate)
	{
		this._delegate = delegate;
	}

	public CommandBoxDescriptorPOATie(CommandBoxDescriptorOperations delegate, POA poa)
	{
		this._delegate = delegate;
		this._poa = poa;
	}

	public CommandBoxDescriptor _this()
	{
		return CommandBoxDescriptorHelper.narrow(_this_object());
	}

	public CommandBoxDescriptor _this(org.omg.CORBA.ORB orb)
	{
		return CommandBoxDescriptorHelper.narrow(_this_object(orb));
	}

	public CommandBoxDescriptorOperations _delegate()
	{
		return this._delegate;
	}

	/**
	 * Swapping the delegate redirects later requests while the servant, and so its reference,
	 * stays the same.
	 */
	public void _delegate(CommandBoxDescriptorOperations delegate)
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

	public int getCommandBoxID ()
	{
		return _delegate.getCommandBoxID();
	}

	public fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxDescriptorPackage.CommandBoxType getType ()
	{
		return _delegate.getType();
	}

} // class CommandBoxDescriptorPOATie
