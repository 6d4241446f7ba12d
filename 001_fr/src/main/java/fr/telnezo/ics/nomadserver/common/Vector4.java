/*
 * Holds a public double array that Vector4Helper marshals as exactly four elements.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.portable.IDLEntity;

public final class Vector4 implements IDLEntity {
	public double[] data;

	public Vector4() {
	}

	public Vector4(double[] data) {
		this.data = data;
	}
}
