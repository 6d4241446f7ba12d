/*
 * Dispatches incoming CORBA requests for the float-array transfer service to the operations a
 * subclass implements. _invoke maps the operation name to an index, reads the arguments in wire
 * order, creates the reply and then calls the operation. Neither operation returns a value, so
 * replies carry no data, and unknown names fail with BAD_OPERATION.
 */
package fr.telnezo.ics.nomadserver.common;

public abstract class Float32ArrayTransferServicePOA extends org.omg.PortableServer.Servant
 implements Float32ArrayTransferServiceOperations, org.omg.CORBA.portable.InvokeHandler
{

  private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
  static
  {
    m_opsHash.put ( "appendBuffer", Integer.valueOf(0));
    m_opsHash.put ( "setNumberOfElements", Integer.valueOf(1));
  }
  /**
   * Lists both this interface's and the base interface's repository IDs, so the servant is
   * recognised as either type.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Float32ArrayTransferService:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/BaseArrayTransferService:1.0"};
  public Float32ArrayTransferService _this()
  {
    return Float32ArrayTransferServiceHelper.narrow(
    super._this_object());
  }

  public Float32ArrayTransferService _this(org.omg.CORBA.ORB orb)
  {
    return Float32ArrayTransferServiceHelper.narrow(
    super._this_object(orb));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh) throws org.omg.CORBA.SystemException
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)m_opsHash.get ( $method );
    if ( __method == null )
      throw new org.omg.CORBA.BAD_OPERATION ($method+" not found");

    switch ( __method.intValue () )
    {

       case 0:  // Float32ArrayTransferService/appendBuffer
       {
         // Read as a signed long before the sequence, and passed on as given without being
         // compared with buffer.length.
         int numberOfElements = in.read_long ();
         float buffer[] = fr.telnezo.ics.nomadserver.common.Float32SequenceHelper.read (in);
out = $rh.createReply();
         this.appendBuffer (numberOfElements, buffer);
                }
        break;

       // setNumberOfElements belongs to the base interface but is dispatched through this same
       // table.
       case 1:  // BaseArrayTransferService/setNumberOfElements
       {
         int numberOfElements = in.read_long ();
out = $rh.createReply();
         this.setNumberOfElements (numberOfElements);
                }
        break;

       default:
        break;
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return ids;
  }

} // class Float32ArrayTransferServicePOA
