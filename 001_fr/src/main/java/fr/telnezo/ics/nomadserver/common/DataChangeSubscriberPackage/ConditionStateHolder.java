/*
 * Wraps a ConditionState in a mutable field for use as an out or inout argument, with reading,
 * writing and the TypeCode taken from ConditionStateHelper.
 */
package fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage;

public final class ConditionStateHolder implements org.omg.CORBA.portable.Streamable
{
    public ConditionState value;
	public ConditionStateHolder() { }
    public ConditionStateHolder(ConditionState original)
    {
		this.value = original;
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return ConditionStateHelper.type();
	}
	public void _read(org.omg.CORBA.portable.InputStream in)
	{
	    // An unknown code on the stream throws BAD_PARAM here.
	    this.value = ConditionStateHelper.read(in);
	}
	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
	    ConditionStateHelper.write(out,this.value);
	}
}
