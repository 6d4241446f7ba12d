/*
 * Abstract skeleton for GenericCommandBoxAccessor servants. _invoke looks up the incoming
 * operation name in a static name-to-index table and switches on the index. Each case unmarshals
 * the arguments in signature order, calls the matching GenericCommandBoxAccessorOperations method
 * implemented by the subclass, and writes either the result or one of the two declared user
 * exceptions into the reply. An unknown name is rejected with BAD_OPERATION.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper;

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

public abstract class GenericCommandBoxAccessorPOA extends Servant
	implements InvokeHandler, GenericCommandBoxAccessorOperations
{
	/**
	 * Filled once in the static block and only read afterwards, so it is shared by all servants.
	 * Each index must match the case label of the same operation in _invoke.
	 */
	private static final Hashtable m_opsHash = new Hashtable ();

	static {
		m_opsHash.put ( "getValue", new Integer(0));
		m_opsHash.put ( "getPropertyName", new Integer(1));
		m_opsHash.put ( "setControllerName", new Integer(2));
		m_opsHash.put ( "setPropertyName", new Integer(3));
		m_opsHash.put ( "setValue", new Integer(4));
		m_opsHash.put ( "getBoxType", new Integer(5));
		m_opsHash.put ( "getControllerName", new Integer(6));
	}
	/**
	 * Repository ids returned by _all_interfaces; here only the GenericCommandBoxAccessor id.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/GenericCommandBoxAccessor:1.0"};

	public GenericCommandBoxAccessor _this() 
	{
		return GenericCommandBoxAccessorHelper.narrow(_this_object());
	}

	public GenericCommandBoxAccessor _this(ORB orb) 
	{
		return GenericCommandBoxAccessorHelper.narrow(_this_object(orb));
	}

	@Override
    public OutputStream _invoke(String method,  InputStream _input,  ResponseHandler handler)
		throws SystemException
	{
		OutputStream _out = null;
		// Example: the name "setValue" maps to 4, so the call is dispatched to case 4; a name not
		// in the table yields null and BAD_OPERATION.
		Integer opsIndex = (Integer)m_opsHash.get ( method );
		if ( null == opsIndex )
			throw new BAD_OPERATION(method + " not found");

		switch ( opsIndex.intValue() )
		{
			case 0: // getValue
			{

				try
				{
					// An IDL unsigned long is read into a Java int, so values above 2147483647
					// arrive as negative IDs.
					int commandBoxID=_input.read_ulong();


					// The normal reply is opened before the operation runs. If a declared
					// exception is thrown, the catch replaces _out with an exception reply, so
					// only one of the two is returned.
					_out = handler.createReply();
					_out.write_string(getValue(commandBoxID));

				}
				catch(BadCommandBoxTypeException e)
				{
					// The exception is marshalled with its helper so the client stub can rebuild
					// it; other runtime exceptions are not caught here and leave _invoke.
					_out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(_out,e);
				}

				catch(CommandBoxNotFoundException e)
				{
					_out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(_out,e);
				}


			}
			break;
			case 1: // getPropertyName
			{

				try
				{
					int commandBoxID=_input.read_ulong();


					_out = handler.createReply();
					_out.write_string(getPropertyName(commandBoxID));

				}
				catch(BadCommandBoxTypeException e)
				{
					_out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(_out,e);
				}

				catch(CommandBoxNotFoundException e)
				{
					_out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(_out,e);
				}


			}
			break;
			case 2: // setControllerName
			{

				try
				{
					int commandBoxID=_input.read_ulong();
					String controllerName=_input.read_string();


					_out = handler.createReply();
					// A void operation writes nothing into the reply; the empty normal reply tells
					// the caller that it succeeded.
					setControllerName(commandBoxID, controllerName);

				}
				catch(BadCommandBoxTypeException e)
				{
					_out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(_out,e);
				}

				catch(CommandBoxNotFoundException e)
				{
					_out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(_out,e);
				}


			}
			break;
			case 3: // setPropertyName
			{

				try
				{
					int commandBoxID=_input.read_ulong();
					String propertyName=_input.read_string();


					_out = handler.createReply();
					setPropertyName(commandBoxID, propertyName);

				}
				catch(BadCommandBoxTypeException e)
				{
					_out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(_out,e);
				}

				catch(CommandBoxNotFoundException e)
				{
					_out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(_out,e);
				}


			}
			break;
			case 4: // setValue
			{

				try
				{
					int commandBoxID=_input.read_ulong();
					String value=_input.read_string();


					_out = handler.createReply();
					setValue(commandBoxID, value);

				}
				catch(BadCommandBoxTypeException e)
				{
					_out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(_out,e);
				}

				catch(CommandBoxNotFoundException e)
				{
					_out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(_out,e);
				}


			}
			break;
			case 5: // getBoxType
			{

				try
				{
					int commandBoxID=_input.read_ulong();


					_out = handler.createReply();
					// The int result is sent as an IDL long, which is a signed 32-bit value.
					_out.write_long(getBoxType(commandBoxID));

				}
				catch(BadCommandBoxTypeException e)
				{
					_out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(_out,e);
				}

				catch(CommandBoxNotFoundException e)
				{
					_out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(_out,e);
				}


			}
			break;
			case 6: // getControllerName
			{

				try
				{
					int commandBoxID=_input.read_ulong();


					_out = handler.createReply();
					_out.write_string(getControllerName(commandBoxID));

				}
				catch(BadCommandBoxTypeException e)
				{
					_out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(_out,e);
				}

				catch(CommandBoxNotFoundException e)
				{
					_out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(_out,e);
				}


			}
			break;
		}

		// Holds either the normal reply or the exception reply built by the case that ran.
		return _out;
	}

	@Override
    public String[] _all_interfaces(POA poa, byte[] obj_id)
	{
		// The same id array is returned whatever POA or object id is passed in.
		return ids;
	}

} // class GenericCommandBoxAccessorPOA
