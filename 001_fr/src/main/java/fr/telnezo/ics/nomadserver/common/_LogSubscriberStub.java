/*
 * Each of the four operations runs the same loop: a remote call marshals its arguments into a
 * request, invokes it and reads any result, retrying from scratch when the ORB asks for
 * remarshalling; a local call borrows the servant through _servant_preinvoke and hands it back
 * with _servant_postinvoke in a finally block. Any application exception becomes a
 * RuntimeException naming its repository id, since the operations declare none.
 */
package fr.telnezo.ics.nomadserver.common;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for LogSubscriber. Calls go over the wire, or straight to the servant when the object
 * lives in this process.
 */
public class _LogSubscriberStub extends ObjectImpl implements LogSubscriber {
    /**
     * _ids returns this same array on each call, not a copy, so callers must not change it.
     */
    private String[] ids = {
            "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/LogSubscriber:1.0"
    };

    public String[] _ids() {
        return ids;
    }

    /**
     * Given to _servant_preinvoke as the expected servant type for local calls.
     */
    public static final Class _opsClass = fr.telnezo.ics.nomadserver.common.LogSubscriberOperations.class;

    public void setID(int subscriberID) {
        // The loop exists only for the RemarshalException case; every other path returns or
        // throws.
        while (true) {
            // _is_local is asked on every pass, so a retry may switch between the remote and the
            // local path.
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // true requests a reply, so _invoke waits for the server even though setID
                    // returns nothing.
                    _os = this._request("setID", true);
                    // write_long marshals a 32-bit IDL long, matching Java int.
                    _os.write_long(subscriberID);
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    // The request is rebuilt from the start; the finally block below has already
                    // closed the old stream and released any reply.
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // User exceptions are not expected here, so any one is reported by
                        // repository id as an unchecked RuntimeException.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            // The exception's reply stream is closed in finally, so it is released
                            // even as the RuntimeException propagates; if closing fails, that
                            // second RuntimeException replaces the first.
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    // _os is null when _request itself failed, so only a created stream is closed.
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    // Runs after every remote attempt, including retries and failures; _is stays
                    // null when _invoke did not return.
                    this._releaseReply(_is);
                }
            } else {
                // Asks the ORB for the in-process servant for setID; a null answer is treated as
                // unsupported and turned into UNKNOWN.
                ServantObject _so = _servant_preinvoke("setID", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                // The cast relies on preinvoke having matched _opsClass; the servant is used only
                // inside the try that ends in postinvoke.
                fr.telnezo.ics.nomadserver.common.LogSubscriberOperations _localServant = (fr.telnezo.ics.nomadserver.common.LogSubscriberOperations) _so.servant;
                try {
                    _localServant.setID(subscriberID);
                    return;
                } finally {
                    // Every successful preinvoke is paired with a postinvoke, even when the
                    // servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public int getID() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getID", true);
                    _is = this._invoke(_os);
                    // The reply's int is read before the finally block releases the reply stream.
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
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
                ServantObject _so = _servant_preinvoke("getID", _opsClass);
                // As for setID, a missing local servant ends the call with UNKNOWN instead of
                // falling back to the remote path.
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.common.LogSubscriberOperations _localServant = (fr.telnezo.ics.nomadserver.common.LogSubscriberOperations) _so.servant;
                try {
                    // The local servant's result is returned directly, with no marshalling.
                    return _localServant.getID();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public void notifyXML(String message) {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("notifyXML", true);
                    _os.write_string(message);
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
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
                ServantObject _so = _servant_preinvoke("notifyXML", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.common.LogSubscriberOperations _localServant = (fr.telnezo.ics.nomadserver.common.LogSubscriberOperations) _so.servant;
                try {
                    _localServant.notifyXML(message);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * The request name is the literal "_notify", the same string the local path passes to
     * _servant_preinvoke.
     */
    public void _notify(fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type logType, fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level logLevel, String message, int commandID, int servantID) {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("_notify", true);
                    // Arguments are marshalled in the order type, level, message, commandID,
                    // servantID, which the receiving side must read in the same order; the two
                    // enums go through their helpers.
                    fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.TypeHelper.write(_os, logType);
                    fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.LevelHelper.write(_os, logLevel);
                    _os.write_string(message);
                    _os.write_long(commandID);
                    _os.write_long(servantID);
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    // A remarshal retry writes all five arguments again from the start.
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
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
                ServantObject _so = _servant_preinvoke("_notify", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.common.LogSubscriberOperations _localServant = (fr.telnezo.ics.nomadserver.common.LogSubscriberOperations) _so.servant;
                try {
                    // Locally the arguments reach the servant as Java objects, without being
                    // marshalled.
                    _localServant._notify(logType, logLevel, message, commandID, servantID);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
