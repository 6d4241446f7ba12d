/*
 * Serves any ServantDescriptorOperations implementation without it needing to extend
 * ServantDescriptorPOA. The skeleton's _invoke calls the methods here, and each forwards to the
 * held delegate. An optional POA given at construction overrides the inherited default in
 * _default_POA.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public class ServantDescriptorPOATie extends ServantDescriptorPOA
{
	/**
	 * Must be non-null before the first request, because every forwarding method uses it without a
	 * check.
	 */
	private ServantDescriptorOperations _delegate;

	/**
	 * Left null by the one-argument constructor, which makes _default_POA fall back to the
	 * superclass.
	 */
	private org.omg.PortableServer.POA _poa;
	public ServantDescriptorPOATie(ServantDescriptorOperations delegate)
	{
		this._delegate = delegate;
	}

	public ServantDescriptorPOATie(ServantDescriptorOperations delegate, org.omg.PortableServer.POA poa)
	{
		this._delegate = delegate;
		this._poa = poa;
	}

	public ServantDescriptor _this()
	{
		return ServantDescriptorHelper.narrow(_this_object());
	}

	public ServantDescriptor _this(org.omg.CORBA.ORB orb)
	{
		return ServantDescriptorHelper.narrow(_this_object(orb));
	}

	public ServantDescriptorOperations _delegate()
	{
		return _delegate;
	}

	/**
	 * Redirects all later calls to the new delegate, with no reactivation needed.
	 */
	public void _delegate(ServantDescriptorOperations delegate)
	{
		this._delegate = delegate;
	}

	/**
	 * Returns the POA captured at construction if there is one; otherwise returns the servant's
	 * inherited default.
	 */
	public org.omg.PortableServer.POA _default_POA()
	{
		if (_poa != null)
			return _poa;
		else
			return super._default_POA();
	}

	public boolean isFavourite()
	{
		return _delegate.isFavourite();
	}

	public boolean isCommand()
	{
		return _delegate.isCommand();
	}

	public boolean isVisible()
	{
		return _delegate.isVisible();
	}

	public java.lang.String getClientType()
	{
		return _delegate.getClientType();
	}

	public boolean isRoot()
	{
		return _delegate.isRoot();
	}

	public java.lang.String getFamily()
	{
		return _delegate.getFamily();
	}

	public java.lang.String getType()
	{
		return _delegate.getType();
	}

	public java.lang.String getName()
	{
		return _delegate.getName();
	}

	/**
	 * The delegate's int is returned unchanged. Any unsigned meaning is applied only when the
	 * skeleton marshals it.
	 */
	public int getID()
	{
		return _delegate.getID();
	}

	public boolean isGenerated()
	{
		return _delegate.isGenerated();
	}

	public boolean isEnabled()
	{
		return _delegate.isEnabled();
	}

} // class ServantDescriptorPOATie
