/*
 * Client-side CORBA stub that forwards fifteen void notification calls and one query, getID, to a
 * CommandZoneEventSubscriber object that may live in another process or in the same ORB. Each
 * remote operation follows one pattern. While the reference is not colocated, it marshals its
 * arguments into a request stream in parameter order, sends the request and waits for the reply,
 * repeating the whole marshal-and-send step whenever the ORB raises RemarshalException. When the
 * reference is colocated, it asks the ORB for the local servant, calls it directly through the
 * operations interface held in _opsClass, and then hands it back. Request and reply streams are
 * closed or released in finally blocks.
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
 * Extends ObjectImpl, so every remote call is routed through the delegate that the ORB attaches to
 * this stub. The delegate decides whether the target is colocated, builds requests, and hands out
 * servants for local calls.
 */
public class _CommandZoneEventSubscriberStub
        extends ObjectImpl
        implements CommandZoneEventSubscriber {

    /**
     * Holds the single CORBA repository ID for the interface this stub implements. The ORB reads
     * it through _ids() when it needs the interface type of this reference, so the string must
     * match the ID declared for the interface exactly.
     */
    private String[] ids
            = new String[]{"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneEventSubscriber:1.0"};

    /**
     * Returns the array itself rather than a copy. Every caller of _ids() therefore sees the same
     * instance as the field.
     */
    @Override
    public String[] _ids() {
        return ids;
    }


    /**
     * Passed to _servant_preinvoke as the expected servant type. A colocated servant is only
     * handed back for direct calls when it implements this operations interface; the cast in each
     * local path relies on that.
     */
    public final static Class _opsClass = fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneEventSubscriberOperations.class;

    /* operations  */
    @Override
    public void forLoopCurrentValueChanged(
            int databaseID,
            int forLoopCommandBoxID,
            int index,
            double currentValue) {
        // _is stays null until _invoke succeeds, which happens on the same iteration that returns.
        // The loop condition is checked again after each remarshal, so a reference that becomes
        // colocated after a retry falls through to the local path below instead of sending again.
        InputStream _is = null;
        // _is_local() asks the delegate whether the target servant runs in this ORB. False means
        // the call must go over the wire; true skips the loop entirely.
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                // The second argument true marks the request as two-way. _invoke therefore blocks
                // until the server replies, even though this operation returns nothing.
                _os = this._request("forLoopCurrentValueChanged", true);

                // IDL unsigned long maps to Java int, and write_ulong sends the same 32 bits. A
                // databaseID of -1 is therefore read as 4294967295 by a receiver that treats the
                // field as unsigned.
                _os.write_ulong(databaseID);
                _os.write_ulong(forLoopCommandBoxID);
                // index is written as a signed long, unlike the two IDs before it, so a negative
                // index such as -3 arrives as -3. The receiving side reads the parameters
                // positionally, so these four writes must stay in this exact order and type.
                _os.write_long(index);
                _os.write_double(currentValue);

                // Sends the marshalled request and returns the reply stream. A RemarshalException
                // thrown here means the ORB wants the request rebuilt, for example after a
                // location forward, and is handled by looping.
                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                // The operation declares no user exceptions, so any application exception the
                // server raises is unexpected here. Its repository ID is kept so the
                // RuntimeException can report it.
                String _id = _ax.getId();
                try {
                    // The exception's input stream is closed before rethrowing so the reply buffer
                    // is not left open. A failure to close it is reported instead of the original
                    // ID.
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                // This finally runs on return, on continue after a remarshal, and on throw. Each
                // attempt therefore closes its own request stream before the next attempt creates
                // a fresh one.
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                // Gives the reply stream back to the ORB after the request stream is closed, on
                // both the success and retry paths.
                this._releaseReply(_is);
            }
        }
        // Reached only when the reference is colocated. _servant_preinvoke returns a ServantObject
        // wrapping the local servant if it is available and matches _opsClass.
        ServantObject _so = _servant_preinvoke("forLoopCurrentValueChanged", _opsClass);
        if (_so == null) {
            // A null ServantObject means the ORB cannot dispatch this call locally. The stub has
            // no fallback, so it fails with a CORBA system exception rather than sending over the
            // wire.
            throw new UNKNOWN("local invocations not supported!");
        }
        // Safe only because _opsClass was passed as the expected type to _servant_preinvoke.
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            // The servant runs on the caller's thread with the original Java arguments; nothing is
            // marshalled. Any exception the servant throws propagates straight to the caller.
            _localServant.forLoopCurrentValueChanged(databaseID, forLoopCommandBoxID, index, currentValue);
        } finally {
            // Every successful _servant_preinvoke must be paired with _servant_postinvoke, so it
            // sits in finally and runs even when the servant throws.
            _servant_postinvoke(_so);
        }
    }

    /**
     * Same remote-then-local pattern as forLoopCurrentValueChanged, carrying a single command zone
     * ID.
     */
    @Override
    public void commandZoneTerminated(
            int commandZoneID) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandZoneTerminated", true);

                // Sent as unsigned long; an ID of 7 crosses as the four bytes of 7, while a
                // negative Java int arrives as a value above 2147483647 on an unsigned reader.
                _os.write_ulong(commandZoneID);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandZoneTerminated", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandZoneTerminated(commandZoneID);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Same pattern with two unsigned IDs, database first and command box second. Swapping the
     * writes would silently swap the two values on the receiving side, because CDR carries no
     * parameter names.
     */
    @Override
    public void commandBoxPaused(
            int databaseID,
            int commandBoxID) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandBoxPaused", true);

                _os.write_ulong(databaseID);
                _os.write_ulong(commandBoxID);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandBoxPaused", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandBoxPaused(databaseID, commandBoxID);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Carries three unsigned IDs in the order database, command box, property. The server
     * unmarshals them in that same order.
     */
    @Override
    public void commandBoxPropertyChanged(
            int databaseID,
            int commandBoxID,
            int propertyID) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandBoxPropertyChanged", true);

                _os.write_ulong(databaseID);
                _os.write_ulong(commandBoxID);
                _os.write_ulong(propertyID);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandBoxPropertyChanged", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandBoxPropertyChanged(databaseID, commandBoxID, propertyID);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Sends the command zone ID followed by an IDL double. The progression value is marshalled as
     * a 64-bit IEEE value without any range check, so values outside any expected range, or NaN,
     * are passed through as they are.
     */
    @Override
    public void commandZoneProgressionChanged(
            int commandZoneID,
            double progression) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandZoneProgressionChanged", true);

                // The ID must precede the double because the receiver reads the ulong first. CDR
                // also aligns the double on an 8-byte boundary, so padding may follow the 4-byte
                // ID.
                _os.write_ulong(commandZoneID);
                _os.write_double(progression);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandZoneProgressionChanged", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandZoneProgressionChanged(commandZoneID, progression);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Two unsigned IDs, written in the same order as commandBoxPaused; only the operation name
     * sent to _request differs.
     */
    @Override
    public void commandBoxTerminated(
            int databaseID,
            int commandBoxID) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandBoxTerminated", true);

                _os.write_ulong(databaseID);
                _os.write_ulong(commandBoxID);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandBoxTerminated", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandBoxTerminated(databaseID, commandBoxID);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Two unsigned IDs, database then command box. The operation name string must match the one
     * the server expects, since the server dispatches on it.
     */
    @Override
    public void commandBoxExpressionChanged(
            int databaseID,
            int commandBoxID) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandBoxExpressionChanged", true);

                _os.write_ulong(databaseID);
                _os.write_ulong(commandBoxID);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandBoxExpressionChanged", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandBoxExpressionChanged(databaseID, commandBoxID);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Single unsigned command zone ID, sent as a two-way request like every other operation in
     * this stub.
     */
    @Override
    public void commandZoneReset(
            int commandZoneID) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandZoneReset", true);

                _os.write_ulong(commandZoneID);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandZoneReset", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandZoneReset(commandZoneID);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Single unsigned command zone ID. The caller blocks until the server acknowledges the
     * request, so a slow subscriber delays whoever raises this event.
     */
    @Override
    public void commandZoneStarted(
            int commandZoneID) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandZoneStarted", true);

                _os.write_ulong(commandZoneID);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandZoneStarted", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandZoneStarted(commandZoneID);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Two unsigned IDs, database then command box. Failures other than remarshal surface as CORBA
     * system exceptions from _invoke or as RuntimeException.
     */
    @Override
    public void commandBoxStarted(
            int databaseID,
            int commandBoxID) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandBoxStarted", true);

                _os.write_ulong(databaseID);
                _os.write_ulong(commandBoxID);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandBoxStarted", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandBoxStarted(databaseID, commandBoxID);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * The only operation here with a result. It reads an unsigned long from the reply. After a
     * remarshal there is no explicit continue, but control still runs the finally block and
     * re-tests the loop condition, so retries behave as in the other methods.
     */
    @Override
    public int getID() {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                // No arguments are written; the request carries only the operation name.
                _os = this._request("getID", true);

                // The reply stream is kept in _is because the result must be read from it before
                // the finally block releases it.
                _is = this._invoke(_os);

                // read_ulong returns the raw 32 bits as a Java int. A server value of 3000000000
                // therefore comes back as -1294967296.
                int _result = _is.read_ulong();

                // Returning from inside try still runs finally. The reply is released only after
                // _result has been copied out.
                return _result;
            } catch (RemarshalException _ex) {
                // reinvoke
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                // Released after the value was read. Moving this release ahead of read_ulong would
                // read from a stream the ORB may already have reclaimed.
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("getID", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            // The local servant's result is returned directly; the finally still hands the servant
            // back before the value reaches the caller.
            return _localServant.getID();
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Two unsigned IDs, database then command box, following the same retry and error handling as
     * the other command box operations.
     */
    @Override
    public void commandBoxReset(
            int databaseID,
            int commandBoxID) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandBoxReset", true);

                _os.write_ulong(databaseID);
                _os.write_ulong(commandBoxID);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandBoxReset", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandBoxReset(databaseID, commandBoxID);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Carries the command zone ID and a free-text message. Unlike the numeric fields, the message
     * is variable-length, so the request size grows with it.
     */
    @Override
    public void commandZoneErrorOccurred(
            int commandZoneID,
            String message) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandZoneErrorOccurred", true);

                _os.write_ulong(commandZoneID);
                // write_string marshals an IDL string: a length that counts the terminating zero,
                // followed by the characters. It must follow the ID because the receiver reads
                // positionally.
                _os.write_string(message);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandZoneErrorOccurred", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandZoneErrorOccurred(commandZoneID, message);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Combines the two unsigned IDs with a double progression, written in the order database,
     * command box, progression.
     */
    @Override
    public void commandBoxProgressionChanged(
            int databaseID,
            int commandBoxID,
            double progression) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandBoxProgressionChanged", true);

                _os.write_ulong(databaseID);
                _os.write_ulong(commandBoxID);
                // Written last, after the two 4-byte IDs. Those fill 8 bytes, which keeps the
                // double on an 8-byte boundary relative to where the arguments start.
                _os.write_double(progression);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandBoxProgressionChanged", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandBoxProgressionChanged(databaseID, commandBoxID, progression);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Sends two unsigned IDs and a boolean. The boolean is the final argument and occupies a
     * single octet in the request.
     */
    @Override
    public void commandBoxExpressionValueChanged(
            int databaseID,
            int commandBoxID,
            boolean currentValue) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandBoxExpressionValueChanged", true);

                _os.write_ulong(databaseID);
                _os.write_ulong(commandBoxID);
                // write_boolean encodes true as 1 and false as 0 in one octet, so no alignment
                // padding is needed after the preceding ulong.
                _os.write_boolean(currentValue);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        ServantObject _so = _servant_preinvoke("commandBoxExpressionValueChanged", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandBoxExpressionValueChanged(databaseID, commandBoxID, currentValue);
        } finally {
            _servant_postinvoke(_so);
        }
    }

    /**
     * Single unsigned command zone ID, using the same two-way request and local-dispatch fallback
     * as commandZoneStarted and commandZoneReset.
     */
    @Override
    public void commandZonePaused(
            int commandZoneID) {
        InputStream _is = null;
        while (!this._is_local()) {
            OutputStream _os = null;
            try {
                _os = this._request("commandZonePaused", true);

                _os.write_ulong(commandZoneID);

                _is = this._invoke(_os);
                return; // successful completion
            } catch (RemarshalException _ex) {
                // reinvoke
                continue;
            } catch (ApplicationException _ax) {
                String _id = _ax.getId();
                try {
                    _ax.getInputStream().close();
                } catch (IOException _ex) {
                    throw new RuntimeException("Unexpected exception " + _ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } finally {
                if (_os != null) {
                    try {
                        _os.close();
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                }
                this._releaseReply(_is);
            }
        }
        // As in every method here, this local path is reached only after the loop ends because
        // _is_local() returned true. It then fails with UNKNOWN if no servant of the expected type
        // is available.
        ServantObject _so = _servant_preinvoke("commandZonePaused", _opsClass);
        if (_so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        CommandZoneEventSubscriberOperations _localServant = (CommandZoneEventSubscriberOperations) _so.servant;

        try {
            _localServant.commandZonePaused(commandZoneID);
        } finally {
            _servant_postinvoke(_so);
        }
    }

} // class _CommandZoneEventSubscriberStub
