/*
 * Client-side CORBA stub that lets a caller query a remote or colocated ServantDescriptor object
 * for its flags (favourite, command, visible, root, generated, enabled), its strings (client type,
 * family, type, name) and its numeric ID. Each method first loops while the object is not local.
 * In that loop it builds a two-way request named after the operation, sends it with _invoke, reads
 * one typed result from the reply and returns it, starting over when the ORB asks for
 * remarshalling. When the object is local, the method instead borrows the servant through
 * _servant_preinvoke, calls the same method directly on it as ServantDescriptorOperations, and
 * releases it with _servant_postinvoke. No state is shared between calls apart from the fixed ids
 * array and _opsClass.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _ServantDescriptorStub extends ObjectImpl implements ServantDescriptor {
    /**
     * Repository IDs this stub answers to, returned by _ids(): the ServantDescriptor interface
     * first, then ListItem, so type checks against either ID can match a reference held through
     * this stub.
     */
    private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0"};

    @Override
    public String[] _ids() {
        return ids;
    }


    /**
     * Handed to _servant_preinvoke in every method so the ORB can check that a colocated servant
     * implements ServantDescriptorOperations before the method casts it to that type.
     */
    public static final Class _opsClass = ServantDescriptorOperations.class;


    @Override
    public boolean isFavourite() {
        // The loop re-tests _is_local() on each pass, so after a RemarshalException the call may
        // switch to the direct local path below instead of being sent again.
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                // The operation name must match the IDL operation exactly; true asks for a two-way
                // call, so _invoke blocks until the reply arrives and returns it as a stream.
                ops = _request("isFavourite", true);
                ips = _invoke(ops);
                // The reply carries only the boolean result; returning here still runs the finally
                // block, which closes the request stream and releases the reply.
                boolean _result = ips.read_boolean();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                // An ApplicationException means the server raised a user exception; its repository
                // ID is kept only to build the message of the RuntimeException thrown below.
                String id = e.getId();
                try {
                    // The exception's reply stream is closed before rethrowing; if closing fails,
                    // the message names the IOException rather than the repository ID.
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                // A user exception always ends the call here and is never retried, unlike a
                // RemarshalException, which falls through the empty catch and loops.
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                // ops stays null when _request itself throws, so the null check avoids closing a
                // stream that was never created.
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                // ips is still null if _invoke threw, and is passed to _releaseReply as is in that
                // case.
                _releaseReply(ips);
            }
        }
        // Reached only when the object is colocated; a null result means the ORB offers no local
        // servant of the expected type, which is reported as a CORBA UNKNOWN system exception.
        ServantObject so = _servant_preinvoke("isFavourite", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        // The cast relies on preinvoke having been given _opsClass, since the servant field is
        // typed only as Object.
        ServantDescriptorOperations target = (ServantDescriptorOperations) so.servant;
        boolean _result;
        try {
            _result = target.isFavourite();
        } finally {
            // Runs even if the servant throws, so every successful preinvoke is paired with
            // exactly one postinvoke.
            _servant_postinvoke(so);
        }
        return _result;
    }

    @Override
    public boolean isCommand() {
        // isCommand follows the same remote-then-local pattern as isFavourite, using "isCommand"
        // both as the request's operation name and as the name passed to preinvoke.
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                ops = _request("isCommand", true);
                ips = _invoke(ops);
                boolean _result = ips.read_boolean();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
        }
        ServantObject so = _servant_preinvoke("isCommand", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        ServantDescriptorOperations target = (ServantDescriptorOperations) so.servant;
        boolean _result;
        try {
            _result = target.isCommand();
        } finally {
            _servant_postinvoke(so);
        }
        return _result;
    }

    @Override
    public boolean isVisible() {
        // Same flow for isVisible: a RemarshalException lands in the empty catch, the finally
        // block cleans up the streams, and the next pass builds a fresh request.
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                ops = _request("isVisible", true);
                ips = _invoke(ops);
                boolean _result = ips.read_boolean();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
        }
        ServantObject so = _servant_preinvoke("isVisible", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        ServantDescriptorOperations target = (ServantDescriptorOperations) so.servant;
        boolean _result;
        try {
            _result = target.isVisible();
        } finally {
            _servant_postinvoke(so);
        }
        return _result;
    }

    @Override
    public String getClientType() {
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                ops = _request("getClientType", true);
                ips = _invoke(ops);
                // Unlike the boolean queries, getClientType decodes its result with read_string,
                // so the reply body holds a single CORBA string.
                String _result = ips.read_string();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
        }
        ServantObject so = _servant_preinvoke("getClientType", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        ServantDescriptorOperations target = (ServantDescriptorOperations) so.servant;
        String _result;
        try {
            _result = target.getClientType();
        } finally {
            _servant_postinvoke(so);
        }
        return _result;
    }

    @Override
    public boolean isRoot() {
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                // No arguments are written between _request and _invoke, since isRoot takes none;
                // the same holds for every other operation in this stub.
                ops = _request("isRoot", true);
                ips = _invoke(ops);
                boolean _result = ips.read_boolean();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
        }
        ServantObject so = _servant_preinvoke("isRoot", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        ServantDescriptorOperations target = (ServantDescriptorOperations) so.servant;
        boolean _result;
        try {
            _result = target.isRoot();
        } finally {
            _servant_postinvoke(so);
        }
        return _result;
    }

    @Override
    public String getFamily() {
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                ops = _request("getFamily", true);
                ips = _invoke(ops);
                // Like getClientType, getFamily decodes one string from the reply, and the reply
                // is released in finally after the value has been read.
                String _result = ips.read_string();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
        }
        ServantObject so = _servant_preinvoke("getFamily", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        ServantDescriptorOperations target = (ServantDescriptorOperations) so.servant;
        String _result;
        try {
            _result = target.getFamily();
        } finally {
            _servant_postinvoke(so);
        }
        return _result;
    }

    @Override
    public String getType() {
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                ops = _request("getType", true);
                ips = _invoke(ops);
                // getType reads its single string result the same way; a remarshal retry re-sends
                // the whole request rather than re-reading the old reply.
                String _result = ips.read_string();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
        }
        ServantObject so = _servant_preinvoke("getType", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        ServantDescriptorOperations target = (ServantDescriptorOperations) so.servant;
        String _result;
        try {
            _result = target.getType();
        } finally {
            _servant_postinvoke(so);
        }
        return _result;
    }

    @Override
    public String getName() {
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                ops = _request("getName", true);
                ips = _invoke(ops);
                // getName decodes its string result here; any failure in _invoke other than the
                // two caught exceptions passes straight to the caller after the finally cleanup.
                String _result = ips.read_string();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
        }
        ServantObject so = _servant_preinvoke("getName", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        ServantDescriptorOperations target = (ServantDescriptorOperations) so.servant;
        String _result;
        try {
            _result = target.getName();
        } finally {
            _servant_postinvoke(so);
        }
        return _result;
    }

    @Override
    public int getID() {
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                ops = _request("getID", true);
                ips = _invoke(ops);
                // read_ulong maps the IDL unsigned long onto a Java int, so IDs above 2147483647
                // come back negative; for example 4294967295 is returned as -1.
                int _result = ips.read_ulong();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
        }
        ServantObject so = _servant_preinvoke("getID", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        ServantDescriptorOperations target = (ServantDescriptorOperations) so.servant;
        int _result;
        try {
            // On the local path the servant's own int is returned directly, with no unsigned long
            // decoding involved.
            _result = target.getID();
        } finally {
            _servant_postinvoke(so);
        }
        return _result;
    }

    @Override
    public boolean isGenerated() {
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                // isGenerated sends the same empty two-way request as the other flag queries and
                // expects a boolean in reply.
                ops = _request("isGenerated", true);
                ips = _invoke(ops);
                boolean _result = ips.read_boolean();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
        }
        ServantObject so = _servant_preinvoke("isGenerated", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        ServantDescriptorOperations target = (ServantDescriptorOperations) so.servant;
        boolean _result;
        try {
            _result = target.isGenerated();
        } finally {
            _servant_postinvoke(so);
        }
        return _result;
    }
    @Override
    public boolean isEnabled() {
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                ops = _request("isEnabled", true);
                ips = _invoke(ops);
                // isEnabled reads one boolean from the reply; the local branch below is used only
                // once _is_local() reports true.
                boolean _result = ips.read_boolean();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
        }
        ServantObject so = _servant_preinvoke("isEnabled", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        ServantDescriptorOperations target = (ServantDescriptorOperations) so.servant;
        boolean _result;
        try {
            // The servant is called between preinvoke and postinvoke, so the ORB keeps hold of it
            // only for the length of this call.
            _result = target.isEnabled();
        } finally {
            _servant_postinvoke(so);
        }
        return _result;
    }

}
