/*
 * Signals that a servant could not be created, with no fields, and the no-argument constructor
 * passes the repository id as its reason.
 */
package fr.telnezo.ics.nomadserver.core.ServantManagerPackage;

/**
 * CORBA exception
 */
public final class ServantCreationException
	extends org.omg.CORBA.UserException
{
	public ServantCreationException()
	{
		super(ServantCreationExceptionHelper.id());
	}

	public ServantCreationException (final java.lang.String value)
	{
		super(value);
	}
}
