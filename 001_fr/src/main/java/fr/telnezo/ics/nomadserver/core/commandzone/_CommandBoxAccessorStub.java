/*
 * Client-side proxy that forwards each accessor call, keyed by a command box ID, either over the
 * ORB as a remote request or straight to an in-process servant. Every method follows the same
 * shape. While the reference is not local, it marshals the arguments into a request, invokes it,
 * unmarshals the reply, and starts over whenever the ORB asks for a remarshal. A remote user
 * exception whose repository ID matches the not-found exception is rebuilt and rethrown as
 * CommandBoxNotFoundException, and any other is wrapped in a RuntimeException. When the reference
 * is local, the call goes to the servant from _servant_preinvoke and is always followed by
 * _servant_postinvoke.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.ExecutionState;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.ExecutionStateHelper;

import org.omg.CORBA.portable.ObjectImpl;

public class _CommandBoxAccessorStub extends ObjectImpl implements CommandBoxAccessor
{
    /**
     * The repository ID list that _ids() returns, which ObjectImpl uses to identify the interface
     * this stub stands for. The single entry must match the interface's IDL ID character for
     * character.
     */
    private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor:1.0"};
    public String[] _ids()
    {
        return ids;
    }

    /**
     * The expected servant type passed to _servant_preinvoke. The local path below casts the
     * returned servant to this interface.
     */
    public final static Class _opsClass = CommandBoxAccessorOperations.class;

    /**
     * Flips the background flag of the given command box. No reply value is read, but the request
     * is two-way, so the method returns only after the server has answered or raised an exception.
     */
    public void toggleBackground(int commandBoxID) throws CommandBoxNotFoundException
    {
        // The loop exists only for retries. Each pass builds a fresh request, and a
        // RemarshalException sends control back here to rebuild it, while a normal reply or any
        // other exception leaves the method. Because _is_local() is checked again on every pass, a
        // retry can end up on the local path after the loop.
        while (!this._is_local()) {
            org.omg.CORBA.portable.InputStream $in = null;
            org.omg.CORBA.portable.OutputStream $out = null;
            try {
                // The true argument asks for a response, so the _invoke below waits for the
                // server's reply instead of sending one-way.
                $out = _request("toggleBackground", true);

                // The Java int is written as an IDL unsigned long with its 32 bits unchanged. A
                // server that reads the value as unsigned therefore sees -1 as 4294967295.
                $out.write_ulong(commandBoxID);
                // _invoke sends the request and returns the reply stream. A user exception raised
                // by the server surfaces as ApplicationException, and a request the ORB wants
                // resent surfaces as RemarshalException.
                $in = _invoke($out);

                return;
            } // try
            catch (org.omg.CORBA.portable.RemarshalException $rm) {
                // Retry path: the finally below still runs, closing this pass's output stream
                // before the loop builds a new request.
                continue;
            } // catch
            catch (org.omg.CORBA.portable.ApplicationException $ex) {
                // The repository ID of the exception the server raised. It decides which Java
                // exception gets rebuilt from the reply.
                String _id = $ex.getId();

                try {
                    // The not-found exception is the only user exception this operation declares,
                    // so its ID is the only one decoded. Its helper reads the exception's fields
                    // from the reply stream before the finally closes that stream.
                    if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                        throw CommandBoxNotFoundExceptionHelper.read($ex.getInputStream());
                    } else {
                        // Any other user exception ID lies outside the throws clause, so it is
                        // reported as an unchecked RuntimeException that carries the ID.
                        throw new RuntimeException("Unexpected exception "+_id);
                    }
                } finally {
                    try {
                        // This runs after the helper has finished reading. An IOException on close
                        // is rethrown as a RuntimeException, and because it is thrown from a
                        // finally, it replaces the exception already on its way out.
                        $ex.getInputStream().close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());
                    } // catch
                } // finally
            } // catch
            finally {
                // $out stays null only when _request itself threw, so there is then nothing to
                // close.
                if ($out != null) {
                    try {
                        $out.close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());

                    } // catch
                } // if
                // Hands the reply stream back to the ORB on every exit from a pass. $in is still
                // null whenever _invoke threw, which includes the remarshal and user-exception
                // cases.
                this._releaseReply($in);
            } // finally
        } // while
        // Local path: asks the ORB for the colocated servant that handles this operation name,
        // with _opsClass as the expected type.
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("toggleBackground", _opsClass);
        if ($so == null) {
            // A null result means the ORB will not serve this call locally. The stub has no remote
            // fallback at this point, so it fails with a CORBA UNKNOWN system exception.
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        } // if
        // A servant that is reached here is called directly, with no marshalling, so its own
        // CommandBoxNotFoundException propagates unchanged.
        CommandBoxAccessorOperations $self = (CommandBoxAccessorOperations) $so.servant;
        try {
            $self.toggleBackground(commandBoxID);
        } finally {
            // Always paired with the preinvoke above, even when the servant throws, so the ORB can
            // undo whatever it set up for the local call.
            _servant_postinvoke($so);
        } // finally
    }

    /**
     * Fetches the execution state of the given box. Remote replies are decoded by
     * ExecutionStateHelper, so the wire layout is whatever that helper reads.
     */
    public ExecutionState getExecutionState(int commandBoxID) throws CommandBoxNotFoundException
    {
        // Unlike toggleBackground, this loop's RemarshalException handler is empty rather than
        // using continue. The effect is the same: the finally runs and the next pass rebuilds the
        // request.
        while (!this._is_local()) {
            org.omg.CORBA.portable.InputStream $in = null;
            org.omg.CORBA.portable.OutputStream $out = null;
            try {
                $out = _request("getExecutionState", true);

                $out.write_ulong(commandBoxID);
                $in = _invoke($out);
                // Decoding has to finish inside the try, before the finally passes $in to
                // _releaseReply.
                ExecutionState $result = ExecutionStateHelper.read($in);
                return $result;
            } // try
            catch (org.omg.CORBA.portable.RemarshalException $rm) {
            } // catch
            catch (org.omg.CORBA.portable.ApplicationException $ex) {
                // Handled exactly as in toggleBackground: only the not-found ID is rebuilt, and
                // every other ID becomes a RuntimeException.
                String _id = $ex.getId();

                try {
                    if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                        throw CommandBoxNotFoundExceptionHelper.read($ex.getInputStream());
                    } else {
                        throw new RuntimeException("Unexpected exception "+_id);
                    }
                } finally {
                    try {
                        $ex.getInputStream().close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());
                    } // catch
                } // finally
            } // catch
            finally {
                if ($out != null) {
                    try {
                        $out.close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());

                    } // catch
                } // if
                this._releaseReply($in);
            } // finally
        } // while
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("getExecutionState", _opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        } // if
        CommandBoxAccessorOperations $self = (CommandBoxAccessorOperations) $so.servant;
        try {
            // The return value is produced before the finally calls _servant_postinvoke, so the
            // servant's result reaches the caller untouched.
            return $self.getExecutionState(commandBoxID);
        } finally {
            _servant_postinvoke($so);
        } // finally
    }

    /**
     * Sends the stop operation for the given box and waits for the two-way reply. Nothing is read
     * back, so a normal return only means the server raised no exception.
     */
    public void stop(int commandBoxID) throws CommandBoxNotFoundException
    {
        while (!this._is_local()) {
            org.omg.CORBA.portable.InputStream $in = null;
            org.omg.CORBA.portable.OutputStream $out = null;
            try {
                $out = _request("stop", true);

                // The ID is the only argument, so the request body holds just this one unsigned
                // long.
                $out.write_ulong(commandBoxID);
                $in = _invoke($out);

                return;
            } // try
            catch (org.omg.CORBA.portable.RemarshalException $rm) {
                // Same retry as the other operations: the stream is closed in the finally and the
                // request is built again.
                continue;
            } // catch
            catch (org.omg.CORBA.portable.ApplicationException $ex) {
                String _id = $ex.getId();

                try {
                    if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                        throw CommandBoxNotFoundExceptionHelper.read($ex.getInputStream());
                    } else {
                        throw new RuntimeException("Unexpected exception "+_id);
                    }
                } finally {
                    try {
                        $ex.getInputStream().close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());
                    } // catch
                } // finally
            } // catch
            finally {
                if ($out != null) {
                    try {
                        $out.close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());

                    } // catch
                } // if
                this._releaseReply($in);
            } // finally
        } // while
        // Same local dispatch as the other operations, keyed by the operation name stop.
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("stop", _opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        } // if
        CommandBoxAccessorOperations $self = (CommandBoxAccessorOperations) $so.servant;
        try {
            $self.stop(commandBoxID);
        } finally {
            _servant_postinvoke($so);
        } // finally
    }

    /**
     * Reads the background flag of the given box as a single IDL boolean from the reply.
     */
    public boolean isBackground(int commandBoxID) throws CommandBoxNotFoundException
    {
        while (!this._is_local()) {
            org.omg.CORBA.portable.InputStream $in = null;
            org.omg.CORBA.portable.OutputStream $out = null;
            try {
                $out = _request("isBackground", true);

                $out.write_ulong(commandBoxID);
                $in = _invoke($out);
                // One boolean is the whole reply body, so no helper class is needed to decode it.
                boolean $result = $in.read_boolean();
                return $result;
            } // try
            catch (org.omg.CORBA.portable.RemarshalException $rm) {
            } // catch
            catch (org.omg.CORBA.portable.ApplicationException $ex) {
                String _id = $ex.getId();

                try {
                    if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                        throw CommandBoxNotFoundExceptionHelper.read($ex.getInputStream());
                    } else {
                        throw new RuntimeException("Unexpected exception "+_id);
                    }
                } finally {
                    try {
                        $ex.getInputStream().close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());
                    } // catch
                } // finally
            } // catch
            finally {
                if ($out != null) {
                    try {
                        $out.close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());

                    } // catch
                } // if
                this._releaseReply($in);
            } // finally
        } // while
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("isBackground", _opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        } // if
        CommandBoxAccessorOperations $self = (CommandBoxAccessorOperations) $so.servant;
        try {
            // The local servant's answer is returned as is, with postinvoke still running
            // afterward in the finally.
            return $self.isBackground(commandBoxID);
        } finally {
            _servant_postinvoke($so);
        } // finally
    }

    /**
     * Reads whether the given box is modifiable, with the same request shape as isBackground: one
     * unsigned long in, one boolean out.
     */
    public boolean isModifiable(int commandBoxID) throws CommandBoxNotFoundException
    {
        while (!this._is_local()) {
            org.omg.CORBA.portable.InputStream $in = null;
            org.omg.CORBA.portable.OutputStream $out = null;
            try {
                // The operation name must match the IDL operation exactly, because the server
                // dispatches on this string.
                $out = _request("isModifiable", true);

                $out.write_ulong(commandBoxID);
                $in = _invoke($out);
                boolean $result = $in.read_boolean();
                return $result;
            } // try
            catch (org.omg.CORBA.portable.RemarshalException $rm) {
            } // catch
            catch (org.omg.CORBA.portable.ApplicationException $ex) {
                String _id = $ex.getId();

                try {
                    if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                        throw CommandBoxNotFoundExceptionHelper.read($ex.getInputStream());
                    } else {
                        throw new RuntimeException("Unexpected exception "+_id);
                    }
                } finally {
                    try {
                        $ex.getInputStream().close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());
                    } // catch
                } // finally
            } // catch
            finally {
                if ($out != null) {
                    try {
                        $out.close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());

                    } // catch
                } // if
                this._releaseReply($in);
            } // finally
        } // while
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("isModifiable", _opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        } // if
        CommandBoxAccessorOperations $self = (CommandBoxAccessorOperations) $so.servant;
        try {
            return $self.isModifiable(commandBoxID);
        } finally {
            _servant_postinvoke($so);
        } // finally
    }

    /**
     * Sets the modifiable flag and is the only operation here with two arguments.
     */
    public void setModifiable(int commandBoxID, boolean isModifiable) throws CommandBoxNotFoundException
    {
        while (!this._is_local()) {
            org.omg.CORBA.portable.InputStream $in = null;
            org.omg.CORBA.portable.OutputStream $out = null;
            try {
                $out = _request("setModifiable", true);

                // Arguments are written in IDL parameter order, ID first and then the flag. The
                // server unmarshals in that order, so swapping these two writes would misread the
                // request.
                $out.write_ulong(commandBoxID);
                $out.write_boolean(isModifiable);
                $in = _invoke($out);

                return;
            } // try
            catch (org.omg.CORBA.portable.RemarshalException $rm) {
                // A retry writes both arguments again into a new request.
                continue;
            } // catch
            catch (org.omg.CORBA.portable.ApplicationException $ex) {
                String _id = $ex.getId();

                try {
                    if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                        throw CommandBoxNotFoundExceptionHelper.read($ex.getInputStream());
                    } else {
                        throw new RuntimeException("Unexpected exception "+_id);
                    }
                } finally {
                    try {
                        $ex.getInputStream().close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());
                    } // catch
                } // finally
            } // catch
            finally {
                if ($out != null) {
                    try {
                        $out.close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());

                    } // catch
                } // if
                this._releaseReply($in);
            } // finally
        } // while
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("setModifiable", _opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        } // if
        CommandBoxAccessorOperations $self = (CommandBoxAccessorOperations) $so.servant;
        try {
            // Locally, both arguments go to the servant unchanged and nothing is marshalled.
            $self.setModifiable(commandBoxID, isModifiable);
        } finally {
            _servant_postinvoke($so);
        } // finally
    }


    /**
     * Flips the parallel flag of the given box. Like the other setters, it reads no reply body.
     */
    public void toggleParallel(int commandBoxID) throws CommandBoxNotFoundException
    {
        while (!this._is_local()) {
            org.omg.CORBA.portable.InputStream $in = null;
            org.omg.CORBA.portable.OutputStream $out = null;
            try {
                $out = _request("toggleParallel", true);

                $out.write_ulong(commandBoxID);
                $in = _invoke($out);

                return;
            } // try
            catch (org.omg.CORBA.portable.RemarshalException $rm) {
                continue;
            } // catch
            catch (org.omg.CORBA.portable.ApplicationException $ex)
            {
                // The not-found ID is decoded into the checked exception, and any other ID becomes
                // a RuntimeException after the stream is closed.
                String _id = $ex.getId();

                try {
                    if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                        throw CommandBoxNotFoundExceptionHelper.read($ex.getInputStream());
                    } else
                    {
                        throw new RuntimeException("Unexpected exception "+_id);
                    }
                } finally {
                    try {
                        $ex.getInputStream().close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());
                    } // catch
                } // finally
            } // catch
            finally {
                if ($out != null) {
                    try {
                        $out.close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());

                    } // catch
                } // if
                this._releaseReply($in);
            } // finally
        } // while
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("toggleParallel", _opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        } // if
        CommandBoxAccessorOperations $self = (CommandBoxAccessorOperations) $so.servant;
        try {
            $self.toggleParallel(commandBoxID);
        } finally {
            _servant_postinvoke($so);
        } // finally
    }

    /**
     * Returns the progression value of the given box.
     */
    public int getProgression(int commandBoxID) throws CommandBoxNotFoundException
    {
        while (!this._is_local()) {
            org.omg.CORBA.portable.InputStream $in = null;
            org.omg.CORBA.portable.OutputStream $out = null;
            try {
                $out = _request("getProgression", true);

                $out.write_ulong(commandBoxID);
                $in = _invoke($out);
                // The reply is read as a signed IDL long, unlike the unsigned ID argument, so the
                // full range from -2147483648 to 2147483647 maps directly onto the Java int.
                int $result = $in.read_long();
                return $result;
            } // try
            catch (org.omg.CORBA.portable.RemarshalException $rm) {
            } // catch
            catch (org.omg.CORBA.portable.ApplicationException $ex) {
                String _id = $ex.getId();

                try {
                    if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                        throw CommandBoxNotFoundExceptionHelper.read($ex.getInputStream());
                    } else {
                        throw new RuntimeException("Unexpected exception "+_id);
                    }
                } finally {
                    try {
                        $ex.getInputStream().close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());
                    } // catch
                } // finally
            } // catch
            finally {
                if ($out != null) {
                    try {
                        $out.close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());

                    } // catch
                } // if
                this._releaseReply($in);
            } // finally
        } // while
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("getProgression", _opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        } // if
        CommandBoxAccessorOperations $self = (CommandBoxAccessorOperations) $so.servant;
        try {
            // A local call returns the servant's int directly.
            return $self.getProgression(commandBoxID);
        } finally {
            _servant_postinvoke($so);
        } // finally
    }

    /**
     * Reads whether the given box runs in parallel, as one boolean from the reply.
     */
    public boolean isParallel(int commandBoxID) throws CommandBoxNotFoundException
    {
        while (!this._is_local()) {
            org.omg.CORBA.portable.InputStream $in = null;
            org.omg.CORBA.portable.OutputStream $out = null;
            try {
                $out = _request("isParallel", true);

                $out.write_ulong(commandBoxID);
                $in = _invoke($out);
                boolean $result = $in.read_boolean();
                return $result;
            } // try
            catch (org.omg.CORBA.portable.RemarshalException $rm) {
            } // catch
            catch (org.omg.CORBA.portable.ApplicationException $ex) {
                String _id = $ex.getId();

                try {
                    if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                        throw CommandBoxNotFoundExceptionHelper.read($ex.getInputStream());
                    } else {
                        throw new RuntimeException("Unexpected exception "+_id);
                    }
                } finally {
                    try {
                        $ex.getInputStream().close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());
                    } // catch
                } // finally
            } // catch
            finally {
                if ($out != null) {
                    try {
                        $out.close();
                    } // try
                    catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "+ex.toString());

                    } // catch
                } // if
                this._releaseReply($in);
            } // finally
        } // while
        // Same local dispatch, keyed by the name isParallel.
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("isParallel", _opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        } // if
        CommandBoxAccessorOperations $self = (CommandBoxAccessorOperations) $so.servant;
        try {
            return $self.isParallel(commandBoxID);
        } finally {
            _servant_postinvoke($so);
        } // finally
    }
}
