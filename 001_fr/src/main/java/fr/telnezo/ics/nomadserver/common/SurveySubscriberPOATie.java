/*
 * Serves any SurveySubscriberOperations object over CORBA by delegation. The inherited _invoke
 * decodes setID, getID and notifyXML requests and calls the methods here, which forward to
 * _delegate; getID passes the delegate's result back. _delegate can be replaced at any time. A POA
 * given to the two-argument constructor overrides the inherited default POA.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.PortableServer.POA;

/**
 *	Generated from IDL interface "SurveySubscriber"
 */

public class SurveySubscriberPOATie
	extends SurveySubscriberPOA
{
	private SurveySubscriberOperations _delegate;

	private POA _poa;
	public SurveySubscriberPOATie(SurveySubscriberOperations delegate)
	{
		_delegate = delegate;
	}
	public SurveySubscriberPOATie(SurveySubscriberOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}
	public SurveySubscriber _this()
	{
		return SurveySubscriberHelper.narrow(_this_object());
	}
	public SurveySubscriber _this(org.omg.CORBA.ORB orb)
	{
		return SurveySubscriberHelper.narrow(_this_object(orb));
	}
	public SurveySubscriberOperations _delegate() {
		return _delegate;
	}
	public void _delegate(SurveySubscriberOperations delegate) {
		_delegate = delegate;
	}
	public POA _default_POA()
	{
		if (_poa != null) {
			return _poa;
		}
		else {
			return super._default_POA();
		}
	}
	public void setID(int id)
	{
_delegate.setID(id);
	} // setID

	public int getID()
	{
return _delegate.getID();
	} // getID

	public void notifyXML(String message)
	{
_delegate.notifyXML(message);
	} // notifyXML

} // class SurveySubscriberPOATie
