/*
 * Turns incoming requests for the publisher into calls on the two abstract operations a subclass
 * implements. _invoke maps the operation name through a static table, reads the argument from the
 * input stream, creates the reply and calls the implementation.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public abstract class SurveyPublisherPOA extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, SurveyPublisherOperations
{

	private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
	static
	{
		m_opsHash.put ( "subscribe", new java.lang.Integer(0) );
		m_opsHash.put ( "unsubscribe", new java.lang.Integer(1) );
   }
	/**
	 * Only this interface's own id, because SurveyPublisher has no base interface in this list.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/SurveyPublisher:1.0"};

	public SurveyPublisher _this()
	{
		return SurveyPublisherHelper.narrow(_this_object());
	}

	public SurveyPublisher _this(org.omg.CORBA.ORB orb)
	{
		return SurveyPublisherHelper.narrow(_this_object(orb));
	}

	public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException
	{
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer opsIndex = (java.lang.Integer)m_opsHash.get ( method );
		if ( null == opsIndex )
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");

		switch ( opsIndex.intValue() )
		{
			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/SurveyPublisher/subscribe:1.0
			case 0: // subscribe
			{
				// Unmarshals the subscriber reference through SurveySubscriberHelper before the
				// reply stream is created.
				fr.telnezo.ics.nomadserver.common.SurveySubscriber subscriber = fr.telnezo.ics.nomadserver.common.SurveySubscriberHelper.read(_input);
				out = handler.createReply();
				// The int subscribe returns is written as an IDL unsigned long.
				out.write_ulong(subscribe(subscriber));
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/SurveyPublisher/unsubscribe:1.0
			case 1: // unsubscribe
			{
				// Reads an unsigned long into a Java int bit for bit, so values above 2147483647
				// arrive as negative numbers.
				int id = _input.read_ulong();
				out = handler.createReply();
				// The reply stream is created before this call but receives nothing, because
				// unsubscribe returns void.
				unsubscribe(id);
				break;
			}

		}

		return out;
	}

	/**
	 * Both arguments are ignored, and the result is always the single-id array.
	 */
	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return ids;
	}


} // class SurveyPublisherPOA
