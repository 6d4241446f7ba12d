/*
 * Proxy that carries out the four Servant operations, each keyed by an int database ID, over
 * CORBA. Remote calls marshal the ID as a long, invoke the named operation, and decode either a
 * string or a ListIterator reference from the reply. In-process calls reach a ServantOperations
 * servant through _servant_preinvoke and give it back through _servant_postinvoke in a finally
 * block. Requests are rebuilt on RemarshalException. Reply exceptions become RuntimeException,
 * except IteratorFailureException on the iterator methods, which is rethrown as declared.
 */
package fr.telnezo.ics.nomadserver.core;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for Servant. Calls go over the wire, or straight to the servant when the object
 * lives in this process.
 */
public class _ServantStub extends ObjectImpl implements Servant {
    /**
     * Only Servant's repository ID is reported here, unlike the Driver stub, which lists its own
     * ID as well.
     */
    private String[] ids = {
            "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Servant:1.0"
    };

    public String[] _ids() {
        return ids;
    }

    /**
     * Class given to _servant_preinvoke so the ORB can supply a servant usable as
     * ServantOperations.
     */
    public static final Class _opsClass = fr.telnezo.ics.nomadserver.core.ServantOperations.class;

    public String getName(int databaseID) {
        // Retries from the top whenever the ORB signals RemarshalException; every other outcome
        // leaves the loop by return or throw.
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // Operation name and response flag: the server matches on getName, and true
                    // means _invoke waits for the reply string.
                    _os = this._request("getName", true);
                    _os.write_long(databaseID);
                    // On a normal reply _invoke returns the reply stream; a user-exception reply
                    // comes back as ApplicationException instead.
                    _is = this._invoke(_os);
                    String _result = _is.read_string();
                    return _result;
                } catch (RemarshalException _rx) {
                    // The outer finally has already closed this attempt's output stream and
                    // released the reply (null here), so the next pass begins with new streams.
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // getName declares no user exceptions, so the received ID only ends up
                        // inside a RuntimeException message.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            // Closes the exception's input stream; an IOException here is rethrown
                            // as a RuntimeException, which replaces the one already being thrown.
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    // Closing _os is skipped when _request failed before assigning it; an
                    // IOException on close is rethrown unchecked.
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    // Every remote attempt ends here, releasing whatever reply stream this pass
                    // obtained.
                    this._releaseReply(_is);
                }
            } else {
                // In-process route: preinvoke returns null when the ORB will not hand out the
                // servant, and that is turned into UNKNOWN.
                ServantObject _so = _servant_preinvoke("getName", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.ServantOperations _localServant = (fr.telnezo.ics.nomadserver.core.ServantOperations) _so.servant;
                try {
                    return _localServant.getName(databaseID);
                } finally {
                    // Balances the preinvoke above on every exit from the try, including an
                    // exception thrown by the servant.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Declares IteratorFailureException, the only user exception the remote branch can rebuild
     * from a reply.
     */
    public fr.telnezo.ics.nomadserver.common.ListIterator getProperties(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getProperties", true);
                    _os.write_long(databaseID);
                    _is = this._invoke(_os);
                    // Decodes the object reference in the reply into a ListIterator.
                    fr.telnezo.ics.nomadserver.common.ListIterator _result = fr.telnezo.ics.nomadserver.common.ListIteratorHelper.read(_is);
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Compares the reply's ID with IteratorFailureException's. On a match, its
                        // helper decodes the body from the exception stream and the checked
                        // exception is thrown to the caller; any other ID reaches the
                        // RuntimeException line.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.read(_ax.getInputStream());
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            // Runs after the throw on either branch, so the exception's stream is
                            // closed before the caller sees the exception.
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
                ServantObject _so = _servant_preinvoke("getProperties", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.ServantOperations _localServant = (fr.telnezo.ics.nomadserver.core.ServantOperations) _so.servant;
                try {
                    // The local servant's own IteratorFailureException propagates unchanged.
                    return _localServant.getProperties(databaseID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public fr.telnezo.ics.nomadserver.common.ListIterator getCommands(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // getCommands repeats the getProperties exchange; only the operation string
                    // differs.
                    _os = this._request("getCommands", true);
                    _os.write_long(databaseID);
                    _is = this._invoke(_os);
                    fr.telnezo.ics.nomadserver.common.ListIterator _result = fr.telnezo.ics.nomadserver.common.ListIteratorHelper.read(_is);
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Same single declared exception as the other list operations.
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("getCommands", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.ServantOperations _localServant = (fr.telnezo.ics.nomadserver.core.ServantOperations) _so.servant;
                try {
                    // Direct call: nothing is marshalled, so the ID reaches the servant as the
                    // same int.
                    return _localServant.getCommands(databaseID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public fr.telnezo.ics.nomadserver.common.ListIterator getChildServants(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // getChildServants follows the same request and reply shape and returns
                    // another iterator reference.
                    _os = this._request("getChildServants", true);
                    _os.write_long(databaseID);
                    _is = this._invoke(_os);
                    fr.telnezo.ics.nomadserver.common.ListIterator _result = fr.telnezo.ics.nomadserver.common.ListIteratorHelper.read(_is);
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        if (_id.equals(fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.id()))
                            throw fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.read(_ax.getInputStream());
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
                ServantObject _so = _servant_preinvoke("getChildServants", _opsClass);
                // When no servant is available locally, the call becomes UNKNOWN without a retry.
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.ServantOperations _localServant = (fr.telnezo.ics.nomadserver.core.ServantOperations) _so.servant;
                try {
                    return _localServant.getChildServants(databaseID);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
