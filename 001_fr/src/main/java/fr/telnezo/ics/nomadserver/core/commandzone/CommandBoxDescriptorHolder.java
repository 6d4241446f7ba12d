/*
 * Carrier for an out or inout descriptor parameter. _read and _write go through the helper, and
 * value is the field callers fill before the call or read after it.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public final class CommandBoxDescriptorHolder	 implements org.omg.CORBA.portable.Streamable
{
	public CommandBoxDescriptor value;

	public CommandBoxDescriptorHolder()
	{
	}

	public CommandBoxDescriptorHolder(CommandBoxDescriptor initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return CommandBoxDescriptorHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = CommandBoxDescriptorHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		CommandBoxDescriptorHelper.write(_out,value);
	}

}
