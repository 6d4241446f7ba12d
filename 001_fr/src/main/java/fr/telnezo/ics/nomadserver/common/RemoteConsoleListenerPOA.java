/*
 * Server-side skeleton that turns incoming requests into calls on setID or output. For each
 * request, _invoke looks up the operation name in m_opsHash, reads the arguments from the input
 * stream in declaration order, creates the reply and calls the subclass method. Neither operation
 * returns anything, so the reply carries no data.
 */
package fr.telnezo.ics.nomadserver.common;

import java.util.Hashtable;

import org.omg.PortableServer.POA;

public abstract class RemoteConsoleListenerPOA extends org.omg.PortableServer.Servant
		implements org.omg.CORBA.portable.InvokeHandler, RemoteConsoleListenerOperations
{

	private static final Hashtable m_opsHash = new Hashtable();

	static
	{
		m_opsHash.put("setID", new Integer(0));
		m_opsHash.put("output", new Integer(1));
	}

	private String[] ids =
	{ "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/RemoteConsoleListener:1.0" };

	public RemoteConsoleListener _this()
	{
		return RemoteConsoleListenerHelper.narrow(_this_object());
	}

	public RemoteConsoleListener _this(org.omg.CORBA.ORB orb)
	{
		return RemoteConsoleListenerHelper.narrow(_this_object(orb));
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
		// Unknown names fail with BAD_OPERATION before any argument is read.
		if (null == opsIndex)
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");

		switch (opsIndex.intValue())
		{
			// RemoteConsoleListener#setID
			case 0:
			{
				// Read incoming parameters

				int _arg0 = _input.read_ulong();

				// The unsigned id has already been read into a Java int, so values above
				// 2147483647 arrive negative; 3000000000, for example, becomes -1294967296.
				_out = handler.createReply();

				// Call actual object method

				setID(_arg0);

				break;
			}

			// RemoteConsoleListener#output
			case 1:
			{
				// Read incoming parameters

				java.lang.String _arg0 = _input.read_string();
				// The string is read first and the OutputType second, matching the order in which
				// the caller wrote them.
				fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType _arg1 =
					fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputTypeHelper.read(_input);

				_out = handler.createReply();

				// Call actual object method

				output(_arg0, _arg1);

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

} // RemoteConsoleListenerPOA
