package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.portable.IDLEntity;

/**
 * <pre>
 * interface ListItem
 * {
 * };
 * </pre>
 */
public interface ListItem
	extends ListItemOperations, org.omg.CORBA.Object, IDLEntity
{
} // interface ListItem
