/*
 * Holds one ListItem reference so it can travel as a CORBA out or inout argument. _read and _write
 * hand marshalling to ListItemHelper, so _read goes through narrow and can throw BAD_PARAM.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <pre>
 * interface ListItem
 * {
 * };
 * </pre>
 */
public final class ListItemHolder
	implements Streamable
{

	public ListItem value;

	public ListItemHolder()
	{
	}

	public ListItemHolder(final ListItem initialValue)
	{
		value = initialValue;
	}

	public TypeCode _type()
	{
		return ListItemHelper.type();
	}

	public void _read(final InputStream in)
	{
		value = ListItemHelper.read(in);
	}

	public void _write(final OutputStream out)
	{
		ListItemHelper.write(out,value);
	}

}
