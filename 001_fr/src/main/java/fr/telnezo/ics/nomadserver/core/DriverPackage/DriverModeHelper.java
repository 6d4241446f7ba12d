/*
 * Converts DriverMode to and from CORBA streams and Any values by writing the mode as its integer
 * and reading it back through DriverMode.from_int. type() builds the enum TypeCode on its first
 * call and caches it for later calls.
 */
package fr.telnezo.ics.nomadserver.core.DriverPackage;

/**
 * CORBA enum helper
 */
public final class DriverModeHelper
{
	private static org.omg.CORBA.TypeCode typeCode = null;

	public static org.omg.CORBA.TypeCode type ()
	{
		if (typeCode == null)
		{
			// Member names are listed in the same order as the integer codes, so position 0 is
			// REAL, 1 is SIMULATED and 2 is PERFECT.
			typeCode = org.omg.CORBA.ORB.init().create_enum_tc(id(), "DriverMode", new String[] {"REAL", "SIMULATED", "PERFECT"});
		}
		return typeCode;
	}

	public static void insert (org.omg.CORBA.Any anyValue, fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode value)
	{
		anyValue.type(type());
		write(anyValue.create_output_stream(), value);
	}

	public static fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode extract (org.omg.CORBA.Any anyValue)
	{
		return read(anyValue.create_input_stream());
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Driver/DriverMode:1.0";
	}

	public static fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode read (org.omg.CORBA.portable.InputStream inputStream)
	{
		// A value read from the stream such as 3 makes from_int throw BAD_PARAM instead of
		// returning a mode.
		return fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode.from_int(inputStream.read_long());
	}

	public static void write (org.omg.CORBA.portable.OutputStream outputStream, fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode value)
	{
		outputStream.write_long(value.value());
	}
}
