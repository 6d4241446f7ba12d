/*
 * Tie servant that serves LogPublisher requests by passing subscribe and unsubscribe straight to a
 * separate LogPublisherOperations object. The skeleton's _invoke does the marshalling, so the
 * delegate only sees plain Java values.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public class LogPublisherPOATie extends LogPublisherPOA
{
	/**
	 * Must be non-null before requests arrive; each forwarded call dereferences it.
	 */
	private LogPublisherOperations _delegate;

	private org.omg.PortableServer.POA _poa;

	public LogPublisherPOATie(LogPublisherOperations delegate)
	{
		this._delegate = delegate;
	}

	public LogPublisherPOATie(LogPublisherOperations delegate, org.omg.PortableServer.POA poa)
	{
		this._delegate = delegate;
		this._poa = poa;
	}

	public fr.telnezo.ics.nomadserver.dataprovider.LogPublisher _this()
	{
		return fr.telnezo.ics.nomadserver.dataprovider.LogPublisherHelper.narrow(super._this_object());
	}

	public fr.telnezo.ics.nomadserver.dataprovider.LogPublisher _this(org.omg.CORBA.ORB orb)
	{
		return fr.telnezo.ics.nomadserver.dataprovider.LogPublisherHelper.narrow(super._this_object(orb));
	}

	public LogPublisherOperations _delegate()
	{
		return this._delegate;
	}

	/**
	 * A new delegate receives every later subscribe and unsubscribe call.
	 */
	public void _delegate(LogPublisherOperations delegate)
	{
		this._delegate = delegate;
	}

	public org.omg.PortableServer.POA _default_POA()
	{
		// Uses the POA given to the constructor when there is one, otherwise the Servant default.
		if (_poa != null)
		{
			return _poa;
		} else
		{
			return super._default_POA();
		}
	}

	// implementation of ill::ics::nomadserver::dataprovider::LogPublisher#subscribe(ill::ics::nomadserver::common::LogSubscriber
	// sub)
	public int subscribe(fr.telnezo.ics.nomadserver.common.LogSubscriber sub)
	{
		return _delegate.subscribe(sub);
	}

	// implementation of ill::ics::nomadserver::dataprovider::LogPublisher#unsubscribe(unsigned
	// long subscriberID)
	public void unsubscribe(int subscriberID)
	{
		_delegate.unsubscribe(subscriberID);
	}

} // class LogPublisherPOATie
