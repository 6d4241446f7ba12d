/*
 * Server-side skeleton. The ORB calls _invoke with an operation name, which is mapped to a case
 * number; the subclass's getState or isReady then runs, and its result is marshalled into the
 * reply. Subclasses such as ReadyIndicatorPOATie supply the two operations.
 */
package fr.telnezo.ics.nomadserver.common;

import java.util.Hashtable;

import org.omg.PortableServer.POA;

public abstract class ReadyIndicatorPOA extends org.omg.PortableServer.Servant
		implements org.omg.CORBA.portable.InvokeHandler, ReadyIndicatorOperations
{

	/**
	 * Maps operation names to the switch cases in _invoke. It is filled once, when the class
	 * loads.
	 */
	private static final Hashtable m_opsHash = new Hashtable();

	static
	{
		m_opsHash.put("getState", new Integer(0));
		m_opsHash.put("isReady", new Integer(1));
	}

	private String[] ids =
	{ "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ReadyIndicator:1.0" };

	public ReadyIndicator _this()
	{
		return ReadyIndicatorHelper.narrow(_this_object());
	}

	public ReadyIndicator _this(org.omg.CORBA.ORB orb)
	{
		return ReadyIndicatorHelper.narrow(_this_object(orb));
	}

	@Override
	public org.omg.CORBA.portable.OutputStream _invoke(
		String method,
		org.omg.CORBA.portable.InputStream _input,
		org.omg.CORBA.portable.ResponseHandler handler)
		throws org.omg.CORBA.SystemException
	{
		org.omg.CORBA.portable.OutputStream _out = null;

		Integer opsIndex = (Integer) m_opsHash.get(method);
		// Names missing from the table, including ones that differ only in case, fail with
		// BAD_OPERATION.
		if (null == opsIndex)
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");

		switch (opsIndex.intValue())
		{
			// ReadyIndicator#getState
			case 0:
			{
				// The reply stream has to exist before the result can be written into it.
				_out = handler.createReply();

				// marshalling outgoing parameters

				fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.StateHelper.write(
					_out,
					getState());

				break;
			}

			// ReadyIndicator#isReady
			case 1:
			{
				_out = handler.createReply();

				// marshalling outgoing parameters

				_out.write_boolean(isReady());

				break;
			}
		} // Switch (opsIndex)
		return _out;
	}

	@Override
	public String[] _all_interfaces(POA poa, byte[] obj_id)
	{
		return ids;
	}

} // ReadyIndicatorPOA
