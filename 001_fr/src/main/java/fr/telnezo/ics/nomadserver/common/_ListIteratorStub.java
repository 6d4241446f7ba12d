package fr.telnezo.ics.nomadserver.common;

import java.io.IOException;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Client stub for a remote list iterator. Each call either goes through the ORB or goes straight
 * to a co-located servant.
 */
public class _ListIteratorStub extends org.omg.CORBA.portable.ObjectImpl implements ListIterator {
  //--------------------------------------
  // Get interface ID
  //--------------------------------------
  private String[] ids = {
    "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListIterator:1.0",
  };
  @Override
  public String[] _ids() {
    return ids;
  }

  //--------------------------------------
  // Get operations class
  //--------------------------------------
  public final static Class _opsClass = fr.telnezo.ics.nomadserver.common.ListIteratorOperations.class;

  //--------------------------------------
  // operation releaseIterator
  //--------------------------------------
  @Override
  public void releaseIterator() {
    // Local optimization variables
    org.omg.CORBA.portable.ServantObject _so = null;
    // Marshalling variables
    InputStream _is = null;
    OutputStream _os = null;
    while (true) {
    if (!_is_local()) {
      try {
        // There are no arguments, but the call is still two-way and waits for the server to
        // finish.
        _os = _request("releaseIterator",true);
      _is = _invoke(_os);
      break;//then exit the while(true)
  } catch(org.omg.CORBA.portable.ApplicationException _ax) { //could be derived from _invoke
    String _id = _ax.getId();
    try { _ax.getInputStream().close(); }  catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
    throw new RuntimeException("Unexpected exception " + _id);
  } catch(org.omg.CORBA.portable.RemarshalException _ax) { //could be derived from _invoke
    // RemarshalException asks for the whole request to be rebuilt, so the loop starts over.
    continue;
  } //end catch
  finally {
    if (_os != null)
    try { _os.close() ; } catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
    _releaseReply(_is);
  } //end finally
} else {//end if(!is_local())
  _so = _servant_preinvoke("releaseIterator",_opsClass);
  // A null result means the servant cannot be called locally for this operation class.
  if (_so == null) throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
  ListIteratorOperations _localServant = (ListIteratorOperations)_so.servant;
  try {
    _localServant.releaseIterator();
  }
    finally {
   // This must follow every successful preinvoke, even if releaseIterator throws.
   _servant_postinvoke (_so);
 } //end finally
 break; //then exit the while(true)
}//end else
}//end while(true)
}

//--------------------------------------
// operation hasNext
//--------------------------------------
@Override
public boolean hasNext() {
  // Local optimization variables
  org.omg.CORBA.portable.ServantObject _so = null;
  // Marshalling variables
  InputStream _is = null;
  OutputStream _os = null;
  while (true) {
  if (!_is_local()) {
    try {
      _os = _request("hasNext",true);
    _is = _invoke(_os);
    // The result must be read here, before the finally block releases the reply stream.
    boolean _result = _is.read_boolean();
    return _result;
} catch(org.omg.CORBA.portable.ApplicationException _ax) { //could be derived from _invoke
  String _id = _ax.getId();
  try { _ax.getInputStream().close(); }  catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
  // No user exceptions are declared, so any application exception is unexpected. Its reply stream
  // is closed before the rethrow.
  throw new RuntimeException("Unexpected exception " + _id);
} catch(org.omg.CORBA.portable.RemarshalException _ax) { //could be derived from _invoke
  continue;
} //end catch
finally {
  if (_os != null)
  try { _os.close() ; } catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
  _releaseReply(_is);
} //end finally
} else {//end if(!is_local())
  _so = _servant_preinvoke("hasNext",_opsClass);
  if (_so == null) throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
  ListIteratorOperations _localServant = (ListIteratorOperations)_so.servant;
  try {
    boolean _result = _localServant.hasNext();
  // Returning inside the try still runs the postinvoke in the finally block.
  return _result;
}
  finally {
 _servant_postinvoke (_so);
} //end finally
}//end else
}//end while(true)
}

//--------------------------------------
// operation next
//--------------------------------------
@Override
public ListItem next() {
  // Local optimization variables
  org.omg.CORBA.portable.ServantObject _so = null;
  // Marshalling variables
  InputStream _is = null;
  OutputStream _os = null;
  while (true) {
  if (!_is_local()) {
    try {
      _os = _request("next",true);
    _is = _invoke(_os);
    // Reads an object reference to the next item out of the reply, before the stream is released.
    ListItem _result = ListItemHelper.read(_is);
    return _result;
} catch(org.omg.CORBA.portable.ApplicationException _ax) { //could be derived from _invoke
  String _id = _ax.getId();
  try { _ax.getInputStream().close(); }  catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
  throw new RuntimeException("Unexpected exception " + _id);
} catch(org.omg.CORBA.portable.RemarshalException _ax) { //could be derived from _invoke
  continue;
} //end catch
finally {
  if (_os != null)
  try { _os.close() ; } catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
  _releaseReply(_is);
} //end finally
} else {//end if(!is_local())
  _so = _servant_preinvoke("next",_opsClass);
  if (_so == null) throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
  ListIteratorOperations _localServant = (ListIteratorOperations)_so.servant;
  try {
    // Co-located case: the servant's own ListItem is returned directly, without marshalling.
    ListItem _result = _localServant.next();
  return _result;
}
  finally {
 _servant_postinvoke (_so);
} //end finally
}//end else
}//end while(true)
}

}
