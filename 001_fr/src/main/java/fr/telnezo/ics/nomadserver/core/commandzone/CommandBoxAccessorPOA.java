/*
 * Server-side skeleton for the command-box accessor. The ORB hands each incoming request to
 * _invoke, which maps the operation name to a case number through a static table. It then reads
 * the command-box id (and, for setModifiable, a boolean), calls the matching abstract operation on
 * the concrete subclass, and writes the result into a normal reply. If an operation throws
 * CommandBoxNotFoundException, an exception reply carrying it is sent instead.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper;

import java.util.Hashtable;

public abstract class CommandBoxAccessorPOA extends org.omg.PortableServer.Servant
	implements CommandBoxAccessorOperations,
			   org.omg.CORBA.portable.InvokeHandler
{

	/**
	 * Name-to-case table shared by all instances and filled once in the static block. Each value
	 * must match a case label in _invoke, so adding an operation means adding both.
	 */
	private static final Hashtable m_opsHash = new Hashtable();
	static
	{ 
		m_opsHash.put ( "toggleBackground", new Integer(0));
		m_opsHash.put ( "getExecutionState", new Integer(1));
		m_opsHash.put ( "stop", new Integer(2));
		m_opsHash.put ( "isBackground", new Integer(3));
		m_opsHash.put ( "isModifiable", new Integer(4));
		m_opsHash.put ( "setModifiable", new Integer(5));
		m_opsHash.put ( "toggleParallel", new Integer(6));
		m_opsHash.put ( "getProgression", new Integer(7));
		m_opsHash.put ( "isParallel", new Integer(8));
	}
	/**
	 * Repository ids returned by _all_interfaces; this servant declares only the one interface.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandBoxAccessor:1.0"};

	//get the CommandBoxAccessor object
	public CommandBoxAccessor _this() 
	{	return CommandBoxAccessorHelper.narrow( _this_object() );
	}

	/**
	 * Obtains this servant's reference through the given ORB and narrows it to the accessor
	 * interface.
	 */
	public CommandBoxAccessor _this(org.omg.CORBA.ORB orb) 
	{
		return CommandBoxAccessorHelper.narrow(_this_object(orb));
	}

	public org.omg.CORBA.portable.OutputStream _invoke(String method,
													   org.omg.CORBA.portable.InputStream _input,
													   org.omg.CORBA.portable.ResponseHandler handler)
	throws org.omg.CORBA.SystemException {
		org.omg.CORBA.portable.OutputStream _out = null;

		// Names match exactly and case-sensitively: "stop" gives 2, while "Stop" finds nothing.
		Integer opsIndex = (Integer)m_opsHash.get ( method ); 
		// An unknown name raises a system exception rather than producing a reply, so no output
		// stream is created.
		if ( null == opsIndex )
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");

		switch ( opsIndex.intValue() )
		{
		case 0: // toggleBackground
		{
			try 
			{
				// The id arrives as an IDL unsigned long read into a signed int, so ids above
				// 2147483647 come out negative; for example, 4294967295 reads as -1.
				int _arg0 = _input.read_ulong();
				// The normal reply is opened before the operation runs; if the call throws, this
				// stream is dropped in favour of the exception reply below.
				_out = handler.createReply();
				
				this.toggleBackground(_arg0);
			}
			catch(CommandBoxNotFoundException _ex0)
			{
				// Only CommandBoxNotFoundException becomes a user-exception reply; any unchecked
				// exception propagates out of _invoke.
				_out = handler.createExceptionReply();
				CommandBoxNotFoundExceptionHelper.write(_out, _ex0);
			}
			break;
		}

		case 1: // getExecutionState
		{
			try 
			{
				int _arg0 = _input.read_ulong();
				_out = handler.createReply();
				
				fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.ExecutionState ___result = this.getExecutionState(_arg0);
				fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessorPackage.ExecutionStateHelper.write(_out, ___result);
			}
			catch(CommandBoxNotFoundException _ex0)
			{
				_out = handler.createExceptionReply();
				CommandBoxNotFoundExceptionHelper.write(_out, _ex0);
			}
			break;
		}

		case 2: // stop
		{
			try 
			{
				int _arg0 = _input.read_ulong();
				_out = handler.createReply();
				
				this.stop(_arg0);
			}
			catch(CommandBoxNotFoundException _ex0)
			{
				_out = handler.createExceptionReply();
				CommandBoxNotFoundExceptionHelper.write(_out, _ex0);
			}
			break;
		}

		case 3: // isBackground
		{
			try 
			{
				int _arg0 = _input.read_ulong();
				_out = handler.createReply();
				
				boolean ___result = this.isBackground(_arg0);
				_out.write_boolean(___result);
			}
			catch(CommandBoxNotFoundException _ex0)
			{
				_out = handler.createExceptionReply();
				CommandBoxNotFoundExceptionHelper.write(_out, _ex0);
			}
			break;
		}

		case 4: // isModifiable
		{
			try 
			{
				int _arg0 = _input.read_ulong();
				_out = handler.createReply();
				
				boolean ___result = this.isModifiable(_arg0);
				_out.write_boolean(___result);
			}
			catch(CommandBoxNotFoundException _ex0)
			{
				_out = handler.createExceptionReply();
				CommandBoxNotFoundExceptionHelper.write(_out, _ex0);
			}
			break;
		}

		case 5: // setModifiable
		{
			try 
			{
				int _arg0 = _input.read_ulong();
				// Arguments are read in declaration order, id then flag; swapping these reads
				// would misparse the request.
				boolean _arg1 = _input.read_boolean();
				_out = handler.createReply();
				
				this.setModifiable(_arg0, _arg1);
			}
			catch(CommandBoxNotFoundException _ex0)
			{
				_out = handler.createExceptionReply();
				CommandBoxNotFoundExceptionHelper.write(_out, _ex0);
			}
			break;
		}

		case 6: // toggleParallel
		{
			try 
			{
				int _arg0 = _input.read_ulong();
				_out = handler.createReply();
				
				this.toggleParallel(_arg0);
			}
			catch(CommandBoxNotFoundException _ex0)
			{
				_out = handler.createExceptionReply();
				CommandBoxNotFoundExceptionHelper.write(_out, _ex0);
			}

			break;
		}

		case 7: // getProgression
		{
			try 
			{
				int _arg0 = _input.read_ulong();
				_out = handler.createReply();
				
				int ___result = this.getProgression(_arg0);
				// Progression is sent as a signed IDL long, unlike the unsigned id it was
				// requested with.
				_out.write_long(___result);
			}
			catch(CommandBoxNotFoundException _ex0)
			{
				_out = handler.createExceptionReply();
				CommandBoxNotFoundExceptionHelper.write(_out, _ex0);
			}
			break;
		}

		case 8: // isParallel
		{
			try 
			{
				int _arg0 = _input.read_ulong();
				_out = handler.createReply();
				
				boolean ___result = this.isParallel(_arg0);
				_out.write_boolean(___result);
			}
			catch(CommandBoxNotFoundException _ex0)
			{
				_out = handler.createExceptionReply();
				CommandBoxNotFoundExceptionHelper.write(_out, _ex0);
			}

			break;
		}
		}
		// This is non-null whenever a case ran, and each of the nine table values 0 to 8 has a
		// case.
		return _out;
	}

	// Type-specific CORBA::Object operations
	public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return ids;
	}

} // class CommandBoxAccessorPOA
