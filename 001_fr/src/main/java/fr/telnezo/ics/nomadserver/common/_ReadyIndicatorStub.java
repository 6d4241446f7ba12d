/*
 * Implements ReadyIndicator on the client side by choosing, on every call, between a remote CORBA
 * request and a direct call on a servant in the same process. isReady and getState share one
 * pattern: when the object is remote they build a request, invoke it, decode the reply and release
 * both streams; when it is local they borrow the servant through _servant_preinvoke and hand it
 * back with _servant_postinvoke. A RemarshalException restarts the loop, which checks locality
 * again and builds a new request.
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
 * Client proxy for ReadyIndicator. Calls go over the wire, or straight to the servant when the object
 * lives in this process.
 */
public class _ReadyIndicatorStub extends ObjectImpl implements ReadyIndicator {
    /**
     * Repository IDs this proxy claims, reported through _ids; the single entry names the
     * interface the proxy stands for.
     */
    private String[] ids = {
            "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ReadyIndicator:1.0"
    };

    /**
     * Returns the stored array itself, not a copy, so a caller that changes it changes what this
     * proxy reports.
     */
    public String[] _ids() {
        return ids;
    }

    /**
     * Operations interface passed to _servant_preinvoke; the local servant is cast to it, so it
     * must implement this type.
     */
    public static final Class _opsClass = fr.telnezo.ics.nomadserver.common.ReadyIndicatorOperations.class;

    public boolean isReady() {
        // The loop repeats only after a RemarshalException; every other path returns or throws on
        // its first pass.
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // True asks for a reply, so _invoke waits for the reply stream, and the
                    // boolean result is read from that stream.
                    _os = this._request("isReady", true);
                    _is = this._invoke(_os);
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch (RemarshalException _rx) {
                    // The finally below runs first and closes this attempt's stream, so the next
                    // pass starts with a new request.
                    continue;
                } catch (ApplicationException _ax) {
                    // The server answered with a user exception; isReady declares none, so
                    // whatever ID arrives is wrapped in a RuntimeException.
                    String _id = _ax.getId();
                    try {
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        // The exception's reply stream is closed in every case; if closing fails,
                        // the new RuntimeException replaces the one naming the ID.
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
                    // Runs on success, failure and remarshal alike; _is is still null when _invoke
                    // returned no reply.
                    this._releaseReply(_is);
                }
            } else {
                ServantObject _so = _servant_preinvoke("isReady", _opsClass);
                // A null ServantObject stops the local call with UNKNOWN; the remote path is not
                // tried.
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.common.ReadyIndicatorOperations _localServant = (fr.telnezo.ics.nomadserver.common.ReadyIndicatorOperations) _so.servant;
                // postinvoke sits in finally, so the servant is handed back even when isReady
                // throws.
                try {
                    return _localServant.isReady();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State getState() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getState", true);
                    _is = this._invoke(_os);
                    // StateHelper decodes the State value from the reply stream.
                    fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State _result = fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.StateHelper.read(_is);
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
                ServantObject _so = _servant_preinvoke("getState", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.common.ReadyIndicatorOperations _localServant = (fr.telnezo.ics.nomadserver.common.ReadyIndicatorOperations) _so.servant;
                try {
                    return _localServant.getState();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
