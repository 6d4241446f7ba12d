/*
 * Converts ConnectionToken structs to and from CORBA streams and Any values, and describes them
 * with a struct TypeCode under the repository id held in _id. insert and extract both go through
 * write and read, so the two string fields travel in the same order whichever path is used.
 */
package fr.telnezo.ics.nomadserver.client;

/**
 *	Generated from IDL definition of struct "ConnectionToken"
 */

public final class ConnectionTokenHelper
{
	/**
	 * Built on the first call to type() and reused by every later call.
	 */
	private static org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type ()
	{
		if (_type == null)
		{
			// The member list gives both fields as strings of bound 0, that is unbounded, in the
			// same order that read and write use.
			_type = org.omg.CORBA.ORB.init ().create_struct_tc 
				(
					fr.telnezo.ics.nomadserver.client.ConnectionTokenHelper.id (),
					"ConnectionToken",
					new org.omg.CORBA.StructMember[]
				{
					new org.omg.CORBA.StructMember (
						"user",
						org.omg.CORBA.ORB.init().create_string_tc(0),
						null
					),
					new org.omg.CORBA.StructMember (
						"clientType",
						org.omg.CORBA.ORB.init().create_string_tc(0),
						null
					)
				}
				);
		}
		return _type;
	}
	public static void insert (org.omg.CORBA.Any any, fr.telnezo.ics.nomadserver.client.ConnectionToken s) {
		// The Any is tagged with the struct TypeCode before the fields are written into its
		// stream; extract reads the fields back from the Any's stream without checking this tag.
		any.type (type ());
		write (any.create_output_stream (), s);
	}
	public static fr.telnezo.ics.nomadserver.client.ConnectionToken extract (org.omg.CORBA.Any any) {
		return read (any.create_input_stream ());
	}
	private static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/client/ConnectionToken:1.0";
	public static String id () {
		return _id;
	}
	/**
	 * Wire order is user, then clientType; read and write must keep the same order.
	 */
	public static fr.telnezo.ics.nomadserver.client.ConnectionToken read (org.omg.CORBA.portable.InputStream in) {
		fr.telnezo.ics.nomadserver.client.ConnectionToken result = new fr.telnezo.ics.nomadserver.client.ConnectionToken ();
		result.user = in.read_string ();
		result.clientType = in.read_string ();
		return result;
	}
	public static void write (org.omg.CORBA.portable.OutputStream out, fr.telnezo.ics.nomadserver.client.ConnectionToken s) {
		out.write_string (s.user);
		out.write_string (s.clientType);
	}
}
