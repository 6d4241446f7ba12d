/*
 * Three-valued enumeration kept as a final class with shared instances for codes 0 to 2, where
 * NO_CHANGE is a third value alongside ENABLED and DISABLED. from_int and readResolve map codes
 * back to those instances, and other codes throw BAD_PARAM.
 */
package fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage;

import org.omg.CORBA.portable.IDLEntity;

public final class EnableState implements IDLEntity
{
	private int value = -1;
	public static final int _ENABLED = 0;
	public static final EnableState ENABLED = new EnableState(_ENABLED);

	public static final int _DISABLED = 1;
	public static final EnableState DISABLED = new EnableState(_DISABLED);

	public static final int _NO_CHANGE = 2;
	public static final EnableState NO_CHANGE = new EnableState(_NO_CHANGE);

	public int value()
	{
	    return value;
	}
	/**
	 * For example, from_int(2) returns NO_CHANGE, and from_int(3) throws BAD_PARAM.
	 */
	public static EnableState from_int(int value)
	{
	    switch (value) {
	    case _ENABLED:
	        return ENABLED;
	    case _DISABLED:
	        return DISABLED;
	    case _NO_CHANGE:
	        return NO_CHANGE;
	    default:
	        throw new org.omg.CORBA.BAD_PARAM();
	    }
	}
	public java.lang.String toString()
	{
	    switch (value) {
	    case _ENABLED:
	        return "ENABLED";
	    case _DISABLED:
	        return "DISABLED";
	    case _NO_CHANGE:
	        return "NO_CHANGE";
	    default:
	        throw new org.omg.CORBA.BAD_PARAM();
	    }
	}
	protected EnableState(int code)
	{
	    this.value = code;
	}
	/**
	 * Keeps deserialized values identical to the constants, so == comparisons keep working.
	 */
	Object readResolve()
		throws java.io.ObjectStreamException
	{
		return from_int(value());
	}
}
