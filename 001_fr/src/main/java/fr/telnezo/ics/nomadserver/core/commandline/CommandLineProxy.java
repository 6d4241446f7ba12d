package fr.telnezo.ics.nomadserver.core.commandline;

/**
 *	Generated from IDL interface "CommandLineProxy"
 */



public interface CommandLineProxy
	extends CommandLineProxyOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity{

} // interface CommandLineProxy
