/*
 * Client proxy that turns each CommandZoneAccessor call into either a remote request or a direct
 * call on a colocated servant. Every method loops: on a remote reference it opens a request,
 * writes the arguments in declared order, invokes and decodes the reply, and a RemarshalException
 * restarts the loop. Server-raised user exceptions arrive as ApplicationException and are matched
 * by repository id to the helper that rebuilds them; unmatched ids become RuntimeException. On the
 * local path the servant is borrowed with _servant_preinvoke and, after the call, returned with
 * _servant_postinvoke in a finally block, using _opsClass to name the operations interface.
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
 * Client proxy for CommandZoneAccessor. Calls go over the wire, or straight to the servant when the object
 * lives in this process.
 */
public class _CommandZoneAccessorStub extends ObjectImpl implements CommandZoneAccessor {
    /**
     * ObjectImpl subclasses must supply _ids(); this single entry names the interface this
     * reference is expected to support.
     */
    private String[] ids = {
            "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor:1.0"
    };

    /**
     * Returns the field itself, not a copy, so changes made by a caller to the array change what
     * this stub reports.
     */
    public String[] _ids() {
        return ids;
    }

    /**
     * Passed to every _servant_preinvoke call so the ORB knows which operations interface the
     * colocated servant is cast to below.
     */
    public static final Class _opsClass = fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations.class;

    /**
     * Requests a list iterator for zone zoneId. The reply carries an object reference, which
     * ListIteratorHelper.read turns into a usable proxy. CommandListCreationException and
     * CommandZoneNotFoundException are rebuilt from the reply when the server raises them.
     */
    public fr.telnezo.ics.nomadserver.common.ListIterator getCommandListIterator(int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandListCreationException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        // The loop exists only so a RemarshalException can resend the request; every other path
        // returns or throws on its first pass.
        while (true) {
            // _is_local is asked again on each pass, so a retried call can take the other branch
            // from the first attempt.
            if (!this._is_local()) {
                // Declared outside the try so the finally block can close and release whatever was
                // created; both stay null if _request throws.
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // true marks the request as expecting a reply, which the result read below
                    // depends on.
                    _os = this._request("getCommandListIterator", true);
                    // zoneId goes out as an IDL long, which is 32 bits wide like a Java int, so no
                    // value is lost.
                    _os.write_long(zoneId);
                    // Sends the request and waits for the reply; a declared user exception comes
                    // back as ApplicationException and a forwarding reply as RemarshalException.
                    _is = this._invoke(_os);
                    // The reply body holds only the iterator reference; reading a different type
                    // or count would misread the stream.
                    fr.telnezo.ics.nomadserver.common.ListIterator _result = fr.telnezo.ics.nomadserver.common.ListIteratorHelper.read(_is);
                    return _result;
                } catch (RemarshalException _rx) {
                    // On retry the finally block below runs first, closing this attempt's output
                    // stream and releasing its reply before a new request is built.
                    continue;
                } catch (ApplicationException _ax) {
                    // The repository id says which exception the server raised; the helper's read
                    // then consumes that same id from the exception stream.
                    String _id = _ax.getId();
                    try {
                        // Example: an id equal to CommandListCreationExceptionHelper.id() makes
                        // that helper rebuild the exception from the stream, and it is thrown as
                        // the declared checked type.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandListCreationExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandListCreationExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        // Any id not declared for this operation ends here, so the caller sees an
                        // unchecked RuntimeException naming the id.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        // Runs after the matched exception has been read from the stream; an
                        // IOException here replaces the exception already being thrown, as Java
                        // does for a throw in finally.
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    // _os is null only when _request itself threw; otherwise it is closed on
                    // return, on retry and on every exception.
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    // Passes the reply stream back to the ORB on every exit, including the null it
                    // still holds when _invoke did not return normally.
                    this._releaseReply(_is);
                }
            } else {
                // Borrows the colocated servant for this operation; a null result is reported on
                // the next line as UNKNOWN.
                ServantObject _so = _servant_preinvoke("getCommandListIterator", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                // On this path the servant's checked exceptions reach the caller directly, without
                // the repository-id matching used on the remote path.
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.getCommandListIterator(zoneId);
                } finally {
                    // Returns the servant to the ORB whether the call returned or threw; each
                    // successful preinvoke is paired with exactly one of these.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Adds an atomic command box at the end of zone zoneId and returns the int the server replies
     * with. The arguments are written by position: for zoneId 2, commandId 15 and waitCompletion
     * true the body is long 2, long 15, boolean true, and the server reads them back in that
     * order.
     */
    public int addNewAtomicCommandBoxAtEnd(int zoneId, int commandId, boolean waitCompletion) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.NoSuchCommandException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // Each retry opens a new request, so the three arguments are written afresh on
                    // every pass.
                    _os = this._request("addNewAtomicCommandBoxAtEnd", true);
                    _os.write_long(zoneId);
                    _os.write_long(commandId);
                    _os.write_boolean(waitCompletion);
                    _is = this._invoke(_os);
                    // The int result travels as an IDL long, matching the write_long calls used
                    // for the ids.
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Two user exceptions are declared here; their ids differ, so at most one
                        // test can match and the order of the checks does not change the outcome.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.NoSuchCommandExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.NoSuchCommandExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        // Example: a CommandBoxForbiddenException id, declared by other operations
                        // but not this one, is reported here as RuntimeException.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            // The exception stream is closed whether or not a helper matched the
                            // id.
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // The colocated call passes the same three values straight to the servant, so no
                // stream or argument order is involved.
                ServantObject _so = _servant_preinvoke("addNewAtomicCommandBoxAtEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewAtomicCommandBoxAtEnd(zoneId, commandId, waitCompletion);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Inserts an atomic box next to box refBoxId, with the before flag passed through, and returns
     * the int from the reply. Five values go out in this order: long zoneId, long refBoxId,
     * boolean before, long commandId, boolean new_parameter_items; commandId here follows the
     * flag, unlike the AtEnd form where it comes second.
     */
    public int addNewAtomicCommandBox(int zoneId, int refBoxId, boolean before, int commandId, boolean new_parameter_items) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.NoSuchCommandException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewAtomicCommandBox", true);
                    _os.write_long(zoneId);
                    // The reference box id must precede the before flag on the wire to keep the
                    // positional order of the parameter list.
                    _os.write_long(refBoxId);
                    _os.write_boolean(before);
                    _os.write_long(commandId);
                    _os.write_boolean(new_parameter_items);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Three declared exceptions are tested in turn, and the first id that
                        // matches rethrows through its helper.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.NoSuchCommandExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.NoSuchCommandExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        // Reached only when none of the three ids matched, for example a
                        // CommandConflictsException id.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local branch: the operation name given here must match the one used in the
                // remote request so the ORB can look up the same operation.
                ServantObject _so = _servant_preinvoke("addNewAtomicCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewAtomicCommandBox(zoneId, refBoxId, before, commandId, new_parameter_items);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Adds a scan box at the end of zone zoneId from itemExpression and returns the reply int. The
     * expression is sent as an IDL string after the zone id. Only CommandZoneNotFoundException is
     * mapped, so any other user exception the server raises reaches the caller as
     * RuntimeException.
     */
    public int addNewScanCommandBoxAtEnd(int zoneId, String itemExpression) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewScanCommandBoxAtEnd", true);
                    _os.write_long(zoneId);
                    // IDL strings are length-prefixed on the wire, so the reader knows where the
                    // expression ends without any separator.
                    _os.write_string(itemExpression);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    // A retry rebuilds the request from the same zoneId and itemExpression.
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // One id is checked; every other id falls through to the RuntimeException
                        // on the next line.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // The colocated servant receives the Java String itself instead of a marshalled
                // copy of its characters.
                ServantObject _so = _servant_preinvoke("addNewScanCommandBoxAtEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewScanCommandBoxAtEnd(zoneId, itemExpression);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Inserts a scan box relative to box refBoxId in zone zoneId and returns the reply int.
     * Example body for zoneId 1, itemExpression "a", refBoxId 9, before false: long 1, string "a",
     * long 9, boolean false. Parameter and wire order both put the expression before the reference
     * box.
     */
    public int addNewScanCommandBox(int zoneId, String itemExpression, int refBoxId, boolean before) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewScanCommandBox", true);
                    _os.write_long(zoneId);
                    // Because the string is length-prefixed, the refBoxId written after it is
                    // found at the right position however long the expression is.
                    _os.write_string(itemExpression);
                    _os.write_long(refBoxId);
                    _os.write_boolean(before);
                    _is = this._invoke(_os);
                    // The reply is a single IDL long read back as a Java int.
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // CommandBoxNotFoundException is declared here but not for the AtEnd
                        // variant, since only this form names a reference box.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local branch; if the ORB refuses local dispatch the call fails with UNKNOWN
                // instead of falling back to the remote path.
                ServantObject _so = _servant_preinvoke("addNewScanCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewScanCommandBox(zoneId, itemExpression, refBoxId, before);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Adds a for-loop box at the end of zone zoneId and returns the reply int. commandZoneId is a
     * String, unlike the int zoneId sent before it, so it goes out with write_string and the
     * server must read it as a string.
     */
    public int addNewForLoopCommandBoxAtEnd(int zoneId, String commandZoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewForLoopCommandBoxAtEnd", true);
                    _os.write_long(zoneId);
                    // Written as an IDL string; changing the parameter to an int would need
                    // matching changes on the receiving side.
                    _os.write_string(commandZoneId);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    // On retry the same two values are marshalled again into a new request.
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Only CommandZoneNotFoundException is declared for this operation; any
                        // other id becomes RuntimeException.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // On the colocated path the String is handed to the servant directly.
                ServantObject _so = _servant_preinvoke("addNewForLoopCommandBoxAtEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewForLoopCommandBoxAtEnd(zoneId, commandZoneId);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Inserts a for-loop box relative to refBoxId and returns the reply int. The body order is
     * long zoneId, string commandZoneId, long refBoxId, boolean before; with zoneId 4,
     * commandZoneId "z", refBoxId 11 and before true the server reads 4, "z", 11, true.
     */
    public int addNewForLoopCommandBox(int zoneId, String commandZoneId, int refBoxId, boolean before) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewForLoopCommandBox", true);
                    _os.write_long(zoneId);
                    _os.write_string(commandZoneId);
                    _os.write_long(refBoxId);
                    _os.write_boolean(before);
                    _is = this._invoke(_os);
                    // The int result comes back as an IDL long.
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // CommandBoxNotFoundException is tried before
                        // CommandZoneNotFoundException; the ids are distinct, so only one helper
                        // can run.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local dispatch uses the same four arguments in the same order as the remote
                // request.
                ServantObject _so = _servant_preinvoke("addNewForLoopCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewForLoopCommandBox(zoneId, commandZoneId, refBoxId, before);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Adds a generic box for itemId at the end of zone zoneId and returns the reply int. Both
     * arguments are IDL longs; for zoneId 6 and itemId 20 the body is long 6 then long 20, so
     * swapping the writes would silently exchange the two ids.
     */
    public int addNewGenericCommandBoxAtEnd(int zoneId, int itemId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewGenericCommandBoxAtEnd", true);
                    _os.write_long(zoneId);
                    _os.write_long(itemId);
                    // A successful reply is read below; a raised exception skips the read and is
                    // handled in the catch blocks.
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    // Retry: nothing from the failed attempt is reused except the arguments.
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // One declared exception; any other id is reported as RuntimeException.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // The servant is released in the finally block even if
                // addNewGenericCommandBoxAtEnd throws.
                ServantObject _so = _servant_preinvoke("addNewGenericCommandBoxAtEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewGenericCommandBoxAtEnd(zoneId, itemId);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Inserts a generic box for itemId beside box refBoxId and returns the reply int. The wire
     * order is three longs then a boolean: zoneId, itemId, refBoxId, before.
     */
    public int addNewGenericCommandBox(int zoneId, int itemId, int refBoxId, boolean before) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewGenericCommandBox", true);
                    _os.write_long(zoneId);
                    _os.write_long(itemId);
                    // refBoxId follows itemId; both are ints, so a swapped order would not fail to
                    // decode but would hand the server the wrong ids.
                    _os.write_long(refBoxId);
                    _os.write_boolean(before);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Either CommandBoxNotFoundException or CommandZoneNotFoundException is
                        // rebuilt, selected by repository id.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local path, with the same argument list as the remote request.
                ServantObject _so = _servant_preinvoke("addNewGenericCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewGenericCommandBox(zoneId, itemId, refBoxId, before);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Adds a control box of type controlType at the end of zone zoneId and returns the reply int.
     * controlType is sent as a plain IDL long with no range check in the stub.
     * CommandBoxForbiddenException, first declared in this stub here, is mapped alongside
     * CommandZoneNotFoundException.
     */
    public int addNewControlCommandBoxAtEnd(int zoneId, int controlType) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewControlCommandBoxAtEnd", true);
                    _os.write_long(zoneId);
                    // The stub forwards controlType unchanged; only the server decides whether the
                    // value is acceptable.
                    _os.write_long(controlType);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // CommandZoneNotFoundException is tested first and
                        // CommandBoxForbiddenException second; with distinct ids the order has no
                        // effect.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenExceptionHelper.read(_ax.getInputStream());
                        // Any third kind of user exception ends up as RuntimeException.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // The colocated servant may throw CommandBoxForbiddenException directly, since the
                // method signature declares it.
                ServantObject _so = _servant_preinvoke("addNewControlCommandBoxAtEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewControlCommandBoxAtEnd(zoneId, controlType);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Inserts a control box of type controlType beside refBoxId and returns the reply int. Wire
     * order is long zoneId, long controlType, long refBoxId, boolean before. Three user exceptions
     * are declared, each mapped by repository id.
     */
    public int addNewControlCommandBox(int zoneId, int controlType, int refBoxId, boolean before) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewControlCommandBox", true);
                    _os.write_long(zoneId);
                    _os.write_long(controlType);
                    _os.write_long(refBoxId);
                    _os.write_boolean(before);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Three id tests run in turn; the first match rethrows through its helper,
                        // and none can match after another has.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenExceptionHelper.read(_ax.getInputStream());
                        // For example a NoSuchCommandException id, not declared here, becomes
                        // RuntimeException.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local path; the same four values go straight to the servant.
                ServantObject _so = _servant_preinvoke("addNewControlCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewControlCommandBox(zoneId, controlType, refBoxId, before);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Moves box srcBoxId to a position relative to dstBoxId in zone zoneId, with before passed
     * through; the reply carries no value. Wire order: long zoneId, long srcBoxId, long dstBoxId,
     * boolean before, so for 1, 5, 8, true the server reads those four values in that order.
     */
    public void moveCommandBox(int zoneId, int srcBoxId, int dstBoxId, boolean before) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("moveCommandBox", true);
                    _os.write_long(zoneId);
                    _os.write_long(srcBoxId);
                    _os.write_long(dstBoxId);
                    _os.write_boolean(before);
                    // The reply has no body to read, but _is is kept so the finally block still
                    // releases it.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // All three declared exceptions are mapped; any other id becomes
                        // RuntimeException.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local path: a void servant call followed by an explicit return so the loop is
                // left.
                ServantObject _so = _servant_preinvoke("moveCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    _localServant.moveCommandBox(zoneId, srcBoxId, dstBoxId, before);
                    // Without this return the enclosing while loop would run the operation again.
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Moves box srcBoxId to the end of zone zoneId; two longs are sent and no result is read. It
     * declares the same three exceptions as moveCommandBox.
     */
    public void moveCommandBoxToEnd(int zoneId, int srcBoxId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("moveCommandBoxToEnd", true);
                    _os.write_long(zoneId);
                    _os.write_long(srcBoxId);
                    // The reply is waited for even though it carries no value, so a server-side
                    // exception still reaches the caller.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Mapping of the three declared ids, the same set as moveCommandBox.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // The local call returns nothing; control leaves the loop through the return that
                // follows it.
                ServantObject _so = _servant_preinvoke("moveCommandBoxToEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    _localServant.moveCommandBoxToEnd(zoneId, srcBoxId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Deletes box boxId from zone zoneId; the request body is long zoneId then long boxId, and the
     * reply has no value.
     */
    public void deleteCommandBox(int zoneId, int boxId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("deleteCommandBox", true);
                    _os.write_long(zoneId);
                    _os.write_long(boxId);
                    // The reply stream is still stored so it can be released in the finally block.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Two declared exceptions, one for the box and one for the zone; other ids
                        // become RuntimeException.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Colocated path with the same two int arguments.
                ServantObject _so = _servant_preinvoke("deleteCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    _localServant.deleteCommandBox(zoneId, boxId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends an operation with no arguments, so the request body is empty, and returns the int from
     * the reply. No user exceptions are declared, so every ApplicationException is turned into
     * RuntimeException.
     */
    public int create() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("create", true);
                    // _invoke is called right after _request because there is nothing to marshal.
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // The throw sits inside try so the finally below closes the exception
                        // stream before the RuntimeException leaves the method.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // The local servant's create() is called with no arguments and its int returned
                // directly.
                ServantObject _so = _servant_preinvoke("create", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.create();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends zoneId then execId as two longs; the reply has no value. Only
     * CommandZoneNotFoundException is mapped.
     */
    public void reset(int zoneId, int execId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("reset", true);
                    _os.write_long(zoneId);
                    _os.write_long(execId);
                    // The reply is waited for so failures surface before reset returns.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Any id other than CommandZoneNotFoundException is reported as
                        // RuntimeException.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local path; the servant's reset receives the same two ints.
                ServantObject _so = _servant_preinvoke("reset", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    _localServant.reset(zoneId, execId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends zoneId then execId and waits for an empty reply. Besides CommandZoneNotFoundException
     * it maps CommandConflictsException, the same pair declared by restart.
     */
    public void execute(int zoneId, int execId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandConflictsException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("execute", true);
                    _os.write_long(zoneId);
                    _os.write_long(execId);
                    // The call returns only after the reply arrives, so an exception the server
                    // raises is seen by this caller.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // The two declared ids are checked in turn; an undeclared one becomes
                        // RuntimeException.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandConflictsExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandConflictsExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // The colocated servant receives both ints and may throw either declared exception
                // directly.
                ServantObject _so = _servant_preinvoke("execute", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    _localServant.execute(zoneId, execId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends only zoneId and waits for an empty reply; CommandZoneNotFoundException is the only
     * mapped exception.
     */
    public void stop(int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("stop", true);
                    _os.write_long(zoneId);
                    // No result is read; _is is kept only so the finally block can release it.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local path calling the servant's stop with the same zone id.
                ServantObject _so = _servant_preinvoke("stop", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    _localServant.stop(zoneId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Same request shape as stop, one long zoneId and no result, under the operation name
     * stopAtEnd.
     */
    public void stopAtEnd(int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("stopAtEnd", true);
                    _os.write_long(zoneId);
                    // The reply is awaited but carries no value.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Only the zone-not-found id is recognised; any other becomes
                        // RuntimeException.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // The operation name here must match the remote one so the ORB dispatches the same
                // operation locally.
                ServantObject _so = _servant_preinvoke("stopAtEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    _localServant.stopAtEnd(zoneId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends zoneId alone and waits for an empty reply; the only mapped exception is
     * CommandZoneNotFoundException.
     */
    public void pause(int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("pause", true);
                    _os.write_long(zoneId);
                    // The reply is waited for before pause returns, so a failure raised by the
                    // server reaches the caller.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local path calling pause on the servant.
                ServantObject _so = _servant_preinvoke("pause", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    _localServant.pause(zoneId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Takes only zoneId, unlike execute which also sends execId, yet declares the same two
     * exceptions, CommandZoneNotFoundException and CommandConflictsException.
     */
    public void restart(int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandConflictsException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("restart", true);
                    _os.write_long(zoneId);
                    // Empty reply; the stream is kept for release in the finally block.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Both declared ids are mapped; any other id becomes RuntimeException.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandConflictsExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandConflictsExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Colocated path; both declared exceptions may come straight from the servant.
                ServantObject _so = _servant_preinvoke("restart", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    _localServant.restart(zoneId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Returns the boolean the server writes for zone zoneId; the request carries one long.
     */
    public boolean isRunning(int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("isRunning", true);
                    _os.write_long(zoneId);
                    _is = this._invoke(_os);
                    // An IDL boolean is a single octet on the wire and maps directly to a Java
                    // boolean.
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // CommandZoneNotFoundException is the only mapped id; others become
                        // RuntimeException.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local path returns the servant's boolean as is.
                ServantObject _so = _servant_preinvoke("isRunning", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.isRunning(zoneId);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Same shape as isRunning: one long out and one boolean back, under the operation name
     * isPaused.
     */
    public boolean isPaused(int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("isPaused", true);
                    _os.write_long(zoneId);
                    _is = this._invoke(_os);
                    // Reading anything other than a boolean here would misread the reply.
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local path; the servant's result is returned without conversion.
                ServantObject _so = _servant_preinvoke("isPaused", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.isPaused(zoneId);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Returns a double for zone zoneId; the request carries one long and the reply one IDL double.
     */
    public double getProgression(int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getProgression", true);
                    _os.write_long(zoneId);
                    _is = this._invoke(_os);
                    // An IDL double is a 64-bit IEEE value, the same format as a Java double, so
                    // it arrives unchanged.
                    double _result = _is.read_double();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // One declared exception; any other id becomes RuntimeException.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local path returning the servant's double directly.
                ServantObject _so = _servant_preinvoke("getProgression", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.getProgression(zoneId);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Returns the string the server writes for zone zoneId; the request carries one long.
     */
    public String getConflictingCommands(int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getConflictingCommands", true);
                    _os.write_long(zoneId);
                    _is = this._invoke(_os);
                    // The string is read length-prefixed from the reply, so nothing else in the
                    // body is needed to find its end.
                    String _result = _is.read_string();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Only CommandZoneNotFoundException is mapped; any other id becomes
                        // RuntimeException.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // On the local path the servant's String is returned without marshalling.
                ServantObject _so = _servant_preinvoke("getConflictingCommands", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.getConflictingCommands(zoneId);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Returns a double for zone zoneId, with the same request and reply shape as getProgression.
     */
    public double getEstimatedTime(int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getEstimatedTime", true);
                    _os.write_long(zoneId);
                    _is = this._invoke(_os);
                    // The double is read straight from the reply with no scaling or unit
                    // conversion in the stub.
                    double _result = _is.read_double();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Only CommandZoneNotFoundException is recognised for this operation.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    this._releaseReply(_is);
                }
            } else {
                // Local path returning the servant's double; the servant is released in the
                // finally block below.
                ServantObject _so = _servant_preinvoke("getEstimatedTime", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorOperations) _so.servant;
                try {
                    return _localServant.getEstimatedTime(zoneId);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
