package fr.telnezo.ics.nomadserver.common;

import java.io.IOException;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Client stub for Int8ArrayTransferService. Each call is sent remotely through the ORB or made
 * directly on a co-located servant.
 */
public class _Int8ArrayTransferServiceStub extends org.omg.CORBA.portable.ObjectImpl implements Int8ArrayTransferService {
  //--------------------------------------
  // Get interface ID
  //--------------------------------------
  private String[] ids = {
    "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Int8ArrayTransferService:1.0",
    "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/BaseArrayTransferService:1.0",
  };
  /**
   * These are the repository IDs for type checks and narrowing: the own interface, then
   * BaseArrayTransferService.
   */
  @Override
  public String[] _ids() {
    return ids;
  }

  //--------------------------------------
  // Get operations class
  //--------------------------------------
  public final static Class _opsClass = fr.telnezo.ics.nomadserver.common.Int8ArrayTransferServiceOperations.class;

  //--------------------------------------
  // operation appendBuffer
  //--------------------------------------
  @Override
  public void appendBuffer(int size, char[] buffer) {
    // Local optimization variables
    org.omg.CORBA.portable.ServantObject _so = null;
    // Marshalling variables
    InputStream _is = null;
    OutputStream _os = null;
    // The loop only repeats after a RemarshalException, which asks for the request to be rebuilt.
    while (true) {
    if (!_is_local()) {
      try {
        // The true flag requests a reply, so the call waits for the server.
        _os = _request("appendBuffer",true);
        // The size goes out before the buffer, following the IDL parameter order.
        _os.write_long(size);
        Int8SequenceHelper.write(_os,buffer);
      _is = _invoke(_os);
      break;//then exit the while(true)
  } catch(org.omg.CORBA.portable.ApplicationException _ax) { //could be derived from _invoke
    // No user exceptions are declared, so any application exception is rethrown as a
    // RuntimeException once its reply stream is closed.
    String _id = _ax.getId();
    try { _ax.getInputStream().close(); }  catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
    throw new RuntimeException("Unexpected exception " + _id);
  } catch(org.omg.CORBA.portable.RemarshalException _ax) { //could be derived from _invoke
    continue;
  } //end catch
  finally {
    // This runs on every exit, including before a retry, so each attempt cleans up after itself.
    if (_os != null)
    try { _os.close() ; } catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
    _releaseReply(_is);
  } //end finally
} else {//end if(!is_local())
  _so = _servant_preinvoke("appendBuffer",_opsClass);
  // A null result means local invocation is unavailable for this servant.
  if (_so == null) throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
  Int8ArrayTransferServiceOperations _localServant = (Int8ArrayTransferServiceOperations)_so.servant;
  try {
    _localServant.appendBuffer(size,buffer);
  }
    finally {
   // Pairs with the preinvoke on every exit from the servant call.
   _servant_postinvoke (_so);
 } //end finally
 break; //then exit the while(true)
}//end else
}//end while(true)
}

//--------------------------------------
// operation setNumberOfElements
//--------------------------------------
@Override
public void setNumberOfElements(int numberOfElements) {
  // Local optimization variables
  org.omg.CORBA.portable.ServantObject _so = null;
  // Marshalling variables
  InputStream _is = null;
  OutputStream _os = null;
  while (true) {
  if (!_is_local()) {
    try {
      _os = _request("setNumberOfElements",true);
      // An IDL long is 32 bits, matching a Java int.
      _os.write_long(numberOfElements);
    _is = _invoke(_os);
    break;//then exit the while(true)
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
  _so = _servant_preinvoke("setNumberOfElements",_opsClass);
  if (_so == null) throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
  Int8ArrayTransferServiceOperations _localServant = (Int8ArrayTransferServiceOperations)_so.servant;
  try {
    _localServant.setNumberOfElements(numberOfElements);
  }
    finally {
   _servant_postinvoke (_so);
 } //end finally
 break; //then exit the while(true)
}//end else
}//end while(true)
}

}
