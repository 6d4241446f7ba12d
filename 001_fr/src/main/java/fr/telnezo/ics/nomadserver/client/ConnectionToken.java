package fr.telnezo.ics.nomadserver.client;

/**
 *	Generated from IDL definition of struct "ConnectionToken"
 */

public final class ConnectionToken
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Fields start empty, not null; the other constructor stores its arguments unchecked.
	 */
	public String user = "";
	public String clientType = "";

	public ConnectionToken () {
	}
	public ConnectionToken (
		String user,
		String clientType
	)
	{
		this.user = user;
		this.clientType = clientType;
	}
} // class ConnectionToken
