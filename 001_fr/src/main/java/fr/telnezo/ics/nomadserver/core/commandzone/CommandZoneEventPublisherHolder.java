/*
 * Wraps a CommandZoneEventPublisher reference in a mutable Streamable so it can travel as an out
 * or inout parameter. Its _read, _write and _type methods all defer to
 * CommandZoneEventPublisherHelper.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder class for : CommandZoneEventPublisher
 */

public final class CommandZoneEventPublisherHolder
	implements Streamable
{
	/**
	 * Null until it is set by the constructor, by _read or by direct assignment.
	 */
	public CommandZoneEventPublisher value;

	public CommandZoneEventPublisherHolder()
	{
	}

	public CommandZoneEventPublisherHolder(CommandZoneEventPublisher initial)
	{
		value = initial;
	}
  
	public TypeCode _type()
	{
		return CommandZoneEventPublisherHelper.type();
	}
  
	public void _read(InputStream instream)
	{
		value = CommandZoneEventPublisherHelper.read(instream);
	}

	public void _write(OutputStream outstream)
	{
		CommandZoneEventPublisherHelper.write(outstream,value);
	}
}
