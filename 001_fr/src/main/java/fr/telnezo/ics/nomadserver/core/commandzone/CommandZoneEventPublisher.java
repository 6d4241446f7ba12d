package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.portable.IDLEntity;

/**
* Interface definition: CommandZoneEventPublisher.
*/
public interface CommandZoneEventPublisher
	extends CommandZoneEventPublisherOperations, org.omg.CORBA.Object, IDLEntity 
{
} // interface CommandZoneEventPublisher
