package fr.telnezo.ics.nomadserver.core.commandzone;

public final class CommandBoxAccessorHelper {
	/**
	 * Insert CommandBoxAccessor into an any
	 * 
	 * @param a
	 *            an any
	 * @param t
	 *            CommandBoxAccessor value
	 */
	public static void insert(org.omg.CORBA.Any a,
			fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessor t) {
		a.insert_Object(t);
	}

	/**
	 * Extract CommandBoxAccessor from an any
	 * 
	 * @param a
	 *            an any
	 * @return the extracted CommandBoxAccessor value
	 */
	public static fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessor extract(
			org.omg.CORBA.Any a) {
		return narrow(a.extract_Object());
	}

	/**
	 * Return the CommandBoxAccessor TypeCode
	 * 
	 * @return a TypeCode
	 */
	public static org.omg.CORBA.TypeCode type() {
		// Builds a fresh interface TypeCode on each call from the singleton ORB given by the
		// no-argument ORB.init().
		return org.omg.CORBA.ORB.init().create_interface_tc(id(),
				"CommandBoxAccessor");
	}

	/**
	 * Return the CommandBoxAccessor IDL ID
	 * 
	 * @return an ID
	 */
	public static String id() {
		return _id;
	}

	/**
	 * Must equal the repository ID the server object reports, since narrow relies on _is_a with
	 * it.
	 */
	private final static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor:1.0";

	/**
	 * Read CommandBoxAccessor from a marshalled stream
	 * 
	 * @param istream
	 *            the input stream
	 * @return the readed CommandBoxAccessor value
	 */
	public static fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessor read(
			org.omg.CORBA.portable.InputStream istream) {
		return narrow(istream
				.read_Object(_CommandBoxAccessorStub.class));
	}

	/**
	 * Write CommandBoxAccessor into a marshalled stream
	 * 
	 * @param ostream
	 *            the output stream
	 * @param value
	 *            CommandBoxAccessor value
	 */
	public static void write(
			org.omg.CORBA.portable.OutputStream ostream,
			fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessor value) {
		ostream.write_Object(value);
	}

	/**
	 * Narrow CORBA::Object to CommandBoxAccessor
	 * 
	 * @param obj
	 *            the CORBA Object
	 * @return CommandBoxAccessor Object
	 */
	public static CommandBoxAccessor narrow(org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		if (obj instanceof CommandBoxAccessor)
			return (CommandBoxAccessor) obj;

		// Remote type check, skipped when obj is null or already a CommandBoxAccessor; a mismatch
		// ends in BAD_PARAM.
		if (obj._is_a(id())) {
			_CommandBoxAccessorStub stub = new _CommandBoxAccessorStub();
			// Reuses the delegate of obj, so the new stub targets the same remote object; obj must
			// be an ObjectImpl.
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)
					._get_delegate());
			return stub;
		}

		throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
	}

	/**
	 * Unchecked Narrow CORBA::Object to CommandBoxAccessor
	 * 
	 * @param obj
	 *            the CORBA Object
	 * @return CommandBoxAccessor Object
	 */
	public static CommandBoxAccessor unchecked_narrow(org.omg.CORBA.Object obj) {
		if (obj == null)
			return null;
		if (obj instanceof CommandBoxAccessor)
			return (CommandBoxAccessor) obj;

		// Unchecked: no _is_a call, so a reference of another type fails only on its first
		// operation.
		_CommandBoxAccessorStub stub = new _CommandBoxAccessorStub();
		stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)
				._get_delegate());
		return stub;

	}

}
