/*
 * Server-side base for the login service. _invoke maps the operation name to an index, reads the
 * connection token and the refresh flag, and calls the abstract login. It then writes the returned
 * SessionGateway reference into the reply.
 */
package fr.telnezo.ics.nomadserver.core;

public abstract class SessionManagerPOA extends org.omg.PortableServer.Servant
  implements org.omg.CORBA.portable.InvokeHandler, SessionManagerOperations
{
  /**
   * Only login is registered, under index 0; any other name is rejected with BAD_OPERATION.
   */
  private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
  static
  {
    m_opsHash.put ( "login", new java.lang.Integer(0));
  }
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/SessionManager:1.0"};
  public SessionManager _this()
  {
    return SessionManagerHelper.narrow(
    super._this_object());
  }

  public SessionManager _this(org.omg.CORBA.ORB orb)
  {
    return SessionManagerHelper.narrow(
    super._this_object(orb));
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
    throws org.omg.CORBA.SystemException
  {
    org.omg.CORBA.portable.OutputStream _out = null;
    // Get handler for operation method
    java.lang.Integer opsIndex = (java.lang.Integer) m_opsHash.get ( method );
    if ( null == opsIndex )
      throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
    switch ( opsIndex.intValue() )
    {
      case 0: // login
      { 
        try
        {
          fr.telnezo.ics.nomadserver.client.ConnectionToken _arg0=fr.telnezo.ics.nomadserver.client.ConnectionTokenHelper.read(_input);
          boolean _arg1=_input.read_boolean();
          // The normal reply is created before login runs. If login throws ConnectionRefused, the
          // catch replaces _out with an exception reply carrying the written exception, so the
          // client receives that user exception instead of a result.
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.core.SessionGatewayHelper.write(_out,login(_arg0,_arg1));
        }
        catch(fr.telnezo.ics.nomadserver.core.SessionManagerPackage.ConnectionRefused _ex)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.SessionManagerPackage.ConnectionRefusedHelper.write(_out,_ex);
        }
        break;
      }

    }
    return _out;
  }
  public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return ids;
  }
}
