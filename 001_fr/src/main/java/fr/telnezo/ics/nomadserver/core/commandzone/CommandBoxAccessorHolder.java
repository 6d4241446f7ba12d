package fr.telnezo.ics.nomadserver.core.commandzone;

public final class CommandBoxAccessorHolder implements
		org.omg.CORBA.portable.Streamable {
	/**
	 * Internal CommandBoxAccessor value
	 */
	public fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessor value;

	/**
	 * Default constructor
	 */
	public CommandBoxAccessorHolder() {
	}

	/**
	 * Constructor with value initialisation
	 * 
	 * @param initial
	 *            the initial value
	 */
	public CommandBoxAccessorHolder(
			fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessor initial) {
		value = initial;
	}

	/**
	 * Return the CommandBoxAccessor TypeCode
	 * 
	 * @return a TypeCode
	 */
	public org.omg.CORBA.TypeCode _type() {
		// The TypeCode comes from the helper, so it always carries the helper's repository ID.
		return CommandBoxAccessorHelper.type();
	}

	/**
	 * Read CommandBoxAccessor from a marshalled stream
	 * 
	 * @param istream
	 *            the input stream
	 */
	public void _read(org.omg.CORBA.portable.InputStream istream) {
		// _read overwrites value with the reference read from the stream; the holder carries it
		// for out and inout parameters.
		value = CommandBoxAccessorHelper.read(istream);
	}

	/**
	 * Write CommandBoxAccessor into a marshalled stream
	 * 
	 * @param ostream
	 *            the output stream
	 */
	public void _write(org.omg.CORBA.portable.OutputStream ostream) {
		CommandBoxAccessorHelper.write(ostream, value);
	}

}
