/*
 * Holds one CommandState for CORBA out and inout parameters, reading and writing it through
 * CommandStateHelper.
 */
package fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage;

public final class CommandStateHolder implements org.omg.CORBA.portable.Streamable
{
    public CommandState value;
	public CommandStateHolder() { }
    public CommandStateHolder(CommandState original)
    {
		this.value = original;
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return CommandStateHelper.type();
	}
	public void _read(org.omg.CORBA.portable.InputStream in)
	{
	    // Reading replaces the held value with the shared constant for the code received.
	    this.value = CommandStateHelper.read(in);
	}
	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
	    CommandStateHelper.write(out,this.value);
	}
}
