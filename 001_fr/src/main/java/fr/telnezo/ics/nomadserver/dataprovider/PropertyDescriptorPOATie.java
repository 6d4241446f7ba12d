/*
 * Lets any object that implements PropertyDescriptorOperations act as a servant without extending
 * PropertyDescriptorPOA. The inherited _invoke calls the methods here, and each one forwards to
 * the held delegate. A POA passed at construction takes precedence in _default_POA.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public class PropertyDescriptorPOATie extends PropertyDescriptorPOA
{
	/**
	 * Must be set before requests arrive, because every operation calls it without a null check.
	 */
	private PropertyDescriptorOperations _delegate;

	/**
	 * Stays null when the one-argument constructor is used.
	 */
	private org.omg.PortableServer.POA _poa;
	public PropertyDescriptorPOATie(PropertyDescriptorOperations delegate)
	{
		this._delegate = delegate;
	}

	public PropertyDescriptorPOATie(PropertyDescriptorOperations delegate, org.omg.PortableServer.POA poa)
	{
		this._delegate = delegate;
		this._poa = poa;
	}

	public PropertyDescriptor _this()
	{
		return PropertyDescriptorHelper.narrow(_this_object());
	}

	public PropertyDescriptor _this(org.omg.CORBA.ORB orb)
	{
		return PropertyDescriptorHelper.narrow(_this_object(orb));
	}

	public PropertyDescriptorOperations _delegate()
	{
		return _delegate;
	}

	/**
	 * Later calls go to the new delegate, which can be swapped while the servant stays active.
	 */
	public void _delegate(PropertyDescriptorOperations delegate)
	{
		this._delegate = delegate;
	}

	/**
	 * When no POA was given, falls back to the servant's inherited default.
	 */
	public org.omg.PortableServer.POA _default_POA()
	{
		if (_poa != null)
			return _poa;
		else
			return super._default_POA();
	}

	public int[] getIDArray()
	{
		return _delegate.getIDArray();
	}

	public java.lang.String getType()
	{
		return _delegate.getType();
	}

	public boolean isUndefined()
	{
		return _delegate.isUndefined();
	}

	public boolean isReference()
	{
		return _delegate.isReference();
	}

	public boolean isDynamic()
	{
		return _delegate.isDynamic();
	}

	public boolean isVirtual()
	{
		return _delegate.isVirtual();
	}

	public java.lang.String getName()
	{
		return _delegate.getName();
	}

} // class PropertyDescriptorPOATie
