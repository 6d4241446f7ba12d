/*
 * Represents a five-valued CORBA enum as a class with one shared instance per kind, using codes 0
 * to 4. from_int turns a code into its instance and toString turns it into its name; both throw
 * BAD_PARAM for any code outside that range.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxDescriptorPackage;

/**
 *	Generated from IDL definition of enum "CommandBoxType"
 */

public final class CommandBoxType
	implements org.omg.CORBA.portable.IDLEntity
{	
	/**
	 * Holds -1 until the constructor sets it, and only the five constants below are created here.
	 */
	private int value = (-1);
	public static final int _ATOMIC = 0;
	public static final CommandBoxType ATOMIC = new CommandBoxType(_ATOMIC);
	public static final int _SCAN = 1;
	public static final CommandBoxType SCAN = new CommandBoxType(_SCAN);
	public static final int _FOR_LOOP = 2;
	public static final CommandBoxType FOR_LOOP = new CommandBoxType(_FOR_LOOP);
	public static final int _GENERIC = 3;
	public static final CommandBoxType GENERIC = new CommandBoxType(_GENERIC);
	public static final int _CONTROL = 4;
	public static final CommandBoxType CONTROL = new CommandBoxType(_CONTROL);
	

	public int value ()
	{
		return value;
	}

	/**
	 * For example, from_int(2) returns FOR_LOOP, while from_int(5) throws BAD_PARAM.
	 */
	public static CommandBoxType from_int (int value)
	{
		switch (value) {
			case _ATOMIC:
				return ATOMIC;
			case _SCAN:
				return SCAN;
			case _FOR_LOOP:
				return FOR_LOOP;
			case _GENERIC:
				return GENERIC;
			case _CONTROL:
				return CONTROL;
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	/**
	 * Because of the default branch, an instance built by a subclass with an unlisted code cannot
	 * be printed.
	 */
	public String toString ()
	{
		switch (value) {
			case _ATOMIC:
				return "ATOMIC";
			case _SCAN:
				return "SCAN";
			case _FOR_LOOP:
				return "FOR_LOOP";
			case _GENERIC:
				return "GENERIC";
			case _CONTROL:
				return "CONTROL";
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	protected CommandBoxType(int value)
	{
		this.value = value;
	}

	/**
	 * Deserialization returns the shared constant instead of a fresh copy, so identity comparisons
	 * keep working.
	 */
	java.lang.Object readResolve() throws java.io.ObjectStreamException
	{
		return from_int(value());
	}
		
}
