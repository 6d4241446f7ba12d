/*
 * Models a fixed set of three driver modes as shared instances tied to the integers 0, 1 and 2, so
 * a mode can cross a CORBA stream as a plain integer and be turned back into the same object. Both
 * from_int and readResolve map a number back to one of the three constants, so callers can compare
 * modes with ==.
 */
package fr.telnezo.ics.nomadserver.core.DriverPackage;

/**
 * CORBA enum, describing how a driver may act
 */
public final class DriverMode
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Starts at -1, but the constructor always overwrites it, and value() returns it unchanged.
	 */
	private        int __value = -1;

	public static final int _REAL = 0;
	public static final fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode REAL = new fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode(_REAL);
	public static final int _SIMULATED = 1;
	public static final fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode SIMULATED = new fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode(_SIMULATED);
	public static final int _PERFECT = 2;
	public static final fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode PERFECT = new fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode(_PERFECT);

	public int value ()
	{
		return __value;
	}

	/**
	 * Maps a wire integer to its shared constant. For example, 1 gives SIMULATED, and any number
	 * outside 0 to 2 raises BAD_PARAM.
	 */
	public static fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode from_int (int value)
	{
		switch (value)
		{
			case _REAL:
				return REAL;
			case _SIMULATED:
				return SIMULATED;
			case _PERFECT:
				return PERFECT;
			default:
				throw new org.omg.CORBA.BAD_PARAM ();
		}
	}

	@Override
	public java.lang.String toString ()
	{
		// Throws BAD_PARAM for an instance built through the protected constructor with a value
		// other than 0, 1 or 2.
		switch (__value)
		{
			case _REAL:
				return "REAL";
			case _SIMULATED:
				return "SIMULATED";
			case _PERFECT:
				return "PERFECT";
			default:
				throw new org.omg.CORBA.BAD_PARAM ();
		}
	}

	protected DriverMode (int value)
	{
		__value = value;
	}

	// keeps the constant instances unique after deserialization
	java.lang.Object readResolve() throws java.io.ObjectStreamException
	{
		return from_int (this.value());
	}
}
