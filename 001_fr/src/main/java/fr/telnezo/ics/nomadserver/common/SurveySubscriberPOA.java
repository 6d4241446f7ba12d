package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL interface "SurveySubscriber"
 */

public abstract class SurveySubscriberPOA
	extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, SurveySubscriberOperations
{
	/**
	 * Operation name to case number for _invoke; each number must match its case label.
	 */
	private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
	static {
		m_opsHash.put ( "setID", new java.lang.Integer(0));
		m_opsHash.put ( "getID", new java.lang.Integer(1));
		m_opsHash.put ( "notifyXML", new java.lang.Integer(2));
	}
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/SurveySubscriber:1.0"};

	public SurveySubscriber _this() {
		return SurveySubscriberHelper.narrow(_this_object());
	}

	public SurveySubscriber _this(org.omg.CORBA.ORB orb) {
		return SurveySubscriberHelper.narrow(_this_object(orb));
	}

	public org.omg.CORBA.portable.OutputStream _invoke (String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
	       throws org.omg.CORBA.SystemException
	{
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer opsIndex = (java.lang.Integer)m_opsHash.get ( method );
		// Unknown operation names fail with BAD_OPERATION before any argument is read.
		if ( null == opsIndex ) {
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
		}
		switch ( opsIndex.intValue() ) {

			case 0: // setID
				{
					// read in paramaters
					int _par_id;
					// setID and getID carry unsigned long on the wire in a Java int. Values above
					// 2147483647 appear negative.
					_par_id = _input.read_ulong();
					// create a return buffer
					out = handler.createReply();
					// do the method upcall
					this.setID(_par_id);
				}
				break;
			// The only operation with a result; it is written to the reply after the upcall
			// returns.
			case 1: // getID
				{
					// create a return buffer
					out = handler.createReply();
					// do the method upcall
					int _result;
					_result = this.getID();
					// prepare the result for return
					out.write_ulong(_result);
				}
				break;
			case 2: // notifyXML
				{
					// read in paramaters
					String _par_message;
					_par_message = _input.read_string();
					// create a return buffer
					out = handler.createReply();
					// do the method upcall
					this.notifyXML(_par_message);
				}
				break;
		}

	return out;
	}

        public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
        {
            return ids;
        }

} // class SurveySubscriberPOA
