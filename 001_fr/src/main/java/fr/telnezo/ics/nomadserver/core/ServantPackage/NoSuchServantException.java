/*
 * Signals that a requested servant does not exist, with no fields, and the no-argument constructor
 * passes the repository id as its reason.
 */
package fr.telnezo.ics.nomadserver.core.ServantPackage;

/**
 * CORBA exception
 */
public final class NoSuchServantException
	extends org.omg.CORBA.UserException
{
	public NoSuchServantException()
	{
		super(NoSuchServantExceptionHelper.id());
	}

	public NoSuchServantException (final java.lang.String value)
	{
		super(value);
	}
}
