/*
 * Holds one ListIterator reference for CORBA out and inout arguments. _read replaces value with
 * the narrowed reference taken from the stream, and _write sends value through ListIteratorHelper.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <pre>
 * interface ListIterator
 * {
 * 	boolean hasNext();
 * 	ListItem next();
 * 	void releaseIterator();
 * };
 * </pre>
 */
public final class ListIteratorHolder
	implements Streamable
{

	/**
	 * Null after the no-argument constructor until assigned or read.
	 */
	public ListIterator value;

	public ListIteratorHolder()
	{
	}

	public ListIteratorHolder(final ListIterator initialValue)
	{
		value = initialValue;
	}

	public TypeCode _type()
	{
		return ListIteratorHelper.type();
	}

	public void _read(final InputStream in)
	{
		value = ListIteratorHelper.read(in);
	}

	public void _write(final OutputStream out)
	{
		ListIteratorHelper.write(out,value);
	}

} // class ListIteratorHolder
