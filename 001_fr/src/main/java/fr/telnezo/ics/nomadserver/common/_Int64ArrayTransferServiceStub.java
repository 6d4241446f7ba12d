package fr.telnezo.ics.nomadserver.common;

import java.io.IOException;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Client stub for Int64ArrayTransferService. Remote targets get an ORB request, co-located ones a
 * direct servant call.
 */
public class _Int64ArrayTransferServiceStub extends org.omg.CORBA.portable.ObjectImpl implements Int64ArrayTransferService {
  //--------------------------------------
  // Get interface ID
  //--------------------------------------
  private String[] ids = {
    "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Int64ArrayTransferService:1.0",
    "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/BaseArrayTransferService:1.0",
  };
  /**
   * These are the repository IDs used for type checks and narrowing, own interface first, then
   * BaseArrayTransferService.
   */
  @Override
  public String[] _ids() {
    return ids;
  }

  //--------------------------------------
  // Get operations class
  //--------------------------------------
  public final static Class _opsClass = fr.telnezo.ics.nomadserver.common.Int64ArrayTransferServiceOperations.class;

  //--------------------------------------
  // operation appendBuffer
  //--------------------------------------
  @Override
  public void appendBuffer(int size, long[] buffer) {
    // Local optimization variables
    org.omg.CORBA.portable.ServantObject _so = null;
    // Marshalling variables
    InputStream _is = null;
    OutputStream _os = null;
    // The loop only repeats when the ORB raises RemarshalException and wants the request resent.
    while (true) {
    if (!_is_local()) {
      try {
        // The true flag marks a two-way call, so the caller waits for completion.
        _os = _request("appendBuffer",true);
        // The size argument is a 32-bit IDL long even though the elements are 64-bit. It is
        // written before the buffer, as in the IDL.
        _os.write_long(size);
        Int64SequenceHelper.write(_os,buffer);
      _is = _invoke(_os);
      break;//then exit the while(true)
  } catch(org.omg.CORBA.portable.ApplicationException _ax) { //could be derived from _invoke
    // No user exceptions are declared, so any application exception is unexpected. Its stream is
    // closed before the rethrow.
    String _id = _ax.getId();
    try { _ax.getInputStream().close(); }  catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
    throw new RuntimeException("Unexpected exception " + _id);
  } catch(org.omg.CORBA.portable.RemarshalException _ax) { //could be derived from _invoke
    continue;
  } //end catch
  finally {
    // This also runs before each retry, releasing that attempt's request and reply.
    if (_os != null)
    try { _os.close() ; } catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
    _releaseReply(_is);
  } //end finally
} else {//end if(!is_local())
  _so = _servant_preinvoke("appendBuffer",_opsClass);
  // A null result means the servant cannot be used locally.
  if (_so == null) throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
  Int64ArrayTransferServiceOperations _localServant = (Int64ArrayTransferServiceOperations)_so.servant;
  try {
    _localServant.appendBuffer(size,buffer);
  }
    finally {
   // This must run after every successful preinvoke, even on an exception.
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
      // An IDL long is 32 bits, the same as a Java int.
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
  Int64ArrayTransferServiceOperations _localServant = (Int64ArrayTransferServiceOperations)_so.servant;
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
