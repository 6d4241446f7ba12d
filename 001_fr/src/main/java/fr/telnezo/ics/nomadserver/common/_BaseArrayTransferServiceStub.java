/*
 * Client-side proxy for BaseArrayTransferService that exposes setNumberOfElements, which sends its
 * one int argument written as a CORBA long. It splits into a remote and a local path like the
 * ArrayCopier stub: either a request and invoke cycle that is retried on RemarshalException, or a
 * direct servant call bracketed by preinvoke and postinvoke.
 */
package fr.telnezo.ics.nomadserver.common;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _BaseArrayTransferServiceStub extends ObjectImpl implements BaseArrayTransferService {
	private String[] ids = {
			"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/BaseArrayTransferService:1.0"
	};

	public String[] _ids() {
		return ids;
	}

	public static final Class _opsClass = fr.telnezo.ics.nomadserver.common.BaseArrayTransferServiceOperations.class;

	public void setNumberOfElements(int numberOfElements) {
		// The loop repeats only on RemarshalException; otherwise it is left by return after a
		// remote call or by break after a local one.
		while (true) {
			if (!this._is_local()) {
				InputStream _is = null;
				OutputStream _os = null;

				try {
					_os = this._request("setNumberOfElements", true);
					_os.write_long(numberOfElements);
					_is = this._invoke(_os);
				} catch (RemarshalException _rx) {
					continue;
				} catch (ApplicationException _ax) {
					String _id = _ax.getId();
					try {
						_ax.getInputStream().close();
					} catch (IOException e) {
						throw new RuntimeException("Unexpected exception " + e.toString());
					}
					throw new RuntimeException("Unexpected exception " + _id);
				} finally {
					if (_os != null) {
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}

					this._releaseReply(_is);
				}
				return;
			} else {
				ServantObject _so = _servant_preinvoke("setNumberOfElements", _opsClass);
				// A null ServantObject means the ORB gave no local servant, so the call fails with
				// UNKNOWN instead of falling back to a remote request.
				if (_so == null)
					throw new UNKNOWN("local invocations not supported!");
				fr.telnezo.ics.nomadserver.common.BaseArrayTransferServiceOperations _localServant = (fr.telnezo.ics.nomadserver.common.BaseArrayTransferServiceOperations) _so.servant;
				try {
					_localServant.setNumberOfElements(numberOfElements);
				} finally {
					// Runs even if the servant throws, pairing each successful preinvoke.
					_servant_postinvoke(_so);
				}
			}
			break;
		}
	}
}
