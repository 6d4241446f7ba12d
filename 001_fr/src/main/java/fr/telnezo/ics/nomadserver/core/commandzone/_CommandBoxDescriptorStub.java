/*
 * Client-side proxy for a command box descriptor that fetches its ID and its type, each through a
 * no-argument two-way request, or from an in-process servant when the reference is local. Both
 * methods retry the request whenever the ORB raises a RemarshalException. Neither declares user
 * exceptions, so any ApplicationException is turned into a RuntimeException carrying its
 * repository ID once the reply stream is closed.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxDescriptorPackage.CommandBoxType;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxDescriptorPackage.CommandBoxTypeHelper;

import org.omg.CORBA.portable.ObjectImpl;

public class _CommandBoxDescriptorStub extends ObjectImpl implements CommandBoxDescriptor
{
    /**
     * Two repository IDs: the descriptor's own and a list-item interface that this type also
     * answers to when its type is checked.
     */
    private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxDescriptor:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0"};
    public String[] _ids()
    {
        return ids;
    }

    /**
     * The expected servant type for the local path; the servant is cast to this interface before
     * it is called.
     */
    public final static Class _opsClass = CommandBoxDescriptorOperations.class;


    /**
     * Returns the box ID, which is sent with no arguments.
     */
    public int getCommandBoxID()
    {
        while (!this._is_local()) {
            org.omg.CORBA.portable.InputStream $in = null;
            org.omg.CORBA.portable.OutputStream $out = null;
            try {
                $out = _request("getCommandBoxID", true);

                $in = _invoke($out);
                // The ID comes back as an unsigned long in a Java int, so values above 2147483647
                // come back negative. For example, 3000000000 reads as -1294967296.
                int $result = $in.read_ulong();
                return $result;
            } // try
            catch (org.omg.CORBA.portable.RemarshalException $rm) {
            } // catch
            catch (org.omg.CORBA.portable.ApplicationException $ex) {
                String _id = $ex.getId();

                try {
                    // No user exception is declared, so nothing is read from the stream, and it is
                    // closed before the exception is thrown.
                    $ex.getInputStream().close();
                } // try
                catch (java.io.IOException ex) {
                    throw new RuntimeException("Unexpected exception "+ex.toString());

                } // catch
                // Every user exception ID ends up here, wrapped as an unchecked exception.
                throw new RuntimeException("Unexpected exception "+_id);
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
        // Local path: a null servant ends in a CORBA UNKNOWN exception, otherwise the servant is
        // called directly.
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("getCommandBoxID", _opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        } // if
        CommandBoxDescriptorOperations $self = (CommandBoxDescriptorOperations) $so.servant;
        try {
            return $self.getCommandBoxID();
        } finally {
            _servant_postinvoke($so);
        } // finally
    }

    /**
     * Returns the box type, decoded from the reply by CommandBoxTypeHelper.
     */
    public CommandBoxType getType()
    {
        while (!this._is_local()) {
            org.omg.CORBA.portable.InputStream $in = null;
            org.omg.CORBA.portable.OutputStream $out = null;
            try {
                $out = _request("getType", true);

                $in = _invoke($out);
                // The helper must finish reading before the finally passes $in to _releaseReply.
                CommandBoxType $result = CommandBoxTypeHelper.read($in);
                return $result;
            } // try
            catch (org.omg.CORBA.portable.RemarshalException $rm) {
            } // catch
            catch (org.omg.CORBA.portable.ApplicationException $ex) {
                String _id = $ex.getId();
                try {
                    $ex.getInputStream().close();
                } // try
                catch (java.io.IOException ex) {
                    throw new RuntimeException("Unexpected exception "+ex.toString());

                } // catch
                throw new RuntimeException("Unexpected exception "+_id);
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
        org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("getType", _opsClass);
        if ($so == null) {
            throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        } // if
        CommandBoxDescriptorOperations $self = (CommandBoxDescriptorOperations) $so.servant;
        try {
            // The servant's CommandBoxType is returned before postinvoke runs in the finally.
            return $self.getType();
        } finally {
            _servant_postinvoke($so);
        } // finally
    }
}
