/*
 * Remote CORBA interface type combining GenericCommandBoxAccessorOperations with CORBA object
 * behaviour.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.portable.IDLEntity;

public interface GenericCommandBoxAccessor extends GenericCommandBoxAccessorOperations, org.omg.CORBA.Object, IDLEntity
{
} // interface GenericCommandBoxAccessor
