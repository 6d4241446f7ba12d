/*
 * Client-side proxy for Float64ArrayTransferService that either sends a CORBA request or calls a
 * colocated servant directly. setNumberOfElements sends a signed 32-bit count, and appendBuffer
 * writes a signed size followed by the double array through Float64SequenceHelper; neither reads
 * anything from the reply. A RemarshalException rebuilds and resends the request, an
 * ApplicationException becomes a RuntimeException with its repository id, and streams or servant
 * handles are released in finally blocks.
 */
package fr.telnezo.ics.nomadserver.common;

import java.io.IOException;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _Float64ArrayTransferServiceStub extends ObjectImpl implements Float64ArrayTransferService {
  /**
   * Derived interface id first, then the shared base interface id, so type checks match either
   * interface.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Float64ArrayTransferService:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/BaseArrayTransferService:1.0"};

  public String[] _ids() {
    return ids;
  }

  /**
   * Expected servant type for the local branches; the casts below rely on it.
   */
  public final static Class _opsClass = Float64ArrayTransferServiceOperations.class;

  /**
   * Sends one signed count; on a remarshal request the count is written again on a new stream.
   */
  public void setNumberOfElements(int numberOfElements) {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          _os = _request("setNumberOfElements", true);
          // write_long keeps the sign, so -1 stays -1 for a signed reader.
          _os.write_long(numberOfElements);
          _is = _invoke(_os);
          return;
        } catch(RemarshalException _exception) {
          continue;
        } catch(ApplicationException _exception) {
          String _exception_id = _exception.getId();
          try {
            _exception.getInputStream().close();
          } catch(IOException _exception_close) {
            throw new RuntimeException("Unexpected exception " + _exception_close.toString());
          }
          throw new RuntimeException("Unexpected exception " + _exception_id);
        } finally {
          if(_os != null)
            try {
              _os.close();
            } catch(IOException _exception_close) {
              throw new RuntimeException("Unexpected exception " + _exception_close.toString());
            }
          _releaseReply(_is);
        }
      } else {
        ServantObject _so = _servant_preinvoke("setNumberOfElements", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        Float64ArrayTransferServiceOperations _localServant = (Float64ArrayTransferServiceOperations) _so.servant;
        try {
          _localServant.setNumberOfElements(numberOfElements);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
  /**
   * The size is written before the double array and travels apart from it; the stub never compares
   * it with buffer.length.
   */
  public void appendBuffer(int size, double[] buffer) {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          _os = _request("appendBuffer", true);
          _os.write_long(size);
          // Each double is an 8-byte IEEE 754 value, so the array takes twice the space of the
          // same number of floats in the Float32 stub.
          fr.telnezo.ics.nomadserver.common.Float64SequenceHelper.write(_os, buffer);
          _is = _invoke(_os);
          return;
        } catch(RemarshalException _exception) {
          continue;
        } catch(ApplicationException _exception) {
          String _exception_id = _exception.getId();
          try {
            _exception.getInputStream().close();
          } catch(IOException _exception_close) {
            throw new RuntimeException("Unexpected exception " + _exception_close.toString());
          }
          throw new RuntimeException("Unexpected exception " + _exception_id);
        } finally {
          if(_os != null)
            try {
              _os.close();
            } catch(IOException _exception_close) {
              throw new RuntimeException("Unexpected exception " + _exception_close.toString());
            }
          _releaseReply(_is);
        }
      } else {
        // Colocated path: the array is handed to the servant's appendBuffer without any stream,
        // and the servant handle is returned in finally.
        ServantObject _so = _servant_preinvoke("appendBuffer", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        Float64ArrayTransferServiceOperations _localServant = (Float64ArrayTransferServiceOperations) _so.servant;
        try {
          _localServant.appendBuffer(size, buffer);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
}
