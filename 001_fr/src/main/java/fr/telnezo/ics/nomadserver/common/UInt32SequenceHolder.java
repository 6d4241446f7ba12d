/*
 * Wraps an int array in a Streamable so ORB code can read into or write from value. Each call goes
 * through UInt32SequenceHelper, and _type returns that helper's cached alias TypeCode.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UInt32SequenceHolder implements Streamable {
	public int value[] = null;

	public UInt32SequenceHolder() {
	}

	public UInt32SequenceHolder(int[] initial) {
		value = initial;
	}

	public TypeCode _type() {
		return UInt32SequenceHelper.type();
	}

	public void _read(InputStream in) {
		value = UInt32SequenceHelper.read(in);
	}

	public void _write(OutputStream out) {
		UInt32SequenceHelper.write(out, value);
	}
}
