/*
 * Wraps a Vector2 in a Streamable so ORB code can read into or write from value. Each call goes
 * through Vector2Helper, and _type returns that helper's cached TypeCode.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Vector2Holder implements Streamable {
	public Vector2 value = null;

	public Vector2Holder() {
	}

	public Vector2Holder(Vector2 initial) {
		value = initial;
	}

	public TypeCode _type() {
		return Vector2Helper.type();
	}

	public void _read(InputStream _in) {
		value = Vector2Helper.read(_in);
	}

	public void _write(OutputStream _out) {
		Vector2Helper.write(_out, value);
	}
}
