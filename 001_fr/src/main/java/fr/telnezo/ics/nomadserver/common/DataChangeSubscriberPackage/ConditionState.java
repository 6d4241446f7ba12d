/*
 * Three-valued enumeration kept as a final class with one shared instance for each of codes 0, 1
 * and 2. from_int, toString and readResolve map codes to those instances or their names, and every
 * other code throws BAD_PARAM.
 */
package fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage;

import org.omg.CORBA.portable.IDLEntity;

public final class ConditionState implements IDLEntity
{
	private int value = -1;
	public static final int _CONDITION_ACTIVE = 0;
	public static final ConditionState CONDITION_ACTIVE = new ConditionState(_CONDITION_ACTIVE);

	public static final int _CONDITION_INACTIVE = 1;
	public static final ConditionState CONDITION_INACTIVE = new ConditionState(_CONDITION_INACTIVE);

	public static final int _CONDITION_ON_ACTIVATION_DELAY = 2;
	public static final ConditionState CONDITION_ON_ACTIVATION_DELAY = new ConditionState(_CONDITION_ON_ACTIVATION_DELAY);

	public int value()
	{
	    return value;
	}
	/**
	 * Here CONDITION_ACTIVE is 0 and CONDITION_INACTIVE is 1, the reverse of CommandState, where
	 * INACTIVE is 0 and ACTIVE is 3, so codes must not be mixed between the two types.
	 */
	public static ConditionState from_int(int value)
	{
	    switch (value) {
	    case _CONDITION_ACTIVE:
	        return CONDITION_ACTIVE;
	    case _CONDITION_INACTIVE:
	        return CONDITION_INACTIVE;
	    case _CONDITION_ON_ACTIVATION_DELAY:
	        return CONDITION_ON_ACTIVATION_DELAY;
	    default:
	        throw new org.omg.CORBA.BAD_PARAM();
	    }
	}
	public java.lang.String toString()
	{
	    switch (value) {
	    case _CONDITION_ACTIVE:
	        return "CONDITION_ACTIVE";
	    case _CONDITION_INACTIVE:
	        return "CONDITION_INACTIVE";
	    case _CONDITION_ON_ACTIVATION_DELAY:
	        return "CONDITION_ON_ACTIVATION_DELAY";
	    default:
	        throw new org.omg.CORBA.BAD_PARAM();
	    }
	}
	protected ConditionState(int code)
	{
	    this.value = code;
	}
	/**
	 * Returns the shared instance so a deserialized state still matches the constants under ==.
	 */
	Object readResolve()
		throws java.io.ObjectStreamException
	{
		return from_int(value());
	}
}
