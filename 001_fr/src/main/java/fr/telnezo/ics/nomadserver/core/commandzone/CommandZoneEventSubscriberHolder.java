/*
 * Wraps a CommandZoneEventSubscriber reference in a mutable Streamable so it can travel as an out
 * or inout parameter. Its _read, _write and _type methods all defer to
 * CommandZoneEventSubscriberHelper.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder class for : CommandZoneEventSubscriber
 */

public final class CommandZoneEventSubscriberHolder
	implements Streamable
{
	/**
	 * Null until it is set by the constructor, by _read or by direct assignment.
	 */
	public CommandZoneEventSubscriber value;

	public CommandZoneEventSubscriberHolder()
	{
	}

	public CommandZoneEventSubscriberHolder(CommandZoneEventSubscriber initial)
	{
		value = initial;
	}
  
	public TypeCode _type()
	{
		return CommandZoneEventSubscriberHelper.type();
	}
  
	public void _read(InputStream instream)
	{
		value = CommandZoneEventSubscriberHelper.read(instream);
	}

	public void _write(OutputStream outstream)
	{
		CommandZoneEventSubscriberHelper.write(outstream,value);
	}
}
