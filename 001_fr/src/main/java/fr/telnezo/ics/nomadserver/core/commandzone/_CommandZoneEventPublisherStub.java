/*
 * Client-side CORBA stub for the command zone event publisher, forwarding subscribe and
 * unsubscribe either as marshalled remote requests or as direct calls on a servant in the same
 * ORB. Each method loops on the same pattern. Remotely, it writes the arguments, invokes, reads
 * any result and retries the whole call on a RemarshalException. Locally, it brackets the servant
 * call between _servant_preinvoke and _servant_postinvoke.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _CommandZoneEventPublisherStub extends ObjectImpl implements
	CommandZoneEventPublisher {

    /**
     * Reports the single repository id in __ids as the type this object reference implements.
     */
    @Override
    public String[] _ids() {
	return __ids;
    }

    /**
     * Registers a subscriber.
     * 
     * @param subscriber
     *            the subscriber implementation.
     * @return the subscription id.
     */
    @Override
    public int subscribe(CommandZoneEventSubscriber subscriber) {
	// The loop only repeats when the ORB raises RemarshalException; every other path returns or
	// throws.
	while (true) {
	    if (!this._is_local()) {
		InputStream _is = null;
		OutputStream _os = null;
		try {
		    // Passing true asks for a response, so _invoke waits for the reply before the result
		    // is read.
		    _os = this._request("subscribe", true);
		    CommandZoneEventSubscriberHelper.write(_os, subscriber);
		    _is = this._invoke(_os);
		    // The reply is an IDL unsigned long mapped to a Java int, so values above
		    // Integer.MAX_VALUE come back negative.
		    final int _result = _is.read_ulong();
		    return _result;
		} catch (final RemarshalException ex) {
		    continue;
		} catch (final ApplicationException _ax) {
		    // No user exceptions are declared, so any application exception id is closed and
		    // rethrown as an unchecked exception.
		    final String _rh = _ax.getId();
		    try {
			_ax.getInputStream().close();
		    } catch (final IOException ex) {
			throw new RuntimeException("Unexpected exception "
				+ ex.toString());
		    }
		    throw new RuntimeException("Unexpected exception " + _rh);
		} finally {
		    if (_os != null) {
			try {
			    _os.close();
			} catch (final IOException ex) {
			    throw new RuntimeException("Unexpected exception "
				    + ex.toString());
			}
		    }
		    // Runs on every exit, including when _is is still null because the invocation never
		    // produced a reply.
		    this._releaseReply(_is);
		}

	    } else {
		// local => CORBA servant call
		final ServantObject _so = this._servant_preinvoke("subscribe",
			_opsClass);
		// A null result means the ORB cannot serve this call locally against _opsClass.
		if (_so == null) {
		    throw new UNKNOWN("local invocations not supported!");
		}
		final CommandZoneEventPublisherOperations _localServant = (CommandZoneEventPublisherOperations) _so.servant;
		int _result;
		try {
		    _result = _localServant.subscribe(subscriber);
		} finally {
		    // Kept in finally so the colocated call is always closed, even if the servant throws.
		    this._servant_postinvoke(_so);
		}
		return _result;
	    }
	}
    } // subscribe

    /**
     * Unregisters a subscriber.
     * 
     * @param subscriberID
     *            the subscription id.
     * @see #subscribe(CommandZoneEventSubscriber)
     */
    @Override
    public void unsubscribe(int subscriberID) {
	while (true) {
	    if (!this._is_local()) {
		InputStream _is = null;
		OutputStream _os = null;
		try {
		    _os = this._request("unsubscribe", true);
		    // Sent as an unsigned long, the same form in which subscribe returned the id.
		    _os.write_ulong(subscriberID);
		    _is = this._invoke(_os);
		} catch (final RemarshalException ex) {
		    continue;
		} catch (final ApplicationException _ax) {
		    final String _rh = _ax.getId();
		    try {
			_ax.getInputStream().close();
		    } catch (final IOException ex) {
			throw new RuntimeException("Unexpected exception "
				+ ex.toString());
		    }
		    throw new RuntimeException("Unexpected exception " + _rh);
		} finally {
		    if (_os != null) {
			try {
			    _os.close();
			} catch (final IOException ex) {
			    throw new RuntimeException("Unexpected exception "
				    + ex.toString());
			}
		    }
		    this._releaseReply(_is);
		}
		return;

	    } else {
		// local => CORBA servant call
		final ServantObject _so = this._servant_preinvoke("unsubscribe",
			_opsClass);
		if (_so == null) {
		    throw new UNKNOWN("local invocations not supported!");
		}
		final CommandZoneEventPublisherOperations _localServant = (CommandZoneEventPublisherOperations) _so.servant;
		try {
		    _localServant.unsubscribe(subscriberID);
		} finally {
		    this._servant_postinvoke(_so);
		}
		return;
	    }
	}
    } // unsubscribe

    /**
     * Repository id returned by _ids.
     */
    private final String[] __ids = { "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneEventPublisher:1.0" };

    /**
     * Operations interface handed to _servant_preinvoke, which the local servant is cast to.
     */
    public final static Class _opsClass = CommandZoneEventPublisherOperations.class;

}
