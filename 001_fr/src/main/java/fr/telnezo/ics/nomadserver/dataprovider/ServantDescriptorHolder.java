/*
 * Holds one ServantDescriptor reference for out and inout parameters. Its _type, _read and _write
 * methods call ServantDescriptorHelper.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public final class ServantDescriptorHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null unless it is set by the constructor or filled by _read.
     */
    public ServantDescriptor value;

    public ServantDescriptorHolder()
    {
    }

    public ServantDescriptorHolder(final ServantDescriptor initial)
    {
	value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
	return fr.telnezo.ics.nomadserver.dataprovider.ServantDescriptorHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream in)
    {
	value = fr.telnezo.ics.nomadserver.dataprovider.ServantDescriptorHelper.read(in);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream out)
    {
	fr.telnezo.ics.nomadserver.dataprovider.ServantDescriptorHelper.write(out, value);
    }
}
