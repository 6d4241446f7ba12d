/*
 * Converts ForLoopCommandBoxAccessor references between their typed Java form and the generic
 * CORBA forms: Any values, stream marshalling, and narrowing of plain object references.
 * Extracting and reading both funnel through narrow, which reuses the incoming object's delegate
 * inside a new stub when the object is not already of the typed interface.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class ForLoopCommandBoxAccessorHelper {
    public static void insert(final Any any, final ForLoopCommandBoxAccessor s) {
        any.insert_Object(s);
    }

    public static ForLoopCommandBoxAccessor extract(final Any any) {
        return ForLoopCommandBoxAccessorHelper.narrow(any.extract_Object());
    }

    /**
     * Builds a fresh interface TypeCode on every call from the same repository ID that id()
     * returns.
     */
    public static TypeCode type() {
        return ORB.init().create_interface_tc("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor:1.0", "ForLoopCommandBoxAccessor");
    }

    public static String id() {
        return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor:1.0";
    }

    public static ForLoopCommandBoxAccessor read(final InputStream in) {
        return ForLoopCommandBoxAccessorHelper.narrow(in.read_Object(_ForLoopCommandBoxAccessorStub.class));
    }

    public static void write(final OutputStream _out, final ForLoopCommandBoxAccessor s) {
        _out.write_Object(s);
    }

    /**
     * Null passes through, and an object already implementing the interface is returned as is.
     * Otherwise a remote _is_a check must confirm the repository ID, or BAD_PARAM is thrown.
     */
    public static ForLoopCommandBoxAccessor narrow(final org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        else if (obj instanceof ForLoopCommandBoxAccessor)
            return (ForLoopCommandBoxAccessor)obj;
        else if (!obj._is_a("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor:1.0"))
            throw new BAD_PARAM("Narrow failed");
        else {
            final _ForLoopCommandBoxAccessorStub stub = new _ForLoopCommandBoxAccessorStub();
            stub._set_delegate(((ObjectImpl)obj)._get_delegate());
            return stub;
        }
    }

    /**
     * Skips the _is_a check, so a reference of the wrong type is still wrapped in a stub without
     * complaint; obj must be an ObjectImpl for the cast.
     */
    public static ForLoopCommandBoxAccessor unchecked_narrow(final org.omg.CORBA.Object obj) {
        if (obj == null) {
            return null;
        } else if (obj instanceof ForLoopCommandBoxAccessor) {
            return (ForLoopCommandBoxAccessor)obj;
        } else {
            final _ForLoopCommandBoxAccessorStub stub = new _ForLoopCommandBoxAccessorStub();
            stub._set_delegate(((ObjectImpl)obj)._get_delegate());
            return stub;
        }
    }
}
