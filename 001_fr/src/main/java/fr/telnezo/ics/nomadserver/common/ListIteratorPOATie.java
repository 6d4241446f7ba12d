/*
 * Serves the ListIterator interface by forwarding hasNext, next and releaseIterator to a
 * ListIteratorOperations delegate, so the iterator logic need not extend ListIteratorPOA. Remote
 * requests reach these methods through the inherited _invoke dispatch. The delegate can be
 * replaced at run time with _delegate(ops), and calls made after that go to the new object.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * <pre>
 * interface ListIterator
 * {
 * 	boolean hasNext();
 * 	ListItem next();
 * 	void releaseIterator();
 * };
 * </pre>
 */
public class ListIteratorPOATie
	extends ListIteratorPOA
{

	private ListIteratorOperations _delegate;

	private POA _poa;

	public ListIteratorPOATie(final ListIteratorOperations delegate)
	{
		_delegate = delegate;
	} // ctor

	public ListIteratorPOATie(final ListIteratorOperations delegate, final POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	} // ctor

	public ListIterator _this()
	{
		return ListIteratorHelper.narrow(this._this_object());
	} // _this


	public ListIterator _this(final ORB orb)
	{
		return ListIteratorHelper.narrow(this._this_object(orb));
	} // _this


	public ListIteratorOperations _delegate()
	{
		return _delegate;
	} // _delegate


	public void _delegate(final ListIteratorOperations delegate)
	{
		_delegate = delegate;
	} // _delegate


	/**
	 * Uses the POA passed to the two-argument constructor, or else the Servant default.
	 */
	public POA _default_POA()
	{
		if (_poa != null) return _poa;
		return super._default_POA();
	} // _default_POA


	public void releaseIterator()
	{
		_delegate.releaseIterator();
	} // releaseIterator


	public boolean hasNext()
	{
		return _delegate.hasNext();
	} // hasNext


	public ListItem next()
	{
		return _delegate.next();
	} // next

} // class ListIteratorPOATie
