/*
 * Skeleton for descriptors. _invoke looks the operation name up in the static table, calls the
 * matching getter on the subclass, and writes its result into a reply; an unknown name raises
 * BAD_OPERATION. Neither operation reads arguments or declares user exceptions, so every reply
 * built here is a normal one.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import java.util.Hashtable;

public abstract class CommandBoxDescriptorPOA extends org.omg.PortableServer.Servant
	implements CommandBoxDescriptorOperations,
			   org.omg.CORBA.portable.InvokeHandler
{

	private static final Hashtable m_opsHash = new Hashtable();
	static
	{ 
		m_opsHash.put ( "getCommandBoxID", new Integer(0));
		m_opsHash.put ( "getType", new Integer(1));
	}
	/**
	 * Lists the ListItem id too, so the servant reports both its own interface and the list-item
	 * interface it extends.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxDescriptor:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ListItem:1.0"};
	public CommandBoxDescriptor _this() 
	{
		return CommandBoxDescriptorHelper.narrow(_this_object());
	}

	public CommandBoxDescriptor _this(org.omg.CORBA.ORB orb) 
	{
		return CommandBoxDescriptorHelper.narrow(_this_object(orb));
	}

	public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
	throws org.omg.CORBA.SystemException
	{
		org.omg.CORBA.portable.OutputStream _out = null;

		Integer opsIndex = (Integer)m_opsHash.get ( method ); 
		if ( null == opsIndex )
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");

		switch ( opsIndex.intValue() )
		{
		case 0: // getCommandBoxID
		{
			_out = handler.createReply();
			
			int ___result = this.getCommandBoxID();
			// The int is written as an unsigned long, so a negative id such as -1 is sent as
			// 4294967295.
			_out.write_ulong(___result);
			break;
		}

		case 1: // getType
		{
			_out = handler.createReply();
			
			fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxDescriptorPackage.CommandBoxType ___result = this.getType();
			fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxDescriptorPackage.CommandBoxTypeHelper.write(_out, ___result);
			break;
		}
		}
		return _out;
	}

	// Type-specific CORBA::Object operations
	public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return ids;
	}

} // class CommandBoxDescriptorPOA
