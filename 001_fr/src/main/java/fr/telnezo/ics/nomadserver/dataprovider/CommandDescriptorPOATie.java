/*
 * Tie servant that serves CommandDescriptor requests by forwarding getID and getName to a separate
 * CommandDescriptorOperations object. The inherited _invoke marshals whatever the delegate
 * returns.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public class CommandDescriptorPOATie extends CommandDescriptorPOA {
	/**
	 * Needs to be non-null before the first request, because each forwarded call dereferences it.
	 */
	private CommandDescriptorOperations _delegate;

	private org.omg.PortableServer.POA _poa;

	public CommandDescriptorPOATie(CommandDescriptorOperations delegate) {
		this._delegate = delegate;
	}

	public CommandDescriptorPOATie(CommandDescriptorOperations delegate, org.omg.PortableServer.POA poa) {
		this._delegate = delegate;
		this._poa = poa;
	}

	public fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor _this() {
		return fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptorHelper.narrow(super._this_object());
	}

	public fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor _this(org.omg.CORBA.ORB orb) {
		return fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptorHelper.narrow(super._this_object(orb));
	}

	public CommandDescriptorOperations _delegate() {
		return this._delegate;
	}

	/**
	 * Replacing the delegate takes effect for the next forwarded call.
	 */
	public void _delegate(CommandDescriptorOperations delegate) {
		this._delegate = delegate;
	}

	public org.omg.PortableServer.POA _default_POA() {
		// Falls back to the Servant default only when no POA was passed in.
		if (_poa != null) {
			return _poa;
		} else {
			return super._default_POA();
		}
	}

	// implementation of ill::ics::nomadserver::dataprovider::CommandDescriptor#getID()
	public int getID() {
		return _delegate.getID();
	}

	// implementation of ill::ics::nomadserver::dataprovider::CommandDescriptor#getName()
	public String getName() {
		return _delegate.getName();
	}

} // class CommandDescriptorPOATie
