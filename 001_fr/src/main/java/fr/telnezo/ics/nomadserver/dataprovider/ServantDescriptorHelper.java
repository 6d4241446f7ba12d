/*
 * Moves ServantDescriptor references through CORBA Any values and portable streams. It also
 * narrows plain CORBA references to this type. insert and write pass references through unchanged,
 * while extract and read depend on narrow. Holder classes reach these methods through
 * ServantDescriptorHolder.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public final class ServantDescriptorHelper
{
	public static void insert(org.omg.CORBA.Any a, ServantDescriptor that)
	{
		a.insert_Object(that);
	}

	public static ServantDescriptor extract(org.omg.CORBA.Any a)
	{
		return narrow(a.extract_Object());
	}

	public static org.omg.CORBA.TypeCode type()
	{
		// The TypeCode is recreated on each call from the ORB that ORB.init() returns.
		return org.omg.CORBA.ORB.init().create_interface_tc(id(), "ServantDescriptor");
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor:1.0";
	}

	public static ServantDescriptor read(org.omg.CORBA.portable.InputStream istream)
	{
		return narrow(istream.read_Object(_ServantDescriptorStub.class));
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, ServantDescriptor value)
	{
		ostream.write_Object((org.omg.CORBA.Object)value);
	}

	/**
	 * The result is null for null input. An object that already implements ServantDescriptor is
	 * simply cast. When _is_a accepts the id, a stub is returned. Otherwise BAD_PARAM is thrown.
	 */
	public static ServantDescriptor narrow(org.omg.CORBA.Object obj)
	{
		if(obj == null)
			return null;
		else if(obj instanceof ServantDescriptor)
			return(ServantDescriptor)obj;
		else if(obj._is_a(id())){
			_ServantDescriptorStub stub = new _ServantDescriptorStub();
			// The stub reuses the source reference's delegate, so calls reach the same target
			// object.
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
			return stub;
		}

		throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
	}

	public static ServantDescriptor unchecked_narrow(org.omg.CORBA.Object obj)
	{
		if(obj == null)
			return null;
		else if(obj instanceof ServantDescriptor)
			return(ServantDescriptor)obj;
		else {
			// Skips the _is_a check and the remote round trip it may need, so a type mismatch
			// appears only on first use.
			_ServantDescriptorStub stub = new _ServantDescriptorStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
			return stub;
		}
	}
}
