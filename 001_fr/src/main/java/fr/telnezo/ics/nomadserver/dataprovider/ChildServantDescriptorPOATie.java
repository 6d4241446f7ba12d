/*
 * Tie servant that lets any ChildServantDescriptorOperations implementation serve requests without
 * extending the POA class. The inherited _invoke calls the methods below, and each one forwards
 * unchanged to the _delegate object, so results and exceptions come from that delegate.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public class ChildServantDescriptorPOATie extends ChildServantDescriptorPOA {
	/**
	 * Must be set before requests arrive; while it is null, every forwarded call throws
	 * NullPointerException.
	 */
	private ChildServantDescriptorOperations _delegate;

	private org.omg.PortableServer.POA _poa;

	public ChildServantDescriptorPOATie(ChildServantDescriptorOperations delegate) {
		this._delegate = delegate;
	}

	public ChildServantDescriptorPOATie(ChildServantDescriptorOperations delegate, org.omg.PortableServer.POA poa) {
		this._delegate = delegate;
		this._poa = poa;
	}

	public fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor _this() {
		return fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorHelper.narrow(super._this_object());
	}

	public fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor _this(org.omg.CORBA.ORB orb) {
		return fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorHelper.narrow(super._this_object(orb));
	}

	public ChildServantDescriptorOperations _delegate() {
		return this._delegate;
	}

	/**
	 * Swapping the delegate redirects all later calls; a call already running keeps the target it
	 * started with.
	 */
	public void _delegate(ChildServantDescriptorOperations delegate) {
		this._delegate = delegate;
	}

	public org.omg.PortableServer.POA _default_POA() {
		// A POA given to the constructor overrides the default POA inherited from Servant.
		if (_poa != null) {
			return _poa;
		} else {
			return super._default_POA();
		}
	}

	// implementation of ill::ics::nomadserver::dataprovider::ChildServantDescriptor#getNameArray()
	public String[] getNameArray() {
		return _delegate.getNameArray();
	}

	// implementation of ill::ics::nomadserver::dataprovider::ChildServantDescriptor#getIndexArray()
	public int[] getIndexArray() {
		return _delegate.getIndexArray();
	}

	// implementation of ill::ics::nomadserver::dataprovider::ChildServantDescriptor#getSize()
	public int getSize() {
		return _delegate.getSize();
	}

	public boolean isList() {
		return _delegate.isList();
	}

	// implementation of ill::ics::nomadserver::dataprovider::ChildServantDescriptor#getNName()
	public String getNName() {
		return _delegate.getNName();
	}

} // class ChildServantDescriptorPOATie
