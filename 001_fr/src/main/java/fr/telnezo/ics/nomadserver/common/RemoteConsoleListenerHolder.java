/*
 * Holder for passing a RemoteConsoleListener reference as an out or inout argument; _read narrows
 * whatever reference arrives, and _write sends value through RemoteConsoleListenerHelper.
 */
package fr.telnezo.ics.nomadserver.common;

public final class RemoteConsoleListenerHolder implements org.omg.CORBA.portable.Streamable
{
	public RemoteConsoleListener value;

	public RemoteConsoleListenerHolder()
	{
	}

	public RemoteConsoleListenerHolder(RemoteConsoleListener initial)
	{
		value = initial;
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return RemoteConsoleListenerHelper.type();
	}

	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = RemoteConsoleListenerHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out)
	{
		RemoteConsoleListenerHelper.write(_out, value);
	}
}
