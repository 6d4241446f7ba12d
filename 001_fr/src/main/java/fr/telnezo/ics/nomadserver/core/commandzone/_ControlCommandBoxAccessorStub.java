/*
 * Turns each ControlCommandBoxAccessor call into a CORBA request, or hands it to a servant in the
 * same process, then reads back the reply or one of the declared user exceptions. Every method
 * uses the same pattern. A retry loop checks _is_local on each pass. The remote branch writes the
 * arguments in order through _request and _invoke, reads any result, and maps an
 * ApplicationException's repository id to its helper. The local branch wraps a direct servant call
 * between _servant_preinvoke and _servant_postinvoke. Apart from the repository id array and the
 * delegate kept by ObjectImpl, the stub holds no state of its own, so its methods can be called in
 * any order.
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
 * Client proxy for ControlCommandBoxAccessor. Calls go over the wire, or straight to the servant when the object
 * lives in this process.
 */
public class _ControlCommandBoxAccessorStub extends ObjectImpl implements ControlCommandBoxAccessor {
    /**
     * Repository id array that ObjectImpl reports through _ids and uses when answering type checks
     * such as _is_a. Its single entry has to match the id the server side registers for this
     * interface, or type checks against remote objects will not succeed.
     */
    private String[] ids = {
            "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ControlCommandBoxAccessor:1.0"
    };

    /**
     * Returns the field itself rather than a copy, so every call sees the same array instance with
     * its single repository id.
     */
    public String[] _ids() {
        return ids;
    }

    /**
     * Passed to _servant_preinvoke as the expected type. This lets the ORB confirm that a
     * collocated servant implements the operations interface before each local branch casts it to
     * that interface.
     */
    public static final Class _opsClass = fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations.class;

    /**
     * Sends one expression string to the server and returns nothing. The only declared failure is
     * InvalidExpressionException, which is raised when the reply's repository id matches that
     * exception's helper id. When the object is local, the call goes to the servant's
     * verifyExpression with the same argument.
     */
    public void verifyExpression(String expression) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionException {
        // The loop exists only so that a RemarshalException can restart the whole call. Every
        // other path returns or throws on its first pass. Each pass runs _is_local again, so a
        // retried call may switch between the remote and the local branch.
        while (true) {
            if (!this._is_local()) {
                // Both streams start as null so that the finally block can tell whether a request
                // stream was ever created. _releaseReply still receives null when _invoke never
                // produced a reply, for example when it threw.
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // The true flag makes this a two-way request, so _invoke blocks until the
                    // server answers and then returns the reply stream instead of returning at
                    // once.
                    _os = this._request("verifyExpression", true);
                    // The server reads arguments back by position, so they must be written in the
                    // IDL parameter order. Here there is a single string, marshalled as its length
                    // followed by its characters.
                    _os.write_string(expression);
                    // A void operation has an empty reply body. _is is assigned only so that the
                    // finally block can hand the reply back to the ORB.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    // The ORB signals that the request must be sent again, for example after a
                    // location forward. The continue runs the outer finally first, so the
                    // abandoned request stream is closed before the next pass builds a new one.
                    continue;
                } catch (ApplicationException _ax) {
                    // The repository id identifies which user exception the server raised. It is
                    // compared with each declared helper id before any bytes of the exception body
                    // are read.
                    String _id = _ax.getId();
                    try {
                        // On a match, the helper unmarshals the exception fields from the
                        // ApplicationException's stream. The stub then throws the result as the
                        // checked exception that the interface method declares.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionExceptionHelper.read(_ax.getInputStream());
                        // Any id this operation does not declare becomes an unchecked
                        // RuntimeException whose message carries that id. Callers therefore never
                        // receive a checked exception outside the method's throws clause.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        // This runs whether the helper's exception or the RuntimeException above
                        // is on its way out. If close itself throws, Java semantics let the new
                        // RuntimeException replace the exception that was pending.
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    // _os stays null when _request throws, so this check skips closing a stream
                    // that was never obtained.
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    // Returns the reply stream to the ORB on every remote exit: a normal return, a
                    // mapped user exception, an unmapped id, or a remarshal retry.
                    this._releaseReply(_is);
                }
            } else {
                // Asks the ORB for the collocated servant. The operation name and _opsClass
                // identify the call and the type the servant must have.
                ServantObject _so = _servant_preinvoke("verifyExpression", _opsClass);
                // A null ServantObject means the ORB will not dispatch this call in-process. The
                // call then fails with the CORBA system exception UNKNOWN and does not fall back
                // to the remote branch.
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                // The cast depends on the type check that _servant_preinvoke made against
                // _opsClass. _so.servant is the object that will run the operation directly.
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    // Exceptions thrown by the servant, checked or not, reach the caller
                    // unchanged. The local branch has no repository id mapping.
                    _localServant.verifyExpression(expression);
                    return;
                } finally {
                    // Paired with the successful preinvoke above. It runs even when the servant
                    // throws, so the ORB can undo whatever it set up for the in-process call.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends a box id and an expression and returns nothing. Three user exceptions are declared,
     * each recognised by its repository id. For example, setExpression(7, "a") writes long 7 and
     * then the string "a".
     */
    public void setExpression(int commandBoxID, String expression) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("setExpression", true);
                    // An IDL long is 32 bits, the same width as a Java int, so commandBoxID is
                    // written without conversion. The long must come before the string to match
                    // the server's read order.
                    _os.write_long(commandBoxID);
                    _os.write_string(expression);
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // The three ids are checked one after another. Each helper id is distinct,
                        // so the order of the checks does not change which exception is thrown.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // The operation name given here is the same IDL name used in _request above. Both
                // branches therefore refer to the same operation.
                ServantObject _so = _servant_preinvoke("setExpression", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    _localServant.setExpression(commandBoxID, expression);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Fetches the expression string for a box id. The reply body holds only the return value, and
     * read_string consumes it while the reply is still held. The local branch returns whatever
     * string the servant produces.
     */
    public String getExpression(int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getExpression", true);
                    _os.write_long(commandBoxID);
                    _is = this._invoke(_os);
                    // The result is read inside the try, so the reply stream is released in the
                    // finally block only after the string has been taken out of it.
                    String _result = _is.read_string();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Only the not-found and bad-type ids are declared for this operation. An
                        // InvalidExpressionException id arriving here would go to the
                        // RuntimeException branch.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("getExpression", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    // The servant's return value goes back with no marshalling.
                    // _servant_postinvoke still runs after the value has been computed and before
                    // the method returns.
                    return _localServant.getExpression(commandBoxID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Asks for a ListIterator based on a zone flag and a database id. Remotely, the returned
     * object reference is read through ListIteratorHelper; locally, the servant's return value is
     * passed back as is. This operation declares three user exceptions, one of which appears
     * nowhere else in the stub.
     */
    public fr.telnezo.ics.nomadserver.common.ListIterator getCommandListIterator(boolean isCommandZone, int databaseID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandListCreationException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getCommandListIterator", true);
                    // A boolean is written as a single octet, 1 for true and 0 for false, and the
                    // long follows it. The server expects exactly this boolean-then-long sequence.
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _is = this._invoke(_os);
                    // The helper reads the object reference from the reply and returns it as a
                    // ListIterator. The caller therefore gets a typed reference rather than a raw
                    // CORBA Object.
                    fr.telnezo.ics.nomadserver.common.ListIterator _result = fr.telnezo.ics.nomadserver.common.ListIteratorHelper.read(_is);
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        // CommandListCreationException is declared only by this operation, so its
                        // helper check exists only here.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandListCreationExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandListCreationExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("getCommandListIterator", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.getCommandListIterator(isCommandZone, databaseID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends a zone flag, database id, command id and pause flag, and returns the int read from the
     * reply. This method and addNewAtomicCommandBox are the only two operations that declare
     * NoSuchCommandException.
     */
    public int addNewAtomicCommandBoxAtEnd(boolean isCommandZone, int databaseID, int commandID, boolean isPaused) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewAtomicCommandBoxAtEnd", true);
                    // The four values go out as boolean, long, long, boolean. For example, (true,
                    // 3, 12, false) is written as octet 1, long 3, long 12, octet 0.
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_long(commandID);
                    _os.write_boolean(isPaused);
                    _is = this._invoke(_os);
                    // read_long yields a Java int, so the whole signed 32-bit range sent by the
                    // server comes back unchanged as the result.
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        // NoSuchCommandException is matched by id and rebuilt from the exception
                        // stream like the other declared exceptions. Its only mappings are here
                        // and in addNewAtomicCommandBox.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // The local branch skips marshalling entirely. The servant receives the same
                // boolean and int values with no octet or long encoding in between.
                ServantObject _so = _servant_preinvoke("addNewAtomicCommandBoxAtEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewAtomicCommandBoxAtEnd(isCommandZone, databaseID, commandID, isPaused);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Like the at-end version, but it also names an existing box id and an isAfter flag. The six
     * values are written in the Java parameter order: isCommandZone, databaseID, commandBoxID,
     * isAfter, commandID, isPaused. Note that isAfter comes before commandID here.
     */
    public int addNewAtomicCommandBox(boolean isCommandZone, int databaseID, int commandBoxID, boolean isAfter, int commandID, boolean isPaused) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewAtomicCommandBox", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_long(commandBoxID);
                    _os.write_boolean(isAfter);
                    _os.write_long(commandID);
                    _os.write_boolean(isPaused);
                    // All six values are already in the request buffer when _invoke sends it.
                    // Nothing reaches the server before this call.
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // If reading the exception body through the helper fails, that failure
                        // propagates from here, and the inner finally still closes the exception's
                        // stream.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // The local branch passes all six arguments in the same order as the servant
                // interface. Unlike the remote branch, it is not bound by wire order.
                ServantObject _so = _servant_preinvoke("addNewAtomicCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewAtomicCommandBox(isCommandZone, databaseID, commandBoxID, isAfter, commandID, isPaused);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends a zone flag, database id and expression, and returns the int read from the reply. Only
     * the not-found and bad-type ids are mapped. Because this operation declares no
     * InvalidExpressionException, that id would become a RuntimeException.
     */
    public int addNewScanCommandBoxAtEnd(boolean isCommandZone, int databaseID, String expression) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewScanCommandBoxAtEnd", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    // The string follows the boolean and the long, matching the server's read
                    // order. CDR writes a string as a length prefix followed by its characters.
                    _os.write_string(expression);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // The local branch hands the expression string to the servant directly, so no
                // length prefix or encoding is involved.
                ServantObject _so = _servant_preinvoke("addNewScanCommandBoxAtEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewScanCommandBoxAtEnd(isCommandZone, databaseID, expression);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Inserts relative to an existing box. The expression is written before commandBoxID and
     * isAfter. In the atomic, generic and control inserts, commandBoxID follows databaseID
     * instead. If the client and server orders differed, the server would read a string where it
     * expects a long.
     */
    public int addNewScanCommandBox(boolean isCommandZone, int databaseID, String expression, int commandBoxID, boolean isAfter) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewScanCommandBox", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_string(expression);
                    // The target box id and isAfter come after the string, in the order boolean,
                    // long, string, long, boolean.
                    _os.write_long(commandBoxID);
                    _os.write_boolean(isAfter);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    // A retry rebuilds the request from the method's own parameters, so nothing
                    // from the abandoned attempt carries over into the new request.
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // The servant receives the arguments in the Java parameter order, which for this
                // operation also matches the wire order.
                ServantObject _so = _servant_preinvoke("addNewScanCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewScanCommandBox(isCommandZone, databaseID, expression, commandBoxID, isAfter);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Has the same wire layout as addNewScanCommandBoxAtEnd (boolean, long, string) and the same
     * two declared exceptions. Only the operation name the server dispatches on is different.
     */
    public int addNewForLoopCommandBoxAtEnd(boolean isCommandZone, int databaseID, String expression) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // This name is the only thing that distinguishes the request from the scan
                    // version on the wire, so it must match the server's IDL operation name
                    // exactly.
                    _os = this._request("addNewForLoopCommandBoxAtEnd", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_string(expression);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
                        // An unmapped id ends the call here. The loop does not run again, because
                        // only a RemarshalException leads to continue.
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
                // The local branch runs at most once per call. The servant method cannot throw
                // RemarshalException, so the loop repeats only on the remote path.
                ServantObject _so = _servant_preinvoke("addNewForLoopCommandBoxAtEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewForLoopCommandBoxAtEnd(isCommandZone, databaseID, expression);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Uses the same parameter order as the scan insert, with the expression before the target box
     * id and isAfter. For example, (false, 2, "i", 40, true) writes octet 0, long 2, the string,
     * long 40, octet 1.
     */
    public int addNewForLoopCommandBox(boolean isCommandZone, int databaseID, String expression, int commandBoxID, boolean isAfter) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewForLoopCommandBox", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_string(expression);
                    _os.write_long(commandBoxID);
                    _os.write_boolean(isAfter);
                    // The reply holds a single long, which becomes the method's int result.
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // Because of the cast below, the servant must implement
                // ControlCommandBoxAccessorOperations. The _opsClass check in preinvoke enforces
                // this.
                ServantObject _so = _servant_preinvoke("addNewForLoopCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewForLoopCommandBox(isCommandZone, databaseID, expression, commandBoxID, isAfter);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Writes boolean, long, long for the zone flag, database id and command id, and returns the
     * int read from the reply. Unlike the atomic at-end insert, it sends no pause flag and
     * declares no NoSuchCommandException.
     */
    public int addNewGenericCommandBoxAtEnd(boolean isCommandZone, int databaseID, int commandID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewGenericCommandBoxAtEnd", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_long(commandID);
                    _is = this._invoke(_os);
                    // The result is read before the outer finally releases the reply, so the value
                    // survives the release.
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("addNewGenericCommandBoxAtEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewGenericCommandBoxAtEnd(isCommandZone, databaseID, commandID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Writes commandBoxID, then commandID, then isAfter last. In addNewAtomicCommandBox, by
     * contrast, isAfter sits between the two ids, so the two orders cannot be swapped between
     * operations.
     */
    public int addNewGenericCommandBox(boolean isCommandZone, int databaseID, int commandBoxID, int commandID, boolean isAfter) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewGenericCommandBox", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_long(commandBoxID);
                    _os.write_long(commandID);
                    // isAfter is the last value written. For example, (true, 1, 8, 30, false)
                    // writes octet 1, long 1, long 8, long 30, octet 0.
                    _os.write_boolean(isAfter);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("addNewGenericCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewGenericCommandBox(isCommandZone, databaseID, commandBoxID, commandID, isAfter);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Takes the same arguments as the generic at-end insert but also declares
     * CommandBoxForbiddenException, which is the first of its three ids to be checked.
     */
    public int addNewControlCommandBoxAtEnd(boolean isCommandZone, int databaseID, int commandID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewControlCommandBoxAtEnd", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_long(commandID);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // CommandBoxForbiddenException is mapped only by the two control inserts
                        // and the two move operations.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // For a local object, a forbidden or not-found condition raised by the servant
                // reaches the caller as the same checked exception, with no id lookup.
                ServantObject _so = _servant_preinvoke("addNewControlCommandBoxAtEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewControlCommandBoxAtEnd(isCommandZone, databaseID, commandID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Uses the same argument order as addNewGenericCommandBox (zone, database id, box id, command
     * id, isAfter) and reads its reply as one int. It declares the same three exceptions as the
     * control at-end insert.
     */
    public int addNewControlCommandBox(boolean isCommandZone, int databaseID, int commandBoxID, int commandID, boolean isAfter) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addNewControlCommandBox", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_long(commandBoxID);
                    _os.write_long(commandID);
                    _os.write_boolean(isAfter);
                    _is = this._invoke(_os);
                    // Reading the int here finishes with the reply. Any bytes left in the body are
                    // discarded when the reply is released.
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // The local call passes the five arguments in parameter order and returns the
                // servant's int directly.
                ServantObject _so = _servant_preinvoke("addNewControlCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.addNewControlCommandBox(isCommandZone, databaseID, commandBoxID, commandID, isAfter);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends two box ids and an isAfter flag and returns nothing. For example, moving box 5 after
     * box 9 writes the zone flag and database id, then long 5, long 9, and octet 1.
     */
    public void moveCommandBox(boolean isCommandZone, int databaseID, int commandBoxID, int targetCommandBoxID, boolean isAfter) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("moveCommandBox", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_long(commandBoxID);
                    _os.write_long(targetCommandBoxID);
                    _os.write_boolean(isAfter);
                    // The reply has no body for this void operation. It is released in the finally
                    // block without being read.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // The move runs in the servant's own thread context. postinvoke follows whether
                // the move succeeds or throws.
                ServantObject _so = _servant_preinvoke("moveCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    _localServant.moveCommandBox(isCommandZone, databaseID, commandBoxID, targetCommandBoxID, isAfter);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * No target id is sent; only the zone flag, the database id and the id of the box being moved
     * are written. It declares the same three exceptions as moveCommandBox.
     */
    public void moveCommandBoxToEnd(boolean isCommandZone, int databaseID, int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("moveCommandBoxToEnd", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_long(commandBoxID);
                    // Reaching this line means the server reported no user exception. Any system
                    // exception from _invoke passes through untouched after the finally block
                    // runs.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // The local branch forwards the same three arguments to the servant's
                // moveCommandBoxToEnd.
                ServantObject _so = _servant_preinvoke("moveCommandBoxToEnd", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    _localServant.moveCommandBoxToEnd(isCommandZone, databaseID, commandBoxID);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Writes the zone flag, database id and box id, and returns nothing. It declares no forbidden
     * exception, so only the not-found and bad-type ids are mapped and anything else becomes a
     * RuntimeException.
     */
    public void deleteCommandBox(boolean isCommandZone, int databaseID, int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("deleteCommandBox", true);
                    _os.write_boolean(isCommandZone);
                    _os.write_long(databaseID);
                    _os.write_long(commandBoxID);
                    // No result is read, because the server returns only an empty reply or an
                    // exception.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // The delete is handed straight to the servant. Its declared exceptions reach the
                // caller without being rebuilt from a stream.
                ServantObject _so = _servant_preinvoke("deleteCommandBox", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    _localServant.deleteCommandBox(isCommandZone, databaseID, commandBoxID);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends only a box id and returns the int read from the reply. Its arguments and exception set
     * match getExpression; the difference is that the result is read as a long instead of a
     * string.
     */
    public int getBoxType(int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getBoxType", true);
                    _os.write_long(commandBoxID);
                    _is = this._invoke(_os);
                    // The int is copied into _result before the outer finally releases the reply,
                    // so returning the value does not depend on the stream staying open.
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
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
                // The local branch uses the same operation name as the remote request. Preinvoke
                // and postinvoke bracket a single servant call.
                ServantObject _so = _servant_preinvoke("getBoxType", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorOperations) _so.servant;
                try {
                    // The servant's int is returned as computed. The finally block still runs
                    // _servant_postinvoke before control leaves the method.
                    return _localServant.getBoxType(commandBoxID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
