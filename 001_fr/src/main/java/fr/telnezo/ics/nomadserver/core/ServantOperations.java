package fr.telnezo.ics.nomadserver.core;


/**
 * Describes a generic object, able to construct its own iterators on properties, commands and children.
 */
public interface ServantOperations 
{

  /**
         * @return object name
         */
  String getName (int databaseID);

  /**
         * returns an iterator on all properties
         */
  fr.telnezo.ics.nomadserver.common.ListIterator getProperties (int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException;

  /**
   * Like getProperties, this returns a ListIterator for the given database ID or throws
   * IteratorFailureException.
   */
  fr.telnezo.ics.nomadserver.common.ListIterator getCommands (int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException;

  /**
         * returns an iterator on all children
         */
  fr.telnezo.ics.nomadserver.common.ListIterator getChildServants (int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException;
} // interface ServantOperations
