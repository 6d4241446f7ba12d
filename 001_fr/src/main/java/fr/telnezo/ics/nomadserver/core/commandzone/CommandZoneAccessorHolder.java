/*
 * Carrier for an out or inout command-zone accessor parameter. value holds the reference, and
 * _read and _write marshal it through the helper, whose TypeCode _type reports.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public final class CommandZoneAccessorHolder	 implements org.omg.CORBA.portable.Streamable
{
	public CommandZoneAccessor value;

	public CommandZoneAccessorHolder()
	{
	}

	public CommandZoneAccessorHolder(CommandZoneAccessor initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return CommandZoneAccessorHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = CommandZoneAccessorHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		CommandZoneAccessorHelper.write(_out,value);
	}

}
