/*
 * Server-side skeleton for the log publisher. _invoke first reads any arguments from the request
 * stream, then creates the reply and calls the matching abstract operation of the subclass. The
 * subscribe result is written into that reply. Unlike the descriptor skeletons, both operations
 * here consume request data.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public abstract class LogPublisherPOA extends org.omg.PortableServer.Servant implements
		org.omg.CORBA.portable.InvokeHandler, LogPublisherOperations {

	// maps operation names to the case indices used in _invoke
	private static java.util.Hashtable _methods = new java.util.Hashtable();
	static {
		_methods.put("subscribe", new java.lang.Integer(0));
		_methods.put("unsubscribe", new java.lang.Integer(1));
	}

	private static String[] __ids = { "IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/LogPublisher:1.0" };

	public fr.telnezo.ics.nomadserver.dataprovider.LogPublisher _this() {
		return fr.telnezo.ics.nomadserver.dataprovider.LogPublisherHelper.narrow(super._this_object());
	}

	public fr.telnezo.ics.nomadserver.dataprovider.LogPublisher _this(org.omg.CORBA.ORB orb) {
		return fr.telnezo.ics.nomadserver.dataprovider.LogPublisherHelper.narrow(super._this_object(orb));
	}

	public org.omg.CORBA.portable.OutputStream _invoke(String $method, org.omg.CORBA.portable.InputStream in,
			org.omg.CORBA.portable.ResponseHandler $rh) {
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer __method = (java.lang.Integer) _methods.get($method);
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION($method + " not found");

		switch (__method.intValue()) {
		case 0:
		{
			// Arguments are read from the request before the reply stream exists;
			// LogSubscriberHelper rebuilds the subscriber reference.
			fr.telnezo.ics.nomadserver.common.LogSubscriber sub = fr.telnezo.ics.nomadserver.common.LogSubscriberHelper.read(in);
			out = $rh.createReply();
			// The int ID returned by subscribe is sent as an unsigned long.
			out.write_ulong(this.subscribe(sub));
		}
			break;

		case 1:
		{
			int subscriberID = in.read_ulong();
			out = $rh.createReply();
			// The reply stays empty because unsubscribe returns nothing. The ID was read as
			// unsigned, so wire values above 2147483647 arrive here negative.
			this.unsubscribe(subscriberID);
		}
			break;

		} // switch

		return out;
	} // _invoke

	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
		return __ids;
	}

} // class LogPublisherPOA
