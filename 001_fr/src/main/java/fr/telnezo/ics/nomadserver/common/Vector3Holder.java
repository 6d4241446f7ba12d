/*
 * Wraps a Vector3 in a Streamable so ORB code can read into or write from value. Each call goes
 * through Vector3Helper, and _type returns that helper's cached TypeCode.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class Vector3Holder implements Streamable {
	public Vector3 value = null;

	public Vector3Holder() {
	}

	public Vector3Holder(Vector3 initial) {
		value = initial;
	}

	public TypeCode _type() {
		return Vector3Helper.type();
	}

	public void _read(InputStream _in) {
		value = Vector3Helper.read(_in);
	}

	public void _write(OutputStream _out) {
		Vector3Helper.write(_out, value);
	}
}
