/*
 * Client-side CORBA stub for SurveyPublisher that subscribes a SurveySubscriber reference and
 * later unsubscribes it by the integer key that subscribe returns. Both methods send a two-way
 * request while the object is remote, retrying on RemarshalException, and otherwise call the
 * colocated SurveyPublisherOperations servant between _servant_preinvoke and _servant_postinvoke.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

import fr.telnezo.ics.nomadserver.common.SurveySubscriber;
import fr.telnezo.ics.nomadserver.common.SurveySubscriberHelper;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _SurveyPublisherStub extends ObjectImpl implements SurveyPublisher {

    /**
     * Only the SurveyPublisher repository ID is listed, so this stub reports a single interface.
     */
    private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/SurveyPublisher:1.0"};

    @Override
    public String[] _ids() {
        return ids;
    }


    public static final Class _opsClass = SurveyPublisherOperations.class;


    @Override
    public int subscribe(SurveySubscriber surveySubscriber) {
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                ops = _request("subscribe", true);
                // The subscriber reference is marshalled into the request by its helper after
                // _request and before _invoke, because the argument must be in the stream before
                // the request is sent.
                SurveySubscriberHelper.write(ops, surveySubscriber);
                ips = _invoke(ops);
                // The returned key is an IDL unsigned long read into a Java int, and is the value
                // a caller later passes to unsubscribe.
                int _result = ips.read_ulong();
                return _result;
            } catch (RemarshalException ignored) {
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
        }
        ServantObject so = _servant_preinvoke("subscribe", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        SurveyPublisherOperations target = (SurveyPublisherOperations) so.servant;
        int _result;
        try {
            _result = target.subscribe(surveySubscriber);
        } finally {
            _servant_postinvoke(so);
        }
        return _result;
    }

    @Override
    public void unsubscribe(int key) {
        while (!_is_local()) {
            InputStream ips = null;
            OutputStream ops = null;
            try {
                ops = _request("unsubscribe", true);
                ops.write_ulong(key);
                // The reply stream is kept only so finally can release it, since unsubscribe
                // returns nothing.
                ips = _invoke(ops);
            } catch (RemarshalException ignored) {
                // continue is needed here: without it control would reach the return below once
                // the finally block ran, and the call would end without being sent again.
                continue;
            } catch (ApplicationException e) {
                String id = e.getId();
                try {
                    e.getInputStream().close();
                } catch (IOException ex) {
                    throw new RuntimeException("Unexpected exception " + ex.toString());
                }
                throw new RuntimeException("Unexpected exception " + id);
            } finally {
                if (ops != null) {
                    try {
                        ops.close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                }
                _releaseReply(ips);
            }
            // Reached after a normal reply; by then the finally block has closed the request and
            // released the reply.
            return;
        }
        ServantObject so = _servant_preinvoke("unsubscribe", _opsClass);
        if (so == null) {
            throw new UNKNOWN("local invocations not supported!");
        }
        SurveyPublisherOperations target = (SurveyPublisherOperations) so.servant;
        try {
            // Locally the key is passed straight to the servant with no marshalling.
            target.unsubscribe(key);
        } finally {
            _servant_postinvoke(so);
        }
    }
}
