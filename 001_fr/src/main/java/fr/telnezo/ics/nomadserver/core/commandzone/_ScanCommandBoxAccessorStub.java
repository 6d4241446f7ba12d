/*
 * Client-side CORBA proxy that forwards seven command-box operations either to a remote object or,
 * when the ORB reports the object as local, straight to an in-process servant. Each public method
 * follows the same two-path scheme: while the reference is not local it marshals the arguments in
 * interface order, invokes, and unmarshals the reply; once `_is_local()` is true it brackets a
 * direct servant call with `_servant_preinvoke` and `_servant_postinvoke`. User exceptions that
 * arrive on the wire are matched by repository id and rebuilt through their helper classes. No
 * mutable state is shared between calls.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Inherits delegate handling from `ObjectImpl`, so every `_request`, `_invoke`, `_releaseReply`
 * and `_is_local` call below goes through whatever delegate the ORB attached to this stub.
 */
public class _ScanCommandBoxAccessorStub extends ObjectImpl
  implements ScanCommandBoxAccessor
{
  /**
   * Single repository id handed back by `_ids()`; the ORB compares it with a target's type id when
   * checking or narrowing a reference to this interface.
   */
  private String[] ids = {
    "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor:1.0" };
  public String[] _ids() {
    return ids;
  }

  /**
   * Given to `_servant_preinvoke` as the expected servant type, so the local path only receives a
   * servant that implements the operations interface cast to on the following lines.
   */
  public final static java.lang.Class _opsClass =
    fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorOperations.class;

  /**
   * Returns the unsigned id read from the reply; because IDL unsigned long maps to Java int, a
   * wire value of 4294967295 arrives here as -1.
   */
  public int addNewControlCommandBoxAtEnd(int commandBoxID, int boxType)
    throws fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenException, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException
  {
    // A `RemarshalException` is swallowed by its empty catch, so control falls through to the next
    // iteration and the request is rebuilt from scratch; the loop only ends by returning,
    // throwing, or the object becoming local.
    while(!_is_local()){
      InputStream _is = null;
      OutputStream _os = null;
      try {
        // The operation name must match the interface definition exactly, and `true` marks a
        // two-way call, so a reply stream is expected back.
        _os = _request("addNewControlCommandBoxAtEnd",true);
        // `commandBoxID` is written as unsigned and `boxType` as signed; the server reads them in
        // this same order and width, so swapping either line corrupts the request.
        _os.write_ulong(commandBoxID);
        _os.write_long(boxType);
        // `_invoke` blocks for the reply; declared user exceptions surface as
        // `ApplicationException` and forwarding surfaces as `RemarshalException`, both handled
        // below.
        _is = _invoke(_os);
        return(_is.read_ulong());
      } catch(RemarshalException _rm) {
      } catch(ApplicationException _ax) {
        // The repository id of the user exception selects which helper can unmarshal its body from
        // the exception's input stream.
        String _id = _ax.getId();
        try {
          // Each matching branch reads the typed exception from the reply and throws it as one of
          // this method's declared checked exceptions.
          if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
            throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
          }
          if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandBoxForbiddenException:1.0")) {
            throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper.read(_ax.getInputStream());
          }
          if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
            throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
          }
          else {
            // Any id not declared for this operation cannot be rethrown as a checked exception, so
            // it is wrapped in an unchecked one carrying the id.
            throw new RuntimeException("Unexpected exception " + _id);
          }
        } finally {
          // Runs after the typed exception has been read, closing the exception's reply stream; an
          // `IOException` from closing is converted to an unchecked exception.
          try {
            _ax.getInputStream().close();
          } catch (IOException _ignore) {
          throw new RuntimeException("Unexpected exception " + _ignore.toString());
        }
      }
    } finally {
      // `_os` is still null if `_request` itself failed, so the guard avoids closing a stream that
      // was never opened.
      if(_os != null) {
        try {
          _os.close();
        } catch(IOException _ignore) {
        throw new RuntimeException("Unexpected exception " + _ignore.toString());
      }
    }
    // Inside the outer finally, so the reply is handed back to the ORB on success, retry and error
    // alike; `_is` may be null if `_invoke` did not return.
    _releaseReply(_is);
  }
}
  // Reached only when `_is_local()` is true; asks the ORB for the colocated servant of this
  // operation, checked against `_opsClass`.
  ServantObject _so = _servant_preinvoke("addNewControlCommandBoxAtEnd",_opsClass);
  // A null result means the ORB offers no direct servant here, and the call fails with a system
  // exception instead of falling back to the remote path.
  if(_so == null)
    throw new UNKNOWN("local invocations not supported!");
  ScanCommandBoxAccessorOperations _localServant =
    (ScanCommandBoxAccessorOperations)_so.servant;
  int _result;
  try {
    // The servant is called directly with the caller's values, skipping marshalling; its checked
    // exceptions propagate unchanged.
    _result = _localServant.addNewControlCommandBoxAtEnd(commandBoxID,boxType);
  } finally {
    // Placed in finally so every successful preinvoke is paired with a postinvoke even when the
    // servant throws.
    _servant_postinvoke(_so);
  }
  return(_result);
}
/**
 * Same remote and local paths as the control variant, but the second argument is a string and only
 * two user exceptions are recognised.
 */
public int addNewScanCommandBoxAtEnd(int commandBoxID, java.lang.String scanName)
  throws fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException
{
  while(!_is_local()){
  InputStream _is = null;
  OutputStream _os = null;
  try {
  _os = _request("addNewScanCommandBoxAtEnd",true);
  _os.write_ulong(commandBoxID);
  // Strings are marshalled with a length prefix; the server must read `commandBoxID` first, then
  // this string.
  _os.write_string(scanName);
  _is = _invoke(_os);
  return(_is.read_ulong());
  } catch(RemarshalException _rm) {
  } catch(ApplicationException _ax) {
  String _id = _ax.getId();
  try {
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
  }
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
  }
  else {
    throw new RuntimeException("Unexpected exception " + _id);
  }
  } finally {
    try {
      _ax.getInputStream().close();
    } catch (IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
} finally {
  if(_os != null) {
    try {
      _os.close();
    } catch(IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
_releaseReply(_is);
  }
  }
    ServantObject _so = _servant_preinvoke("addNewScanCommandBoxAtEnd",_opsClass);
    if(_so == null)
    throw new UNKNOWN("local invocations not supported!");
    ScanCommandBoxAccessorOperations _localServant =
      (ScanCommandBoxAccessorOperations)_so.servant;
    int _result;
    try {
      _result = _localServant.addNewScanCommandBoxAtEnd(commandBoxID,scanName);
    } finally {
      _servant_postinvoke(_so);
    }
    return(_result);
}
/**
 * Sends three arguments and recognises three user exceptions, including one specific to an unknown
 * command id.
 */
public int addNewAtomicCommandBoxAtEnd(int commandBoxID, int commandID, boolean isSettings)
  throws fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandException, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException
{
  while(!_is_local()){
  InputStream _is = null;
  OutputStream _os = null;
  try {
  _os = _request("addNewAtomicCommandBoxAtEnd",true);
  _os.write_ulong(commandBoxID);
  _os.write_ulong(commandID);
  // The boolean is written after both unsigned ids, matching the parameter order of the interface
  // operation.
  _os.write_boolean(isSettings);
  _is = _invoke(_os);
  return(_is.read_ulong());
  } catch(RemarshalException _rm) {
  } catch(ApplicationException _ax) {
  String _id = _ax.getId();
  try {
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
  }
  // A `NoSuchCommandException` reply is decoded here, after the bad-type check; the order of these
  // checks does not matter because each id matches at most one branch.
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/NoSuchCommandException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandExceptionHelper.read(_ax.getInputStream());
  }
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
  }
  else {
    throw new RuntimeException("Unexpected exception " + _id);
  }
  } finally {
    try {
      _ax.getInputStream().close();
    } catch (IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
} finally {
  if(_os != null) {
    try {
      _os.close();
    } catch(IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
_releaseReply(_is);
  }
  }
    ServantObject _so = _servant_preinvoke("addNewAtomicCommandBoxAtEnd",_opsClass);
    if(_so == null)
    throw new UNKNOWN("local invocations not supported!");
    ScanCommandBoxAccessorOperations _localServant =
      (ScanCommandBoxAccessorOperations)_so.servant;
    int _result;
    try {
      _result = _localServant.addNewAtomicCommandBoxAtEnd(commandBoxID,commandID,isSettings);
    } finally {
      _servant_postinvoke(_so);
    }
    return(_result);
}
/**
 * Structurally identical to `addNewScanCommandBoxAtEnd`, but the string argument is sent under a
 * different operation name.
 */
public int addNewForLoopCommandBoxAtEnd(int commandBoxID, java.lang.String variableName)
  throws fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException
{
  while(!_is_local()){
  InputStream _is = null;
  OutputStream _os = null;
  try {
  _os = _request("addNewForLoopCommandBoxAtEnd",true);
  _os.write_ulong(commandBoxID);
  _os.write_string(variableName);
  _is = _invoke(_os);
  return(_is.read_ulong());
  } catch(RemarshalException _rm) {
  } catch(ApplicationException _ax) {
  String _id = _ax.getId();
  try {
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
  }
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
  }
  else {
    throw new RuntimeException("Unexpected exception " + _id);
  }
  } finally {
    try {
      _ax.getInputStream().close();
    } catch (IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
} finally {
  if(_os != null) {
    try {
      _os.close();
    } catch(IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
_releaseReply(_is);
  }
  }
    ServantObject _so = _servant_preinvoke("addNewForLoopCommandBoxAtEnd",_opsClass);
    if(_so == null)
    throw new UNKNOWN("local invocations not supported!");
    ScanCommandBoxAccessorOperations _localServant =
      (ScanCommandBoxAccessorOperations)_so.servant;
    int _result;
    try {
      _result = _localServant.addNewForLoopCommandBoxAtEnd(commandBoxID,variableName);
    } finally {
      _servant_postinvoke(_so);
    }
    return(_result);
}
/**
 * The only operation here returning an object reference rather than a primitive or string; it adds
 * a list-creation exception to the recognised set.
 */
public fr.telnezo.ics.nomadserver.common.ListIterator getCommandListIterator(int commandBoxID)
  throws fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationException, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException
{
  while(!_is_local()){
  InputStream _is = null;
  OutputStream _os = null;
  try {
  _os = _request("getCommandListIterator",true);
  _os.write_ulong(commandBoxID);
  _is = _invoke(_os);
  // The helper reads an object reference from the reply and narrows it to `ListIterator`, so the
  // caller gets a proxy rather than a copy of the list.
  return(fr.telnezo.ics.nomadserver.common.ListIteratorHelper.read(_is));
  } catch(RemarshalException _rm) {
  } catch(ApplicationException _ax) {
  String _id = _ax.getId();
  try {
  // Checked first among three ids; since each branch throws, at most one helper reads from the
  // exception stream.
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandListCreationException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationExceptionHelper.read(_ax.getInputStream());
  }
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
  }
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
  }
  else {
    throw new RuntimeException("Unexpected exception " + _id);
  }
  } finally {
    try {
      _ax.getInputStream().close();
    } catch (IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
} finally {
  if(_os != null) {
    try {
      _os.close();
    } catch(IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
_releaseReply(_is);
  }
  }
    ServantObject _so = _servant_preinvoke("getCommandListIterator",_opsClass);
    if(_so == null)
    throw new UNKNOWN("local invocations not supported!");
    ScanCommandBoxAccessorOperations _localServant =
      (ScanCommandBoxAccessorOperations)_so.servant;
    fr.telnezo.ics.nomadserver.common.ListIterator _result;
    try {
      _result = _localServant.getCommandListIterator(commandBoxID);
    } finally {
      _servant_postinvoke(_so);
    }
    return(_result);
}
/**
 * Wire layout is the same as `addNewControlCommandBoxAtEnd` (unsigned id, signed type), but the
 * operation name differs and `CommandBoxForbiddenException` is not among the recognised replies.
 */
public int addNewGenericCommandBoxAtEnd(int commandBoxID, int boxType)
  throws fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException
{
  while(!_is_local()){
  InputStream _is = null;
  OutputStream _os = null;
  try {
  _os = _request("addNewGenericCommandBoxAtEnd",true);
  _os.write_ulong(commandBoxID);
  // `boxType` is written as a signed long, so a negative Java value is transmitted as-is rather
  // than reinterpreted.
  _os.write_long(boxType);
  _is = _invoke(_os);
  return(_is.read_ulong());
  } catch(RemarshalException _rm) {
  } catch(ApplicationException _ax) {
  String _id = _ax.getId();
  try {
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
  }
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
  }
  else {
    throw new RuntimeException("Unexpected exception " + _id);
  }
  } finally {
    try {
      _ax.getInputStream().close();
    } catch (IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
} finally {
  if(_os != null) {
    try {
      _os.close();
    } catch(IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
_releaseReply(_is);
  }
  }
    ServantObject _so = _servant_preinvoke("addNewGenericCommandBoxAtEnd",_opsClass);
    if(_so == null)
    throw new UNKNOWN("local invocations not supported!");
    ScanCommandBoxAccessorOperations _localServant =
      (ScanCommandBoxAccessorOperations)_so.servant;
    int _result;
    try {
      _result = _localServant.addNewGenericCommandBoxAtEnd(commandBoxID,boxType);
    } finally {
      _servant_postinvoke(_so);
    }
    return(_result);
}
/**
 * Sends only the box id and reads one string back; the same two user exceptions as the scan and
 * loop additions are recognised.
 */
public String getScanName(int commandBoxID)
  throws fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException
{
  while(!_is_local()){
  InputStream _is = null;
  OutputStream _os = null;
  try {
  _os = _request("getScanName",true);
  _os.write_ulong(commandBoxID);
  _is = _invoke(_os);
  // The returned string is read directly from the reply stream before `_releaseReply` runs in the
  // finally block.
  return(_is.read_string());
  } catch(RemarshalException _rm) {
  } catch(ApplicationException _ax) {
  String _id = _ax.getId();
  try {
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
  }
  if(_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
  throw fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
  }
  else {
    throw new RuntimeException("Unexpected exception " + _id);
  }
  } finally {
    try {
      _ax.getInputStream().close();
    } catch (IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
} finally {
  if(_os != null) {
    try {
      _os.close();
    } catch(IOException _ignore) {
    throw new RuntimeException("Unexpected exception " + _ignore.toString());
  }
  }
_releaseReply(_is);
  }
  }
    // Local branch for the name lookup, following the same preinvoke, direct call and postinvoke
    // sequence as the other operations.
    ServantObject _so = _servant_preinvoke("getScanName",_opsClass);
    if(_so == null)
    throw new UNKNOWN("local invocations not supported!");
    ScanCommandBoxAccessorOperations _localServant =
      (ScanCommandBoxAccessorOperations)_so.servant;
    String _result;
    try {
      _result = _localServant.getScanName(commandBoxID);
    } finally {
      _servant_postinvoke(_so);
    }
    return(_result);
}
} // class _ScanCommandBoxAccessorStub
