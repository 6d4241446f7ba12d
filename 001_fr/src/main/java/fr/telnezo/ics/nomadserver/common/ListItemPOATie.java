/*
 * Lets a ListItem servant be built from any ListItemOperations object instead of by subclassing
 * ListItemPOA. The delegate is stored and can be swapped later, and an optional POA given at
 * construction replaces the default one.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * <pre>
 * interface ListItem
 * {
 * };
 * </pre>
 */
public class ListItemPOATie
	extends ListItemPOA
{
	private ListItemOperations _delegate;

	private POA _poa;


	public ListItemPOATie(final ListItemOperations delegate)
	{
		_delegate = delegate;
	}


	public ListItemPOATie(final ListItemOperations delegate, final POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}


	public ListItem _this()
	{
		return ListItemHelper.narrow(this._this_object());
	}


	public ListItem _this(final ORB orb)
	{
		return ListItemHelper.narrow(this._this_object(orb));
	}


	public ListItemOperations _delegate()
	{
		return _delegate;
	}


	public void _delegate(final ListItemOperations delegate)
	{
		_delegate = delegate;
	}

	/**
	 * Falls back to the Servant default when no POA was passed to the constructor.
	 */
	public POA _default_POA()
	{
		if (_poa != null) return _poa;
		return super._default_POA();
	} // _default_POA

}
