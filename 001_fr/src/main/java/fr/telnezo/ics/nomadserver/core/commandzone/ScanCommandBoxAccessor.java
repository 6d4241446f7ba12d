/*
 * Remote reference type joining the scan accessor operations with CORBA object behaviour.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.portable.IDLEntity;


public interface ScanCommandBoxAccessor extends ScanCommandBoxAccessorOperations, org.omg.CORBA.Object, IDLEntity 
{
}
