/*
 * Implements the client side of a remote command-box accessor: each of its seven methods sends a
 * command box ID, plus one string for the three setters, to the target object and returns its
 * string or int reply. Every method first asks the inherited delegate whether the target is in
 * this process. If it is not, the method marshals the arguments into a request stream, invokes it,
 * unmarshals the reply, and starts over whenever the ORB signals a remarshal. In-process targets
 * are called directly through the operations interface, between a servant preinvoke and postinvoke
 * pair. Declared user exceptions arrive as an application exception and are rebuilt by their
 * helpers before being rethrown.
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
 * Client proxy for GenericCommandBoxAccessor. Calls go over the wire, or straight to the servant when the object
 * lives in this process.
 */
public class _GenericCommandBoxAccessorStub extends ObjectImpl implements GenericCommandBoxAccessor {
    /**
     * Repository ID list handed to the ORB through _ids(), which uses it to tell which IDL
     * interface this reference supports, for example when a reference is narrowed.
     */
    private String[] ids = {
            "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/GenericCommandBoxAccessor:1.0"
    };

    /**
     * Required by ObjectImpl; the array field itself is returned, not a copy.
     */
    public String[] _ids() {
        return ids;
    }

    /**
     * Passed to _servant_preinvoke so the ORB can check that an in-process servant implements the
     * operations interface before the stub casts it.
     */
    public static final Class _opsClass = fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations.class;

    /**
     * Sends commandBoxID and controllerName to the target and returns once it replies; nothing is
     * read from a successful reply. For example, ID 12 and name "motor" go out as a 4-byte IDL
     * long followed by an IDL string, and the server must read them back in that order.
     */
    public void setControllerName(int commandBoxID, String controllerName) throws fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException {
        // The loop runs again only after a RemarshalException; every other path returns or throws,
        // so a normal call passes through it once.
        while (true) {
            // Locality is checked again on each pass, so after a retry the call can take the other
            // branch.
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // The true flag marks the request as one that expects a reply, which _invoke
                    // waits for; the operation name must match the IDL operation the server
                    // dispatches on.
                    _os = this._request("setControllerName", true);
                    // The order of these writes fixes the wire layout; swapping them would make
                    // the server misread the arguments.
                    _os.write_long(commandBoxID);
                    _os.write_string(controllerName);
                    // _invoke blocks until the reply arrives and returns the reply stream; a void
                    // operation has no result to read, but _is is kept so the finally block can
                    // hand it back to the ORB.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    // The ORB asks for the request to be rebuilt, for example after a location
                    // forward; the finally block first closes the old stream, then the next pass
                    // builds a fresh request.
                    continue;
                } catch (ApplicationException _ax) {
                    // Repository ID of the user exception the server raised; it is compared
                    // against each helper's ID to pick the matching exception type.
                    String _id = _ax.getId();
                    try {
                        // The matching helper rebuilds the exception from the reply stream, and
                        // the result is thrown as the declared checked type.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
                        // An ID that matches neither declared exception becomes an unchecked error
                        // carrying that ID, so callers see it only as a RuntimeException.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            // The reply stream is closed whether or not a declared exception
                            // matched, before the exception leaves the method.
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    // _os stays null if _request itself fails, and then there is no request stream
                    // to close.
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    // Returns the reply stream to the ORB on every exit from the remote branch,
                    // including returns and retries; _is is still null when _invoke did not
                    // complete, and _releaseReply accepts null.
                    this._releaseReply(_is);
                }
            } else {
                // For an in-process target the ORB hands back a ServantObject wrapping the
                // servant, so no marshalling takes place.
                ServantObject _so = _servant_preinvoke("setControllerName", _opsClass);
                // A null result means the ORB will not allow a direct call here; the stub raises
                // UNKNOWN rather than falling back to the remote branch.
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                // The cast relies on the preinvoke check against _opsClass.
                fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations) _so.servant;
                try {
                    // Declared exceptions from the servant propagate directly, with no helper or
                    // stream involved.
                    _localServant.setControllerName(commandBoxID, controllerName);
                    return;
                } finally {
                    // Every successful preinvoke must be followed by a postinvoke, even when the
                    // servant throws, so the finally block pairs them.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Same request flow as setControllerName: the ID is written first and the property name
     * second.
     */
    public void setPropertyName(int commandBoxID, String propertyName) throws fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // Only this operation name tells the request apart from setControllerName on
                    // the wire, because the argument types and order are identical.
                    _os = this._request("setPropertyName", true);
                    _os.write_long(commandBoxID);
                    _os.write_string(propertyName);
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    // A retry writes both arguments again into a new stream, since the previous
                    // request stream was closed in the finally block.
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("setPropertyName", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations) _so.servant;
                try {
                    _localServant.setPropertyName(commandBoxID, propertyName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends a command box ID and a value string; the value goes out as an IDL string, and the stub
     * does no parsing or checking of its content.
     */
    public void setValue(int commandBoxID, String value) throws fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("setValue", true);
                    _os.write_long(commandBoxID);
                    _os.write_string(value);
                    _is = this._invoke(_os);
                    // Returning inside try still runs the finally block, which closes the request
                    // stream and releases the reply before control leaves.
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("setValue", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations) _so.servant;
                try {
                    _localServant.setValue(commandBoxID, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Reads back the controller name for one command box: only the ID is sent, and a normal reply
     * carries a single IDL string.
     */
    public String getControllerName(int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getControllerName", true);
                    _os.write_long(commandBoxID);
                    _is = this._invoke(_os);
                    // The result must be read before the finally block releases _is, because after
                    // the release the stream belongs to the ORB again.
                    String _result = _is.read_string();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("getControllerName", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations) _so.servant;
                try {
                    // The servant's return value is passed straight through; the postinvoke in
                    // finally runs after the value is computed and before the caller receives it.
                    return _localServant.getControllerName(commandBoxID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Same single-argument request and string reply as getControllerName, dispatched under the
     * operation name getPropertyName.
     */
    public String getPropertyName(int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getPropertyName", true);
                    _os.write_long(commandBoxID);
                    _is = this._invoke(_os);
                    String _result = _is.read_string();
                    return _result;
                } catch (RemarshalException _rx) {
                    // A retry rebuilds the request from the single ID argument; nothing from the
                    // failed attempt is reused.
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("getPropertyName", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.getPropertyName(commandBoxID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Read counterpart of setValue: sends only the ID and unmarshals one string from the reply.
     */
    public String getValue(int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getValue", true);
                    _os.write_long(commandBoxID);
                    _is = this._invoke(_os);
                    // The type read here must match the type the server writes, or the reply bytes
                    // would be misread.
                    String _result = _is.read_string();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("getValue", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations) _so.servant;
                try {
                    return _localServant.getValue(commandBoxID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Returns the box type as an int, and the stub attaches no meaning to the number. It is the
     * only method whose reply is read as an IDL long instead of a string.
     */
    public int getBoxType(int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getBoxType", true);
                    _os.write_long(commandBoxID);
                    _is = this._invoke(_os);
                    // An IDL long is 32-bit signed, the same width as a Java int, so the value
                    // maps across without loss; a reply of 3 returns 3.
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.read(_ax.getInputStream());
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("getBoxType", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorOperations) _so.servant;
                try {
                    // As in every method, both declared exceptions can come straight from the
                    // servant on this in-process path.
                    return _localServant.getBoxType(commandBoxID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
