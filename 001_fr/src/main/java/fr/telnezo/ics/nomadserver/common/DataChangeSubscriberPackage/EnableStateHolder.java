/*
 * Gives an EnableState a mutable slot for out or inout arguments, passing stream work and TypeCode
 * lookup to EnableStateHelper.
 */
package fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage;

public final class EnableStateHolder implements org.omg.CORBA.portable.Streamable
{
    public EnableState value;
	public EnableStateHolder() { }
    public EnableStateHolder(EnableState original)
    {
		this.value = original;
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return EnableStateHelper.type();
	}
	public void _read(org.omg.CORBA.portable.InputStream in)
	{
	    // An unknown code throws BAD_PARAM.
	    this.value = EnableStateHelper.read(in);
	}
	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
	    EnableStateHelper.write(out,this.value);
	}
}
