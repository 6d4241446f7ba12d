/*
 * Dispatches incoming CORBA requests for the publisher interface to the subscribe and unsubscribe
 * methods that a subclass supplies. _invoke maps the operation name to an index through a static
 * table, then unmarshals the arguments from the input stream. It then creates the reply and writes
 * any result into it.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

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

/**
* Interface definition: CommandZoneEventPublisher.
*/
public abstract class CommandZoneEventPublisherPOA
	extends Servant
	implements InvokeHandler, CommandZoneEventPublisherOperations
{

	/**
	 * Shared by all instances and filled once in the static initializer; its indices must match
	 * the case labels in _invoke.
	 */
	private static final Hashtable m_opsHash = new Hashtable ();
	static {
		m_opsHash.put ( "subscribe", new Integer(0));
		m_opsHash.put ( "unsubscribe", new Integer(1));
	}
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneEventPublisher:1.0"};

	public CommandZoneEventPublisher _this() 
	{
		return CommandZoneEventPublisherHelper.narrow(_this_object());
	}

	public CommandZoneEventPublisher _this(ORB orb) 
	{
		return CommandZoneEventPublisherHelper.narrow(_this_object(orb));
	}

	public OutputStream _invoke	(String method, InputStream input, 
			 ResponseHandler handler) throws SystemException
	{
		OutputStream out = null;
		// An operation name that is not in the table is rejected with BAD_OPERATION before any
		// argument is read.
		Integer opsIndex = (Integer)m_opsHash.get ( method );
		if ( null == opsIndex )
			throw new BAD_OPERATION(method + " not found");

		switch ( opsIndex.intValue() )
		{
			// Reads the subscriber reference, creates the reply, and writes subscribe's int result
			// as an IDL unsigned long. This is the same encoding the unsubscribe case uses to read
			// its ID.
			case 0: // subscribe
			{ // variables
				CommandZoneEventSubscriber subscriber;
				// read in
				subscriber=CommandZoneEventSubscriberHelper.read(input);
				// createReply returns OutputStream
				out = handler.createReply();
				// write returns void
				out.write_ulong(subscribe(subscriber));
				break;
			}

			// The reply is created before unsubscribe runs and carries no body, since the
			// operation returns void.
			case 1: // unsubscribe
			{ // variables
				int subscriberID;
				// read in
				subscriberID=input.read_ulong();
				// createReply returns OutputStream
				out = handler.createReply();
				unsubscribe(subscriberID);
				break;
			}

		}

		return out;
	}

	/**
	 * Reports the single repository ID, whatever POA and object ID are passed in.
	 */
	public String[] _all_interfaces (POA poa, byte[] obj_id)
	{
		return ids;
	}
};
