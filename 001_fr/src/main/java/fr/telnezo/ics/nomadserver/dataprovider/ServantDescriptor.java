/*
 * Client reference type that joins the servant-descriptor operations with CORBA Object and
 * ListItem.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public interface ServantDescriptor extends ServantDescriptorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity, fr.telnezo.ics.nomadserver.common.ListItem
{
} // interface ServantDescriptor
