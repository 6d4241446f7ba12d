/*
 * Exposes a survey publisher as a CORBA servant by forwarding each incoming subscribe and
 * unsubscribe request to a replaceable delegate, while the inherited servant base does the
 * dispatching. A POA given to the constructor replaces the default POA that _this uses when it
 * activates the servant.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

import fr.telnezo.ics.nomadserver.common.SurveySubscriber;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

public class SurveyPublisherPOATie extends SurveyPublisherPOA
{

	// Constructors
	public SurveyPublisherPOATie (SurveyPublisherOperations delegate) {
		this._delegate = delegate;
	}
	public SurveyPublisherPOATie (SurveyPublisherOperations delegate, POA poa) {
		this._delegate = delegate;
		this._poa = poa;
	}
	public SurveyPublisher _this() {
		return SurveyPublisherHelper.narrow(_this_object());
	}
	public SurveyPublisher _this(ORB orb) {
		return SurveyPublisherHelper.narrow(_this_object(orb));
	}
	public SurveyPublisherOperations _delegate() {
		return this._delegate;
	}
	public void _delegate(SurveyPublisherOperations delegate) {
		this._delegate = delegate;
	}
	public POA _default_POA() {
		// The stored POA wins over the inherited default only when one was supplied; the
		// one-argument constructor leaves it null.
		if (_poa != null) {
			return _poa;
		}
		else {
			return super._default_POA();
		}
	}
	public int subscribe(SurveySubscriber subscriber)
	{
		return _delegate.subscribe(subscriber);
	} // subscribe
	public void unsubscribe(int subscriberID)
	{
		_delegate.unsubscribe(subscriberID);
	} // unsubscribe

	// Data fields
	private SurveyPublisherOperations _delegate;
	private POA _poa;
} // class SurveyPublisherPOATie
