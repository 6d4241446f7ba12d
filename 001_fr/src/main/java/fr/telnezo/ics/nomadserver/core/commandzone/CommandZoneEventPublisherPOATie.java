/*
 * Lets any CommandZoneEventPublisherOperations implementation serve requests without subclassing
 * the POA. The inherited _invoke calls subscribe and unsubscribe here, and these forward to the
 * delegate. The delegate can be replaced later, and a POA given at construction overrides the
 * default one.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * Interface definition: CommandZoneEventPublisher.
 */
public class CommandZoneEventPublisherPOATie
	extends CommandZoneEventPublisherPOA
{
	private CommandZoneEventPublisherOperations _delegate;

	private POA _poa;
	public CommandZoneEventPublisherPOATie(CommandZoneEventPublisherOperations delegate)
	{
		_delegate = delegate;
	}
	public CommandZoneEventPublisherPOATie(CommandZoneEventPublisherOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}
	public CommandZoneEventPublisher _this()
	{
		return CommandZoneEventPublisherHelper.narrow(_this_object());
	}
	public CommandZoneEventPublisher _this(ORB orb)
	{
		return CommandZoneEventPublisherHelper.narrow(_this_object(orb));
	}
	public CommandZoneEventPublisherOperations _delegate()
	{
		return _delegate;
	}
	public void _delegate(CommandZoneEventPublisherOperations delegate)
	{
		_delegate = delegate;
	}
	/**
	 * Falls back to the inherited default only when no POA was supplied.
	 */
	public POA _default_POA()
	{
		if (_poa != null)
		{
			return _poa;
		}
		else
		{
			return super._default_POA();
		}
	}
	/**
	 * Returns the delegate's ID unchanged; _invoke then marshals it as an unsigned long.
	 */
	public int subscribe(CommandZoneEventSubscriber subscriber
		){
		return _delegate.subscribe(subscriber
		);
	}

	public void unsubscribe(int subscriberID
		){
		_delegate.unsubscribe(subscriberID
		);
	}

}
