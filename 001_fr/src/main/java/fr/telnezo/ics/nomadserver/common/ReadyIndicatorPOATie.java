/*
 * Servant that forwards getState and isReady to a separate ReadyIndicatorOperations object, so the
 * implementation does not have to extend the skeleton. The delegate can be swapped with
 * _delegate(…), and an optional POA replaces the default one.
 */
package fr.telnezo.ics.nomadserver.common;

import fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State;

import org.omg.PortableServer.POA;

public class ReadyIndicatorPOATie extends ReadyIndicatorPOA
{

	public ReadyIndicatorPOATie(ReadyIndicatorOperations delegate)
	{
		_delegate = delegate;
	}

	public ReadyIndicatorPOATie(ReadyIndicatorOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	@Override
	public ReadyIndicator _this()
	{
		return ReadyIndicatorHelper.narrow(_this_object());
	}

	@Override
	public ReadyIndicator _this(org.omg.CORBA.ORB orb)
	{
		return ReadyIndicatorHelper.narrow(_this_object(orb));
	}

	public ReadyIndicatorOperations _delegate()
	{
		return _delegate;
	}

	public void _delegate(ReadyIndicatorOperations delegate)
	{
		_delegate = delegate;
	}

	@Override
	public POA _default_POA()
	{
		// Without a POA from the constructor, the inherited default POA is used.
		if (_poa != null)
		{
			return _poa;
		}
		else
		{
			return super._default_POA();
		}
	}

	@Override
	public State getState()
	{
		// A null delegate makes this call throw NullPointerException.
		return _delegate.getState();
	}

	@Override
	public boolean isReady()
	{
		return _delegate.isReady();
	}

	private ReadyIndicatorOperations _delegate;

	private POA _poa;

} // class ReadyIndicatorPOATie
