/*
 * Represents a four-valued CORBA enum as a class with one shared instance per state, each wrapping
 * an integer code from 0 to 3. from_int maps a code to its instance and toString maps it to its
 * name; both throw BAD_PARAM for anything else.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage;

/**
 *	Generated from IDL definition of enum "ExecutionState"
 */

public final class ExecutionState
	implements org.omg.CORBA.portable.IDLEntity
{	
	/**
	 * Starts at -1, but the constructor always overwrites it, and only the four constants below
	 * are created here.
	 */
	private int value = (-1);
	public static final int _CONSTRUCTION = 0;
	public static final ExecutionState CONSTRUCTION = new ExecutionState(_CONSTRUCTION);
	public static final int _RUNNING = 1;
	public static final ExecutionState RUNNING = new ExecutionState(_RUNNING);
	public static final int _PAUSED = 2;
	public static final ExecutionState PAUSED = new ExecutionState(_PAUSED);
	public static final int _FINISHED = 3;
	public static final ExecutionState FINISHED = new ExecutionState(_FINISHED);
	

	public int value ()
	{
		return value;
	}

	/**
	 * For example, from_int(2) returns PAUSED, while from_int(4) throws BAD_PARAM.
	 */
	public static ExecutionState from_int (int value)
	{
		switch (value) {
			case _CONSTRUCTION:
				return CONSTRUCTION;
			case _RUNNING:
				return RUNNING;
			case _PAUSED:
				return PAUSED;
			case _FINISHED:
				return FINISHED;
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	public String toString ()
	{
		switch (value) {
			case _CONSTRUCTION:
				return "CONSTRUCTION";
			case _RUNNING:
				return "RUNNING";
			case _PAUSED:
				return "PAUSED";
			case _FINISHED:
				return "FINISHED";
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	protected ExecutionState(int value)
	{
		this.value = value;
	}

	/**
	 * Java deserialization calls this to swap a freshly read copy for the matching shared
	 * constant, so that == comparisons between states stay valid.
	 */
	java.lang.Object readResolve() throws java.io.ObjectStreamException
	{
		return from_int(value());
	}
		
}
