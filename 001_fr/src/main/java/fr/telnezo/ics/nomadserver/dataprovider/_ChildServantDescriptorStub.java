/*
 * Gives a client a Java object for a remote child-servant descriptor. Each of its five query
 * methods either marshals a request to the server and decodes the reply, or calls the servant's
 * own method directly when the ORB reports the target as colocated. All five follow one pattern: a
 * retry loop around _is_local, a remote branch that builds, invokes and reads a request, and a
 * local branch bracketed by _servant_preinvoke and _servant_postinvoke. No state is kept between
 * calls beyond the ORB delegate held by ObjectImpl and the fixed repository-ID list, so the
 * methods may be called in any order.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public class _ChildServantDescriptorStub extends org.omg.CORBA.portable.ObjectImpl implements fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptor
{

  /**
   * These are the repository IDs the stub reports through _ids: the descriptor's own type first,
   * then the ListItem type. _ids returns this same array instance on every call.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ChildServantDescriptor:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0"};

  public String[] _ids ()
  {
    return ids;
  }

  /**
   * Records the operations interface that the local branches cast servants to; the branches pass
   * the same class literal to _servant_preinvoke.
   */
  public static final Class _opsClass = fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorOperations.class;

  // IDL operations
  public String[] getNameArray()
  {
            // The loop exists only so that a RemarshalException can restart the call. Every other
            // path returns a result or throws, so each pass either ends the method or begins a
            // fresh attempt.
            while (true) {
                  // _is_local is re-evaluated on each pass. A remote target goes through request
                  // marshalling, and a target in this process goes through the direct servant call
                  // in the else branch.
                  if (!this._is_local()) {
                        org.omg.CORBA.portable.InputStream _is = null;
                        org.omg.CORBA.portable.OutputStream _os = null;
                        try {
                              // The argument true asks for a reply. getNameArray takes no
                              // parameters, so nothing is written to _os before it is sent.
                              _os = super._request("getNameArray", true);
                              // _invoke sends the request and waits for the reply. It returns the
                              // stream positioned at the encoded result, or it throws one of the
                              // two exceptions handled below.
                              _is = this._invoke(_os);
                              // The result is decoded with StringArrayHelper, whose layout has to
                              // match what the server writes for this operation's return value.
                              final String[] _result = fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorPackage.StringArrayHelper.read(_is);
                              return _result;
                        } 
                        catch(org.omg.CORBA.portable.RemarshalException e) {
                              // RemarshalException means the ORB wants the request built again,
                              // for instance after a location forward. continue goes back to the
                              // top, where _is_local is checked again and a new request is sent;
                              // the finally block still closes the old streams first.
                              continue;
                        } 
                        catch(org.omg.CORBA.portable.ApplicationException _ax) 
                        {
                              // getNameArray declares no user exceptions, so any application
                              // exception in the reply becomes a RuntimeException. Its message
                              // carries the repository ID, e.g. "Unexpected exception " followed
                              // by that ID. The reply stream is closed before the throw.
                              String _id = _ax.getId();
                              try {
                                    _ax.getInputStream().close();
                              } catch(final java.io.IOException e) {
                                    
                                    // A failure while closing the exception's stream is reported
                                    // instead of the application exception itself.
                                    throw (new RuntimeException ("Unexpected exception " + e.toString()));
                              }
                              throw (new RuntimeException ("Unexpected exception " + _id));
                        } 
                        finally {
                              // _os is still null if _request threw, so it is closed only when a
                              // request was actually built. This block runs after a normal return
                              // and after every caught exception.
                              if(_os != null) {
                                    try {
                                          _os.close();
                                    } catch(final java.io.IOException e) {
                                          
                                          throw (new RuntimeException ("Unexpected exception " + e.toString()));
                                    }
                              }
                              // This hands the reply stream back to the ORB. _is is still null
                              // when _invoke did not return, and the call is made anyway.
                              _releaseReply(_is);
                        } 
                  } else {
                        // Asks the ORB for the colocated servant so the operation can run without
                        // building a request.
                        final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getNameArray", ChildServantDescriptorOperations.class);
                        if(_so == null) {
                              // A null result means no direct servant call is available for this
                              // operation and type. The stub throws UNKNOWN here instead of
                              // falling back to a remote request.
                              throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
                        }
                        final ChildServantDescriptorOperations _localServant = (ChildServantDescriptorOperations)_so.servant;
                        try {
                              final String[] _result = _localServant.getNameArray();
                              return _result;
                        } finally {
                              // Each successful _servant_preinvoke is matched by this call in
                              // finally, so it runs even when the servant's method throws.
                              _servant_postinvoke(_so);
                        }
                  }
            }
      } // getNameArray

  public int[] getIndexArray()
  {
            while (true) {
                  if (!this._is_local()) {
                        org.omg.CORBA.portable.InputStream _is = null;
                        org.omg.CORBA.portable.OutputStream _os = null;
                        try {
                              _os = super._request("getIndexArray", true);
                              _is = this._invoke(_os);
                              // Only the operation name and this decoding step, which uses
                              // IndexArrayHelper to read an int array, differ from getNameArray.
                              final int[] _result = fr.telnezo.ics.nomadserver.dataprovider.ChildServantDescriptorPackage.IndexArrayHelper.read(_is);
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
                        final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getIndexArray", ChildServantDescriptorOperations.class);
                        if(_so == null) {
                              throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
                        }
                        final ChildServantDescriptorOperations _localServant = (ChildServantDescriptorOperations)_so.servant;
                        try {
                              final int[] _result = _localServant.getIndexArray();
                              return _result;
                        } finally {
                              _servant_postinvoke(_so);
                        }
                  }
            }
      } // getIndexArray

  public int getSize()
  {
            while (true) {
                  if (!this._is_local()) {
                        org.omg.CORBA.portable.InputStream _is = null;
                        org.omg.CORBA.portable.OutputStream _os = null;
                        try {
                              _os = super._request("getSize", true);
                              _is = this._invoke(_os);
                              // read_long reads a signed 32-bit value, so any int, negative ones
                              // included, arrives unchanged.
                              final int _result = _is.read_long();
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
                        final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getSize", ChildServantDescriptorOperations.class);
                        if(_so == null) {
                              throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
                        }
                        final ChildServantDescriptorOperations _localServant = (ChildServantDescriptorOperations)_so.servant;
                        try {
                              final int _result = _localServant.getSize();
                              return _result;
                        } finally {
                              _servant_postinvoke(_so);
                        }
                  }
            }
      } // getSize

  public boolean isList()
  {
            while (true) {
                  if (!this._is_local()) {
                        org.omg.CORBA.portable.InputStream _is = null;
                        org.omg.CORBA.portable.OutputStream _os = null;
                        try {
                              _os = super._request("isList", true);
                              _is = this._invoke(_os);
                              // The reply body is a single boolean.
                              final boolean _result = _is.read_boolean();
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
                        final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("isList", ChildServantDescriptorOperations.class);
                        if(_so == null) {
                              throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
                        }
                        final ChildServantDescriptorOperations _localServant = (ChildServantDescriptorOperations)_so.servant;
                        try {
                              final boolean _result = _localServant.isList();
                              return _result;
                        } finally {
                              _servant_postinvoke(_so);
                        }
                  }
            }
      } // isList

  public String getNName()
  {
            while (true) {
                  if (!this._is_local()) {
                        org.omg.CORBA.portable.InputStream _is = null;
                        org.omg.CORBA.portable.OutputStream _os = null;
                        try {
                              _os = super._request("getNName", true);
                              _is = this._invoke(_os);
                              // The reply is one string. The name sent, getNName, must match the
                              // name the server dispatches on.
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
                        final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getNName", ChildServantDescriptorOperations.class);
                        if(_so == null) {
                              throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
                        }
                        final ChildServantDescriptorOperations _localServant = (ChildServantDescriptorOperations)_so.servant;
                        try {
                              final String _result = _localServant.getNName();
                              return _result;
                        } finally {
                              _servant_postinvoke(_so);
                        }
                  }
            }
      } // getNName

} // class _ChildServantDescriptorStub
