/*
 * Declares the publisher's two operations: subscribe takes a subscriber reference and returns an
 * int, and unsubscribe takes that int back as the subscriber ID.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

/**
* Interface definition: CommandZoneEventPublisher.
*/
public 
	interface CommandZoneEventPublisherOperations
{
	public int subscribe(CommandZoneEventSubscriber subscriber
		);

	public void unsubscribe(int subscriberID
		);

} // interface CommandZoneEventPublisherOperations
