/*
 * Servant that forwards setID and output unchanged to a RemoteConsoleListenerOperations delegate,
 * so an implementation does not have to extend RemoteConsoleListenerPOA. The delegate can be
 * replaced at any time through _delegate(…), and a POA given to the constructor takes precedence
 * over the default.
 */
package fr.telnezo.ics.nomadserver.common;

import fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType;

import org.omg.PortableServer.POA;

public class RemoteConsoleListenerPOATie extends RemoteConsoleListenerPOA
{

	public RemoteConsoleListenerPOATie(RemoteConsoleListenerOperations delegate)
	{
		_delegate = delegate;
	}

	public RemoteConsoleListenerPOATie(RemoteConsoleListenerOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	@Override
	public RemoteConsoleListener _this()
	{
		return RemoteConsoleListenerHelper.narrow(_this_object());
	}

	@Override
	public RemoteConsoleListener _this(org.omg.CORBA.ORB orb)
	{
		return RemoteConsoleListenerHelper.narrow(_this_object(orb));
	}

	public RemoteConsoleListenerOperations _delegate()
	{
		return _delegate;
	}

	public void _delegate(RemoteConsoleListenerOperations delegate)
	{
		_delegate = delegate;
	}

	@Override
	public POA _default_POA()
	{
		// Null here means no POA was supplied, so the inherited default applies.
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
	public void setID(int listenerID)
	{
		// A null delegate makes this call throw NullPointerException.
		_delegate.setID(listenerID);
	}

	@Override
	public void output(java.lang.String outputMessage, OutputType outputType)
	{
		_delegate.output(outputMessage, outputType);
	}

	private RemoteConsoleListenerOperations _delegate;

	private POA _poa;

} // class RemoteConsoleListenerPOATie
