/*
 * Converts between generic CORBA object references and the CommandDescriptor type. Anys and
 * streams carry the reference, and each extract or read goes through narrow. Narrow returns local
 * implementations directly and checks remote ones with _is_a against _id. It then copies the
 * reference's delegate into a fresh _CommandDescriptorStub, so later calls are marshalled by that
 * stub.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public final class CommandDescriptorHelper {
	/**
	 * Repository ID checked by narrow and used by type(). It also appears first in the POA
	 * servant's interface list.
	 */
	private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/CommandDescriptor:1.0";

	public static void insert(org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor that) {
		a.insert_Object(that);
	}

	public static fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor extract(org.omg.CORBA.Any a) {
		return narrow(a.extract_Object());
	}

	public static org.omg.CORBA.TypeCode type() {
		// The no-argument ORB.init() yields the singleton ORB, which is enough to create this
		// interface TypeCode. Each call builds it again.
		return org.omg.CORBA.ORB.init().create_interface_tc(
				fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptorHelper.id(), "CommandDescriptor");
	}

	public static String id() {
		return _id;
	}

	public static fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor read(org.omg.CORBA.portable.InputStream istream) {
		// The stub class passed here tells the ORB what stub to create for the incoming reference
		// before narrow verifies it.
		return narrow(istream.read_Object(_CommandDescriptorStub.class));
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream,
			fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor value) {
		ostream.write_Object(value);
	}

	public static fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor narrow(org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		else if (obj instanceof fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor)
			return (fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor) obj;
		else if (!obj._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
		else {
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
			fr.telnezo.ics.nomadserver.dataprovider._CommandDescriptorStub stub = new fr.telnezo.ics.nomadserver.dataprovider._CommandDescriptorStub();
			stub._set_delegate(delegate);
			return stub;
		}
	}

	/**
	 * Skips the _is_a round trip that narrow performs. A reference of the wrong type is therefore
	 * wrapped without complaint.
	 */
	public static fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor unchecked_narrow(org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		else if (obj instanceof fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor)
			return (fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor) obj;
		else {
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
			fr.telnezo.ics.nomadserver.dataprovider._CommandDescriptorStub stub = new fr.telnezo.ics.nomadserver.dataprovider._CommandDescriptorStub();
			stub._set_delegate(delegate);
			return stub;
		}
	}

} // class CommandDescriptorHelper
