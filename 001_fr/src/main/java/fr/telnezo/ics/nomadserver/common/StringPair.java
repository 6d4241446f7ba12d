package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL definition of struct "StringPair"
 */

public final class StringPair
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Fields start empty, not null; the other constructor stores its arguments unchecked.
	 */
	public String first = "";
	public String second = "";

	public StringPair () {
	}
	public StringPair (
		String first,
		String second
	)
	{
		this.first = first;
		this.second = second;
	}
} // class StringPair
