/*
 * Converts between generic CORBA object references and the ChildServantDescriptor type. Anys and
 * streams carry the reference, and every extract or read passes it through narrow. Narrow returns
 * a local implementation as it is. It checks a remote reference against the _id repository ID,
 * then wraps that reference's delegate in a new _ChildServantDescriptorStub so calls on it go
 * through the stub.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public final class ChildServantDescriptorHelper {
	/**
	 * Repository ID used by narrow's _is_a check and by type(). The POA servant reports the same
	 * ID first.
	 */
	private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ChildServantDescriptor:1.0";

	public static void insert(org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor that) {
		a.insert_Object(that);
	}

	public static fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor extract(org.omg.CORBA.Any a) {
		return narrow(a.extract_Object());
	}

	public static org.omg.CORBA.TypeCode type() {
		// The argument-free ORB.init() returns the singleton ORB, which can build TypeCodes such
		// as this interface TypeCode. A new TypeCode is created on every call.
		return org.omg.CORBA.ORB.init().create_interface_tc(
				fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorHelper.id(), "ChildServantDescriptor");
	}

	public static String id() {
		return _id;
	}

	public static fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor read(
			org.omg.CORBA.portable.InputStream istream) {
		// Passing the stub class tells the ORB which stub to build for the incoming reference;
		// narrow then checks its type.
		return narrow(istream.read_Object(_ChildServantDescriptorStub.class));
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream,
			fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor value) {
		ostream.write_Object(value);
	}

	public static fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor narrow(org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		else if (obj instanceof fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor)
			return (fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor) obj;
		else if (!obj._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
		else {
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
			fr.telnezo.ics.nomadserver.dataprovider._ChildServantDescriptorStub stub = new fr.telnezo.ics.nomadserver.dataprovider._ChildServantDescriptorStub();
			stub._set_delegate(delegate);
			return stub;
		}
	}

	/**
	 * Works like narrow but skips the _is_a check. No remote call is made for the check, and a
	 * mismatched object is not rejected here.
	 */
	public static fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor unchecked_narrow(org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		else if (obj instanceof fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor)
			return (fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor) obj;
		else {
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
			fr.telnezo.ics.nomadserver.dataprovider._ChildServantDescriptorStub stub = new fr.telnezo.ics.nomadserver.dataprovider._ChildServantDescriptorStub();
			stub._set_delegate(delegate);
			return stub;
		}
	}

} // class ChildServantDescriptorHelper
