/*
 * Forwards each CommandLineProxyOperations call either to a remote object or to an in-process
 * servant, deciding with _is_local at the start of every attempt. The remote branch opens a
 * request named after the operation, writes any argument and invokes it; for the two queries it
 * also reads a boolean from the reply. A RemarshalException restarts the loop, and any user
 * exception from the server becomes a RuntimeException. The local branch borrows the servant
 * through _servant_preinvoke, calls it directly and hands it back through _servant_postinvoke. All
 * eight methods share this shape and differ only in operation name, argument and result.
 */
package fr.telnezo.ics.nomadserver.core.commandline;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for CommandLineProxy. Calls go over the wire, or straight to the servant when the object
 * lives in this process.
 */
public class _CommandLineProxyStub extends ObjectImpl implements CommandLineProxy {
    /**
     * Holds the single repository ID this stub claims; it is the same string that
     * CommandLineProxyHelper.id() returns and that narrow checks against.
     */
    private String[] ids = {
            "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandline/CommandLineProxy:1.0"
    };

    /**
     * Returns the field itself, not a copy.
     */
    public String[] _ids() {
        return ids;
    }

    /**
     * Tells _servant_preinvoke which type the in-process servant must have; each local branch then
     * casts the returned servant to this interface.
     */
    public static final Class _opsClass = fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations.class;

    public void executeCommand(String command) {
        // The loop exists only for retries: every path returns or throws, except the
        // RemarshalException handler, which continues. _is_local is asked again on each pass, so a
        // retried call can end up on the other branch.
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // The second argument, true, requests a two-way call, so _invoke waits for the
                    // reply and hands back a reply stream that has to be released later.
                    _os = this._request("executeCommand", true);
                    // The request body is exactly this one string; its position and type must
                    // match what the server unmarshals for executeCommand.
                    _os.write_string(command);
                    // The reply of a void operation carries no data; _is is kept only so the
                    // finally block can release it.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    // Before this continue takes effect, the finally block closes _os and releases
                    // the reply, so each retry starts with fresh streams.
                    continue;
                } catch (ApplicationException _ax) {
                    // The operation declares no user exceptions, so none is decoded; the failure
                    // surfaces as a RuntimeException that holds only the exception's repository
                    // ID.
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
                    // _os is still null when _request itself threw, for example with a system
                    // exception, so there is nothing to close.
                    if (_os != null) {
                        try {
                            _os.close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                    // Runs on success, retry and failure alike; when _invoke did not return, _is
                    // is still null and that null is what gets released.
                    this._releaseReply(_is);
                }
            } else {
                // Local branch: a null ServantObject ends the call with UNKNOWN. The throw leaves
                // the loop, so there is no fallback to the remote branch.
                ServantObject _so = _servant_preinvoke("executeCommand", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations) _so.servant;
                try {
                    _localServant.executeCommand(command);
                    return;
                } finally {
                    // Runs even if the servant throws, so every successful preinvoke is matched by
                    // exactly one postinvoke.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Follows executeCommand without the argument: the request body is empty, and success means
     * only that _invoke returned without an exception.
     */
    public void pauseCommands() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("pauseCommands", true);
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
                ServantObject _so = _servant_preinvoke("pauseCommands", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations) _so.servant;
                try {
                    // Any unchecked exception from the servant reaches the caller as it is; only
                    // the remote branch turns server-side user exceptions into RuntimeException.
                    _localServant.pauseCommands();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Same as pauseCommands except for the operation name, which is the only thing the remote side
     * receives to tell the two calls apart.
     */
    public void restartCommands() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // The name passed to _request must match, case included, the operation name
                    // the server dispatches on.
                    _os = this._request("restartCommands", true);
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
                ServantObject _so = _servant_preinvoke("restartCommands", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations) _so.servant;
                try {
                    _localServant.restartCommands();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * No argument and no result, as in pauseCommands; if the object cannot be reached, the caller
     * gets whatever system exception _request or _invoke throws.
     */
    public void stopCommands() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("stopCommands", true);
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    // A remarshal resends the whole stopCommands request; because no argument is
                    // written, the retried body is identical.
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
                ServantObject _so = _servant_preinvoke("stopCommands", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations) _so.servant;
                try {
                    _localServant.stopCommands();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Same argumentless pattern again; only the "stopAtEndCommands" name in the request separates
     * it from stopCommands on the remote side.
     */
    public void stopAtEndCommands() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("stopAtEndCommands", true);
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
                ServantObject _so = _servant_preinvoke("stopAtEndCommands", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations) _so.servant;
                try {
                    _localServant.stopAtEndCommands();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * First of the two queries: the remote branch unmarshals one boolean from the reply, and the
     * local branch returns whatever the servant answers.
     */
    public boolean isStarted() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("isStarted", true);
                    _is = this._invoke(_os);
                    // The value is read inside the try, so it is taken from the reply before the
                    // finally block releases that stream.
                    boolean _result = _is.read_boolean();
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
                ServantObject _so = _servant_preinvoke("isStarted", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations) _so.servant;
                try {
                    // The servant's answer is computed first, then _servant_postinvoke runs in
                    // finally, and only after that does the value leave the method.
                    return _localServant.isStarted();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Mirrors isStarted with the operation name isPaused; the reply is expected to hold one
     * boolean, and nothing else is read.
     */
    public boolean isPaused() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("isPaused", true);
                    _is = this._invoke(_os);
                    boolean _result = _is.read_boolean();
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
                ServantObject _so = _servant_preinvoke("isPaused", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations) _so.servant;
                try {
                    return _localServant.isPaused();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Apart from executeCommand, the only method that sends an argument: state=false, for example,
     * is marshalled as one boolean false, and no reply data is read.
     */
    public void setCommandLineState(boolean state) {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("setCommandLineState", true);
                    // Written after _request opens the stream and before _invoke sends it.
                    _os.write_boolean(state);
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
                ServantObject _so = _servant_preinvoke("setCommandLineState", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations _localServant = (fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyOperations) _so.servant;
                try {
                    // The local branch passes the same boolean straight to the servant, without
                    // marshalling.
                    _localServant.setCommandLineState(state);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
