/*
 * Server-side dispatch base for the double-array transfer service. The ORB hands each incoming
 * request to _invoke, which maps the operation name to a switch case, reads the arguments from the
 * request stream and calls the abstract operation that a subclass or the tie supplies. _this
 * narrows the servant's activated reference to the typed interface, and _all_interfaces reports
 * the repository IDs the servant answers to.
 */
package fr.telnezo.ics.nomadserver.common;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class Float64ArrayTransferServicePOA
	extends Servant
	implements
		InvokeHandler,
		Float64ArrayTransferServiceOperations
{

	/**
	 * Maps each operation name to the case number in _invoke's switch; the numbers only have to
	 * match the cases of this class.
	 */
	private static final Hashtable m_opsHash = new java.util.Hashtable();
	static
	{
		m_opsHash.put("setNumberOfElements", new Integer(0));
		m_opsHash.put("appendBuffer", new Integer(1));

	}
	/**
	 * The most derived repository ID comes first, followed by the base interface's ID.
	 */
	private String[] ids = {
		"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Float64ArrayTransferService:1.0",
		"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/BaseArrayTransferService:1.0" };
	public Float64ArrayTransferService _this()
	{
		return Float64ArrayTransferServiceHelper.narrow(_this_object());
	}

	public Float64ArrayTransferService _this(ORB orb)
	{
		return Float64ArrayTransferServiceHelper.narrow(_this_object(orb));
	}

	public OutputStream _invoke(String method, InputStream _input,
		ResponseHandler handler)
		throws SystemException
	{
		OutputStream _out = null;
		// quick lookup of operation
		Integer opsIndex = (Integer) m_opsHash.get(method);
		// An operation name missing from the table is rejected with BAD_OPERATION before any
		// argument is read.
		if (null == opsIndex)
		{ throw new BAD_OPERATION(method + " not found"); }
		switch (opsIndex.intValue())
		{
			case 0 : // setNumberOfElements 
			{
				// Arguments are read in the order the client wrote them, and the reply is created
				// only after all input is consumed; both operations return void, so nothing is
				// written into the reply.
				int _arg0 = _input.read_long();
				_out = handler.createReply();
				setNumberOfElements(_arg0);
				break;
			}

			case 1 : // appendBuffer 
			{
				int _arg0 = _input.read_long();
				double[] _arg1 = Float64SequenceHelper.read(_input);
				_out = handler.createReply();
				appendBuffer(_arg0, _arg1);
				break;
			}

		}
		return _out;
	}

	public String[] _all_interfaces(POA poa, byte[] obj_id)
	{
		// Returns the same array field for every POA and object ID.
		return ids;
	}

}
