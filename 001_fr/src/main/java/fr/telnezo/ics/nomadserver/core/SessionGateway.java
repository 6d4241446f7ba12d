/*
 * CORBA object type that combines the SessionGateway operations with object-reference behaviour.
 */
package fr.telnezo.ics.nomadserver.core;


public interface SessionGateway extends SessionGatewayOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface SessionGateway
