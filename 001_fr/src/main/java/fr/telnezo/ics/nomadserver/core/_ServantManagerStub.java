/*
 * Client-side proxy for the ServantManager remote interface: each operation either sends its
 * arguments through the ORB and reads back the reply, or, when the target object is in the same
 * process, calls the local servant directly. Every method has the same shape: a loop that re-sends
 * the request on RemarshalException and checks locality again on each pass, a mapping from the
 * repository ID of a server-raised user exception to the typed exception the method declares, and
 * closing of both streams before leaving. The local path wraps the servant call between
 * _servant_preinvoke and _servant_postinvoke, and the static _opsClass tells the ORB which
 * operations interface that servant must implement.
 */
package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.common.ListIterator;
import fr.telnezo.ics.nomadserver.common.ListIteratorHelper;
import fr.telnezo.ics.nomadserver.common.StringPair;
import fr.telnezo.ics.nomadserver.common.StringPairSequenceHelper;
import fr.telnezo.ics.nomadserver.common.StringSequenceHelper;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureException;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureExceptionHelper;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantExceptionHelper;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationException;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationExceptionHelper;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalExceptionHelper;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Extends ObjectImpl, so the ORB delegate attached to this object does the actual request, invoke
 * and release work for every operation; the stub keeps no connection state of its own, only the ID
 * list and the operations class.
 */
public class _ServantManagerStub extends ObjectImpl
  implements ServantManager
{
  /**
   * Single repository ID for this interface, reported through _ids(); the ORB compares object
   * types against it, so it must match the ID under which the server registers the interface.
   */
  private String[] ids = { "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager:1.0" };

  @Override
  public String[] _ids()
  {
    // Hands out the field itself, not a copy, so every caller receives the same array instance the
    // stub holds.
    return this.ids;
  }

  /**
   * Passed to _servant_preinvoke on each local call; the servant the ORB returns is then cast to
   * ServantManagerOperations, so this class and that cast must name the same interface.
   */
  public final static Class _opsClass = ServantManagerOperations.class;

  /**
   * Creates a controller on the server; it returns nothing, and the only failure passed on in
   * typed form is ServantCreationException, while any other user exception ID becomes a
   * RuntimeException.
   */
  @Override
  public void createController(String type, String name, String family, boolean isCommand, StringPair[] roles)
    throws ServantCreationException
  {
    // The loop repeats only when the ORB asks for the request to be sent again; on each pass
    // _is_local() is asked again, so a retry can fall through to the local path below.
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        // The operation name must match the IDL operation the server dispatches on; true asks for
        // a reply, which is needed here so server-side exceptions can come back.
        outputStream = _request("createController", true);
        // The server reads the arguments in exactly this order (type, name, family, isCommand,
        // then the role sequence), so any reordering here breaks unmarshalling on the other side.
        outputStream.write_string(type);
        outputStream.write_string(name);
        outputStream.write_string(family);
        outputStream.write_boolean(isCommand);
        // Roles go out as a counted sequence of string pairs through the shared helper; an empty
        // array is sent as a sequence of length zero.
        StringPairSequenceHelper.write(outputStream, roles);
        // Blocks until the reply arrives; a normal reply leaves inputStream set so the outer
        // finally can release it, while a RemarshalException or ApplicationException leaves it
        // null.
        inputStream = _invoke(outputStream);
      }
      catch (RemarshalException remarshalException)
      {
        // Goes back to the top of the loop after the outer finally has closed the old output
        // stream, so every attempt builds a brand-new request from the original arguments.
        continue;
      }
      catch (ApplicationException applicationException)
      {
        // The repository ID names which user exception the server raised; it is compared as an
        // exact string against the IDs this operation declares.
        String exceptionId = applicationException.getId();
        try
        {
          // The helper reads the exception body from the reply stream, which must happen before
          // the finally below closes that stream.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/ServantCreationException:1.0"))
            throw ServantCreationExceptionHelper.read(applicationException.getInputStream());

          // Reached for any ID that this operation does not declare, so callers see an unchecked
          // exception carrying the unknown ID instead of a typed one.
          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            // Runs after the typed exception has been read or the RuntimeException built; if
            // closing fails, the new RuntimeException takes over from whatever exception was
            // already on its way out, as Java does for throws inside finally.
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        // outputStream stays null when _request itself throws, so the guard keeps close from being
        // called on nothing.
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        // Returns the reply to the ORB on every exit, whether after success, a retry or an
        // exception; inputStream is null here unless _invoke completed normally.
        _releaseReply(inputStream);
      }
      // A void operation has nothing to read from the reply, so a successful invoke ends the
      // method here instead of looping again.
      return;
    }

    // Reached only when the target is colocated; the ORB hands back a ServantObject whose servant
    // field holds the local implementation.
    ServantObject servantObject = _servant_preinvoke("createController", _opsClass);

    // A null result means the ORB will not allow a direct local call for this operation, and the
    // stub has no other way to reach the servant.
    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    // The cast relies on the servant implementing the same interface passed as _opsClass.
    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Arguments go to the servant as Java objects without marshalling, so the servant receives
      // the caller's own roles array.
      localServant.createController(type, name, family, isCommand, roles);
    }
    finally
    {
      // Always paired with the preinvoke above, even when the servant throws, so the ORB can
      // release whatever it set up for the local call.
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns the driver type names linked to the given parent function; the operation declares no
   * user exceptions, so any ApplicationException ends as a RuntimeException.
   */
  @Override
  public String[] getIcsDriverTypesWithParentFunction(String parentFunction)
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        // Same request-building pattern as the other operations, with the operation name as the
        // only thing that selects the server method.
        outputStream = _request("getIcsDriverTypesWithParentFunction", true);
        outputStream.write_string(parentFunction);
        inputStream = _invoke(outputStream);
        // The reply holds a counted string sequence; the result is returned from inside the try,
        // and the finally still closes the streams before control leaves.
        String[] result = StringSequenceHelper.read(inputStream);
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        // Value-returning operations have no return after the try, so a retry is the only way the
        // loop body runs more than once.
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // With no declared exceptions there is nothing to read from the reply body, so the
          // stream is only closed before the generic error is thrown.
          applicationException.getInputStream().close();
        }
        catch (IOException ioException)
        {
          throw new RuntimeException("Unexpected exception " + ioException.toString());
        }
        // Every user exception ID ends up here for this operation, including IDs the interface
        // defines for other operations.
        throw new RuntimeException("Unexpected exception " + exceptionId);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    // Local path: the same lookup, null check and cast as the other operations, with the result
    // returned after the servant call.
    ServantObject servantObject = _servant_preinvoke("getIcsDriverTypesWithParentFunction", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      String[] result = localServant.getIcsDriverTypesWithParentFunction(parentFunction);
      return result;
    }
    finally
    {
      // Runs after the return value has been computed, so the ORB's post-call cleanup always
      // happens before the caller receives the array.
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Asks the server to initialise its drivers and protocols; no arguments are written and no
   * result is read, so a normal reply only confirms the call finished.
   */
  @Override
  public void initDriversAndProtocols()
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("initDriversAndProtocols", true);
        // The request body holds just the operation header, because the operation takes no
        // parameters.
        inputStream = _invoke(outputStream);
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          applicationException.getInputStream().close();
        }
        catch (IOException ioException)
        {
          throw new RuntimeException("Unexpected exception " + ioException.toString());
        }
        // No user exceptions are declared for this operation, so any ApplicationException turns
        // into a RuntimeException that carries the ID.
        throw new RuntimeException("Unexpected exception " + exceptionId);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
      // Leaving here after a normal reply keeps the loop from sending the same call a second time.
      return;
    }

    ServantObject servantObject = _servant_preinvoke("initDriversAndProtocols", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Locally the same initialisation runs directly inside the caller's thread.
      localServant.initDriversAndProtocols();
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns a ListIterator object reference for the drivers of the given database; a server-side
   * IteratorFailureException arrives in its typed form.
   */
  @Override
  public ListIterator getDriversIterator(int databaseID)
    throws IteratorFailureException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getDriversIterator", true);
        // The Java int is written as an IDL unsigned long, which carries the same 32 bits; for
        // example, 3000000000 on the server side appears here as -1294967296.
        outputStream.write_ulong(databaseID);
        inputStream = _invoke(outputStream);
        // The helper reads an object reference and narrows it to ListIterator, so what the caller
        // gets is itself a remote proxy and not a copy of the list.
        ListIterator result = ListIteratorHelper.read(inputStream);
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // The only ID mapped to a typed exception for this operation; any other ID falls through
          // to the RuntimeException below.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/IteratorFailureException:1.0"))
            throw IteratorFailureExceptionHelper.read(applicationException.getInputStream());

          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getDriversIterator", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // The local servant returns its ListIterator directly, with no reference marshalling
      // involved.
      ListIterator result = localServant.getDriversIterator(databaseID);
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns the role names defined for a controller type; the type string is the single argument
   * and a string sequence is the reply.
   */
  @Override
  public String[] getIcsControllerRoles(String type)
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getIcsControllerRoles", true);
        outputStream.write_string(type);
        inputStream = _invoke(outputStream);
        String[] result = StringSequenceHelper.read(inputStream);
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // Closed at once because no exception body is read for an operation with no declared
          // exceptions.
          applicationException.getInputStream().close();
        }
        catch (IOException ioException)
        {
          throw new RuntimeException("Unexpected exception " + ioException.toString());
        }
        // Thrown after the close attempt, so the reply stream is closed before the caller sees the
        // error.
        throw new RuntimeException("Unexpected exception " + exceptionId);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getIcsControllerRoles", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // The result array comes straight from the servant, with no marshalling copy in between.
      String[] result = localServant.getIcsControllerRoles(type);
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns the names of controllers of the given type, using the same request and reply layout as
   * getIcsControllerRoles but a different operation name.
   */
  @Override
  public String[] getIcsControllersWithType(String type)
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getIcsControllersWithType", true);
        outputStream.write_string(type);
        inputStream = _invoke(outputStream);
        // The string sequence read here is whatever the server sent; an empty sequence becomes an
        // array of length zero.
        String[] result = StringSequenceHelper.read(inputStream);
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          applicationException.getInputStream().close();
        }
        catch (IOException ioException)
        {
          throw new RuntimeException("Unexpected exception " + ioException.toString());
        }
        // Any user exception reaching this operation is reported only by its repository ID inside
        // a RuntimeException.
        throw new RuntimeException("Unexpected exception " + exceptionId);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getIcsControllersWithType", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Colocated call: the servant decides the contents of the returned array.
      String[] result = localServant.getIcsControllersWithType(type);
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Removes the driver with the given ID on the server; only ServantRemovalException is passed on
   * in typed form.
   */
  @Override
  public void removeDriver(int driverID)
    throws ServantRemovalException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("removeDriver", true);
        // Sent as an IDL unsigned long, so IDs above 2147483647 must be given as their negative
        // Java equivalents.
        outputStream.write_ulong(driverID);
        inputStream = _invoke(outputStream);
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // Removal failures are read from the reply body into the typed exception before the
          // stream is closed.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/ServantRemovalException:1.0"))
            throw ServantRemovalExceptionHelper.read(applicationException.getInputStream());

          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
      // Void operation: a normal reply ends the call, while retries only happen through the
      // continue in the catch above.
      return;
    }

    ServantObject servantObject = _servant_preinvoke("removeDriver", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Locally the servant throws ServantRemovalException directly, and it passes through this
      // try unchanged after postinvoke runs.
      localServant.removeDriver(driverID);
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Creates a driver under the given parent; five arguments are sent and ServantCreationException
   * is the only user exception mapped to a typed exception.
   */
  @Override
  public void createDriver(int parentID, String type, String name, String mode, int channel)
    throws ServantCreationException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("createDriver", true);
        // parentID goes out unsigned while channel further down goes out signed, so the two ints
        // are not interchangeable on the wire even though both are Java int here.
        outputStream.write_ulong(parentID);
        outputStream.write_string(type);
        outputStream.write_string(name);
        // Strings are written in the order type, name, mode, which must match the parameter order
        // of the IDL operation.
        outputStream.write_string(mode);
        // write_long sends a signed 32-bit value, so a negative channel keeps its sign on the
        // server.
        outputStream.write_long(channel);
        inputStream = _invoke(outputStream);
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // Matches the same creation-exception ID used by createController and cloneController.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/ServantCreationException:1.0"))
            throw ServantCreationExceptionHelper.read(applicationException.getInputStream());

          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
      // Returning here after one successful invoke keeps the driver from being created twice by a
      // second pass of the loop.
      return;
    }

    ServantObject servantObject = _servant_preinvoke("createDriver", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Locally the arguments are handed over as they are, so no unsigned or signed conversion
      // happens on this path.
      localServant.createDriver(parentID, type, name, mode, channel);
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns a single configuration string from the server; no parameters are sent and no user
   * exceptions are declared.
   */
  @Override
  public String getIcsExperimentControllersConfiguration()
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getIcsExperimentControllersConfiguration", true);
        inputStream = _invoke(outputStream);
        // One IDL string makes up the whole reply body; its content is not interpreted by the
        // stub.
        String result = inputStream.read_string();
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          applicationException.getInputStream().close();
        }
        catch (IOException ioException)
        {
          throw new RuntimeException("Unexpected exception " + ioException.toString());
        }
        // The reply stream has already been closed, so only the ID survives in the thrown error.
        throw new RuntimeException("Unexpected exception " + exceptionId);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getIcsExperimentControllersConfiguration", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // The servant's string is returned as is, with no marshalling round trip.
      String result = localServant.getIcsExperimentControllersConfiguration();
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns the channel number of one driver, identified by database ID and servant ID; an unknown
   * servant comes back as NoSuchServantException.
   */
  @Override
  public int getDriverChannel(int databaseID, int servantID)
    throws NoSuchServantException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getDriverChannel", true);
        // databaseID is written before servantID, and the server reads them in that order, so
        // swapping the arguments selects a different servant.
        outputStream.write_ulong(databaseID);
        outputStream.write_ulong(servantID);
        inputStream = _invoke(outputStream);
        // The channel is read as a signed long, the same signed form createDriver uses to send it.
        int result = inputStream.read_long();
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // NoSuchServantException is the only typed failure; its body is read from the reply
          // before the stream is closed.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/NoSuchServantException:1.0"))
            throw NoSuchServantExceptionHelper.read(applicationException.getInputStream());

          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getDriverChannel", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Locally the channel comes straight from the servant, and NoSuchServantException passes
      // through unchanged.
      int result = localServant.getDriverChannel(databaseID, servantID);
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Removes a controller by ID, mirroring removeDriver: one unsigned ID goes out, nothing comes
   * back, and removal failures are typed.
   */
  @Override
  public void removeController(int controllerID)
    throws ServantRemovalException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("removeController", true);
        // Written unsigned, so the same 32-bit rule applies as for the driver IDs.
        outputStream.write_ulong(controllerID);
        inputStream = _invoke(outputStream);
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // Uses the same removal-exception ID as removeDriver, so both removals report failure in
          // the same way.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/ServantRemovalException:1.0"))
            throw ServantRemovalExceptionHelper.read(applicationException.getInputStream());

          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
      // Returning after one normal reply keeps the removal from being sent again.
      return;
    }

    ServantObject servantObject = _servant_preinvoke("removeController", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Locally a failed removal reaches the caller as the servant's own exception, after
      // postinvoke has run.
      localServant.removeController(controllerID);
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns the controller type names known to the server; the request carries only the operation
   * name.
   */
  @Override
  public String[] getIcsControllerTypes()
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getIcsControllerTypes", true);
        inputStream = _invoke(outputStream);
        // Reads a string sequence in the same layout the other list-returning operations use.
        String[] result = StringSequenceHelper.read(inputStream);
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          applicationException.getInputStream().close();
        }
        catch (IOException ioException)
        {
          throw new RuntimeException("Unexpected exception " + ioException.toString());
        }
        // No typed exception is declared, so every user exception becomes a RuntimeException
        // carrying its ID.
        throw new RuntimeException("Unexpected exception " + exceptionId);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getIcsControllerTypes", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Same local pattern: the servant's array is returned and postinvoke runs in the finally.
      String[] result = localServant.getIcsControllerTypes();
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns a properties string from the server, with no arguments and no declared user
   * exceptions.
   */
  @Override
  public String getPropertiesForGeneric()
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getPropertiesForGeneric", true);
        inputStream = _invoke(outputStream);
        // A single string is read from the reply and returned while the finally cleans up.
        String result = inputStream.read_string();
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          applicationException.getInputStream().close();
        }
        catch (IOException ioException)
        {
          throw new RuntimeException("Unexpected exception " + ioException.toString());
        }
        // Unexpected user exceptions are reported by ID only; no part of the reply body is read.
        throw new RuntimeException("Unexpected exception " + exceptionId);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getPropertiesForGeneric", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // The local call skips marshalling, so the servant's string reaches the caller directly.
      String result = localServant.getPropertiesForGeneric();
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns another server-side properties string, with the same no-argument, single-string reply
   * layout as getPropertiesForGeneric.
   */
  @Override
  public String getWebSpyProperties()
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getWebSpyProperties", true);
        inputStream = _invoke(outputStream);
        // The string is returned without parsing; its format is up to the server.
        String result = inputStream.read_string();
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          applicationException.getInputStream().close();
        }
        catch (IOException ioException)
        {
          throw new RuntimeException("Unexpected exception " + ioException.toString());
        }
        // Any user exception ID for this operation becomes a RuntimeException.
        throw new RuntimeException("Unexpected exception " + exceptionId);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getWebSpyProperties", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Colocated servants answer directly, and postinvoke runs after the value is obtained.
      String result = localServant.getWebSpyProperties();
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Clones an existing controller and returns the new controller's ID; creation failures come back
   * as ServantCreationException.
   */
  @Override
  public int cloneController(int controllerID)
    throws ServantCreationException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("cloneController", true);
        // The source controller ID goes out unsigned, matching how the other operations send IDs.
        outputStream.write_ulong(controllerID);
        inputStream = _invoke(outputStream);
        // The new ID is read as unsigned, so values above 2147483647 come back negative in Java;
        // for example, server value 4294967295 reads as -1.
        int result = inputStream.read_ulong();
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // Shares the creation-exception ID with createController and createDriver, so all three
          // report creation failures in the same typed form.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/ServantCreationException:1.0"))
            throw ServantCreationExceptionHelper.read(applicationException.getInputStream());

          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("cloneController", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Locally the servant's int ID is returned without the unsigned wire conversion.
      int result = localServant.cloneController(controllerID);
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Asks the server to reconnect one driver; the target is picked by database ID and servant ID,
   * and an unknown target raises NoSuchServantException.
   */
  @Override
  public void reconnectDriver(int databaseID, int servantID)
    throws NoSuchServantException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("reconnectDriver", true);
        // Same argument order as getDriverChannel: database first, then servant.
        outputStream.write_ulong(databaseID);
        outputStream.write_ulong(servantID);
        inputStream = _invoke(outputStream);
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // The only typed failure for this call; any other ID becomes a RuntimeException.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/NoSuchServantException:1.0"))
            throw NoSuchServantExceptionHelper.read(applicationException.getInputStream());

          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
      // Void operation: one successful invoke ends the call, so the reconnect request is not sent
      // twice.
      return;
    }

    ServantObject servantObject = _servant_preinvoke("reconnectDriver", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Locally the reconnect runs within the caller's thread, with postinvoke guaranteed
      // afterwards.
      localServant.reconnectDriver(databaseID, servantID);
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns a Controller reference for the given servant ID, or NoSuchServantException when the
   * server does not recognise the ID.
   */
  @Override
  public Controller getController(int servantID)
    throws NoSuchServantException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getController", true);
        // Only the servant ID is sent; unlike the driver lookups that also take a database ID, no
        // database is named here.
        outputStream.write_ulong(servantID);
        inputStream = _invoke(outputStream);
        // The helper reads an object reference and returns a Controller proxy, so later calls on
        // it are remote calls of their own.
        Controller result = ControllerHelper.read(inputStream);
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // The missing-servant exception is read from the reply before the stream is closed.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/NoSuchServantException:1.0"))
            throw NoSuchServantExceptionHelper.read(applicationException.getInputStream());

          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getController", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // The local servant returns its own Controller object directly.
      Controller result = localServant.getController(servantID);
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Same as getController but returns a Driver reference; the ID is sent unsigned, and
   * NoSuchServantException is the typed failure.
   */
  @Override
  public Driver getDriver(int servantID)
    throws NoSuchServantException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getDriver", true);
        outputStream.write_ulong(servantID);
        inputStream = _invoke(outputStream);
        // DriverHelper reads and narrows the object reference in the reply, so the result is a
        // proxy to the server-side driver.
        Driver result = DriverHelper.read(inputStream);
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // Unknown servant IDs arrive in this form; every other user exception becomes a
          // RuntimeException.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/NoSuchServantException:1.0"))
            throw NoSuchServantExceptionHelper.read(applicationException.getInputStream());

          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getDriver", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Colocated case: the Driver is obtained straight from the servant.
      Driver result = localServant.getDriver(servantID);
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns the function string for a driver looked up by name; a name the server does not know
   * comes back as NoSuchServantException.
   */
  @Override
  public String getIcsDriverFunction(String driverName)
    throws NoSuchServantException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getIcsDriverFunction", true);
        // The lookup key is a string here, unlike the other lookups that send numeric IDs.
        outputStream.write_string(driverName);
        inputStream = _invoke(outputStream);
        // The reply body is a single string returned as the result.
        String result = inputStream.read_string();
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // Even though the key is a name, the failure uses the same NoSuchServantException ID as
          // the numeric lookups.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/NoSuchServantException:1.0"))
            throw NoSuchServantExceptionHelper.read(applicationException.getInputStream());

          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getIcsDriverFunction", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Locally the servant resolves the name and may throw NoSuchServantException itself.
      String result = localServant.getIcsDriverFunction(driverName);
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns a test configuration string, with the same request and reply shape as
   * getIcsExperimentControllersConfiguration.
   */
  @Override
  public String getIcsTestControllersConfiguration()
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getIcsTestControllersConfiguration", true);
        inputStream = _invoke(outputStream);
        // Read as one IDL string and returned unchanged.
        String result = inputStream.read_string();
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          applicationException.getInputStream().close();
        }
        catch (IOException ioException)
        {
          throw new RuntimeException("Unexpected exception " + ioException.toString());
        }
        // With no declared exceptions, any server user exception becomes a RuntimeException.
        throw new RuntimeException("Unexpected exception " + exceptionId);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getIcsTestControllersConfiguration", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // The local servant supplies the configuration string directly.
      String result = localServant.getIcsTestControllersConfiguration();
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns a ListIterator reference over the controllers of one database; iterator failures are
   * typed, mirroring getDriversIterator.
   */
  @Override
  public ListIterator getControllersIterator(int databaseID)
    throws IteratorFailureException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getControllersIterator", true);
        // The database ID is the only argument and goes out as an unsigned long.
        outputStream.write_ulong(databaseID);
        inputStream = _invoke(outputStream);
        // The result is another remote ListIterator reference, narrowed by the helper.
        ListIterator result = ListIteratorHelper.read(inputStream);
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // The iterator-failure ID is the only one mapped; it shares that ID with
          // getDriversIterator and getChildServantsIterator.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/IteratorFailureException:1.0"))
            throw IteratorFailureExceptionHelper.read(applicationException.getInputStream());

          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getControllersIterator", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Locally the iterator object comes straight from the servant.
      ListIterator result = localServant.getControllersIterator(databaseID);
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns the names of drivers of the given type, sending one string and reading a string
   * sequence back.
   */
  @Override
  public String[] getIcsDriversWithType(String type)
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getIcsDriversWithType", true);
        outputStream.write_string(type);
        inputStream = _invoke(outputStream);
        // Reads the counted sequence; an empty server list yields a zero-length array.
        String[] result = StringSequenceHelper.read(inputStream);
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          applicationException.getInputStream().close();
        }
        catch (IOException ioException)
        {
          throw new RuntimeException("Unexpected exception " + ioException.toString());
        }
        // No typed exception exists for this call, so the ID is wrapped in a RuntimeException.
        throw new RuntimeException("Unexpected exception " + exceptionId);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getIcsDriversWithType", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // The servant's array is returned without copying through the ORB.
      String[] result = localServant.getIcsDriversWithType(type);
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Returns an iterator over the children of one servant in one database; it is the only operation
   * here that maps two different user exception IDs.
   */
  @Override
  public ListIterator getChildServantsIterator(int databaseID, int servantID)
    throws IteratorFailureException, NoSuchServantException
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("getChildServantsIterator", true);
        // Database ID first, then servant ID, both unsigned, in the order the server reads them.
        outputStream.write_ulong(databaseID);
        outputStream.write_ulong(servantID);
        inputStream = _invoke(outputStream);
        // The reply is a ListIterator object reference narrowed by the helper.
        ListIterator result = ListIteratorHelper.read(inputStream);
        return result;
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          // The two IDs are tested one after another; each throw leaves the try, so at most one
          // helper reads from the reply stream before it is closed.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/IteratorFailureException:1.0"))
            throw IteratorFailureExceptionHelper.read(applicationException.getInputStream());

          // Reached only when the ID is not the iterator-failure ID, so a missing parent servant
          // is reported separately from an iterator that could not be built.
          if (exceptionId.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ServantManager/NoSuchServantException:1.0"))
            throw NoSuchServantExceptionHelper.read(applicationException.getInputStream());

          // Any third ID ends up as a RuntimeException, after both typed checks have failed.
          throw new RuntimeException("Unexpected exception " + exceptionId);
        }
        finally
        {
          try
          {
            applicationException.getInputStream().close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
    }

    ServantObject servantObject = _servant_preinvoke("getChildServantsIterator", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Both declared exceptions from the local servant pass straight through to the caller.
      ListIterator result = localServant.getChildServantsIterator(databaseID, servantID);
      return result;
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }

  /**
   * Sends a pause or resume flag to the server; there is no reply value and no declared user
   * exception.
   */
  @Override
  public void pauseSpies(boolean isPaused)
  {
    while (!_is_local())
    {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try
      {
        outputStream = _request("pauseSpies", true);
        // The flag is the only argument and goes out as an IDL boolean.
        outputStream.write_boolean(isPaused);
        inputStream = _invoke(outputStream);
      }
      catch (RemarshalException remarshalException)
      {
        continue;
      }
      catch (ApplicationException applicationException)
      {
        String exceptionId = applicationException.getId();
        try
        {
          applicationException.getInputStream().close();
        }
        catch (IOException ioException)
        {
          throw new RuntimeException("Unexpected exception " + ioException.toString());
        }
        // Any user exception raised for this call is reported only by its ID.
        throw new RuntimeException("Unexpected exception " + exceptionId);
      }
      finally
      {
        if (outputStream != null)
        {
          try
          {
            outputStream.close();
          }
          catch (IOException ioException)
          {
            throw new RuntimeException("Unexpected exception " + ioException.toString());
          }
        }
        _releaseReply(inputStream);
      }
      // Returning after one normal reply means the flag is applied once per call, not once per
      // loop pass.
      return;
    }

    ServantObject servantObject = _servant_preinvoke("pauseSpies", _opsClass);

    if (servantObject == null)
      throw new UNKNOWN("local invocations not supported!");

    ServantManagerOperations localServant = (ServantManagerOperations)servantObject.servant;
    try
    {
      // Locally the flag goes straight to the servant, and postinvoke runs afterwards even if the
      // servant throws.
      localServant.pauseSpies(isPaused);
    }
    finally
    {
      _servant_postinvoke(servantObject);
    }
  }
}
