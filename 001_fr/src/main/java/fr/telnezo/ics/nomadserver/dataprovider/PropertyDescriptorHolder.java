/*
 * Wraps one PropertyDescriptor reference so it can travel as an out or inout parameter. _read,
 * _write and _type all delegate to PropertyDescriptorHelper.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public final class PropertyDescriptorHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Stays null until it is set by the constructor or by _read.
     */
    public PropertyDescriptor value;

    public PropertyDescriptorHolder()
    {
    }

    public PropertyDescriptorHolder(final PropertyDescriptor initial)
    {
	value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
	return fr.telnezo.ics.nomadserver.dataprovider.PropertyDescriptorHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream in)
    {
	value = fr.telnezo.ics.nomadserver.dataprovider.PropertyDescriptorHelper.read(in);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream out)
    {
	fr.telnezo.ics.nomadserver.dataprovider.PropertyDescriptorHelper.write(out, value);
    }
}
