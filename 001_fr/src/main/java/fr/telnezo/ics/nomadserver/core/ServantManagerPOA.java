/*
 * Serves the ServantManager interface on the server side by dispatching each remote request by
 * operation name. A static table turns the name into a case number, and that case reads the
 * arguments from the request stream in a fixed order. It then creates the reply stream, calls the
 * abstract operation that a subclass such as the tie implements, and writes the result onto the
 * reply. When an operation throws one of its declared user exceptions, the exception is caught and
 * written into an exception reply that replaces the normal one. The _this methods and
 * _all_interfaces give the ORB the typed object reference and the repository ID it needs to route
 * requests to this servant.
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
 * The ServantManager allows to browse a hierarchical object tree
 */
public abstract class ServantManagerPOA extends org.omg.PortableServer.Servant
 implements fr.telnezo.ics.nomadserver.core.ServantManagerOperations, InvokeHandler
{

  /**
   * Maps each operation name a client may send to the case number that _invoke switches on. It is
   * shared by all instances, filled once when the class loads and only read afterwards. Keys are
   * exact, case-sensitive strings, so a name spelled any other way is treated as an unknown
   * operation.
   */
  private static final Hashtable m_opsHash = new Hashtable ();
  static
  {
    // Each number here must match its case label in _invoke. Renumbering an entry without moving
    // its case would send that request into another operation's argument-reading code, which would
    // misread the stream.
    m_opsHash.put ("createController", Integer.valueOf (0));
    m_opsHash.put ("getIcsDriverTypesWithParentFunction", Integer.valueOf (1));
    m_opsHash.put ("initDriversAndProtocols", Integer.valueOf (2));
    m_opsHash.put ("getDriversIterator", Integer.valueOf (3));
    m_opsHash.put ("getIcsControllerRoles", Integer.valueOf (4));
    m_opsHash.put ("getIcsControllersWithType", Integer.valueOf (5));
    m_opsHash.put ("removeDriver", Integer.valueOf (6));
    m_opsHash.put ("createDriver", Integer.valueOf (7));
    m_opsHash.put ("getIcsExperimentControllersConfiguration", Integer.valueOf (8));
    m_opsHash.put ("getDriverChannel", Integer.valueOf (9));
    m_opsHash.put ("removeController", Integer.valueOf (10));
    m_opsHash.put ("getIcsControllerTypes", Integer.valueOf (11));
    m_opsHash.put ("getPropertiesForGeneric", Integer.valueOf (12));
    m_opsHash.put ("getWebSpyProperties", Integer.valueOf (13));
    m_opsHash.put ("cloneController", Integer.valueOf (14));
    m_opsHash.put ("reconnectDriver", Integer.valueOf (15));
    m_opsHash.put ("getController", Integer.valueOf (16));
    m_opsHash.put ("getDriver", Integer.valueOf (17));
    m_opsHash.put ("getIcsDriverFunction", Integer.valueOf (18));
    m_opsHash.put ("getIcsTestControllersConfiguration", Integer.valueOf (19));
    m_opsHash.put ("getControllersIterator", Integer.valueOf (20));
    m_opsHash.put ("getIcsDriversWithType", Integer.valueOf (21));
    m_opsHash.put ("getChildServantsIterator", Integer.valueOf (22));
    m_opsHash.put ("pauseSpies", Integer.valueOf (23));
  }
  /**
   * Repository IDs returned by _all_interfaces. There is a single entry, so the servant reports
   * just this one interface.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager:1.0"};

  /**
   * Returns a typed reference to this servant by taking the inherited _this_object and narrowing
   * it through ServantManagerHelper.
   */
  public fr.telnezo.ics.nomadserver.core.ServantManager _this() 
  {
    return ServantManagerHelper.narrow(
    super._this_object());
  }

  /**
   * Same as _this(), but the reference is obtained through the given ORB.
   */
  public fr.telnezo.ics.nomadserver.core.ServantManager _this(org.omg.CORBA.ORB orb) 
  {
    return ServantManagerHelper.narrow(
    super._this_object(orb));
  }

  /**
   * Handles one incoming request: it finds the operation, reads the arguments, makes the call and
   * returns the reply stream for the ORB to send back. Every case that completes assigns _out,
   * either a normal reply or an exception reply.
   */
  public OutputStream _invoke (String method, InputStream _input, ResponseHandler handler) 
    throws SystemException
  {
    OutputStream _out = null;
    // A null lookup means the client named an operation this interface does not define.
    Integer opsIndex = (Integer)m_opsHash.get (method);
    // Unknown names fail with the CORBA system exception BAD_OPERATION, and no reply stream is
    // created for them.
    if (null == opsIndex)
      throw new BAD_OPERATION( method + " not found");
    switch (opsIndex.intValue ())
    {
      // createController reads its five arguments in exactly the order the caller wrote them, then
      // passes them on by position. Reading them in any other order would misinterpret the stream.
      case 0:
        try
        {
          String type = _input.read_string ();
          String parent = _input.read_string ();
          String ptrBits = _input.read_string ();
          boolean creation = _input.read_boolean ();
          fr.telnezo.ics.nomadserver.common.StringPair roles[] = fr.telnezo.ics.nomadserver.common.StringPairSequenceHelper.read (_input);
          // The normal reply is created before the call. If createController throws
          // ServantCreationException, the catch below replaces it with an exception reply, so the
          // client receives one or the other and never both.
          _out = handler.createReply();
          createController(type, parent, ptrBits, creation, roles);
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationExceptionHelper.write (_out, _ex0);
        }
        break;
  
      // Operations whose signature declares no user exception have no catch here, so anything they
      // throw leaves _invoke unhandled.
      case 1:
        {
          String iFce = _input.read_string ();
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.common.StringSequenceHelper.write (_out, getIcsDriverTypesWithParentFunction(iFce));
        }
        break;
  
      // initDriversAndProtocols takes no arguments and returns nothing, so its reply only signals
      // that the call finished.
      case 2:
        {
          _out = handler.createReply();
          initDriversAndProtocols();
        }
        break;
  
      case 3:
        try
        {
          // read_ulong yields a Java int, so an unsigned value above 2147483647 arrives negative.
          // For example, 4294967295 is read as -1 before being passed to getDriversIterator.
          int dbID = _input.read_ulong ();
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.common.ListIteratorHelper.write (_out, getDriversIterator(dbID));
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureExceptionHelper.write (_out, _ex0);
        }
        break;
  
      case 4:
        {
          String type = _input.read_string ();
          _out = handler.createReply();
          // The returned String array is written as a string sequence; its length goes out with
          // it, so an empty array is a valid result.
          fr.telnezo.ics.nomadserver.common.StringSequenceHelper.write (_out, getIcsControllerRoles(type));
        }
        break;
  
      case 5:
        {
          String function = _input.read_string ();
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.common.StringSequenceHelper.write (_out, getIcsControllersWithType(function));
        }
        break;
  
      case 6:
        try
        {
          int servantID = _input.read_ulong ();
          _out = handler.createReply();
          removeDriver(servantID);
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalExceptionHelper.write (_out, _ex0);
        }
        break;
  
      // createDriver reads an unsigned parent ID, then three strings, then a signed channel read
      // with read_long. A negative channel such as -1 therefore comes through unchanged.
      case 7:
        try
        {
          int parentID = _input.read_ulong ();
          String type = _input.read_string ();
          String name = _input.read_string ();
          String bits = _input.read_string ();
          int channel = _input.read_long ();
          _out = handler.createReply();
          createDriver(parentID, type, name, bits, channel);
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationExceptionHelper.write (_out, _ex0);
        }
        break;
  
      // No arguments are read; the string result is written straight onto the reply.
      case 8:
        {
          _out = handler.createReply();
          _out.write_string(getIcsExperimentControllersConfiguration());
        }
        break;
  
      case 9:
        try
        {
          // getDriverChannel receives the two IDs in the order they were read; a missing servant
          // ends in NoSuchServantException instead of a channel.
          int controllerID = _input.read_ulong ();
          int conID = _input.read_ulong ();
          _out = handler.createReply();
          // The channel is written as a signed long, whereas cloneController's result below is
          // written as unsigned.
          _out.write_long(getDriverChannel(controllerID, conID));
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantExceptionHelper.write (_out, _ex0);
        }
        break;
  
      case 10:
        try
        {
          int servantID = _input.read_ulong ();
          _out = handler.createReply();
          removeController(servantID);
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalExceptionHelper.write (_out, _ex0);
        }
        break;
  
      case 11:
        {
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.common.StringSequenceHelper.write (_out, getIcsControllerTypes());
        }
        break;
  
      case 12:
        {
          _out = handler.createReply();
          _out.write_string(getPropertiesForGeneric());
        }
        break;
  
      case 13:
        {
          _out = handler.createReply();
          _out.write_string(getWebSpyProperties());
        }
        break;
  
      case 14:
        try
        {
          int servantID = _input.read_ulong ();
          _out = handler.createReply();
          // The new controller ID is written with write_ulong, so a client reading it as unsigned
          // sees a negative int as a large value; for example, -1 arrives as 4294967295.
          _out.write_ulong(cloneController(servantID));
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationExceptionHelper.write (_out, _ex0);
        }
        break;
  
      case 15:
        try
        {
          int servantID = _input.read_ulong ();
          int parentID = _input.read_ulong ();
          _out = handler.createReply();
          reconnectDriver(servantID, parentID);
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantExceptionHelper.write (_out, _ex0);
        }
        break;
  
      case 16:
        try
        {
          int servantID = _input.read_ulong ();
          _out = handler.createReply();
          // The returned Controller is marshalled as an object reference by ControllerHelper, so
          // the client receives a reference, not a copy of its state.
          fr.telnezo.ics.nomadserver.core.ControllerHelper.write (_out, getController(servantID));
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantExceptionHelper.write (_out, _ex0);
        }
        break;
  
      case 17:
        try
        {
          int servantID = _input.read_ulong ();
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.core.DriverHelper.write (_out, getDriver(servantID));
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantExceptionHelper.write (_out, _ex0);
        }
        break;
  
      case 18:
        try
        {
          // getIcsDriverFunction looks up by name rather than by numeric ID, and reports an
          // unknown name through NoSuchServantException.
          String name = _input.read_string ();
          _out = handler.createReply();
          _out.write_string(getIcsDriverFunction(name));
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantExceptionHelper.write (_out, _ex0);
        }
        break;
  
      case 19:
        {
          _out = handler.createReply();
          _out.write_string(getIcsTestControllersConfiguration());
        }
        break;
  
      case 20:
        try
        {
          int dbID = _input.read_ulong ();
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.common.ListIteratorHelper.write (_out, getControllersIterator(dbID));
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureExceptionHelper.write (_out, _ex0);
        }
        break;
  
      case 21:
        {
          String driverName = _input.read_string ();
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.common.StringSequenceHelper.write (_out, getIcsDriversWithType(driverName));
        }
        break;
  
      // getChildServantsIterator is the only operation here that declares two user exceptions.
      // Each has its own catch and helper, so the client can tell an iterator failure apart from a
      // missing servant.
      case 22:
        try
        {
          int servantID = _input.read_ulong ();
          int dbID = _input.read_ulong ();
          _out = handler.createReply();
          fr.telnezo.ics.nomadserver.common.ListIteratorHelper.write (_out, getChildServantsIterator(servantID, dbID));
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureException _ex0)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureExceptionHelper.write (_out, _ex0);
        }
        catch (fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException _ex1)
        {
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantExceptionHelper.write (_out, _ex1);
        }
        break;
  
      case 23:
        {
          // pauseSpies reads a single boolean flag and returns nothing, so its reply carries no
          // data.
          boolean pause = _input.read_boolean ();
          _out = handler.createReply();
          pauseSpies(pause);
        }
        break;
  
    }
    // The reply stream is returned to the ORB, which sends it to the client.
    return _out;
  }

  /**
   * Reports the repository IDs this servant supports. The POA and object ID arguments are ignored,
   * so every object served by an instance reports the same interface.
   */
  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return ids;
  }

} // class ServantManagerPOA
