/*
 * Decodes incoming scan accessor requests on the server side and dispatches them to the operation
 * methods that a subclass or tie supplies. The ORB calls _invoke with the operation name, and the
 * static _methods table turns that name into a case number. Each case reads the arguments in wire
 * order, creates a normal reply, calls the operation and writes its result. When the operation
 * throws one of its declared user exceptions, the reply is replaced by an exception reply carrying
 * it. _all_interfaces supplies the repository id used to answer type queries about the servant.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIteratorHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandExceptionHelper;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;


public abstract class ScanCommandBoxAccessorPOA extends Servant
 implements InvokeHandler, ScanCommandBoxAccessorOperations
{


  /**
   * Shared by all servants. Keys are IDL operation names and values must match the switch cases
   * below, so a new operation needs both an entry here and a case there.
   */
  private static final Hashtable _methods = new Hashtable ();
  static
  {
    _methods.put ("addNewControlCommandBoxAtEnd", new Integer (0));
    _methods.put ("addNewScanCommandBoxAtEnd", new Integer (1));
    _methods.put ("addNewAtomicCommandBoxAtEnd", new Integer (2));
    _methods.put ("addNewForLoopCommandBoxAtEnd", new Integer (3));
    _methods.put ("getCommandListIterator", new Integer (4));
    _methods.put ("addNewGenericCommandBoxAtEnd", new Integer (5));
    _methods.put ("getScanName", new Integer (6));
  }

  /**
   * Single repository id, equal to ScanCommandBoxAccessorHelper's _id; the inherited _is_a
   * compares against this list.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor:1.0"};

  /**
   * Passes _this_object through narrow so callers get the typed interface instead of a bare CORBA
   * object.
   */
  public ScanCommandBoxAccessor _this() 
  {
    return ScanCommandBoxAccessorHelper.narrow(
    super._this_object());
  }

  /**
   * Same, but _this_object(orb) first associates the servant with the given ORB.
   */
  public ScanCommandBoxAccessor _this(ORB orb) 
  {
    return ScanCommandBoxAccessorHelper.narrow(
    super._this_object(orb));
  }

  public OutputStream _invoke (String $method,
                                InputStream in,
                                ResponseHandler $rh) throws SystemException
  {
    OutputStream out = null;
    Integer __method = (Integer)_methods.get ($method);
    // An operation name missing from the table, such as one from another interface, ends the call
    // with the BAD_OPERATION system exception sent back to the client.
    if (__method == null)
      throw new BAD_OPERATION ($method + " not found");

    switch (__method.intValue ())
    {
       case 0:
       {
         try {
           // boxID arrives as an IDL unsigned long and type as a signed long, and both map to Java
           // int. An id above 2147483647 therefore shows up here as a negative number; 4294967295,
           // for example, arrives as -1.
           int boxID = in.read_ulong ();
           int type = in.read_long ();
           // The reply is created before the call. If the call throws, out is overwritten by
           // createExceptionReply, so the stream returned from _invoke is the exception reply.
           out = $rh.createReply();
           int $result = (int)0;
           // Exceptions other than the three caught below, such as runtime errors in the
           // implementation, are not handled here and leave _invoke to the ORB.
           $result = this.addNewControlCommandBoxAtEnd (boxID, type);
           out.write_ulong ($result);
         }
         catch (BadCommandBoxTypeException $ex)
         {
           out = $rh.createExceptionReply ();
           BadCommandBoxTypeExceptionHelper.write (out, $ex);
         }
         catch (CommandBoxForbiddenException $ex)
         {
           out = $rh.createExceptionReply ();
           CommandBoxForbiddenExceptionHelper.write (out, $ex);
         }
         catch (CommandBoxNotFoundException $ex)
         {
           out = $rh.createExceptionReply ();
           CommandBoxNotFoundExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 1:
       {
         try {
           // Arguments must be read in the order clients marshal them: box id first, then the
           // string.
           int boxID = in.read_ulong ();
           String scan = in.read_string ();
           out = $rh.createReply();
           int $result = (int)0;
           $result = this.addNewScanCommandBoxAtEnd (boxID, scan);
           out.write_ulong ($result);
         }
         catch (BadCommandBoxTypeException $ex)
         {
           out = $rh.createExceptionReply ();
           BadCommandBoxTypeExceptionHelper.write (out, $ex);
         }
         catch (CommandBoxNotFoundException $ex)
         {
           out = $rh.createExceptionReply ();
           CommandBoxNotFoundExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 2:
       {
         try {
           int boxID = in.read_ulong ();
           int commandID = in.read_ulong ();
           // Reads two unsigned longs and a boolean; this is the only case that can answer with
           // NoSuchCommandException.
           boolean isMeasurement = in.read_boolean ();
           out = $rh.createReply();
           int $result = (int)0;
           $result = this.addNewAtomicCommandBoxAtEnd (boxID, commandID, isMeasurement);
           out.write_ulong ($result);
         }
         catch (BadCommandBoxTypeException $ex)
         {
           out = $rh.createExceptionReply ();
           BadCommandBoxTypeExceptionHelper.write (out, $ex);
         }
         catch (NoSuchCommandException $ex)
         {
           out = $rh.createExceptionReply ();
           NoSuchCommandExceptionHelper.write (out, $ex);
         }
         catch (CommandBoxNotFoundException $ex)
         {
           out = $rh.createExceptionReply ();
           CommandBoxNotFoundExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 3:
       {
         try {
           int boxID = in.read_ulong ();
           // The string becomes the second argument of addNewForLoopCommandBoxAtEnd, which the
           // operations interface names variable.
           String expression = in.read_string ();
           out = $rh.createReply();
           int $result = (int)0;
           $result = this.addNewForLoopCommandBoxAtEnd (boxID, expression);
           out.write_ulong ($result);
         }
         catch (BadCommandBoxTypeException $ex)
         {
           out = $rh.createExceptionReply ();
           BadCommandBoxTypeExceptionHelper.write (out, $ex);
         }
         catch (CommandBoxNotFoundException $ex)
         {
           out = $rh.createExceptionReply ();
           CommandBoxNotFoundExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 4:
       {
         try {
           int boxID = in.read_ulong ();
           out = $rh.createReply();
           // Unlike the other cases, the result is an object reference, marshalled through
           // ListIteratorHelper instead of a primitive write.
           fr.telnezo.ics.nomadserver.common.ListIterator $result = null;
           $result = this.getCommandListIterator (boxID);
           ListIteratorHelper.write (out, $result);
         }
         catch (CommandListCreationException $ex)
         {
           // CommandListCreationException is caught only in this case, since only
           // getCommandListIterator declares it.
           out = $rh.createExceptionReply ();
           CommandListCreationExceptionHelper.write (out, $ex);
         }
         catch (BadCommandBoxTypeException $ex)
         {
           out = $rh.createExceptionReply ();
           BadCommandBoxTypeExceptionHelper.write (out, $ex);
         }
         catch (CommandBoxNotFoundException $ex)
         {
           out = $rh.createExceptionReply ();
           CommandBoxNotFoundExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 5:
       {
         try {
           int boxID = in.read_ulong ();
           int type = in.read_long ();
           out = $rh.createReply();
           int $result = (int)0;
           $result = this.addNewGenericCommandBoxAtEnd (boxID, type);
           out.write_ulong ($result);
         }
         catch (BadCommandBoxTypeException $ex)
         {
           out = $rh.createExceptionReply ();
           BadCommandBoxTypeExceptionHelper.write (out, $ex);
         }
         catch (CommandBoxNotFoundException $ex)
         {
           out = $rh.createExceptionReply ();
           CommandBoxNotFoundExceptionHelper.write (out, $ex);
         }
         break;
       }

       case 6:
       {
         try {
           int boxID = in.read_ulong ();
           out = $rh.createReply();
           String $result = null;
           $result = this.getScanName (boxID);
           // CORBA strings cannot be null, so getScanName must return a non-null String for this
           // reply to marshal.
           out.write_string ($result);
         }
         catch (BadCommandBoxTypeException $ex)
         {
           out = $rh.createExceptionReply ();
           BadCommandBoxTypeExceptionHelper.write (out, $ex);
         }
         catch (CommandBoxNotFoundException $ex)
         {
           out = $rh.createExceptionReply ();
           CommandBoxNotFoundExceptionHelper.write (out, $ex);
         }
         break;
       }

       default:
         break;
    }

    return out;
  }

  /**
   * Ignores poa and objectId and returns the same array each time, so every servant of this class
   * reports the one interface.
   */
  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    return ids;
  }

}
