package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.portable.IDLEntity;

/**
 * 
 * This interface represents a "user library" used to access accessible properties from CORBA.<br>
 * @see fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessor
 * @see AtomicCommandBoxAccessorOperations
 *   
 */
public interface AtomicCommandBoxAccessor extends AtomicCommandBoxAccessorOperations, org.omg.CORBA.Object, IDLEntity { }
