/*
 * Represents command states exchanged over CORBA as an IDL enum: eight shared constants, each
 * carrying its integer code from 0 (INACTIVE) to 7 (RESTARTING). from_int is the way back from a
 * code to a constant, and both CommandStateHelper.read and Java deserialization go through it, so
 * each state exists as one instance and can be compared with ==.
 */
package fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage;

import org.omg.CORBA.portable.IDLEntity;

public final class CommandState implements IDLEntity
{
	/**
	 * Always overwritten by the constructor, so the code is fixed for the object's life.
	 */
	private int value = -1;
	public static final int _INACTIVE = 0;
	public static final CommandState INACTIVE = new CommandState(_INACTIVE);

	public static final int _PENDING = 1;
	public static final CommandState PENDING = new CommandState(_PENDING);

	public static final int _STARTING = 2;
	public static final CommandState STARTING = new CommandState(_STARTING);

	public static final int _ACTIVE = 3;
	public static final CommandState ACTIVE = new CommandState(_ACTIVE);

	public static final int _PAUSED = 4;
	public static final CommandState PAUSED = new CommandState(_PAUSED);

	public static final int _PAUSING = 5;
	public static final CommandState PAUSING = new CommandState(_PAUSING);

	public static final int _STOPPING = 6;
	public static final CommandState STOPPING = new CommandState(_STOPPING);

	public static final int _RESTARTING = 7;
	public static final CommandState RESTARTING = new CommandState(_RESTARTING);

	public int value()
	{
	    return value;
	}
	public static CommandState from_int(int value)
	{
	    // Any code outside 0..7 raises BAD_PARAM; for example from_int(4) returns PAUSED and
	    // from_int(8) throws.
	    switch (value) {
	    case _INACTIVE:
	        return INACTIVE;
	    case _PENDING:
	        return PENDING;
	    case _STARTING:
	        return STARTING;
	    case _ACTIVE:
	        return ACTIVE;
	    case _PAUSED:
	        return PAUSED;
	    case _PAUSING:
	        return PAUSING;
	    case _STOPPING:
	        return STOPPING;
	    case _RESTARTING:
	        return RESTARTING;
	    default:
	        throw new org.omg.CORBA.BAD_PARAM();
	    }
	}
	public java.lang.String toString()
	{
	    switch (value) {
	    case _INACTIVE:
	        return "INACTIVE";
	    case _PENDING:
	        return "PENDING";
	    case _STARTING:
	        return "STARTING";
	    case _ACTIVE:
	        return "ACTIVE";
	    case _PAUSED:
	        return "PAUSED";
	    case _PAUSING:
	        return "PAUSING";
	    case _STOPPING:
	        return "STOPPING";
	    case _RESTARTING:
	        return "RESTARTING";
	    default:
	        throw new org.omg.CORBA.BAD_PARAM();
	    }
	}
	/**
	 * Protected, so new states can be made only within this package or by subclasses.
	 */
	protected CommandState(int code)
	{
	    this.value = code;
	}
	/**
	 * Replaces an object rebuilt by Java deserialization with the matching shared constant, so a
	 * deserialized PAUSED is == PAUSED.
	 */
	Object readResolve()
		throws java.io.ObjectStreamException
	{
		return from_int(value());
	}
}
