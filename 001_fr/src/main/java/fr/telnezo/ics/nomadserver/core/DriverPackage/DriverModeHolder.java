/*
 * Wraps a DriverMode in a mutable field so it can be passed as an out or inout argument, and hands
 * its type and stream work to DriverModeHelper.
 */
package fr.telnezo.ics.nomadserver.core.DriverPackage;

/**
 * CORBA enum holder
 */
public final class DriverModeHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Null after the no-argument constructor, so it must hold a mode before _write, because
	 * writing calls value() on it.
	 */
	public fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode value;

	public DriverModeHolder()
	{
		super();
	}

	public DriverModeHolder (final fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode initial)
	{
		value = initial;
	}

	@Override
	public org.omg.CORBA.TypeCode _type ()
	{
		return DriverModeHelper.type();
	}

	@Override
	public void _read (final org.omg.CORBA.portable.InputStream inputStream)
	{
		value = DriverModeHelper.read(inputStream);
	}

	@Override
	public void _write (final org.omg.CORBA.portable.OutputStream outputStream)
	{
		DriverModeHelper.write(outputStream, value);
	}
}
