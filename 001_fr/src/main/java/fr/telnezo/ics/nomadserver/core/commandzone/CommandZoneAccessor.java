/*
 * Remote reference type for the command-zone accessor.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public interface CommandZoneAccessor extends CommandZoneAccessorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity 
{
} // interface CommandZoneAccessor
