package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL interface "RemoteConsoleProxy"
 */

public abstract class RemoteConsoleProxyPOA
	extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, RemoteConsoleProxyOperations
{
	/**
	 * Maps request operation names to the case numbers in _invoke; each number must match its case
	 * label.
	 */
	private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
	static {
		m_opsHash.put ( "addRemoteConsoleListener", new java.lang.Integer(0));
		m_opsHash.put ( "removeRemoteConsoleListener", new java.lang.Integer(1));
		m_opsHash.put ( "quit", new java.lang.Integer(2));
		m_opsHash.put ( "execute", new java.lang.Integer(3));
	}
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/RemoteConsoleProxy:1.0"};

	public RemoteConsoleProxy _this() {
		return RemoteConsoleProxyHelper.narrow(_this_object());
	}

	public RemoteConsoleProxy _this(org.omg.CORBA.ORB orb) {
		return RemoteConsoleProxyHelper.narrow(_this_object(orb));
	}

	public org.omg.CORBA.portable.OutputStream _invoke (String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
	       throws org.omg.CORBA.SystemException
	{
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer opsIndex = (java.lang.Integer)m_opsHash.get ( method );
		// An unknown operation name is rejected with BAD_OPERATION before any argument is read.
		if ( null == opsIndex ) {
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
		}
		switch ( opsIndex.intValue() ) {

			// Each case reads all arguments before creating the reply. These operations return
			// nothing, so the reply carries no body.
			case 0: // addRemoteConsoleListener
				{
					// read in paramaters
					RemoteConsoleListener _par_client;
					_par_client = fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerHelper.read(_input);
					// create a return buffer
					out = handler.createReply();
					// do the method upcall
					this.addRemoteConsoleListener(_par_client);
				}
				break;
			case 1: // removeRemoteConsoleListener
				{
					// read in paramaters
					int _par_clientID;
					// The wire type is unsigned long held in a Java int; ids above 2147483647
					// arrive negative.
					_par_clientID = _input.read_ulong();
					// create a return buffer
					out = handler.createReply();
					// do the method upcall
					this.removeRemoteConsoleListener(_par_clientID);
				}
				break;
			case 2: // quit
				{
					// create a return buffer
					out = handler.createReply();
					// do the method upcall
					this.quit();
				}
				break;
			case 3: // execute
				{
					// read in paramaters
					String _par_cmdexec;
					_par_cmdexec = _input.read_string();
					// create a return buffer
					out = handler.createReply();
					// do the method upcall
					this.execute(_par_cmdexec);
				}
				break;
		}

	return out;
	}

        /**
         * Only this interface's repository id is reported, with no base interfaces.
         */
        public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
        {
            return ids;
        }

} // class RemoteConsoleProxyPOA
