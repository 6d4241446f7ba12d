/*
 * Receives CORBA requests for a property descriptor and answers them by calling the abstract
 * operations that a subclass supplies. _invoke looks the operation name up in a static table and
 * runs the matching switch case. The case creates the reply stream from the response handler and
 * writes the single result into it. None of the seven operations takes arguments, so the input
 * stream is never read.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public abstract class PropertyDescriptorPOA extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, PropertyDescriptorOperations
{

	/**
	 * Maps each operation name to its switch case number. The table is shared by all instances and
	 * filled once when the class loads. Any name not in it is rejected before dispatch.
	 */
	private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
	static
	{
		m_opsHash.put ( "getIDArray", new java.lang.Integer(0) );
		m_opsHash.put ( "getType", new java.lang.Integer(1) );
		m_opsHash.put ( "isUndefined", new java.lang.Integer(2) );
		m_opsHash.put ( "isReference", new java.lang.Integer(3) );
		m_opsHash.put ( "isDynamic", new java.lang.Integer(4) );
		m_opsHash.put ( "isVirtual", new java.lang.Integer(5) );
		m_opsHash.put ( "getName", new java.lang.Integer(6) );
   }
	/**
	 * Lists the most-derived repository id first, then the ListItem base id. _all_interfaces
	 * returns this array as is.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0"};

	/**
	 * Gets the reference for this servant from its activation context and narrows it to
	 * PropertyDescriptor. The ORB overload below does the same through the given ORB.
	 */
	public PropertyDescriptor _this()
	{
		return PropertyDescriptorHelper.narrow(_this_object());
	}

	public PropertyDescriptor _this(org.omg.CORBA.ORB orb)
	{
		return PropertyDescriptorHelper.narrow(_this_object(orb));
	}

	/**
	 * Example: the method name "isDynamic" maps to index 4, so case 4 creates a reply and writes
	 * isDynamic() into it as an IDL boolean. Names are matched exactly, including case.
	 */
	public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException
	{
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer opsIndex = (java.lang.Integer)m_opsHash.get ( method );
		// An unknown name fails here, before any reply stream is created.
		if ( null == opsIndex )
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");

		switch ( opsIndex.intValue() )
		{
			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/getIDArray:1.0
			case 0: // getIDArray
			{
				// The reply stream has to exist before the result is written into it. That same
				// stream is what the method returns to the ORB.
				out = handler.createReply();
				// The int array is marshalled through IDArrayHelper rather than with a primitive
				// stream write.
				fr.telnezo.ics.nomadserver.dataprovider.PropertyDescriptorPackage.IDArrayHelper.write(out, getIDArray());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/getType:1.0
			case 1: // getType
			{
				out = handler.createReply();
				out.write_string(getType());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/isUndefined:1.0
			case 2: // isUndefined
			{
				out = handler.createReply();
				out.write_boolean(isUndefined());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/isReference:1.0
			case 3: // isReference
			{
				out = handler.createReply();
				out.write_boolean(isReference());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/isDynamic:1.0
			case 4: // isDynamic
			{
				out = handler.createReply();
				out.write_boolean(isDynamic());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/isVirtual:1.0
			case 5: // isVirtual
			{
				out = handler.createReply();
				out.write_boolean(isVirtual());
				break;
			}

			// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/getName:1.0
			case 6: // getName
			{
				out = handler.createReply();
				out.write_string(getName());
				break;
			}

		}

		// This is non-null for every name in the table, because each case assigns out.
		return out;
	}

	/**
	 * Both arguments are ignored, so every object of this servant reports the same id list.
	 */
	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return ids;
	}


} // class PropertyDescriptorPOA
