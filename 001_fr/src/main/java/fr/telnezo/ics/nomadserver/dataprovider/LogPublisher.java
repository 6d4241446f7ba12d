/*
 * CORBA reference type for the log publisher operations; it has no list item parent.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public interface LogPublisher extends LogPublisherOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity 
{
} // interface LogPublisher
