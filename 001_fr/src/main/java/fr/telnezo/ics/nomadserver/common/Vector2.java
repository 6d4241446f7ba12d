/*
 * Holds a public double array that Vector2Helper marshals as exactly two elements.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.portable.IDLEntity;

public final class Vector2 implements IDLEntity {
	public double[] data;

	public Vector2() {
	}

	public Vector2(double[] data) {
		this.data = data;
	}
}
