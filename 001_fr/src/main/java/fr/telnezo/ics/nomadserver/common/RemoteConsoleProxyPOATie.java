/*
 * Lets any RemoteConsoleProxyOperations implementation be served over CORBA by delegation instead
 * of by extending the servant base. The inherited _invoke decodes each request and calls the four
 * operation methods here, which pass the decoded arguments unchanged to the current delegate. The
 * delegate can be replaced at runtime through _delegate(...). A POA given to the two-argument
 * constructor overrides the inherited default POA.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.PortableServer.POA;

/**
 *	Generated from IDL interface "RemoteConsoleProxy"
 */

public class RemoteConsoleProxyPOATie
	extends RemoteConsoleProxyPOA
{
	private RemoteConsoleProxyOperations _delegate;

	private POA _poa;
	public RemoteConsoleProxyPOATie(RemoteConsoleProxyOperations delegate)
	{
		_delegate = delegate;
	}
	public RemoteConsoleProxyPOATie(RemoteConsoleProxyOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}
	public RemoteConsoleProxy _this()
	{
		return RemoteConsoleProxyHelper.narrow(_this_object());
	}
	public RemoteConsoleProxy _this(org.omg.CORBA.ORB orb)
	{
		return RemoteConsoleProxyHelper.narrow(_this_object(orb));
	}
	public RemoteConsoleProxyOperations _delegate() {
		return _delegate;
	}
	public void _delegate(RemoteConsoleProxyOperations delegate) {
		_delegate = delegate;
	}
	public POA _default_POA()
	{
		// After the one-argument constructor, _poa stays null and the inherited default POA is
		// used.
		if (_poa != null) {
			return _poa;
		}
		else {
			return super._default_POA();
		}
	}
	public void addRemoteConsoleListener(RemoteConsoleListener client)
	{
_delegate.addRemoteConsoleListener(client);
	} // addRemoteConsoleListener

	public void removeRemoteConsoleListener(int clientID)
	{
_delegate.removeRemoteConsoleListener(clientID);
	} // removeRemoteConsoleListener

	public void quit()
	{
_delegate.quit();
	} // quit

	public void execute(String cmdexec)
	{
_delegate.execute(cmdexec);
	} // execute

} // class RemoteConsoleProxyPOATie
