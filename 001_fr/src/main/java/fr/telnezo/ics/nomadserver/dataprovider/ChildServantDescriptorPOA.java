/*
 * Server-side skeleton that turns an incoming request into a call on an abstract operation of the
 * concrete subclass. _invoke looks the operation name up in the static _methods table, creates the
 * reply stream and marshals the method's result into it. None of these operations take arguments,
 * so the input stream is never read. ChildServantDescriptorPOATie is one subclass; it supplies the
 * operations by forwarding them.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public abstract class ChildServantDescriptorPOA extends org.omg.PortableServer.Servant implements
		org.omg.CORBA.portable.InvokeHandler, ChildServantDescriptorOperations {

	// maps operation names to the case indices used in _invoke
	private static java.util.Hashtable _methods = new java.util.Hashtable();
	static {
		_methods.put("getNameArray", new java.lang.Integer(0));
		_methods.put("getIndexArray", new java.lang.Integer(1));
		_methods.put("getSize", new java.lang.Integer(2));
		_methods.put("isList", new java.lang.Integer(3));
		_methods.put("getNName", new java.lang.Integer(4));
	}

	/**
	 * Repository IDs returned by _all_interfaces, most-derived first, so the ORB sees this servant
	 * as both a ChildServantDescriptor and a ListItem.
	 */
	private static String[] __ids = {
			"IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ChildServantDescriptor:1.0",
			"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0" };

	public fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor _this() {
		return fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorHelper.narrow(super._this_object());
	}

	public fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor _this(org.omg.CORBA.ORB orb) {
		return fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorHelper.narrow(super._this_object(orb));
	}

	public org.omg.CORBA.portable.OutputStream _invoke(String $method, org.omg.CORBA.portable.InputStream in,
			org.omg.CORBA.portable.ResponseHandler $rh) {
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer __method = (java.lang.Integer) _methods.get($method);
		// Names absent from _methods, such as a misspelt operation, end in BAD_OPERATION rather
		// than a null reply.
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION($method + " not found");

		switch (__method.intValue()) {
		case 0:
		{
			out = $rh.createReply();
			fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorPackage.StringArrayHelper.write(out, this.getNameArray());
		}
			break;

		case 1:
		{
			out = $rh.createReply();
			fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorPackage.IndexArrayHelper.write(out, this.getIndexArray());
		}
			break;

		case 2:
		{
			out = $rh.createReply();
			// The int size goes on the wire as a signed 32-bit CORBA long, so negative values keep
			// their sign.
			out.write_long(this.getSize());
		}
			break;

		case 3:
		{
			out = $rh.createReply();
			out.write_boolean(this.isList());
		}
			break;

		case 4:
		{
			out = $rh.createReply();
			out.write_string(this.getNName());
		}
			break;

		} // switch

		return out;
	} // _invoke

	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
		return __ids;
	}

} // class ChildServantDescriptorPOA
