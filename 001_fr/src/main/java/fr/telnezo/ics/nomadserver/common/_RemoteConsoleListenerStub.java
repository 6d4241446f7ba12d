/*
 * Implements RemoteConsoleListener on the client side, so a caller can push a listener ID and
 * console output to an object in another process or in this one. Each call checks _is_local first.
 * A remote call marshals its arguments into a request, waits for the empty reply and closes the
 * streams. A local call borrows the servant between _servant_preinvoke and _servant_postinvoke. A
 * RemarshalException makes the loop resend the call from the start.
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
 * Client proxy for RemoteConsoleListener. Calls go over the wire, or straight to the servant when the object
 * lives in this process.
 */
public class _RemoteConsoleListenerStub extends ObjectImpl implements RemoteConsoleListener {
    /**
     * The single repository ID reported by _ids; it names the interface this proxy stands for.
     */
    private String[] ids = {
            "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/RemoteConsoleListener:1.0"
    };

    public String[] _ids() {
        return ids;
    }

    /**
     * Type the local servant is cast to after _servant_preinvoke.
     */
    public static final Class _opsClass = fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerOperations.class;

    public void setID(int listenerID) {
        // The loop repeats only after a RemarshalException; every other path leaves on its first
        // pass.
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // Arguments must be written after _request and before _invoke, in the order
                    // the operation declares them.
                    _os = this._request("setID", true);
                    // The int goes out as a 32-bit CORBA long.
                    _os.write_long(listenerID);
                    // No result is read, but _invoke still waits for the reply because a response
                    // was requested.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    // Any user exception from the server is unexpected here and surfaces as a
                    // RuntimeException carrying its repository ID.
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
                    // Called even when _is is null, for example after _invoke threw a
                    // RemarshalException.
                    this._releaseReply(_is);
                }
            } else {
                ServantObject _so = _servant_preinvoke("setID", _opsClass);
                // Without a ServantObject the call cannot be made locally, so it fails with
                // UNKNOWN.
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerOperations _localServant = (fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerOperations) _so.servant;
                try {
                    _localServant.setID(listenerID);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public void output(java.lang.String outputMessage, fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType outputType) {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("output", true);
                    // The message string is written first and the OutputType second; the receiver
                    // must read them in the same order.
                    _os.write_string(outputMessage);
                    // OutputTypeHelper encodes the enum value onto the same stream.
                    fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputTypeHelper.write(_os, outputType);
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
                ServantObject _so = _servant_preinvoke("output", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerOperations _localServant = (fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerOperations) _so.servant;
                try {
                    _localServant.output(outputMessage, outputType);
                    return;
                } finally {
                    // Hands the servant back even when output throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
