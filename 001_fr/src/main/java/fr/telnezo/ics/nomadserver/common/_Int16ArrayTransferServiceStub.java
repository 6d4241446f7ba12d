package fr.telnezo.ics.nomadserver.common;

import java.io.IOException;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Client stub for Int16ArrayTransferService. Each call goes through the ORB when the target is
 * remote, or straight to the servant when it is co-located.
 */
public class _Int16ArrayTransferServiceStub extends org.omg.CORBA.portable.ObjectImpl implements Int16ArrayTransferService {
  //--------------------------------------
  // Get interface ID
  //--------------------------------------
  private String[] ids = {
    "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Int16ArrayTransferService:1.0",
    "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/BaseArrayTransferService:1.0",
  };
  /**
   * These are the repository IDs this reference answers to: its own interface first, then
   * BaseArrayTransferService. Type checks and narrowing compare against them.
   */
  @Override
  public String[] _ids() {
    return ids;
  }

  //--------------------------------------
  // Get operations class
  //--------------------------------------
  public final static Class _opsClass = fr.telnezo.ics.nomadserver.common.Int16ArrayTransferServiceOperations.class;

  //--------------------------------------
  // operation appendBuffer
  //--------------------------------------
  @Override
  public void appendBuffer(int size, short[] buffer) {
    // Local optimization variables
    org.omg.CORBA.portable.ServantObject _so = null;
    // Marshalling variables
    InputStream _is = null;
    OutputStream _os = null;
    // The loop only repeats after a RemarshalException, when the ORB asks for the request to be
    // built and sent again.
    while (true) {
    if (!_is_local()) {
      try {
        // The true flag makes this a two-way call, so _invoke waits for the reply even though
        // nothing is returned.
        _os = _request("appendBuffer",true);
        // Arguments must follow the IDL order, size before buffer, or the server reads them
        // wrongly.
        _os.write_long(size);
        Int16SequenceHelper.write(_os,buffer);
      _is = _invoke(_os);
      break;//then exit the while(true)
  } catch(org.omg.CORBA.portable.ApplicationException _ax) { //could be derived from _invoke
    // No user exceptions are declared, so any application exception is unexpected. Its reply
    // stream is closed before the rethrow.
    String _id = _ax.getId();
    try { _ax.getInputStream().close(); }  catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
    throw new RuntimeException("Unexpected exception " + _id);
  } catch(org.omg.CORBA.portable.RemarshalException _ax) { //could be derived from _invoke
    continue;
  } //end catch
  finally {
    // This also runs before a remarshal retry, so every attempt closes its own request and
    // releases its own reply.
    if (_os != null)
    try { _os.close() ; } catch(IOException e) { throw new RuntimeException("Unexpected exception " + e.toString()); }
    _releaseReply(_is);
  } //end finally
} else {//end if(!is_local())
  _so = _servant_preinvoke("appendBuffer",_opsClass);
  // A null result means the servant cannot be called locally for this operation class.
  if (_so == null) throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
  Int16ArrayTransferServiceOperations _localServant = (Int16ArrayTransferServiceOperations)_so.servant;
  try {
    _localServant.appendBuffer(size,buffer);
  }
    finally {
   // This must follow every successful preinvoke, even when the servant throws.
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
      // An IDL long is 32 bits, the same width as a Java int.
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
  Int16ArrayTransferServiceOperations _localServant = (Int16ArrayTransferServiceOperations)_so.servant;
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
