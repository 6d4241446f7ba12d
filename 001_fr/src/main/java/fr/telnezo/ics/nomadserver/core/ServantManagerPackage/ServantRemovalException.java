/*
 * Signals that a servant could not be removed, with no fields, and the no-argument constructor
 * uses the repository id as its reason.
 */
package fr.telnezo.ics.nomadserver.core.ServantManagerPackage;

/**
 * CORBA exception
 */
public final class ServantRemovalException
	extends org.omg.CORBA.UserException
{
	public ServantRemovalException()
	{
		super(ServantRemovalExceptionHelper.id());
	}

	public ServantRemovalException (final java.lang.String value)
	{
		super(value);
	}
}
