/*
 * Server-side skeleton that dispatches incoming requests to the two abstract operations a concrete
 * subclass must supply. _invoke maps the operation name to an index through _methods, creates the
 * reply and writes the single result into it. Neither operation takes arguments, so the input
 * stream goes unread.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public abstract class CommandDescriptorPOA extends org.omg.PortableServer.Servant implements
		org.omg.CORBA.portable.InvokeHandler, CommandDescriptorOperations {

	// maps operation names to the case indices used in _invoke
	private static java.util.Hashtable _methods = new java.util.Hashtable();
	static {
		_methods.put("getID", new java.lang.Integer(0));
		_methods.put("getName", new java.lang.Integer(1));
	}

	/**
	 * Returned by _all_interfaces for every POA and object ID, listing CommandDescriptor before
	 * its ListItem parent.
	 */
	private static String[] __ids = {
			"IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/CommandDescriptor:1.0",
			"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0" };

	public fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor _this() {
		return fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptorHelper.narrow(super._this_object());
	}

	public fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor _this(org.omg.CORBA.ORB orb) {
		return fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptorHelper.narrow(super._this_object(orb));
	}

	public org.omg.CORBA.portable.OutputStream _invoke(String $method, org.omg.CORBA.portable.InputStream in,
			org.omg.CORBA.portable.ResponseHandler $rh) {
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer __method = (java.lang.Integer) _methods.get($method);
		// An operation name that is not in _methods is refused with BAD_OPERATION.
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION($method + " not found");

		switch (__method.intValue()) {
		case 0:
		{
			out = $rh.createReply();
			// The Java int is written as an unsigned long, so its 32 bits travel unchanged: an ID
			// of -1 reaches an unsigned reader as 4294967295.
			out.write_ulong(this.getID());
		}
			break;

		case 1:
		{
			out = $rh.createReply();
			out.write_string(this.getName());
		}
			break;

		} // switch

		return out;
	} // _invoke

	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
		return __ids;
	}

} // class CommandDescriptorPOA
