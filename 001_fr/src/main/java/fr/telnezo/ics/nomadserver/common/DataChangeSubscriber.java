package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL interface "DataChangeSubscriber"
 */



public interface DataChangeSubscriber
	extends DataChangeSubscriberOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity{

} // interface DataChangeSubscriber
