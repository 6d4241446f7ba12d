/*
 * CORBA reference type that joins the child servant descriptor operations with the list item type.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public interface ChildServantDescriptor extends fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity, fr.telnezo.ics.nomadserver.common.ListItem 
{
} // interface ChildServantDescriptor
