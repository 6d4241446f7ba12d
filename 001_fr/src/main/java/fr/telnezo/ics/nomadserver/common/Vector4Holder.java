/*
 * Wraps a Vector4 in a Streamable so ORB code can read into or write from value. Each call goes
 * through Vector4Helper, and _type returns that helper's cached TypeCode.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Vector4Holder implements Streamable {
	public Vector4 value = null;

	public Vector4Holder() {
	}

	public Vector4Holder(Vector4 initial) {
		value = initial;
	}

	public TypeCode _type() {
		return Vector4Helper.type();
	}

	public void _read(InputStream _in) {
		value = Vector4Helper.read(_in);
	}

	public void _write(OutputStream _out) {
		Vector4Helper.write(_out, value);
	}
}
