/*
 * Client-side CORBA stub for ListItem that holds only its repository id list and operations class,
 * so it declares no remote operations of its own beyond ObjectImpl's.
 */
package fr.telnezo.ics.nomadserver.common;

public class _ListItemStub extends org.omg.CORBA.portable.ObjectImpl implements ListItem {
  //--------------------------------------
  // Get interface ID
  //--------------------------------------
  private String[] ids = {
    "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0",
  };
  @Override
  public String[] _ids() {
    // Returns the field itself rather than a copy, so writes into the returned array change the
    // ids this stub reports.
    return ids;
  }

  //--------------------------------------
  // Get operations class
  //--------------------------------------
  public final static Class _opsClass = fr.telnezo.ics.nomadserver.common.ListItemOperations.class;

}
