/*
 * CORBA reference type joining the command descriptor operations with the list item type.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public interface CommandDescriptor extends fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity, fr.telnezo.ics.nomadserver.common.ListItem 
{
} // interface CommandDescriptor
