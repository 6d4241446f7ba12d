/*
 * Declares the remote controller type joining its operations, the CORBA object contract and this
 * package's Servant interface.
 */
package fr.telnezo.ics.nomadserver.core;

public interface Controller extends ControllerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity, fr.telnezo.ics.nomadserver.core.Servant
{
} // interface Controller
