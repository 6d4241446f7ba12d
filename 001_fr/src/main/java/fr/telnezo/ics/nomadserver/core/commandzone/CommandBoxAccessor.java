/*
 * Joins the command box operations with the CORBA object and IDL entity types into one reference
 * type.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.portable.IDLEntity;

public interface CommandBoxAccessor extends
		CommandBoxAccessorOperations, org.omg.CORBA.Object,
		IDLEntity {
}
