/*
 * Implements RemoteConsoleProxy on the client side. Each of quit, execute,
 * addRemoteConsoleListener and removeRemoteConsoleListener either sends a CORBA request or, when
 * the target lives in this process, calls the servant directly. All four have the same shape: a
 * loop that resends after a RemarshalException, argument marshalling between _request and _invoke,
 * and a finally that closes the request stream and releases the reply. A listener passed to
 * addRemoteConsoleListener is marshalled through its helper. The int ID passed to
 * removeRemoteConsoleListener is sent as a CORBA long.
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
 * Client proxy for RemoteConsoleProxy. Calls go over the wire, or straight to the servant when the object
 * lives in this process.
 */
public class _RemoteConsoleProxyStub extends ObjectImpl implements RemoteConsoleProxy {
    /**
     * Repository ID list returned by _ids; the single entry names the interface this proxy stands
     * for.
     */
    private String[] ids = {
            "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/RemoteConsoleProxy:1.0"
    };

    /**
     * Returns the field itself, so changes made by a caller show up in later calls.
     */
    public String[] _ids() {
        return ids;
    }

    /**
     * Operations interface handed to _servant_preinvoke; every local branch casts the servant to
     * it.
     */
    public static final Class _opsClass = fr.telnezo.ics.nomadserver.common.RemoteConsoleProxyOperations.class;

    public void quit() {
        // Exits on the first pass unless _request or _invoke throws RemarshalException, which
        // leads to a new request.
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // quit takes no arguments, so the request goes straight to _invoke; true makes
                    // the call wait for a reply.
                    _os = this._request("quit", true);
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    // Before the retry, the finally closes this attempt's output stream and
                    // releases any reply.
                    continue;
                } catch (ApplicationException _ax) {
                    // quit declares no user exceptions, so any ID the server sends back is turned
                    // into a RuntimeException.
                    String _id = _ax.getId();
                    try {
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        // The exception's input stream is closed before the RuntimeException
                        // leaves; if the close fails, a different RuntimeException is thrown
                        // instead.
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    // _os is null only when _request itself threw.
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
                ServantObject _so = _servant_preinvoke("quit", _opsClass);
                // A null ServantObject stops the local call with UNKNOWN; the remote path is not
                // tried.
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.common.RemoteConsoleProxyOperations _localServant = (fr.telnezo.ics.nomadserver.common.RemoteConsoleProxyOperations) _so.servant;
                try {
                    _localServant.quit();
                    return;
                } finally {
                    // Runs after the servant returns or throws, so every preinvoke has a matching
                    // postinvoke.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public void execute(String cmdexec) {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("execute", true);
                    // The command text is the only argument and is written as a CORBA string.
                    _os.write_string(cmdexec);
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    // The retry checks _is_local again, so it can take the local path instead.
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
                ServantObject _so = _servant_preinvoke("execute", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.common.RemoteConsoleProxyOperations _localServant = (fr.telnezo.ics.nomadserver.common.RemoteConsoleProxyOperations) _so.servant;
                try {
                    // The same string reference reaches the servant; nothing is marshalled on the
                    // local path.
                    _localServant.execute(cmdexec);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public void addRemoteConsoleListener(fr.telnezo.ics.nomadserver.common.RemoteConsoleListener client) {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("addRemoteConsoleListener", true);
                    // The listener is the only argument and is written through
                    // RemoteConsoleListenerHelper.
                    fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerHelper.write(_os, client);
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
                ServantObject _so = _servant_preinvoke("addRemoteConsoleListener", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.common.RemoteConsoleProxyOperations _localServant = (fr.telnezo.ics.nomadserver.common.RemoteConsoleProxyOperations) _so.servant;
                try {
                    // Locally the listener object is passed as is, with no marshalling.
                    _localServant.addRemoteConsoleListener(client);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public void removeRemoteConsoleListener(int clientID) {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("removeRemoteConsoleListener", true);
                    // The ID is sent as a 32-bit CORBA long, the same encoding setID uses on the
                    // listener stub.
                    _os.write_long(clientID);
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
                    // Releases the reply on every exit, including the one after a remarshal.
                    this._releaseReply(_is);
                }
            } else {
                ServantObject _so = _servant_preinvoke("removeRemoteConsoleListener", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.common.RemoteConsoleProxyOperations _localServant = (fr.telnezo.ics.nomadserver.common.RemoteConsoleProxyOperations) _so.servant;
                try {
                    _localServant.removeRemoteConsoleListener(clientID);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
