/*
 * Client-side proxy for a subscriber object with three operations: setting an integer ID, reading
 * it, and pushing an XML string. While the target is not local, each method builds a request,
 * writes the arguments, invokes it and reads the reply, starting over when the ORB raises
 * RemarshalException. A local target is called directly between _servant_preinvoke and
 * _servant_postinvoke. None of the operations declares a user exception, so any application
 * exception that arrives becomes a RuntimeException carrying its id.
 */
package fr.telnezo.ics.nomadserver.common;

import java.io.IOException;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _SurveySubscriberStub extends org.omg.CORBA.portable.ObjectImpl
	implements SurveySubscriber
{
	/**
	 * The single repository id returned by _ids().
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/SurveySubscriber:1.0"};
	public String[] _ids() { return this.ids; }
	public static final Class _opsClass = SurveySubscriberOperations.class;

	/**
	 * The ID is sent as an unsigned 32-bit value with its bits unchanged, so a peer with unsigned
	 * types sees -1 as 4294967295.
	 */
	public void setID(int subscriberID)
	{
		while(!this._is_local()) {
			InputStream _is = null;
			OutputStream _os = null;
			try {
				_os = this._request("setID", true);
				_os.write_ulong(subscriberID);
				// A RemarshalException from here restarts the loop with a fresh request.
				_is = this._invoke(_os);
			} catch(RemarshalException e) { continue; }
			catch(org.omg.CORBA.portable.ApplicationException _ax) {
				String _id = _ax.getId();
				try {
					_ax.getInputStream().close();
				} catch(IOException e) {
					throw new RuntimeException("Unexpected exception " + e.toString());
				}
				throw new RuntimeException("Unexpected exception " + _id);
			} finally {
				// Runs on every path, including continue and return, so the request stream is
				// closed and the reply released before any retry.
				if(_os != null)
					try { _os.close(); }
				catch(IOException e) {
					throw new RuntimeException("Unexpected exception " + e.toString());
				}
				this._releaseReply(_is);
			}
			return;
		}
		ServantObject _so = this._servant_preinvoke("setID", _opsClass);
		if(_so == null) {
			// A null ServantObject ends the call with UNKNOWN; it does not fall back to a remote
			// call.
			throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
		}
		SurveySubscriberOperations _localServant = (SurveySubscriberOperations) _so.servant;
		try {
			_localServant.setID(subscriberID);
		} finally {
			this._servant_postinvoke(_so);
		}
	}

	public int getID()
	{
		while(!this._is_local()) {
			InputStream _is = null;
			OutputStream _os = null;
			try {
				_os = this._request("getID", true);
				_is = this._invoke(_os);
				// Values above Integer.MAX_VALUE come back as negative ints.
				int _result=_is.read_ulong();
				return _result;
			} catch(RemarshalException e) { continue; }
			catch(org.omg.CORBA.portable.ApplicationException _ax) {
				String _id = _ax.getId();
				try {
					_ax.getInputStream().close();
				} catch(IOException e) {
					throw new RuntimeException("Unexpected exception " + e.toString());
				}
				throw new RuntimeException("Unexpected exception " + _id);
			} finally {
				if(_os != null)
					try { _os.close(); }
				catch(IOException e) {
					throw new RuntimeException("Unexpected exception " + e.toString());
				}
				this._releaseReply(_is);
			}
		}
		ServantObject _so = this._servant_preinvoke("getID", _opsClass);
		if(_so == null) {
			throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
		}
		SurveySubscriberOperations _localServant = (SurveySubscriberOperations) _so.servant;
		try {
			int _result;
			_result=_localServant.getID();
			return _result;
		} finally {
			// In finally, so the servant is released even when getID throws.
			this._servant_postinvoke(_so);
		}
	}

	public void notifyXML(String message)
	{
		while(!this._is_local()) {
			InputStream _is = null;
			OutputStream _os = null;
			try {
				_os = this._request("notifyXML", true);
				_os.write_string(message);
				_is = this._invoke(_os);
			} catch(RemarshalException e) { continue; }
			catch(org.omg.CORBA.portable.ApplicationException _ax) {
				String _id = _ax.getId();
				try {
					_ax.getInputStream().close();
				} catch(IOException e) {
					throw new RuntimeException("Unexpected exception " + e.toString());
				}
				throw new RuntimeException("Unexpected exception " + _id);
			} finally {
				if(_os != null)
					try { _os.close(); }
				catch(IOException e) {
					throw new RuntimeException("Unexpected exception " + e.toString());
				}
				this._releaseReply(_is);
			}
			return;
		}
		ServantObject _so = this._servant_preinvoke("notifyXML", _opsClass);
		if(_so == null) {
			throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");
		}
		SurveySubscriberOperations _localServant = (SurveySubscriberOperations) _so.servant;
		try {
			_localServant.notifyXML(message);
		} finally {
			this._servant_postinvoke(_so);
		}
	}
}
