/*
 * Client-side proxy for the DataChangeSubscriber CORBA interface: each method either sends a
 * two-way request through the ORB or, when the target servant sits in the same ORB, calls that
 * servant directly. The remote path writes the arguments to an output stream in parameter order
 * and invokes the request; only getID reads a result from the reply. A RemarshalException restarts
 * the loop so the arguments are written again on a fresh request, and an ApplicationException
 * becomes a RuntimeException carrying its repository id. Both paths clean up in finally blocks:
 * the remote path closes the request stream and releases the reply, and the local path returns the
 * servant handle.
 */
package fr.telnezo.ics.nomadserver.common;

import java.io.IOException;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Holds no state beyond its type ids; the object reference itself lives in the delegate that
 * ObjectImpl keeps, so calls work only after a delegate has been set with _set_delegate.
 */
public class _DataChangeSubscriberStub extends ObjectImpl implements DataChangeSubscriber {
  /**
   * Repository ids returned by _ids, which ORB type checks such as _is_a compare against, so this
   * string has to match the id the servant side answers to.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/DataChangeSubscriber:1.0"};

  public String[] _ids() {
    return ids;
  }

  /**
   * Expected servant type passed to _servant_preinvoke; a colocated servant must implement
   * DataChangeSubscriberOperations for the cast in each local branch to succeed.
   */
  public final static Class _opsClass = DataChangeSubscriberOperations.class;

  /**
   * Sends conditionId as an unsigned 32-bit value, then the flag, then the state through its
   * helper; this write order is the wire format and must match the order the receiving side reads.
   * No result is read, though the call still waits for the reply.
   */
  public void conditionStateChanged(int conditionId, boolean on, fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionState state) {
    // The loop exists only so a RemarshalException can restart the whole request; every other path
    // leaves by return or throw.
    while(true) {
      // _is_local is true when the delegate finds the servant in this same ORB; the request is
      // then skipped and the servant is called directly.
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          // Passing true asks for a reply, so _invoke blocks until the server answers or raises.
          _os = _request("conditionStateChanged", true);
          // write_ulong writes the int's 32 bits unchanged, so a value of -1 is seen as 4294967295
          // by a peer that reads it as unsigned.
          _os.write_ulong(conditionId);
          _os.write_boolean(on);
          fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionStateHelper.write(_os, state);
          // _invoke sends the marshalled request; the reply stream is kept only so the finally
          // block can release it.
          _is = _invoke(_os);
          return;
        } catch(RemarshalException _exception) {
          // The ORB has asked for the request to be built again, for example after a location
          // forward; continue re-enters the loop and writes every argument to a new stream.
          continue;
        } catch(ApplicationException _exception) {
          // The method declares no user exceptions, so the repository id is the only detail kept
          // from the server's exception.
          String _exception_id = _exception.getId();
          try {
            // The exception's reply stream is closed before throwing; an IOException while closing
            // replaces the application exception.
            _exception.getInputStream().close();
          } catch(IOException _exception_close) {
            throw new RuntimeException("Unexpected exception " + _exception_close.toString());
          }
          // Callers see an unchecked exception whose message ends with the repository id of the
          // server's exception.
          throw new RuntimeException("Unexpected exception " + _exception_id);
        } finally {
          // Runs on success, on retry and on failure; _os is still null if _request itself threw.
          if(_os != null)
            try {
              _os.close();
            } catch(IOException _exception_close) {
              throw new RuntimeException("Unexpected exception " + _exception_close.toString());
            }
          // Hands the reply stream back to the ORB after every remote attempt, including each
          // retried one.
          _releaseReply(_is);
        }
      } else {
        // Asks the delegate for the colocated servant, checked against _opsClass; each successful
        // preinvoke is paired with the _servant_postinvoke in the finally below.
        ServantObject _so = _servant_preinvoke("conditionStateChanged", _opsClass);
        // A null handle ends the call with a CORBA UNKNOWN system exception.
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        // The cast succeeds only when the servant implements the operations interface named by
        // _opsClass.
        DataChangeSubscriberOperations _localServant = (DataChangeSubscriberOperations) _so.servant;
        try {
          // Exceptions from the servant propagate to the caller unchanged, after the finally block
          // has run.
          _localServant.conditionStateChanged(conditionId, on, state);
        } finally {
          // Paired with the preinvoke so the ORB can release the servant, even when the servant
          // method throws.
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
  /**
   * Writes databaseID and servantID as unsigned 32-bit values, then the enable state through
   * EnableStateHelper; it follows the same request, retry and local-call flow as
   * conditionStateChanged.
   */
  public void configurationChanged(int databaseID, int servantID, fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.EnableState enable) {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          // The operation name must match the name the servant side dispatches on, or the server
          // rejects the request.
          _os = _request("configurationChanged", true);
          _os.write_ulong(databaseID);
          _os.write_ulong(servantID);
          fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.EnableStateHelper.write(_os, enable);
          _is = _invoke(_os);
          return;
        } catch(RemarshalException _exception) {
          // The retry starts again from _request; the finally block has already closed the partly
          // used stream from the failed attempt.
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
        // Local path with the same preinvoke, cast and postinvoke pairing as
        // conditionStateChanged.
        ServantObject _so = _servant_preinvoke("configurationChanged", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        DataChangeSubscriberOperations _localServant = (DataChangeSubscriberOperations) _so.servant;
        try {
          _localServant.configurationChanged(databaseID, servantID, enable);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
  /**
   * Sends two unsigned ids and no state object; the call still returns only after the reply
   * arrives.
   */
  public void propertyChanged(int databaseID, int propertyID) {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          // Swapping the two writes below would make the receiver read databaseID as propertyID
          // and the reverse, since both are plain 32-bit values.
          _os = _request("propertyChanged", true);
          _os.write_ulong(databaseID);
          _os.write_ulong(propertyID);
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
        // The name given here is the same operation name used on the remote path.
        ServantObject _so = _servant_preinvoke("propertyChanged", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        DataChangeSubscriberOperations _localServant = (DataChangeSubscriberOperations) _so.servant;
        try {
          _localServant.propertyChanged(databaseID, propertyID);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
  /**
   * Sends only the subscriber id; with a colocated servant the id goes straight to the servant's
   * setID.
   */
  public void setID(int subscriberID) {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          _os = _request("setID", true);
          // Written as unsigned, so ids above 2147483647 have to be held in the Java int as
          // negative numbers.
          _os.write_ulong(subscriberID);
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
        ServantObject _so = _servant_preinvoke("setID", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        DataChangeSubscriberOperations _localServant = (DataChangeSubscriberOperations) _so.servant;
        try {
          _localServant.setID(subscriberID);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
  /**
   * Sends three unsigned ids in the order databaseID, servantID, commandID, then the state through
   * CommandStateHelper.
   */
  public void commandStateChanged(int databaseID, int servantID, int commandID, fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.CommandState state) {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          _os = _request("commandStateChanged", true);
          _os.write_ulong(databaseID);
          _os.write_ulong(servantID);
          _os.write_ulong(commandID);
          // The state follows the three ids; moving any of these writes would shift every field
          // the receiver reads.
          fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.CommandStateHelper.write(_os, state);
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
        ServantObject _so = _servant_preinvoke("commandStateChanged", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        DataChangeSubscriberOperations _localServant = (DataChangeSubscriberOperations) _so.servant;
        try {
          _localServant.commandStateChanged(databaseID, servantID, commandID, state);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }

  /**
   * The only method here that returns data: the server's unsigned 32-bit reply is read into a Java
   * int, so a value above 2147483647, such as 4294967295, comes back as -1.
   */
  public int getID() {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          // The request carries an operation name and no arguments.
          _os = _request("getID", true);
          _is = _invoke(_os);
          // The result is read before the finally block releases the reply stream; the return
          // value is fixed first, then finally runs.
          int _result = _is.read_ulong();
          return _result;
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
          // Releasing the reply here does not affect the int already read for the return.
          _releaseReply(_is);
        }
      } else {
        ServantObject _so = _servant_preinvoke("getID", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        DataChangeSubscriberOperations _localServant = (DataChangeSubscriberOperations) _so.servant;
        try {
          // The local result comes straight from the servant with no unsigned conversion;
          // postinvoke still runs after the value is captured.
          int _result = _localServant.getID();
          return _result;
        } finally {
          _servant_postinvoke(_so);
        }
      }
    }
  }
  /**
   * Sends three unsigned ids in the same order as commandStateChanged, followed by a boolean
   * instead of a state object.
   */
  public void commandInterruptChanged(int databaseID, int servantID, int commandID, boolean value) {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          _os = _request("commandInterruptChanged", true);
          _os.write_ulong(databaseID);
          _os.write_ulong(servantID);
          _os.write_ulong(commandID);
          _os.write_boolean(value);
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
        ServantObject _so = _servant_preinvoke("commandInterruptChanged", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        DataChangeSubscriberOperations _localServant = (DataChangeSubscriberOperations) _so.servant;
        try {
          _localServant.commandInterruptChanged(databaseID, servantID, commandID, value);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }

  /**
   * Like conditionStateChanged but without the flag: the unsigned id, then the ConditionState
   * through its helper.
   */
  public void conditionActionsStateChanged(int conditionId, fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionState state) {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          _os = _request("conditionActionsStateChanged", true);
          _os.write_ulong(conditionId);
          fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionStateHelper.write(_os, state);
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
        ServantObject _so = _servant_preinvoke("conditionActionsStateChanged", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        DataChangeSubscriberOperations _localServant = (DataChangeSubscriberOperations) _so.servant;
        try {
          _localServant.conditionActionsStateChanged(conditionId, state);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
  /**
   * Sends two unsigned ids, then progression as an 8-byte IEEE 754 double; the stub applies no
   * range check, so any double value goes out as given.
   */
  public void commandProgressionChanged(int databaseID, int commandID, double progression) {
    while(true) {
      if(!this._is_local()) {
        org.omg.CORBA.portable.InputStream _is = null;
        org.omg.CORBA.portable.OutputStream _os = null;
        try {
          _os = _request("commandProgressionChanged", true);
          _os.write_ulong(databaseID);
          _os.write_ulong(commandID);
          _os.write_double(progression);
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
        // Local path mirrors the others: preinvoke by operation name, cast, call, then postinvoke
        // in finally.
        ServantObject _so = _servant_preinvoke("commandProgressionChanged", _opsClass);
        if(_so == null)
          throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
        DataChangeSubscriberOperations _localServant = (DataChangeSubscriberOperations) _so.servant;
        try {
          _localServant.commandProgressionChanged(databaseID, commandID, progression);
        } finally {
          _servant_postinvoke(_so);
        }
        return;
      }
    }
  }
}
