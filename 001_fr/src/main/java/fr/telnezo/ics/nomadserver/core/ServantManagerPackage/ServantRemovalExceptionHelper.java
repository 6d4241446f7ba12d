/*
 * Marshals ServantRemovalException as its repository id string and nothing else, because the type
 * has no members. read verifies that string against id() before building the exception, and type()
 * lazily creates and caches the matching exception TypeCode.
 */
package fr.telnezo.ics.nomadserver.core.ServantManagerPackage;

/**
 * CORBA exception helper
 */
public final class ServantRemovalExceptionHelper
{
	private static org.omg.CORBA.TypeCode typeCode = null;

	public static org.omg.CORBA.TypeCode type ()
	{
		if (typeCode == null)
		{
			typeCode = org.omg.CORBA.ORB.init().create_exception_tc(id(), "ServantRemovalException", new org.omg.CORBA.StructMember[] {});
		}
		return typeCode;
	}

	public static void insert (final org.omg.CORBA.Any anyValue, final fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException value)
	{
		anyValue.type(type());
		write(anyValue.create_output_stream(), value);
	}

	public static fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException extract (final org.omg.CORBA.Any anyValue)
	{
		return read(anyValue.create_input_stream());
	}

	public static java.lang.String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/ServantRemovalException:1.0";
	}

	public static fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException read (final org.omg.CORBA.portable.InputStream inputStream)
	{
		final java.lang.String readId = inputStream.read_string();

		// A stream holding ServantCreationException's id, for example, does not match and raises
		// MARSHAL.
		if (!readId.equals(id()))
			throw new org.omg.CORBA.MARSHAL("wrong id: " + readId);

		// readId is known to equal id() here, so the new exception's reason is the repository id.
		fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException result = new fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException(readId);
		return result;
	}

	public static void write (final org.omg.CORBA.portable.OutputStream outputStream, final fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException value)
	{
		outputStream.write_string(id());
	}
}
