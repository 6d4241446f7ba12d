/*
 * Server-side skeleton for the command-zone event subscriber. A remote request reaches _invoke
 * with an operation name, and the static table turns that name into a case number. That case reads
 * the arguments from the request stream in declaration order, creates the reply stream, then calls
 * the matching abstract operation, which a subclass or tie supplies. Only getID writes a value
 * back; every other case returns an empty reply. The table entries, the switch labels and the
 * argument reads must stay in step.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import java.util.Hashtable;

public abstract class CommandZoneEventSubscriberPOA extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, CommandZoneEventSubscriberOperations
{
	/**
	 * Maps each operation name to its switch label in _invoke. It is shared by all instances and
	 * filled once when the class loads; a name missing here is rejected before any argument is
	 * read.
	 */
	private static final Hashtable m_opsHash = new Hashtable();
	
	static
	{
		// Indices 0 to 15 are each used once, and each must equal the case label that decodes that
		// operation's arguments.
		m_opsHash.put("forLoopCurrentValueChanged", new java.lang.Integer(0));
		m_opsHash.put("commandZoneTerminated", new java.lang.Integer(1));
		m_opsHash.put("commandBoxPaused", new java.lang.Integer(2));
		m_opsHash.put("commandBoxPropertyChanged", new java.lang.Integer(3));
		m_opsHash.put("commandZoneProgressionChanged", new java.lang.Integer(4));
		m_opsHash.put("commandBoxTerminated", new java.lang.Integer(5));
		m_opsHash.put("commandBoxExpressionChanged", new java.lang.Integer(6));
		m_opsHash.put("commandZoneReset", new java.lang.Integer(7));
		m_opsHash.put("commandZoneStarted", new java.lang.Integer(8));
		m_opsHash.put("commandBoxStarted", new java.lang.Integer(9));
		m_opsHash.put("getID", new java.lang.Integer(10));
		m_opsHash.put("commandBoxReset", new java.lang.Integer(11));
		m_opsHash.put("commandZoneErrorOccurred", new java.lang.Integer(12));
		m_opsHash.put("commandBoxProgressionChanged", new java.lang.Integer(13));
		m_opsHash.put("commandBoxExpressionValueChanged", new java.lang.Integer(14));
		m_opsHash.put("commandZonePaused", new java.lang.Integer(15));
	}
	/**
	 * Single repository ID that _all_interfaces reports for this servant.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneEventSubscriber:1.0"};
	/**
	 * Gets an object reference for this servant through _this_object and narrows it to the typed
	 * subscriber interface.
	 */
	public CommandZoneEventSubscriber _this()
	{
		return CommandZoneEventSubscriberHelper.narrow(_this_object());
	}
	/**
	 * Same as _this(), but the reference is obtained through the given ORB.
	 */
	public CommandZoneEventSubscriber _this(org.omg.CORBA.ORB orb)
	{
		return CommandZoneEventSubscriberHelper.narrow(_this_object(orb));
	}
	/**
	 * Dispatches one incoming request. Example: method "commandBoxPaused" maps to 2, so two ulongs
	 * are read, say 4 then 17, and commandBoxPaused(4, 17) is called; the stream created in that
	 * case is returned as the reply.
	 */
	public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException
	{
		org.omg.CORBA.portable.OutputStream _out = null;
		java.lang.Integer opsIndex = (java.lang.Integer) m_opsHash.get(method);
		// An unknown operation name raises BAD_OPERATION to the caller, and no arguments are
		// consumed.
		if (null == opsIndex)
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
		int _opsIndex = opsIndex.intValue();
		switch (_opsIndex)
		{
			// Reads must follow the order and IDL types the caller wrote them in; reading the
			// double before the ulongs would misalign every later value.
			case 0:	// forLoopCurrentValueChanged
			{
				// IDL unsigned longs are held in a Java int, so values above 2147483647 arrive as
				// negative numbers.
				int _arg0 = _input.read_ulong();
				int _arg1 = _input.read_ulong();
				int _arg2 = _input.read_long();
				double _arg3 = _input.read_double();
				// The reply is created after all arguments are read and before the operation runs.
				_out = handler.createReply();
				forLoopCurrentValueChanged(_arg0, _arg1, _arg2, _arg3);
				break;
			}
			case 1:	// commandZoneTerminated
			{
				int _arg0 = _input.read_ulong();
				_out = handler.createReply();
				commandZoneTerminated(_arg0);
				break;
			}
			case 2:	// commandBoxPaused
			{
				int _arg0 = _input.read_ulong();
				int _arg1 = _input.read_ulong();
				_out = handler.createReply();
				commandBoxPaused(_arg0, _arg1);
				break;
			}
			case 3:	// commandBoxPropertyChanged
			{
				int _arg0 = _input.read_ulong();
				int _arg1 = _input.read_ulong();
				int _arg2 = _input.read_ulong();
				_out = handler.createReply();
				commandBoxPropertyChanged(_arg0, _arg1, _arg2);
				break;
			}
			case 4:	// commandZoneProgressionChanged
			{
				int _arg0 = _input.read_ulong();
				double _arg1 = _input.read_double();
				_out = handler.createReply();
				commandZoneProgressionChanged(_arg0, _arg1);
				break;
			}
			case 5:	// commandBoxTerminated
			{
				int _arg0 = _input.read_ulong();
				int _arg1 = _input.read_ulong();
				_out = handler.createReply();
				commandBoxTerminated(_arg0, _arg1);
				break;
			}
			case 6:	// commandBoxExpressionChanged
			{
				int _arg0 = _input.read_ulong();
				int _arg1 = _input.read_ulong();
				_out = handler.createReply();
				commandBoxExpressionChanged(_arg0, _arg1);
				break;
			}
			case 7:	// commandZoneReset
			{
				int _arg0 = _input.read_ulong();
				_out = handler.createReply();
				commandZoneReset(_arg0);
				break;
			}
			case 8:	// commandZoneStarted
			{
				int _arg0 = _input.read_ulong();
				_out = handler.createReply();
				commandZoneStarted(_arg0);
				break;
			}
			case 9:	// commandBoxStarted
			{
				int _arg0 = _input.read_ulong();
				int _arg1 = _input.read_ulong();
				_out = handler.createReply();
				commandBoxStarted(_arg0, _arg1);
				break;
			}
			case 10:	// getID
			{
				// getID reads no arguments, and its result is the only value any case writes into
				// the reply.
				_out = handler.createReply();
				_out.write_ulong(getID());
				break;
			}
			case 11:	// commandBoxReset
			{
				int _arg0 = _input.read_ulong();
				int _arg1 = _input.read_ulong();
				_out = handler.createReply();
				commandBoxReset(_arg0, _arg1);
				break;
			}
			case 12:	// commandZoneErrorOccurred
			{
				int _arg0 = _input.read_ulong();
				// The message is read as an IDL string, after the zone id.
				String _arg1 = _input.read_string();
				_out = handler.createReply();
				commandZoneErrorOccurred(_arg0, _arg1);
				break;
			}
			case 13:	// commandBoxProgressionChanged
			{
				int _arg0 = _input.read_ulong();
				int _arg1 = _input.read_ulong();
				double _arg2 = _input.read_double();
				_out = handler.createReply();
				commandBoxProgressionChanged(_arg0, _arg1, _arg2);
				break;
			}
			case 14:	// commandBoxExpressionValueChanged
			{
				int _arg0 = _input.read_ulong();
				int _arg1 = _input.read_ulong();
				boolean _arg2 = _input.read_boolean();
				_out = handler.createReply();
				commandBoxExpressionValueChanged(_arg0, _arg1, _arg2);
				break;
			}
			case 15:	// commandZonePaused
			{
				int _arg0 = _input.read_ulong();
				_out = handler.createReply();
				commandZonePaused(_arg0);
				break;
			}

		}

		// Every case assigns _out, and the table holds only 0 to 15, so the switch needs no
		// default and _out is set by this point.
		return _out;
	}
	/**
	 * Ignores both arguments and returns the same array each time.
	 */
	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return ids;
	}
} // class CommandZoneEventSubscriberPOA
