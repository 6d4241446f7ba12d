package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.portable.IDLEntity;

/** 
 * The ForLoopCommandBoxAccessor are used to read/change loop properties (name, variable... ) of a ForLoopCommandBox
*/
public interface ForLoopCommandBoxAccessor extends ForLoopCommandBoxAccessorOperations, org.omg.CORBA.Object, IDLEntity
{
}
