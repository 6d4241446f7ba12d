/*
 * Lets a client register and remove log subscribers on a remote log publisher. subscribe sends a
 * subscriber object reference and receives a numeric ID, and unsubscribe sends that ID back to
 * remove the registration, so an ID from subscribe is what unsubscribe expects. Each call either
 * marshals a request or, for a colocated publisher, calls the servant directly between
 * _servant_preinvoke and _servant_postinvoke, and retries after a RemarshalException.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public class _LogPublisherStub extends org.omg.CORBA.portable.ObjectImpl implements fr.telnezo.ics.nomadserver.dataprovider.LogPublisher
{

  /**
   * Only one repository ID is listed, unlike the descriptor stubs, which also report ListItem.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/LogPublisher:1.0"};

  public String[] _ids ()
  {
    return ids;
  }

  public static final Class _opsClass = fr.telnezo.ics.nomadserver.dataprovider.LogPublisherOperations.class;

  // IDL operations
  public int subscribe(fr.telnezo.ics.nomadserver.common.LogSubscriber subscriber)
  {
            while (true) {
                  if (!this._is_local()) {
                        org.omg.CORBA.portable.InputStream _is = null;
                        org.omg.CORBA.portable.OutputStream _os = null;
                        try {
                              _os = super._request("subscribe", true);
                              // The subscriber goes out as an object reference through
                              // LogSubscriberHelper, which the server can later call back. It must
                              // be written after _request and before _invoke, since the body is
                              // built in that order.
                              fr.telnezo.ics.nomadserver.common.LogSubscriberHelper.write(_os, subscriber);
                              _is = this._invoke(_os);
                              // The subscription ID is read as unsigned 32-bit into an int, so IDs
                              // above 2147483647 show up negative. The same int passed back to
                              // unsubscribe goes through write_ulong and keeps its bit pattern.
                              final int _result = _is.read_ulong();
                              return _result;
                        } 
                        catch(org.omg.CORBA.portable.RemarshalException e) {
                              // Restarting rebuilds the request from the top, so the subscriber
                              // reference is written again into the new stream.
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
                        final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("subscribe", LogPublisherOperations.class);
                        if(_so == null) {
                              throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
                        }
                        final LogPublisherOperations _localServant = (LogPublisherOperations)_so.servant;
                        try {
                              final int _result = _localServant.subscribe(subscriber);
                              return _result;
                        } finally {
                              _servant_postinvoke(_so);
                        }
                  }
            }
      } // subscribe

  public void unsubscribe(int subscriberID)
  {
            while (true) {
                  if (!this._is_local()) {
                        org.omg.CORBA.portable.InputStream _is = null;
                        org.omg.CORBA.portable.OutputStream _os = null;
                        try {
                              _os = super._request("unsubscribe", true);
                              // write_ulong sends the int's 32 bits as unsigned, so -1 goes out as
                              // 4294967295. This matches how subscribe's result was read.
                              _os.write_ulong(subscriberID);
                              _is = this._invoke(_os);
                              // The operation has no result, so the reply is not read. The finally
                              // block still releases it.
                              return; 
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
                              // unsubscribe declares no user exceptions, so any application
                              // exception reply, such as one for an unknown ID, becomes a
                              // RuntimeException carrying its repository ID.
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
                        final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("unsubscribe", LogPublisherOperations.class);
                        if(_so == null) {
                              throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
                        }
                        final LogPublisherOperations _localServant = (LogPublisherOperations)_so.servant;
                        try {
                              // The colocated servant receives the same int ID directly, with no
                              // unsigned conversion.
                              _localServant.unsubscribe(subscriberID);
                        } finally {
                              _servant_postinvoke(_so);
                        }
                  }
                  // Only the local path reaches this break, because the remote path returns or
                  // continues. Without it a successful local unsubscribe would loop and run again.
                  break;
            }
      } // unsubscribe

} // class _LogPublisherStub
