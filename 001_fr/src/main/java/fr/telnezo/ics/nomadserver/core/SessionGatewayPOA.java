/*
 * Server-side base for session gateways. A request arriving by operation name is mapped to an
 * index, and its arguments are read from the input stream. The matching abstract operation is then
 * called and any result is written into the reply. Subclasses or the tie class supply the five
 * operations, while this class supplies only the dispatch and the type id.
 */
package fr.telnezo.ics.nomadserver.core;

public abstract class SessionGatewayPOA extends org.omg.PortableServer.Servant
  implements org.omg.CORBA.portable.InvokeHandler, SessionGatewayOperations
{
  /**
   * One table is shared by every instance and filled once in the static block, so lookups in
   * _invoke only read it. Its indices must match the case labels in the switch below.
   */
  private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
  static
  {
    m_opsHash.put ( "unsubscribeFromDataChangePublisher", new java.lang.Integer(0));
    m_opsHash.put ( "cloneDatabase", new java.lang.Integer(1));
    m_opsHash.put ( "logout", new java.lang.Integer(2));
    m_opsHash.put ( "subscribeToDataChangePublisher", new java.lang.Integer(3));
    m_opsHash.put ( "getServantManager", new java.lang.Integer(4));
  }
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/SessionGateway:1.0"};
  public SessionGateway _this()
  {
    return SessionGatewayHelper.narrow(
    super._this_object());
  }

  public SessionGateway _this(org.omg.CORBA.ORB orb)
  {
    return SessionGatewayHelper.narrow(
    super._this_object(orb));
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
    throws org.omg.CORBA.SystemException
  {
    org.omg.CORBA.portable.OutputStream _out = null;
    // Get handler for operation method
    java.lang.Integer opsIndex = (java.lang.Integer) m_opsHash.get ( method );
    // A name that is not in the table, such as a misspelt operation, becomes a BAD_OPERATION
    // system exception rather than a null reply.
    if ( null == opsIndex )
      throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
    switch ( opsIndex.intValue() )
    {
      case 0: // unsubscribeFromDataChangePublisher
      { 
        int _arg0=_input.read_ulong();
        _out = handler.createReply();
        unsubscribeFromDataChangePublisher(_arg0);
        break;
      }

      case 1: // cloneDatabase
      { 
        _out = handler.createReply();
        // The int result is written as a CORBA unsigned long, so a negative Java value travels as
        // its bit pattern.
        _out.write_ulong(cloneDatabase());
        break;
      }

      case 2: // logout
      { 
        _out = handler.createReply();
        logout();
        break;
      }

      case 3: // subscribeToDataChangePublisher
      { 
        fr.telnezo.ics.nomadserver.common.DataChangeSubscriber _arg0=fr.telnezo.ics.nomadserver.common.DataChangeSubscriberHelper.read(_input);
        _out = handler.createReply();
        _out.write_ulong(subscribeToDataChangePublisher(_arg0));
        break;
      }

      case 4: // getServantManager
      { 
        _out = handler.createReply();
        fr.telnezo.ics.nomadserver.core.ServantManagerHelper.write(_out,getServantManager());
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
