/*
 * Controller operation set: only what ServantOperations declares, with nothing added here.
 */
package fr.telnezo.ics.nomadserver.core;

public interface ControllerOperations extends ServantOperations
{
  } // interface ControllerOperations
