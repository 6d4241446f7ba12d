/*
 * Client-side CORBA proxy for a PropertyDescriptor object. Each of the seven operations either
 * sends a request to a remote object or calls a servant in the same process. The remote path
 * builds a request with _request, sends it with _invoke and reads one typed value from the reply,
 * looping only on RemarshalException. The local path, taken once _is_local reports a collocated
 * servant, gets the servant from _servant_preinvoke with _opsClass, casts it to
 * PropertyDescriptorOperations and always ends with _servant_postinvoke. No state is kept besides
 * the repository ID list and the operations class.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

import fr.telnezo.ics.nomadserver.dataprovider.PropertyDescriptorPackage.IDArrayHelper;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _PropertyDescriptorStub extends ObjectImpl
    implements PropertyDescriptor {
  /**
   * Repository IDs naming the PropertyDescriptor and ListItem interfaces, which the ORB reads to
   * describe what this reference supports. The order and exact text must match the IDL, or type
   * checks on the reference fail.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor:1.0",
      "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0"};

  /**
   * Returns the field itself, so every call hands back the same array instance rather than a copy.
   */
  public String[] _ids() {
    return ids;
  }

  /**
   * Passed to _servant_preinvoke as the expected servant type. A null result from preinvoke ends
   * the local call in the UNKNOWN exception.
   */
  public static final Class _opsClass = PropertyDescriptorOperations.class;

  /**
   * Operation getIDArray
   */
  public int[] getIDArray() {
    // The loop body repeats only after a RemarshalException; every other path returns or throws.
    // If the reference turns local between attempts, control falls through to the collocated path
    // below.
    while (!_is_local()) {
      InputStream _is = null;
      OutputStream _os = null;
      try {
        // True asks for a reply, since the operation returns a value. The request carries the
        // operation name and no arguments.
        _os = _request("getIDArray", true);
        _is = _invoke(_os);
        int[] _result;
        // IDArrayHelper decodes the int sequence from the reply, so its length is whatever the
        // server sent, including zero.
        _result = IDArrayHelper.read(_is);
        return _result;
      }

      catch (RemarshalException _ex) {
        // The ORB signals with RemarshalException that the request must be sent again, for example
        // after a location forward. The finally block still closes and releases this attempt's
        // streams before the next pass.
        continue;
      }

      catch (ApplicationException _ax) {
        // The operation declares no user exceptions, so any application exception reply becomes a
        // RuntimeException carrying its repository id. The reply stream is closed first; if
        // closing fails, that IOException is reported instead.
        String _id = _ax.getId();
        try {
          _ax.getInputStream().close();
        } catch (IOException e) {
          throw new RuntimeException("Unexpected exception " + e.toString());
        }
        throw new RuntimeException("Unexpected exception " + _id);
      }

      finally {
        // _os is still null when _request itself threw. _releaseReply is given _is even while it
        // is null, as happens when _invoke failed before a reply arrived.
        if (_os != null)
          try {
            _os.close();
          } catch (IOException e) {
            throw new RuntimeException("Unexpected exception " + e.toString());
          }
        _releaseReply(_is);
      }
    }

    // Collocated path: the call goes straight to the servant object without marshalling. That
    // servant is only available between preinvoke and postinvoke.
    ServantObject _so = _servant_preinvoke("getIDArray", _opsClass);
    if (_so == null) {
      throw new UNKNOWN("local invocations not supported!");
    }
    PropertyDescriptorOperations _localServant = (PropertyDescriptorOperations) _so.servant;
    int[] _result;
    try {
      _result = _localServant.getIDArray();
    } finally {
      // Runs in finally so the servant obtained by preinvoke is handed back even if the servant
      // method throws. Skipping it would leave the preinvoke unbalanced.
      _servant_postinvoke(_so);
    }
    return _result;
  }

  /**
   * Operation getType
   */
  public String getType() {
    while (!_is_local()) {
      InputStream _is = null;
      OutputStream _os = null;
      try {
        // Same remote and local flow as getIDArray. Only the operation name and the decoding of
        // the reply differ.
        _os = _request("getType", true);
        _is = _invoke(_os);
        String _result;
        // The reply holds a single CORBA string, read with read_string.
        _result = _is.read_string();
        return _result;
      }

      catch (RemarshalException _ex) {
        continue;
      }

      catch (ApplicationException _ax) {
        String _id = _ax.getId();
        try {
          _ax.getInputStream().close();
        } catch (IOException e) {
          throw new RuntimeException("Unexpected exception " + e.toString());
        }
        throw new RuntimeException("Unexpected exception " + _id);
      }

      finally {
        if (_os != null)
          try {
            _os.close();
          } catch (IOException e) {
            throw new RuntimeException("Unexpected exception " + e.toString());
          }
        _releaseReply(_is);
      }
    }

    ServantObject _so = _servant_preinvoke("getType", _opsClass);
    if (_so == null) {
      throw new UNKNOWN("local invocations not supported!");
    }
    PropertyDescriptorOperations _localServant = (PropertyDescriptorOperations) _so.servant;
    String _result;
    try {
      _result = _localServant.getType();
    } finally {
      _servant_postinvoke(_so);
    }
    return _result;
  }

  /**
   * Operation isUndefined
   */
  public boolean isUndefined() {
    while (!_is_local()) {
      InputStream _is = null;
      OutputStream _os = null;
      try {
        _os = _request("isUndefined", true);
        _is = _invoke(_os);
        boolean _result;
        // The reply is a single CORBA boolean. isReference, isDynamic and isVirtual decode their
        // replies the same way.
        _result = _is.read_boolean();
        return _result;
      }

      catch (RemarshalException _ex) {
        continue;
      }

      catch (ApplicationException _ax) {
        String _id = _ax.getId();
        try {
          _ax.getInputStream().close();
        } catch (IOException e) {
          throw new RuntimeException("Unexpected exception " + e.toString());
        }
        throw new RuntimeException("Unexpected exception " + _id);
      }

      finally {
        if (_os != null)
          try {
            _os.close();
          } catch (IOException e) {
            throw new RuntimeException("Unexpected exception " + e.toString());
          }
        _releaseReply(_is);
      }
    }

    // If _servant_preinvoke returns null, the method throws UNKNOWN instead of retrying remotely,
    // since the loop above has already exited.
    ServantObject _so = _servant_preinvoke("isUndefined", _opsClass);
    if (_so == null) {
      throw new UNKNOWN("local invocations not supported!");
    }
    PropertyDescriptorOperations _localServant = (PropertyDescriptorOperations) _so.servant;
    boolean _result;
    try {
      _result = _localServant.isUndefined();
    } finally {
      _servant_postinvoke(_so);
    }
    return _result;
  }

  /**
   * Operation isReference
   */
  public boolean isReference() {
    while (!_is_local()) {
      InputStream _is = null;
      OutputStream _os = null;
      try {
        // The operation name string must match the IDL operation exactly, because the server
        // dispatches on it.
        _os = _request("isReference", true);
        _is = _invoke(_os);
        boolean _result;
        _result = _is.read_boolean();
        return _result;
      }

      catch (RemarshalException _ex) {
        continue;
      }

      catch (ApplicationException _ax) {
        String _id = _ax.getId();
        try {
          _ax.getInputStream().close();
        } catch (IOException e) {
          throw new RuntimeException("Unexpected exception " + e.toString());
        }
        throw new RuntimeException("Unexpected exception " + _id);
      }

      finally {
        if (_os != null)
          try {
            _os.close();
          } catch (IOException e) {
            throw new RuntimeException("Unexpected exception " + e.toString());
          }
        _releaseReply(_is);
      }
    }

    ServantObject _so = _servant_preinvoke("isReference", _opsClass);
    if (_so == null) {
      throw new UNKNOWN("local invocations not supported!");
    }
    PropertyDescriptorOperations _localServant = (PropertyDescriptorOperations) _so.servant;
    boolean _result;
    try {
      _result = _localServant.isReference();
    } finally {
      _servant_postinvoke(_so);
    }
    return _result;
  }

  /**
   * Operation isDynamic
   */
  public boolean isDynamic() {
    while (!_is_local()) {
      InputStream _is = null;
      OutputStream _os = null;
      try {
        _os = _request("isDynamic", true);
        _is = _invoke(_os);
        boolean _result;
        _result = _is.read_boolean();
        return _result;
      }

      catch (RemarshalException _ex) {
        continue;
      }

      catch (ApplicationException _ax) {
        String _id = _ax.getId();
        try {
          _ax.getInputStream().close();
        } catch (IOException e) {
          throw new RuntimeException("Unexpected exception " + e.toString());
        }
        throw new RuntimeException("Unexpected exception " + _id);
      }

      finally {
        if (_os != null)
          try {
            _os.close();
          } catch (IOException e) {
            throw new RuntimeException("Unexpected exception " + e.toString());
          }
        _releaseReply(_is);
      }
    }

    // Local dispatch for isDynamic. The cast is on the servant returned by preinvoke, which was
    // requested with _opsClass.
    ServantObject _so = _servant_preinvoke("isDynamic", _opsClass);
    if (_so == null) {
      throw new UNKNOWN("local invocations not supported!");
    }
    PropertyDescriptorOperations _localServant = (PropertyDescriptorOperations) _so.servant;
    boolean _result;
    try {
      _result = _localServant.isDynamic();
    } finally {
      _servant_postinvoke(_so);
    }
    return _result;
  }

  /**
   * Operation isVirtual
   */
  public boolean isVirtual() {
    while (!_is_local()) {
      InputStream _is = null;
      OutputStream _os = null;
      try {
        // isVirtual follows the same retry rules. Only RemarshalException sends the request again,
        // and any other exception ends the call.
        _os = _request("isVirtual", true);
        _is = _invoke(_os);
        boolean _result;
        _result = _is.read_boolean();
        return _result;
      }

      catch (RemarshalException _ex) {
        continue;
      }

      catch (ApplicationException _ax) {
        String _id = _ax.getId();
        try {
          _ax.getInputStream().close();
        } catch (IOException e) {
          throw new RuntimeException("Unexpected exception " + e.toString());
        }
        throw new RuntimeException("Unexpected exception " + _id);
      }

      finally {
        if (_os != null)
          try {
            _os.close();
          } catch (IOException e) {
            throw new RuntimeException("Unexpected exception " + e.toString());
          }
        _releaseReply(_is);
      }
    }

    ServantObject _so = _servant_preinvoke("isVirtual", _opsClass);
    if (_so == null) {
      throw new UNKNOWN("local invocations not supported!");
    }
    PropertyDescriptorOperations _localServant = (PropertyDescriptorOperations) _so.servant;
    boolean _result;
    try {
      _result = _localServant.isVirtual();
    } finally {
      _servant_postinvoke(_so);
    }
    return _result;
  }

  /**
   * Operation getName
   */
  public String getName() {
    // getName mirrors getType: one string decoded from the reply, or returned directly by the
    // local servant.
    while (!_is_local()) {
      InputStream _is = null;
      OutputStream _os = null;
      try {
        _os = _request("getName", true);
        _is = _invoke(_os);
        String _result;
        _result = _is.read_string();
        return _result;
      }

      catch (RemarshalException _ex) {
        continue;
      }

      catch (ApplicationException _ax) {
        String _id = _ax.getId();
        try {
          _ax.getInputStream().close();
        } catch (IOException e) {
          throw new RuntimeException("Unexpected exception " + e.toString());
        }
        throw new RuntimeException("Unexpected exception " + _id);
      }

      finally {
        if (_os != null)
          try {
            _os.close();
          } catch (IOException e) {
            throw new RuntimeException("Unexpected exception " + e.toString());
          }
        _releaseReply(_is);
      }
    }

    ServantObject _so = _servant_preinvoke("getName", _opsClass);
    if (_so == null) {
      throw new UNKNOWN("local invocations not supported!");
    }
    PropertyDescriptorOperations _localServant = (PropertyDescriptorOperations) _so.servant;
    String _result;
    try {
      _result = _localServant.getName();
    } finally {
      // Postinvoke is paired with the preinvoke above in every local call, whether getName returns
      // or throws.
      _servant_postinvoke(_so);
    }
    return _result;
  }

}
