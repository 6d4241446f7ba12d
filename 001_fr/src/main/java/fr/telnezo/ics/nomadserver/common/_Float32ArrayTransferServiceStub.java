/*
 * Client-side proxy for Float32ArrayTransferService that either sends a CORBA request or calls a
 * colocated servant directly. appendBuffer writes the size as a signed 32-bit long followed by the
 * float array through Float32SequenceHelper, and setNumberOfElements sends a single signed count;
 * neither reads anything from the reply. A RemarshalException rebuilds and resends the request, an
 * ApplicationException becomes a RuntimeException with its repository id, and streams or servant
 * handles are released in finally blocks.
 */
package fr.telnezo.ics.nomadserver.common;

import java.io.IOException;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _Float32ArrayTransferServiceStub extends ObjectImpl implements Float32ArrayTransferService {
  /**
   * Lists the derived interface id first and the base interface id second, so ORB type checks
   * match either interface.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Float32ArrayTransferService:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/BaseArrayTransferService:1.0"};

  public String[] _ids() {
    return ids;
  }

  /**
   * Expected servant type for the local branches; a colocated servant that does not implement
   * these operations fails the cast.
   */
  public final static Class _opsClass = Float32ArrayTransferServiceOperations.class;

  /**
   * The size is sent separately from the array and written before it; how the two relate is left
   * to the receiving side.
   */
  public void appendBuffer(int size, float[] buffer) {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          _os = _request("appendBuffer", true);
          // write_long is signed, so a negative size such as -1 reaches a signed reader as -1.
          _os.write_long(size);
          fr.telnezo.ics.nomadserver.common.Float32SequenceHelper.write(_os, buffer);
          _is = _invoke(_os);
          return;
        } catch(RemarshalException _exception) {
          // Restarts from _request, so both the size and the whole array are written again on the
          // new request.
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
        ServantObject _so = _servant_preinvoke("appendBuffer", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        Float32ArrayTransferServiceOperations _localServant = (Float32ArrayTransferServiceOperations) _so.servant;
        try {
          _localServant.appendBuffer(size, buffer);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
  /**
   * Sends one signed count and follows the same retry and local-call flow as appendBuffer.
   */
  public void setNumberOfElements(int numberOfElements) {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          _os = _request("setNumberOfElements", true);
          // Signed 32-bit on the wire, so counts range from -2147483648 to 2147483647.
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
        // The preinvoke here is paired with the postinvoke in the finally below, also when the
        // servant throws.
        ServantObject _so = _servant_preinvoke("setNumberOfElements", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        Float32ArrayTransferServiceOperations _localServant = (Float32ArrayTransferServiceOperations) _so.servant;
        try {
          _localServant.setNumberOfElements(numberOfElements);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
}
