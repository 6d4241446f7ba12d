/*
 * Carries a ForLoopCommandBoxAccessor reference as a CORBA out or inout parameter, reading and
 * writing the value field through the helper's stream methods.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ForLoopCommandBoxAccessorHolder implements Streamable {
    /**
     * Null until set by the constructor or _read; _write marshals whatever it holds at that
     * moment.
     */
    public ForLoopCommandBoxAccessor value;

    public ForLoopCommandBoxAccessorHolder() {
    }

    public ForLoopCommandBoxAccessorHolder(final ForLoopCommandBoxAccessor initial) {
        value = initial;
    }

    public void _read(final InputStream in) {
        value = ForLoopCommandBoxAccessorHelper.read(in);
    }

    public TypeCode _type() {
        return ForLoopCommandBoxAccessorHelper.type();
    }

    public void _write(final OutputStream _out) {
        ForLoopCommandBoxAccessorHelper.write(_out, value);
    }
}
