/*
 * Command descriptor operations on top of the list item ones: a numeric ID and a name.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public interface CommandDescriptorOperations  extends fr.telnezo.ics.nomadserver.common.ListItemOperations
{
  int getID ();
  String getName ();
} // interface CommandDescriptorOperations
