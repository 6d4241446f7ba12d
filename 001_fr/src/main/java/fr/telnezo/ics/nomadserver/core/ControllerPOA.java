/*
 * Server-side skeleton that turns incoming CORBA requests into calls on the four operations a
 * Controller gets from ServantOperations. _invoke looks up the operation name in a static table
 * and reads the unsigned long database ID from the request. It then calls the abstract
 * implementation and marshals the result, sending IteratorFailureException back as an exception
 * reply. Subclasses such as the tie supply the implementation, and _this narrows the activated
 * object to a Controller reference.
 */
package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.common.ListIteratorHelper;

import java.util.Hashtable;

public abstract class ControllerPOA extends org.omg.PortableServer.Servant
 implements ControllerOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Maps each operation name to the switch index used in _invoke; adding an operation needs both
   * an entry here and a matching case below.
   */
  private static final Hashtable m_opsHash
    = new java.util.Hashtable( );
  static
  {
    m_opsHash.put ( "getName", new java.lang.Integer(0) );
    m_opsHash.put ( "getProperties", new java.lang.Integer(1) );
    m_opsHash.put ( "getCommands", new java.lang.Integer(2) );
    m_opsHash.put ( "getChildServants", new java.lang.Integer(3) );
  }
  /**
   * Repository IDs this servant reports, most derived first, so a client can narrow it to either
   * Controller or Servant.
   */
  private String[] ids = {
    "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Controller:1.0",
    "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Servant:1.0" };
  /**
   * Typed reference for this servant, taken from the inherited _this_object and narrowed to
   * Controller.
   */
  public Controller _this()
  {
    return ControllerHelper.narrow(super._this_object());
  }
  /**
   * Same as above, but the reference is resolved through the given ORB.
   */
  public Controller _this(org.omg.CORBA.ORB orb)
  {
    return ControllerHelper.narrow(super._this_object(orb));
        }

  public org.omg.CORBA.portable.OutputStream _invoke(String method, 
                                                     org.omg.CORBA.portable.InputStream _input,
                                                     org.omg.CORBA.portable.ResponseHandler handler) 
       throws org.omg.CORBA.SystemException
    {
      org.omg.CORBA.portable.OutputStream _out = null;
      // An unknown name gives null here and is rejected with BAD_OPERATION before any input is
      // read.
      Integer opsIndex = (Integer)m_opsHash.get ( method );
      if ( null == opsIndex )
        throw new org.omg.CORBA.BAD_OPERATION
          ( method + " not found" );

      switch ( opsIndex.intValue() )
      {
        case 0: // getName
        {
          // The unsigned long ID arrives as a Java int, so a wire value of 4294967295 reads as -1.
          int databaseID = _input.read_ulong();
          // getName declares no user exception, so this case has no exception-reply path.
          _out = handler.createReply();
          _out.write_string( getName(databaseID) );
          break;
        }

        case 1: // getProperties
        {
          // The reply is opened before the call runs. If the call throws IteratorFailureException,
          // _out is reassigned to an exception reply that carries the marshalled exception.
          try
          {
            int databaseID = _input.read_ulong();
            _out = handler.createReply();
            ListIteratorHelper.write(_out, getProperties(databaseID));
            
          }
          catch (fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException ex )
          {
            _out = handler.createExceptionReply( );
            fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.write(_out, ex);
          }
          break;
        }

        case 2: // getCommands
        {
          try
          {
            int databaseID = _input.read_ulong();
            _out = handler.createReply();
            ListIteratorHelper.write(_out, getCommands(databaseID));
            
          }
          catch (fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException ex )
          {
            _out = handler.createExceptionReply( );
            fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.write(_out, ex);
          }
          break;
        }

        case 3: // getChildServants
        {
          try
          {
            int databaseID = _input.read_ulong();
            _out = handler.createReply();
            ListIteratorHelper.write(_out, getChildServants(databaseID));
            
          }
          catch (fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException ex )
          {
            _out = handler.createExceptionReply( );
            fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.write(_out, ex);
          }
          break;
        }

      }

      // Either a normal or an exception reply, depending on the case taken.
      return _out;
    }

  /**
   * Ignores both arguments and returns the same array for every object ID.
   */
  public String[] _all_interfaces( org.omg.PortableServer.POA poa, byte[] objectID )
  {
    return ids;
  }


} // class ControllerPOA
