/*
 * Holds a public double array that Vector3Helper marshals as exactly three elements.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.portable.IDLEntity;

public final class Vector3 implements IDLEntity {
	public double[] data;

	public Vector3() {
	}

	public Vector3(double[] data) {
		this.data = data;
	}
}
