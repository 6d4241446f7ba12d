/*
 * Signals an iterator failure with no data fields, and the no-argument form takes the repository
 * id as its reason.
 */
package fr.telnezo.ics.nomadserver.core.ServantPackage;

/**
 * CORBA exception
 */
public final class IteratorFailureException
	extends org.omg.CORBA.UserException
{
	public IteratorFailureException()
	{
		super(IteratorFailureExceptionHelper.id());
	}

	public IteratorFailureException (final java.lang.String value)
	{
		super(value);
	}
}
