/*
 * Dispatches incoming CORBA requests for a servant descriptor to the eleven abstract operations a
 * subclass implements. _invoke turns the operation name into a case number through a static table.
 * It then creates the reply stream from the handler and writes the one result with the matching
 * stream call: boolean, string or unsigned long. No operation takes arguments, so the input stream
 * stays unread. _all_interfaces reports this interface and its ListItem base.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public abstract class ServantDescriptorPOA extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, ServantDescriptorOperations
{

	/**
	 * Maps operation names to case numbers. It is filled once at class load and read-only
	 * afterwards. A lookup miss raises BAD_OPERATION.
	 */
	private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
	static
	{
		m_opsHash.put ( "isFavourite", new java.lang.Integer(0) );
		m_opsHash.put ( "isCommand", new java.lang.Integer(1) );
		m_opsHash.put ( "isVisible", new java.lang.Integer(2) );
		m_opsHash.put ( "getClientType", new java.lang.Integer(3) );
		m_opsHash.put ( "isRoot", new java.lang.Integer(4) );
		m_opsHash.put ( "getFamily", new java.lang.Integer(5) );
		m_opsHash.put ( "getType", new java.lang.Integer(6) );
		m_opsHash.put ( "getName", new java.lang.Integer(7) );
		m_opsHash.put ( "getID", new java.lang.Integer(8) );
		m_opsHash.put ( "isGenerated", new java.lang.Integer(9) );
		m_opsHash.put ( "isEnabled", new java.lang.Integer(10) );
   }
	/**
	 * Lists the most-derived id first, then the ListItem base id. _all_interfaces returns this
	 * array directly.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0"};

	/**
	 * Narrows the reference for this servant's activation to the ServantDescriptor type.
	 */
	public ServantDescriptor _this()
	{
		return ServantDescriptorHelper.narrow(_this_object());
	}

	public ServantDescriptor _this(org.omg.CORBA.ORB orb)
	{
		return ServantDescriptorHelper.narrow(_this_object(orb));
	}

	/**
	 * Example: the name "getID" maps to 8, so case 8 creates the reply and writes getID() as an
	 * unsigned long. Names must match exactly.
	 */
	public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException
	{
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer opsIndex = (java.lang.Integer)m_opsHash.get ( method );
		// Unknown operation names are rejected here, before any reply exists.
		if ( null == opsIndex )
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");

		switch ( opsIndex.intValue() )
		{
			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isFavourite:1.0
			case 0: // isFavourite
			{
				// Each case creates the reply stream before writing to it. The filled stream is
				// what the method returns.
				out = handler.createReply();
				out.write_boolean(isFavourite());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isCommand:1.0
			case 1: // isCommand
			{
				out = handler.createReply();
				out.write_boolean(isCommand());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isVisible:1.0
			case 2: // isVisible
			{
				out = handler.createReply();
				out.write_boolean(isVisible());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/getClientType:1.0
			case 3: // getClientType
			{
				out = handler.createReply();
				out.write_string(getClientType());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isRoot:1.0
			case 4: // isRoot
			{
				out = handler.createReply();
				out.write_boolean(isRoot());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/getFamily:1.0
			case 5: // getFamily
			{
				out = handler.createReply();
				out.write_string(getFamily());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/getType:1.0
			case 6: // getType
			{
				out = handler.createReply();
				out.write_string(getType());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/getName:1.0
			case 7: // getName
			{
				out = handler.createReply();
				out.write_string(getName());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/getID:1.0
			case 8: // getID
			{
				out = handler.createReply();
				// The int's 32 bits are sent unchanged. For example, -1 goes out as the unsigned
				// value 4294967295 and reads back as -1 through read_ulong into a Java int.
				out.write_ulong(getID());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isGenerated:1.0
			case 9: // isGenerated
			{
				out = handler.createReply();
				out.write_boolean(isGenerated());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isEnabled:1.0
			case 10: // isEnabled
			{
				out = handler.createReply();
				out.write_boolean(isEnabled());
				break;
			}

		}

		// Non-null after any of the eleven cases, since each case assigns out.
		return out;
	}

	/**
	 * Neither the POA nor the object id changes the result.
	 */
	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return ids;
	}


} // class ServantDescriptorPOA
