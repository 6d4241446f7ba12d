/*
 * Converts between generic CORBA object references and typed ReadyIndicator references. read and
 * extract both go through narrow, which returns the object itself when it already implements the
 * interface, and otherwise wraps its delegate in a new _ReadyIndicatorStub.
 */
package fr.telnezo.ics.nomadserver.common;

public final class ReadyIndicatorHelper
{
	public static void insert(org.omg.CORBA.Any any, ReadyIndicator s)
	{
		any.insert_Object(s);
	}

	public static ReadyIndicator extract(org.omg.CORBA.Any any)
	{
		return narrow(any.extract_Object());
	}

	public static org.omg.CORBA.TypeCode type()
	{
		return org.omg
			.CORBA
			.ORB
			.init()
			.create_interface_tc(
				"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ReadyIndicator:1.0",
				"ReadyIndicator");
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ReadyIndicator:1.0";
	}

	public static ReadyIndicator read(org.omg.CORBA.portable.InputStream in)
	{
		// Passing the stub class lets the ORB create a _ReadyIndicatorStub for the incoming
		// reference.
		return narrow(in.read_Object(_ReadyIndicatorStub.class));
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, ReadyIndicator s)
	{
		_out.write_Object(s);
	}

	public static ReadyIndicator narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof ReadyIndicator)
			return (ReadyIndicator) obj;
		else if (obj._is_a("IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ReadyIndicator:1.0"))
		{
			_ReadyIndicatorStub stub = new _ReadyIndicatorStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
			return stub;
		}
		else
		{
			throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
		}
		
	}

	/**
	 * Same as narrow without the _is_a check, so any non-null reference gets wrapped.
	 */
	public static ReadyIndicator unchecked_narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof ReadyIndicator)
			return (ReadyIndicator) obj;
		else
		{
			_ReadyIndicatorStub stub = new _ReadyIndicatorStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
			return stub;
		}
		
	}
}
