/*
 * Converts SurveyPublisher references to and from CORBA Any values and portable streams. It also
 * narrows generic CORBA references to this type. Values going in are passed through unchanged.
 * Values coming out are checked by narrow, which may wrap them in a stub.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public final class SurveyPublisherHelper
{
	public static void insert(org.omg.CORBA.Any a, SurveyPublisher that)
	{
		a.insert_Object(that);
	}

	public static SurveyPublisher extract(org.omg.CORBA.Any a)
	{
		return narrow(a.extract_Object());
	}

	public static org.omg.CORBA.TypeCode type()
	{
		// Builds the interface TypeCode again on each call, using the ORB from ORB.init().
		return org.omg.CORBA.ORB.init().create_interface_tc(id(), "SurveyPublisher");
	}

	public static String id()
	{
		return "IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/SurveyPublisher:1.0";
	}

	public static SurveyPublisher read(org.omg.CORBA.portable.InputStream istream)
	{
		return narrow(istream.read_Object(_SurveyPublisherStub.class));
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, SurveyPublisher value)
	{
		ostream.write_Object((org.omg.CORBA.Object)value);
	}

	/**
	 * Null input gives null. An existing SurveyPublisher is cast and returned. A reference that
	 * passes _is_a is wrapped in a stub. Anything else causes BAD_PARAM.
	 */
	public static SurveyPublisher narrow(org.omg.CORBA.Object obj)
	{
		if(obj == null)
			return null;
		else if(obj instanceof SurveyPublisher)
			return(SurveyPublisher)obj;
		else if(obj._is_a(id())){
			_SurveyPublisherStub stub = new _SurveyPublisherStub();
			// The stub takes over the original reference's delegate, so both reach the same
			// target.
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
			return stub;
		}

		throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
	}

	public static SurveyPublisher unchecked_narrow(org.omg.CORBA.Object obj)
	{
		if(obj == null)
			return null;
		else if(obj instanceof SurveyPublisher)
			return(SurveyPublisher)obj;
		else {
			// Builds the stub without the _is_a check, so a mismatched target is found only when
			// it is first called.
			_SurveyPublisherStub stub = new _SurveyPublisherStub();
			stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
			return stub;
		}
	}
}
