package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL interface "SurveySubscriber"
 */



public interface SurveySubscriber
	extends SurveySubscriberOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity{

} // interface SurveySubscriber
