package fr.telnezo.ics.nomadserver.common;

import org.omg.CORBA.portable.IDLEntity;

/**
 * <pre>
 * interface ListIterator
 * {
 * 	boolean hasNext();
 * 	ListItem next();
 * 	void releaseIterator();
 * };
 * </pre>
 */
public interface ListIterator
	extends ListIteratorOperations, org.omg.CORBA.Object, IDLEntity
{
} // interface ListIterator
