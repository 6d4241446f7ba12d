/*
 * Turns any object implementing the short-array operations into a servant by forwarding each
 * remote call to a held delegate, which can be replaced at runtime. A POA passed to the
 * two-argument constructor takes the place of the servant's default POA.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

public class Int16ArrayTransferServicePOATie
	extends Int16ArrayTransferServicePOA
{

	private Int16ArrayTransferServiceOperations _delegate;
	private POA _poa;
	public Int16ArrayTransferServicePOATie(Int16ArrayTransferServiceOperations delegate)
	{
		_delegate = delegate;
	}

	public Int16ArrayTransferServicePOATie(Int16ArrayTransferServiceOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	public Int16ArrayTransferService _this()
	{
		return Int16ArrayTransferServiceHelper.narrow(_this_object());
	}

	public Int16ArrayTransferService _this(ORB orb)
	{
		return Int16ArrayTransferServiceHelper.narrow(_this_object(orb));
	}

	public Int16ArrayTransferServiceOperations _delegate()
	{
		return _delegate;
	}

	public void _delegate(Int16ArrayTransferServiceOperations delegate)
	{
		_delegate = delegate;
	}

	/**
	 * With the one-argument constructor _poa stays null, so the servant base's default POA is
	 * used.
	 */
	public POA _default_POA()
	{
		if (_poa != null)
		{ return _poa; }
		else
		{ return super._default_POA(); }
	}

	public void appendBuffer(int size, short[] buffer)
	{
		// Each forwarded call dereferences _delegate, so a delegate must be set before requests
		// arrive.
		_delegate.appendBuffer(size, buffer);
	}

	public void setNumberOfElements(int numberOfElements)
	{
		_delegate.setNumberOfElements(numberOfElements);
	}

}
