/*
 * Turns any object implementing the double-array operations into a servant by forwarding each
 * remote call to a held delegate, so the implementation need not extend the servant base class.
 * The delegate can be replaced at runtime, and a POA given at construction takes the place of the
 * default one.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

public class Float64ArrayTransferServicePOATie
	extends Float64ArrayTransferServicePOA
{

	private Float64ArrayTransferServiceOperations _delegate;
	private POA _poa;
	public Float64ArrayTransferServicePOATie(Float64ArrayTransferServiceOperations delegate)
	{
		_delegate = delegate;
	}

	public Float64ArrayTransferServicePOATie(Float64ArrayTransferServiceOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	public Float64ArrayTransferService _this()
	{
		return Float64ArrayTransferServiceHelper.narrow(_this_object());
	}

	public Float64ArrayTransferService _this(ORB orb)
	{
		return Float64ArrayTransferServiceHelper.narrow(_this_object(orb));
	}

	public Float64ArrayTransferServiceOperations _delegate()
	{
		return _delegate;
	}

	public void _delegate(Float64ArrayTransferServiceOperations delegate)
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

	public void setNumberOfElements(int numberOfElements)
	{
		// Each forwarded call dereferences _delegate, so a delegate must be set before requests
		// arrive.
		_delegate.setNumberOfElements(numberOfElements);
	}

	public void appendBuffer(int size, double[] buffer)
	{
		_delegate.appendBuffer(size, buffer);
	}

}
