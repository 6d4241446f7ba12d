/*
 * Operations of a child servant descriptor on top of the list item ones: a name, a list flag, a
 * size and two arrays.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public interface ChildServantDescriptorOperations  extends fr.telnezo.ics.nomadserver.common.ListItemOperations
{
  String getNName ();

  public boolean isList ();

  public int getSize ();

  int[] getIndexArray ();
  String[] getNameArray ();
} // interface ChildServantDescriptorOperations
