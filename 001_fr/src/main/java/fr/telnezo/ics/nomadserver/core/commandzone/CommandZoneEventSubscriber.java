package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.portable.IDLEntity;

/**
* Interface definition: CommandZoneEventSubscriber.
*/
public interface CommandZoneEventSubscriber
	extends CommandZoneEventSubscriberOperations, org.omg.CORBA.Object, IDLEntity 
{
} // interface CommandZoneEventSubscriber
