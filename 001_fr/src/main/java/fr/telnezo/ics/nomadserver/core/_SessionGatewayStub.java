/*
 * Client-side SessionGateway reference covering logout, getServantManager, the subscribe and
 * unsubscribe pair, and cloneDatabase. Each call loops until it completes. When the target is
 * remote, it sends a request that expects a reply; otherwise it calls a SessionGatewayOperations
 * servant directly. None of the five operations declares a user exception, so any application
 * exception in a reply becomes a RuntimeException after its stream is closed. Arguments and
 * results are an int, an object reference or nothing. They are marshalled as a CORBA long or
 * through the DataChangeSubscriber and ServantManager helpers.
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
 * Client proxy for SessionGateway. Calls go over the wire, or straight to the servant when the object
 * lives in this process.
 */
public class _SessionGatewayStub extends ObjectImpl implements SessionGateway {
    /**
     * The single repository ID reported for this reference, returned as the same array on every
     * call.
     */
    private String[] ids = {
            "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/SessionGateway:1.0"
    };

    public String[] _ids() {
        return ids;
    }

    /**
     * Type the local servant must be usable as; _servant_preinvoke receives it and the result is
     * cast to SessionGatewayOperations.
     */
    public static final Class _opsClass = fr.telnezo.ics.nomadserver.core.SessionGatewayOperations.class;

    public void logout() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // logout sends no arguments, yet true still makes _invoke wait for the reply,
                    // so the method returns only after the server answers.
                    _os = this._request("logout", true);
                    // The reply has no body; it is assigned to _is only so the finally block can
                    // release it.
                    _is = this._invoke(_os);
                    return;
                } catch (RemarshalException _rx) {
                    // A resend request loops back after the finally has closed _os, and a new
                    // logout request is built.
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // Any user-exception ID from the reply is reported only inside this
                        // RuntimeException's message.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            // The exception's input stream is closed before the RuntimeException
                            // leaves; if the close throws IOException, that error is reported in a
                            // new RuntimeException instead.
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
                    // Releases the reply stream on each exit from the remote branch, including a
                    // null one when _invoke never returned.
                    this._releaseReply(_is);
                }
            } else {
                // Local branch: the servant's logout runs directly, and a null from preinvoke
                // yields UNKNOWN.
                ServantObject _so = _servant_preinvoke("logout", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.SessionGatewayOperations _localServant = (fr.telnezo.ics.nomadserver.core.SessionGatewayOperations) _so.servant;
                try {
                    _localServant.logout();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Each pass re-checks _is_local before choosing a branch.
     */
    public fr.telnezo.ics.nomadserver.core.ServantManager getServantManager() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("getServantManager", true);
                    _is = this._invoke(_os);
                    // The reply holds an object reference, which ServantManagerHelper turns into a
                    // ServantManager proxy.
                    fr.telnezo.ics.nomadserver.core.ServantManager _result = fr.telnezo.ics.nomadserver.core.ServantManagerHelper.read(_is);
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
                ServantObject _so = _servant_preinvoke("getServantManager", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.SessionGatewayOperations _localServant = (fr.telnezo.ics.nomadserver.core.SessionGatewayOperations) _so.servant;
                try {
                    // In-process, the servant's ServantManager reference is returned with no
                    // marshalling.
                    return _localServant.getServantManager();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public void unsubscribeFromDataChangePublisher(int ID) {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("unsubscribeFromDataChangePublisher", true);
                    // The int ID travels as a CORBA long, so 3 becomes the 32-bit value 3; no
                    // result is read back.
                    _os.write_long(ID);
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
                ServantObject _so = _servant_preinvoke("unsubscribeFromDataChangePublisher", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.SessionGatewayOperations _localServant = (fr.telnezo.ics.nomadserver.core.SessionGatewayOperations) _so.servant;
                try {
                    _localServant.unsubscribeFromDataChangePublisher(ID);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Returns the int the server produces; both paths give the caller the same type and throw no
     * checked exceptions.
     */
    public int subscribeToDataChangePublisher(fr.telnezo.ics.nomadserver.common.DataChangeSubscriber dcs) {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    _os = this._request("subscribeToDataChangePublisher", true);
                    // The subscriber, the only argument of this request, is marshalled by
                    // DataChangeSubscriberHelper.write.
                    fr.telnezo.ics.nomadserver.common.DataChangeSubscriberHelper.write(_os, dcs);
                    _is = this._invoke(_os);
                    // The int result comes back as a CORBA long read straight from the reply.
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
                ServantObject _so = _servant_preinvoke("subscribeToDataChangePublisher", _opsClass);
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.SessionGatewayOperations _localServant = (fr.telnezo.ics.nomadserver.core.SessionGatewayOperations) _so.servant;
                try {
                    // A local subscribe hands the same dcs object to the servant and returns its
                    // int unchanged.
                    return _localServant.subscribeToDataChangePublisher(dcs);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public int cloneDatabase() {
        while (true) {
            if (!this._is_local()) {
                InputStream _is = null;
                OutputStream _os = null;
                try {
                    // cloneDatabase sends no arguments; its reply body is a single long, returned
                    // as the int result.
                    _os = this._request("cloneDatabase", true);
                    _is = this._invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch (RemarshalException _rx) {
                    continue;
                } catch (ApplicationException _ax) {
                    String _id = _ax.getId();
                    try {
                        // As with every operation here, no user exception is expected, so the ID
                        // goes into a RuntimeException.
                        throw new RuntimeException("Unexpected exception " + _id);
                    } finally {
                        try {
                            _ax.getInputStream().close();
                        } catch (IOException e) {
                            throw new RuntimeException("Unexpected exception " + e.toString());
                        }
                    }
                } finally {
                    // Guards against a null _os when _request threw before returning a stream.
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
                ServantObject _so = _servant_preinvoke("cloneDatabase", _opsClass);
                // Without a local servant the call fails with UNKNOWN instead of falling back to
                // the remote path.
                if (_so == null)
                    throw new UNKNOWN("local invocations not supported!");
                fr.telnezo.ics.nomadserver.core.SessionGatewayOperations _localServant = (fr.telnezo.ics.nomadserver.core.SessionGatewayOperations) _so.servant;
                try {
                    return _localServant.cloneDatabase();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
