/*
 * Remote reference type for a command-box descriptor, which is also a list item.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public interface CommandBoxDescriptor extends CommandBoxDescriptorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity, fr.telnezo.ics.nomadserver.common.ListItem 
{
} // interface CommandBoxDescriptor
