/*
 * Gives a client a Java object for a remote command descriptor with two queries, a numeric ID and
 * a name. Each query sends a request and decodes the reply when the target is remote, or calls the
 * colocated servant directly. Both use the same retry loop, stream clean-up and
 * preinvoke/postinvoke pairing, and no state is kept between calls.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public class _CommandDescriptorStub extends org.omg.CORBA.portable.ObjectImpl implements fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptor
{

  /**
   * These repository IDs are returned by _ids: the command descriptor's own type, then the
   * ListItem type.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/CommandDescriptor:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0"};

  public String[] _ids ()
  {
    return ids;
  }

  /**
   * Names the operations interface whose methods the local branches call.
   */
  public static final Class _opsClass = fr.telnezo.ics.nomadserver.dataprovider.CommandDescriptorOperations.class;

  // IDL operations
  public int getID()
  {
            // The method leaves the loop only by returning or throwing. A remarshal request sends
            // it around again with a newly built request.
            while (true) {
                  if (!this._is_local()) {
                        org.omg.CORBA.portable.InputStream _is = null;
                        org.omg.CORBA.portable.OutputStream _os = null;
                        try {
                              _os = super._request("getID", true);
                              _is = this._invoke(_os);
                              // The ID travels as an unsigned 32-bit value but lands in a signed
                              // int. Values up to 2147483647 read unchanged, while 4294967295
                              // arrives as -1, so callers treating it as unsigned must widen it
                              // themselves.
                              final int _result = _is.read_ulong();
                              return _result;
                        } 
                        catch(org.omg.CORBA.portable.RemarshalException e) {
                              // The ORB asked for the request to be rebuilt; the loop restarts
                              // after finally has closed this attempt's streams.
                              continue;
                        } 
                        catch(org.omg.CORBA.portable.ApplicationException _ax) 
                        {
                              String _id = _ax.getId();
                              try {
                                    _ax.getInputStream().close();
                              } catch(final java.io.IOException e) {
                                    
                                    throw (new RuntimeException ("Unexpected exception " + e.toString()));
                              }
                              // getID declares no user exceptions, so an application exception
                              // reply surfaces as a RuntimeException naming its repository ID.
                              throw (new RuntimeException ("Unexpected exception " + _id));
                        } 
                        finally {
                              if(_os != null) {
                                    try {
                                          _os.close();
                                    } catch(final java.io.IOException e) {
                                          
                                          throw (new RuntimeException ("Unexpected exception " + e.toString()));
                                    }
                              }
                              // This runs on every exit from the remote branch, including a
                              // continue, so each attempt's reply stream goes back to the ORB.
                              _releaseReply(_is);
                        } 
                  } else {
                        final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getID", CommandDescriptorOperations.class);
                        if(_so == null) {
                              // There is no remote fallback when the ORB gives no servant object
                              // for a colocated target.
                              throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
                        }
                        final CommandDescriptorOperations _localServant = (CommandDescriptorOperations)_so.servant;
                        try {
                              final int _result = _localServant.getID();
                              return _result;
                        } finally {
                              // The call is paired with _servant_preinvoke and sits in finally, so
                              // it runs even if getID throws.
                              _servant_postinvoke(_so);
                        }
                  }
            }
      } // getID

  public String getName()
  {
            while (true) {
                  if (!this._is_local()) {
                        org.omg.CORBA.portable.InputStream _is = null;
                        org.omg.CORBA.portable.OutputStream _os = null;
                        try {
                              _os = super._request("getName", true);
                              _is = this._invoke(_os);
                              // The name comes back as a single string; the rest of the call runs
                              // exactly as in getID.
                              final String _result = _is.read_string();
                              return _result;
                        } 
                        catch(org.omg.CORBA.portable.RemarshalException e) {
                              continue;
                        } 
                        catch(org.omg.CORBA.portable.ApplicationException _ax) 
                        {
                              String _id = _ax.getId();
                              try {
                                    _ax.getInputStream().close();
                              } catch(final java.io.IOException e) {
                                    
                                    throw (new RuntimeException ("Unexpected exception " + e.toString()));
                              }
                              throw (new RuntimeException ("Unexpected exception " + _id));
                        } 
                        finally {
                              if(_os != null) {
                                    try {
                                          _os.close();
                                    } catch(final java.io.IOException e) {
                                          
                                          throw (new RuntimeException ("Unexpected exception " + e.toString()));
                                    }
                              }
                              _releaseReply(_is);
                        } 
                  } else {
                        final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getName", CommandDescriptorOperations.class);
                        if(_so == null) {
                              throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
                        }
                        final CommandDescriptorOperations _localServant = (CommandDescriptorOperations)_so.servant;
                        try {
                              final String _result = _localServant.getName();
                              return _result;
                        } finally {
                              _servant_postinvoke(_so);
                        }
                  }
            }
      } // getName

} // class _CommandDescriptorStub
