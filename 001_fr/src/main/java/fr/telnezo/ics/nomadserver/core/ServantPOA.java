/*
 * Serves the generic Servant interface, whose four operations each take one unsigned database ID.
 * _invoke maps the operation name through a static table to a case, reads the ID and creates the
 * reply. It then calls the abstract operation and writes the returned name or ListIterator
 * reference. The three iterator operations catch IteratorFailureException and send it as an
 * exception reply instead.
 */
package fr.telnezo.ics.nomadserver.core;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;


/**
 * Describes a generic object, able to construct its own iterators on properties, commands and children.
 */
public abstract class ServantPOA extends org.omg.PortableServer.Servant
 implements fr.telnezo.ics.nomadserver.core.ServantOperations, InvokeHandler
{

  /**
   * Maps operation names to case numbers; it is filled once at class load and shared by all
   * instances. The numbers must match the case labels in _invoke.
   */
  private static final Hashtable m_opsHash = new Hashtable ();
  static
  {
    m_opsHash.put ("getName", Integer.valueOf (0));
    m_opsHash.put ("getProperties", Integer.valueOf (1));
    m_opsHash.put ("getChildServants", Integer.valueOf (2));
    m_opsHash.put ("getCommands", Integer.valueOf (3));
  }
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Servant:1.0"};

  public fr.telnezo.ics.nomadserver.core.Servant _this() 
  {
    return ServantHelper.narrow(
    super._this_object());
  }

  public fr.telnezo.ics.nomadserver.core.Servant _this(org.omg.CORBA.ORB orb) 
  {
    return ServantHelper.narrow(
    super._this_object(orb));
  }

  /**
   * Unknown names raise BAD_OPERATION. Each case that completes leaves _out holding either a
   * normal reply or an exception reply.
   */
  public OutputStream _invoke (String method, InputStream _input, ResponseHandler handler) 
    throws SystemException
  {
    OutputStream _out = null;
    Integer opsIndex = (Integer)m_opsHash.get (method);
    if (null == opsIndex)
      throw new BAD_OPERATION( method + " not found");
    switch (opsIndex.intValue ())
    {
      // getName declares no user exception, so nothing is caught here and any failure leaves
      // _invoke.
      case 0:
        {
          // The ID is unsigned on the wire but held in an int, so IDs above 2147483647 become
          // negative.
          int databaseID = _input.read_ulong ();
          _out = handler.createReply();
          _out.write_string(getName(databaseID));
        }
        break;
  
      case 1:
        try
        {
          int databaseID = _input.read_ulong ();
          // The reply is created first. If getProperties throws, the catch swaps in an exception
          // reply and this one is discarded.
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.common.ListIteratorHelper.write (_out, getProperties(databaseID));
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.write (_out, _ex0);
        }
        break;
  
      case 2:
        try
        {
          int databaseID = _input.read_ulong ();
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.common.ListIteratorHelper.write (_out, getChildServants(databaseID));
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.write (_out, _ex0);
        }
        break;
  
      case 3:
        try
        {
          int databaseID = _input.read_ulong ();
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.common.ListIteratorHelper.write (_out, getCommands(databaseID));
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.write (_out, _ex0);
        }
        break;
  
    }
    return _out;
  }

  /**
   * Returns the same repository ID for every object, whatever POA or object ID is passed.
   */
  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return ids;
  }

} // class ServantPOA
