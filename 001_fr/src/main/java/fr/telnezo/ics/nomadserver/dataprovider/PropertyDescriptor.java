/*
 * CORBA reference type joining the property descriptor operations with the list item type.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public interface PropertyDescriptor extends fr.telnezo.ics.nomadserver.dataprovider.PropertyDescriptorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity, fr.telnezo.ics.nomadserver.common.ListItem 
{
} // interface PropertyDescriptor
