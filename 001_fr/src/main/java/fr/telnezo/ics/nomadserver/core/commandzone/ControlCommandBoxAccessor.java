/*
 * Typed CORBA object reference whose methods come from ControlCommandBoxAccessorOperations.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public interface ControlCommandBoxAccessor extends ControlCommandBoxAccessorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{

} // interface ControlCommandBoxAccessor
