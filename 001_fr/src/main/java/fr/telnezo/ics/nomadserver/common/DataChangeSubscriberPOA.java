/*
 * Receives CORBA requests for the subscriber interface and turns each one into a call on the
 * abstract operations a subclass supplies. The ORB calls _invoke with the operation name and an
 * input stream. The name is looked up in a static table to get a case index. That case reads the
 * operation's arguments in order, asks the response handler for a reply stream and then runs the
 * operation. Only getID writes a result into the reply, so every other case answers with an empty
 * reply. _this and _all_interfaces give the ORB the servant's typed reference and its type IDs.
 */
package fr.telnezo.ics.nomadserver.common;

/**
*This class contains methods to be called by the server
*to update the client about the change state of data
*on the server side.This class is called by the server
*when a property or a parameter has changed.
*/
public abstract class DataChangeSubscriberPOA extends org.omg.PortableServer.Servant
 implements DataChangeSubscriberOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Maps each operation name _invoke accepts to the case index of its switch. It is filled once
   * when the class loads, only read afterwards and shared by all instances. Adding an operation
   * needs an entry here and a matching case.
   */
  private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
  static
  {
    m_opsHash.put ( "conditionStateChanged", Integer.valueOf(0));
    m_opsHash.put ( "configurationChanged", Integer.valueOf(1));
    m_opsHash.put ( "propertyChanged", Integer.valueOf(2));
    m_opsHash.put ( "setID", Integer.valueOf(3));
    m_opsHash.put ( "commandStateChanged", Integer.valueOf(4));
    m_opsHash.put ( "getID", Integer.valueOf(5));
    m_opsHash.put ( "commandInterruptChanged", Integer.valueOf(6));
    m_opsHash.put ( "conditionActionsStateChanged", Integer.valueOf(7));
    m_opsHash.put ( "commandProgressionChanged", Integer.valueOf(8));
  }
  /**
   * Repository IDs returned by _all_interfaces; only this interface's ID is listed, so the servant
   * reports no base interface.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/DataChangeSubscriber:1.0"};
  /**
   * Obtains this servant's object reference through the inherited _this_object and narrows it to
   * the typed interface.
   */
  public DataChangeSubscriber _this()
  {
    return DataChangeSubscriberHelper.narrow(
    super._this_object());
  }

  /**
   * Same as _this(), but the reference is obtained through the given ORB.
   */
  public DataChangeSubscriber _this(org.omg.CORBA.ORB orb)
  {
    return DataChangeSubscriberHelper.narrow(
    super._this_object(orb));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh) throws org.omg.CORBA.SystemException
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // The lookup is case-sensitive, so a request for "getId" instead of "getID" fails here with
    // BAD_OPERATION before any argument is read.
    java.lang.Integer __method = (java.lang.Integer)m_opsHash.get ( $method );
    if ( __method == null )
      throw new org.omg.CORBA.BAD_OPERATION ($method+" not found");

    // Each case must read its arguments in exactly the order and types the caller wrote them; one
    // wrong read shifts every later value.
    switch ( __method.intValue () )
    {

       case 0:  // DataChangeSubscriber/conditionStateChanged
       {
         // IDL unsigned longs arrive as Java int, so a value above 2147483647 shows up negative
         // here and in every other read_ulong below.
         int conditionId = in.read_ulong ();
         boolean triggered = in.read_boolean ();
         fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionState state = fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionStateHelper.read (in);
// The reply stream is created only after all arguments are consumed and before the operation runs.
out = $rh.createReply();
         this.conditionStateChanged (conditionId, triggered, state);
                }
        break;

       case 1:  // DataChangeSubscriber/configurationChanged
       {
         int parameterID = in.read_ulong ();
         int selectedID = in.read_ulong ();
         fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.EnableState enableID = fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.EnableStateHelper.read (in);
out = $rh.createReply();
         this.configurationChanged (parameterID, selectedID, enableID);
                }
        break;

       case 2:  // DataChangeSubscriber/propertyChanged
       {
         int parameterID = in.read_ulong ();
         int selectedID = in.read_ulong ();
out = $rh.createReply();
         this.propertyChanged (parameterID, selectedID);
                }
        break;

       case 3:  // DataChangeSubscriber/setID
       {
         int subscriberID = in.read_ulong ();
out = $rh.createReply();
         this.setID (subscriberID);
                }
        break;

       case 4:  // DataChangeSubscriber/commandStateChanged
       {
         int databaseID = in.read_ulong ();
         int commandID = in.read_ulong ();
         int commandRef = in.read_ulong ();
         fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.CommandState state = fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.CommandStateHelper.read (in);
out = $rh.createReply();
         this.commandStateChanged (databaseID, commandID, commandRef, state);
                }
        break;

       case 5:  // DataChangeSubscriber/getID
       {
out = $rh.createReply();
         // getID is the only operation with a result; its value is written into the reply as an
         // unsigned long after the call returns.
         out.write_ulong (this.getID ());
                }
        break;

       case 6:  // DataChangeSubscriber/commandInterruptChanged
       {
         int databaseID = in.read_ulong ();
         int commandID = in.read_ulong ();
         int commandRef = in.read_ulong ();
         boolean __value = in.read_boolean ();
out = $rh.createReply();
         this.commandInterruptChanged (databaseID, commandID, commandRef, __value);
                }
        break;

       case 7:  // DataChangeSubscriber/conditionActionsStateChanged
       {
         int conditionId = in.read_ulong ();
         fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionState state = fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionStateHelper.read (in);
out = $rh.createReply();
         this.conditionActionsStateChanged (conditionId, state);
                }
        break;

       case 8:  // DataChangeSubscriber/commandProgressionChanged
       {
         int databaseID = in.read_ulong ();
         int commandRef = in.read_ulong ();
         double progression = in.read_double ();
out = $rh.createReply();
         this.commandProgressionChanged (databaseID, commandRef, progression);
                }
        break;

       // Reached only if the table holds an index with no case; all nine entries have cases, and
       // this path would return a null stream.
       default:
        break;
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns the same ID array whatever POA and object ID are passed, so every object served by
    // this class reports the same type.
    return ids;
  }

} // class DataChangeSubscriberPOA
