/*
 * Converts between generic CORBA object references and the LogPublisher type. Anys and streams
 * carry the reference, and extract and read both rely on narrow. Narrow passes through local
 * implementations and rejects remote objects whose _is_a check against _id fails. For remote
 * objects that pass, it puts their delegate into a new _LogPublisherStub.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public final class LogPublisherHelper {
	/**
	 * Repository ID used for the narrow check and for type(); it is the only ID the POA servant
	 * reports.
	 */
	private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/LogPublisher:1.0";

	public static void insert(org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.dataprovider.LogPublisher that) {
		a.insert_Object(that);
	}

	public static fr.telnezo.ics.nomadserver.dataprovider.LogPublisher extract(org.omg.CORBA.Any a) {
		return narrow(a.extract_Object());
	}

	public static org.omg.CORBA.TypeCode type() {
		// ORB.init() without arguments gives the singleton ORB, which can build this interface
		// TypeCode; each call creates a new one.
		return org.omg.CORBA.ORB.init().create_interface_tc(
				fr.telnezo.ics.nomadserver.dataprovider.LogPublisherHelper.id(), "LogPublisher");
	}

	public static String id() {
		return _id;
	}

	public static fr.telnezo.ics.nomadserver.dataprovider.LogPublisher read(org.omg.CORBA.portable.InputStream istream) {
		// Naming the stub class lets the ORB create the matching stub before narrow checks its
		// type.
		return narrow(istream.read_Object(_LogPublisherStub.class));
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream,
			fr.telnezo.ics.nomadserver.dataprovider.LogPublisher value) {
		ostream.write_Object(value);
	}

	public static fr.telnezo.ics.nomadserver.dataprovider.LogPublisher narrow(org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		else if (obj instanceof fr.telnezo.ics.nomadserver.dataprovider.LogPublisher)
			return (fr.telnezo.ics.nomadserver.dataprovider.LogPublisher) obj;
		else if (!obj._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
		else {
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
			fr.telnezo.ics.nomadserver.dataprovider._LogPublisherStub stub = new fr.telnezo.ics.nomadserver.dataprovider._LogPublisherStub();
			stub._set_delegate(delegate);
			return stub;
		}
	}

	/**
	 * Does not call _is_a, so there is no remote check and no BAD_PARAM for a mismatched
	 * reference.
	 */
	public static fr.telnezo.ics.nomadserver.dataprovider.LogPublisher unchecked_narrow(org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		else if (obj instanceof fr.telnezo.ics.nomadserver.dataprovider.LogPublisher)
			return (fr.telnezo.ics.nomadserver.dataprovider.LogPublisher) obj;
		else {
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate();
			fr.telnezo.ics.nomadserver.dataprovider._LogPublisherStub stub = new fr.telnezo.ics.nomadserver.dataprovider._LogPublisherStub();
			stub._set_delegate(delegate);
			return stub;
		}
	}

} // class LogPublisherHelper
