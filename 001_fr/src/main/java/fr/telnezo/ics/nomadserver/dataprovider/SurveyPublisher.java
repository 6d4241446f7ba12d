/*
 * Client reference type that joins the publisher operations with CORBA Object.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public interface SurveyPublisher extends SurveyPublisherOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface SurveyPublisher
