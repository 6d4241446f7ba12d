/*
 * Client-side proxy for DatabaseAccessor that sends each call either through the ORB or straight
 * to a servant in the same process, checking _is_local() again on every attempt. On the remote
 * path a method opens a request that expects a reply. It writes the database id, then the property
 * or command id, then any value or helper-marshalled object, invokes, and reads back at most one
 * result before the reply is released. Declared user exceptions arrive as ApplicationException,
 * are matched by repository id and rebuilt through their helpers, and any other id becomes a
 * RuntimeException. A RemarshalException sends control round the endless loop for a fresh attempt,
 * while the colocated path wraps a direct servant call between _servant_preinvoke and
 * _servant_postinvoke. The two fields it adds, the repository-id array and the operations class,
 * are read by all methods and never changed.
 */
package fr.telnezo.ics.nomadserver.core;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Extends ObjectImpl, so _request, _invoke, _releaseReply, _is_local and the servant
 * pre/post-invoke calls all go through the delegate the ORB attaches to this object, and that
 * delegate must be set before any method here can run. It implements DatabaseAccessor, so callers
 * hold the interface type and do not see which of the two paths a call takes.
 */
public class _DatabaseAccessorStub extends org.omg.CORBA.portable.ObjectImpl
	implements fr.telnezo.ics.nomadserver.core.DatabaseAccessor
{
	/**
	 * Holds the single repository id for the DatabaseAccessor interface and is what _ids()
	 * reports. The ORB consults this list about which interface this reference stands for, so the
	 * string must match the id the server registers character for character.
	 */
	private String [] ids = { "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor:1.0" };
	public String [] _ids() { return ids; } 
	/**
	 * The type handed to every _servant_preinvoke call as the interface a colocated servant must
	 * provide. Each colocated branch then casts the returned servant to this same
	 * DatabaseAccessorOperations type, so a servant not implementing it would fail at that cast
	 * with a ClassCastException.
	 */
	public static final Class _opsClass = fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations.class;


	/**
	 * Reads a boolean property identified by database id and property id.
	 * BadPropertyTypeException, NullPropertyReferenceException and NoSuchPropertyException reach
	 * the caller from both paths. On the remote path they are rebuilt from the reply. On the
	 * colocated path they are thrown by the servant itself. The method ends only by returning a
	 * value or throwing.
	 */
	public boolean getBooleanValue(int databaseID,int propertyID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		// Endless loop whose only way round again is a RemarshalException. Its empty handler lets
		// control run through the finally block and off the end of the body. Every other outcome
		// of an attempt returns a value or throws, so the loop never exits by its condition.
		do
		{
			// Checked on every pass, so a retry after remarshalling can land on the colocated path
			// even when the first attempt went remote, or the other way round.
			if(! _is_local())
			{

				// Declared inside the loop so each attempt starts with both streams null. The
				// finally block below relies on that null to tell which streams were actually
				// obtained, and _in stays null whenever _invoke throws instead of returning.
				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						// The true flag asks for a response. Without it there would be no reply
						// stream to read the boolean from. The operation name must equal the name
						// the server dispatches on, or the call fails on the server side.
						_out = _request("getBooleanValue", true);
						// Arguments go out in the order the server reads them: database id, then
						// property id. Each is written as an unsigned 32-bit value taken from the
						// Java int's bits, so a Java -1 arrives as 4294967295. Swapping these two
						// writes would make the server look up the wrong ids.
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// Blocks until the reply arrives. On success it returns the reply stream.
						// Otherwise it throws RemarshalException, ApplicationException or a CORBA
						// system exception, and the last of these is not caught here, so it
						// propagates after the finally block has run.
						_in = _invoke(_out);
						boolean read_boolean;
						// The boolean is copied into a local before the return so it is taken off
						// _in before the finally block hands that stream back through
						// _releaseReply.
						read_boolean = _in.read_boolean();
						return read_boolean;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					// This try/finally makes sure the exception's input stream is closed on every
					// branch, including the RuntimeException for an unrecognised id.
					try
					{
						// Repository ids are compared as exact strings. An id that differs in any
						// character, the version suffix included, skips all three branches and
						// ends as the RuntimeException below.
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							// The helper unmarshals the exception's fields from the reply body.
							// The exception leaves this method only after the inner finally has
							// closed that stream and the outer finally has closed _out.
							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						// Reached by any id outside this operation's three declared exceptions. It
						// is raised as an unchecked RuntimeException carrying the id, so a caller
						// catching only the declared exceptions or CORBA system exceptions will
						// not catch it.
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						// Closing in finally means the stream is closed after the helper has read
						// from it, whichever throw then leaves the block.
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					// Runs on every exit from the remote attempt: after a successful read, on a
					// remarshal retry and while an exception propagates. _out is null only if
					// _request itself threw.
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					// Hands the reply back to the ORB once the result has been read. For
					// ApplicationException, RemarshalException and system exceptions from _invoke,
					// _in is still null, because the assignment never happened.
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getBooleanValue", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					// Thrown before the try below, so no _servant_postinvoke follows a preinvoke
					// that returned null. The caller sees a CORBA system exception rather than one
					// of the declared property exceptions.
					throw new UNKNOWN("local invocations not supported!");
				}
				
				// From here the servant is called as a plain Java object. Arguments are not
				// marshalled, and any exception it throws, checked or unchecked, reaches the
				// caller directly instead of coming back as an ApplicationException.
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				return 	 _servant.getBooleanValue(databaseID,propertyID);
		        }
		        finally
		        {
					// Runs whether the servant returned or threw, so every successful
					// _servant_preinvoke is paired with exactly one _servant_postinvoke, as the
					// ObjectImpl contract expects.
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Writes a 32-bit integer property and returns the boolean the servant or server gives back.
	 * It declares the same three property exceptions as the readers. It uses the same loop, with
	 * one extra argument written after the two ids.
	 */
	public boolean setInt32Value(int databaseID,int propertyID,int value)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						// The operation name is the only thing telling the server which setter to
						// run, since the arguments alone do not identify the value's type.
						_out = _request("setInt32Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// Sent as a signed IDL long in third position, after both ids. Values such
						// as -5 or 2147483647 travel unchanged, because Java int and IDL long have
						// the same range.
						_out.write_long(value);
						_in = _invoke(_out);
						boolean read_boolean;
						// The reply body holds a single boolean. This stub passes it through
						// without interpreting it, the same as the colocated branch does with the
						// servant's return value.
						read_boolean = _in.read_boolean();
						return read_boolean;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						// Because this setter shares the getters' raises list, the same three ids
						// are recognised here, and anything else becomes the RuntimeException.
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setInt32Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// The caller's int goes to the servant as is. No unsigned conversion of the ids
				// happens on this path either, so a negative id reaches the servant still
				// negative.
				return 	 _servant.setInt32Value(databaseID,propertyID,value);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a 32-bit integer property. Remotely the reply is decoded with read_long, which the
	 * IDL-to-Java mapping turns into a Java int. Locally the servant's int is returned untouched.
	 */
	public int getInt32Value(int databaseID,int propertyID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			// As in every method of this proxy, a RemarshalException leaves this branch through
			// its empty handler and the finally block. The loop then starts over and tests
			// locality again.
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getInt32Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						_in = _invoke(_out);
						int read_long;
						// IDL long is a signed 32-bit value, so the full Java int range, negatives
						// included, comes back without conversion.
						read_long = _in.read_long();
						return read_long;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					// Called after the int has been copied out of the reply, so releasing the
					// stream cannot affect the returned value.
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getInt32Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				return 	 _servant.getInt32Value(databaseID,propertyID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Writes a boolean property and returns the boolean reply. Apart from the value's type it
	 * follows the same write-then-read pattern as the other scalar setters.
	 */
	public boolean setBooleanValue(int databaseID,int propertyID,boolean value)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setBooleanValue", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// An IDL boolean occupies one octet on the wire. The server reads it only
						// after the two 32-bit ids, so this write must stay third.
						_out.write_boolean(value);
						_in = _invoke(_out);
						boolean read_boolean;
						read_boolean = _in.read_boolean();
						return read_boolean;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setBooleanValue", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// The servant receives the Java boolean directly and its own boolean result is
				// returned, with no stream involved.
				return 	 _servant.setBooleanValue(databaseID,propertyID,value);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads how long a command takes, as a double, for a database id and command id. Command
	 * operations declare only NoSuchCommandException, so any other user exception id from the
	 * server becomes a RuntimeException.
	 */
	public double getCommandDurationMs(int databaseID,int commandID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getCommandDurationMs", true);
						// The second id here names a command rather than a property. Both are
						// still written as unsigned 32-bit values in the same order as the
						// property calls.
						_out.write_ulong(databaseID);
						_out.write_ulong(commandID);
						_in = _invoke(_out);
						double read_double;
						// read_double decodes an IDL double, a 64-bit IEEE value, so fractional
						// milliseconds survive the trip. This stub does no rounding.
						read_double = _in.read_double();
						return read_double;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						// Only one id is recognised for this operation. A property exception
						// raised by the server would fall through to the RuntimeException below.
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchCommandException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getCommandDurationMs", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// No unit conversion happens on either path. The double the servant computes is
				// the double the caller gets.
				return 	 _servant.getCommandDurationMs(databaseID,commandID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Sends an ArrayCopier together with the two ids and returns nothing. The operation declares
	 * no user exceptions, so every ApplicationException ends as a RuntimeException. The call still
	 * waits for the server's reply before returning, because the request asks for a response.
	 */
	public void setInt64Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.ArrayCopier copier)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setInt64Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// The copier is marshalled through ArrayCopierHelper. On the colocated
						// path the same Java object is handed to the servant with no marshalling
						// at all.
						fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.write(_out,copier);
						// The reply stream is kept only so the finally block can release it.
						// Nothing is read from it, because the operation has no result.
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// Unlike the value-returning methods, an explicit continue is needed here.
					// Falling out of this catch would run the finally block and then reach the
					// return below, ending the call without retrying.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						// With no user exceptions declared, every ApplicationException lands here.
						// The surrounding try/finally still closes the exception stream before the
						// RuntimeException leaves.
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Reached only after a successful invoke, because the other outcomes either
				// continue or throw. The finally block has already closed _out and released _in by
				// then.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setInt64Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.setInt64Array(databaseID,propertyID,copier);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				// Needed because the servant call is void. Without this return, control would fall
				// to the end of the loop body, go round again and call the servant a second time.
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a command's progression as a double, with NoSuchCommandException as its only declared
	 * failure. The value is whatever the servant reports: this stub neither scales nor clamps it.
	 */
	public double getCommandProgression(int databaseID,int commandID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getCommandProgression", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(commandID);
						_in = _invoke(_out);
						double read_double;
						// Taken off the reply before the finally block releases _in, like every
						// value this proxy returns.
						read_double = _in.read_double();
						return read_double;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						// Matching the id and rebuilding through NoSuchCommandExceptionHelper
						// gives the caller the same checked exception type on the remote path as
						// the colocated servant would throw.
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchCommandException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getCommandProgression", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				return 	 _servant.getCommandProgression(databaseID,commandID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Writes a 16-bit integer property and returns the boolean reply. The Java short type already
	 * limits the value to -32768 through 32767, and write_short sends it as an IDL short without
	 * any range check here.
	 */
	public boolean setInt16Value(int databaseID,int propertyID,short value)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setInt16Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// Written third, after the ids. The server must read a short in this
						// position, or every later field in the request would be misaligned.
						_out.write_short(value);
						_in = _invoke(_out);
						boolean read_boolean;
						read_boolean = _in.read_boolean();
						return read_boolean;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setInt16Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// The servant gets the caller's short directly. Both paths hand back the same
				// boolean the servant produced.
				return 	 _servant.setInt16Value(databaseID,propertyID,value);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads an 8-bit property. It comes back as a Java char because the remote value is an IDL
	 * char decoded with read_char, not an integer type, so a caller that needs a number has to
	 * convert the char itself.
	 */
	public char getInt8Value(int databaseID,int propertyID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getInt8Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						_in = _invoke(_out);
						char read_char;
						// read_char yields a Java char for an IDL char, which is a single 8-bit
						// character on the wire. The stub adds no sign handling or conversion to a
						// byte.
						read_char = _in.read_char();
						return read_char;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getInt8Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the servant's char is returned unchanged, so both paths give the caller
				// the same Java type.
				return 	 _servant.getInt8Value(databaseID,propertyID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Hands an Int8ArrayTransferService to the server along with the two ids and returns nothing.
	 * Nothing is read from the reply, so no array contents come back through this call's return
	 * value. No user exceptions are declared, so server-side failures reported as user exceptions
	 * turn into RuntimeException.
	 */
	public void getInt8Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.Int8ArrayTransferService arrayTransferService)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getInt8Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// The transfer-service object is marshalled through its own helper after
						// the ids, so the server must read it third.
						fr.telnezo.ics.nomadserver.common.Int8ArrayTransferServiceHelper.write(_out,arrayTransferService);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// The explicit continue restarts the attempt. Without it the return after the
					// finally block would end the call as if it had succeeded.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						// Every ApplicationException id is unexpected for this operation,
						// whichever exception the server raised.
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Ends a successful remote call once the reply has been released. A void operation
				// gives the caller no further confirmation than returning normally.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getInt8Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.getInt8Array(databaseID,propertyID,arrayTransferService);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				// Ends the colocated call once _servant_postinvoke has run.
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a 64-bit integer property. read_longlong maps an IDL long long onto a Java long, so
	 * the full signed 64-bit range returns unchanged. The same three property exceptions are
	 * declared.
	 */
	public long getInt64Value(int databaseID,int propertyID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getInt64Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						_in = _invoke(_out);
						long read_longlong;
						// Eight bytes are read from the reply here. A server that answered with a
						// 32-bit value would leave this read misaligned.
						read_longlong = _in.read_longlong();
						return read_longlong;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getInt64Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the servant's long is returned directly, with no truncation on either
				// path.
				return 	 _servant.getInt64Value(databaseID,propertyID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a command's duration as calculated before it runs, as a double in the same form as the
	 * other command timing reads. NoSuchCommandException is the only declared failure, so every
	 * other user exception id ends as a RuntimeException.
	 */
	public double getCommandPreRunCalculatedDurationMs(int databaseID,int commandID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						// The name in this request is the only thing that distinguishes it on the
						// wire from the other command timing reads, because all of them send the
						// same two ids and return one double.
						_out = _request("getCommandPreRunCalculatedDurationMs", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(commandID);
						_in = _invoke(_out);
						double read_double;
						read_double = _in.read_double();
						return read_double;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchCommandException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getCommandPreRunCalculatedDurationMs", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// On the colocated path the servant computes the value itself, and this stub
				// returns it unchanged.
				return 	 _servant.getCommandPreRunCalculatedDurationMs(databaseID,commandID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Sends an ArrayCopier for a 32-bit integer array property. The element type reaches the
	 * server only through the operation name, since the copier is marshalled the same way for
	 * every array setter.
	 */
	public void setInt32Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.ArrayCopier copier)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						// A wrong name here would send the same arguments to a different setter.
						// The request would still match in shape, so nothing in the marshalling
						// would catch the mistake.
						_out = _request("setInt32Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.write(_out,copier);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// Skips the return below so the loop makes a fresh attempt, including a new
					// locality check.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						// No user exceptions are declared, so any id the server reports becomes
						// this RuntimeException after the exception stream is closed.
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Reached only after _invoke succeeded and the finally block has run.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setInt32Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.setInt32Array(databaseID,propertyID,copier);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				// Stops the loop after the single colocated call. Without this return the servant
				// would be called again.
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Sends an ArrayCopier for a 64-bit floating-point array property and returns nothing. Apart
	 * from the operation name, the request is identical to the other array setters.
	 */
	public void setFloat64Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.ArrayCopier copier)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setFloat64Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// Written after both ids, in the same third position every array setter
						// uses.
						fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.write(_out,copier);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// Retries the whole attempt. Falling out of the catch would instead reach the
					// return and quietly end the call.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// A normal return here means only that the server sent a reply. No status is read
				// from it.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setFloat64Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.setFloat64Array(databaseID,propertyID,copier);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Stops a command. It declares NoSuchCommandException and returns nothing, so on the remote
	 * path the caller learns of success only by the call returning after the server's reply.
	 */
	public void stop(int databaseID,int commandID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						// Sent as a request that waits for a response, so the caller blocks until
						// the server answers or an exception comes back.
						_out = _request("stop", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(commandID);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// Required here as in every void method, because the return after the finally
					// block would otherwise end the call without a retry.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						// The one declared command exception is rebuilt from the reply. Any other
						// id continues to the RuntimeException.
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchCommandException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Reached only after a successful remote stop, once _out is closed and the reply
				// released.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("stop", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.stop(databaseID,commandID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				// Ends the colocated stop after postinvoke. An exception from the servant skips
				// this line and reaches the caller directly.
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Sends an ArrayCopier for a 16-bit integer array property and returns nothing. It follows the
	 * same retry and exception handling as the other array setters.
	 */
	public void setInt16Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.ArrayCopier copier)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setInt16Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.write(_out,copier);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// The explicit continue is what makes a remarshal restart this void call
					// instead of ending it.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Normal completion of the remote path: the reply carried no data to read.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setInt16Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.setInt16Array(databaseID,propertyID,copier);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a property's array size as a Java int decoded from an IDL long. It declares the same
	 * three property exceptions as the scalar getters, so a non-array property can be reported
	 * through them.
	 */
	public int getArraySize(int databaseID,int propertyID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getArraySize", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						_in = _invoke(_out);
						int read_long;
						// Signed 32-bit decoding: this stub passes a negative size through
						// unchanged rather than rejecting it.
						read_long = _in.read_long();
						return read_long;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getArraySize", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the servant's int is returned directly, so both paths deliver the same
				// value.
				return 	 _servant.getArraySize(databaseID,propertyID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Sends an ArrayCopier for a 32-bit floating-point array property, with no result and no
	 * declared user exceptions.
	 */
	public void setFloat32Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.ArrayCopier copier)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setFloat32Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.write(_out,copier);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// Restarts the attempt after a RemarshalException. Without the continue the
					// return below would be reached.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Remote success: the finally block has already released the empty reply.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setFloat32Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.setFloat32Array(databaseID,propertyID,copier);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Asks whether a command was interrupted and returns the boolean the server or servant gives.
	 * NoSuchCommandException is the only declared failure.
	 */
	public boolean isCommandInterrupted(int databaseID,int commandID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("isCommandInterrupted", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(commandID);
						_in = _invoke(_out);
						boolean read_boolean;
						// One boolean is read from the reply. Every other outcome arrives as an
						// exception before this line.
						read_boolean = _in.read_boolean();
						return read_boolean;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchCommandException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("isCommandInterrupted", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the servant's answer is returned directly, with no caching in this stub,
				// so each call asks again.
				return 	 _servant.isCommandInterrupted(databaseID,commandID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Sends an ArrayCopier for an 8-bit array property and returns nothing. Like every array
	 * setter here, it turns any ApplicationException into a RuntimeException.
	 */
	public void setInt8Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.ArrayCopier copier)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setInt8Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.write(_out,copier);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// The explicit continue keeps remarshalling from ending the call early through
					// the return after the finally block.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Reached after a successful remote call. All cleanup has already happened in the
				// finally block.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setInt8Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.setInt8Array(databaseID,propertyID,copier);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Passes an Int32ArrayTransferService to the server and returns nothing. The reply is released
	 * unread, so this call itself returns no array data.
	 */
	public void getInt32Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.Int32ArrayTransferService arrayTransferService)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getInt32Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// The transfer-service object is written after both ids through its own
						// helper. On the colocated path the same object goes to the servant
						// unmarshalled.
						fr.telnezo.ics.nomadserver.common.Int32ArrayTransferServiceHelper.write(_out,arrayTransferService);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// Retries the attempt. Without the continue the return below would treat a
					// remarshal as success.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Normal end of the remote path once the empty reply has been released.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getInt32Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.getInt32Array(databaseID,propertyID,arrayTransferService);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Writes a 64-bit integer property and returns the boolean reply, under the same three
	 * property exceptions as the other setters.
	 */
	public boolean setInt64Value(int databaseID,int propertyID,long value)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setInt64Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// write_longlong sends the full signed 64-bit value in third position, so
						// for example Long.MIN_VALUE travels unchanged.
						_out.write_longlong(value);
						_in = _invoke(_out);
						boolean read_boolean;
						read_boolean = _in.read_boolean();
						return read_boolean;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setInt64Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the long reaches the servant as is and its boolean result is returned.
				return 	 _servant.setInt64Value(databaseID,propertyID,value);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Asks the server to execute a command and returns nothing. It declares
	 * NoSuchCommandException. The remote call returns only when the server's reply arrives, so the
	 * caller waits for as long as the server takes to answer.
	 */
	public void execute(int databaseID,int commandID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						// The response flag is true even though nothing is read back. That lets
						// declared and system exceptions from the server reach the caller.
						_out = _request("execute", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(commandID);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// Restarts the attempt on remarshal. For a void call this continue is the only
					// thing that prevents the return below from ending it early.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						// The same NoSuchCommandException id as the other command operations is
						// recognised here, and it is rebuilt with its helper before being thrown.
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchCommandException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Reached only after the server replied normally.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("execute", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.execute(databaseID,commandID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a 32-bit floating-point property. read_float decodes an IDL float into a Java float
	 * without widening it to double.
	 */
	public float getFloat32Value(int databaseID,int propertyID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getFloat32Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						_in = _invoke(_out);
						float read_float;
						// A 4-byte IEEE float comes off the reply here. The stub does no
						// conversion or rounding.
						read_float = _in.read_float();
						return read_float;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getFloat32Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the servant's float is returned directly.
				return 	 _servant.getFloat32Value(databaseID,propertyID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a 16-bit integer property. read_short decodes an IDL short into a Java short, covering
	 * -32768 through 32767.
	 */
	public short getInt16Value(int databaseID,int propertyID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getInt16Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						_in = _invoke(_out);
						short read_short;
						// Read before the finally block releases the reply stream, as with every
						// returned value.
						read_short = _in.read_short();
						return read_short;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getInt16Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the short comes straight from the servant.
				return 	 _servant.getInt16Value(databaseID,propertyID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a command's elapsed time as a double, with NoSuchCommandException the only declared
	 * failure.
	 */
	public double getCommandElapsedTimeMs(int databaseID,int commandID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getCommandElapsedTimeMs", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(commandID);
						_in = _invoke(_out);
						double read_double;
						// The double comes back exactly as the server wrote it. This stub does no
						// conversion to other time units.
						read_double = _in.read_double();
						return read_double;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchCommandException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getCommandElapsedTimeMs", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// The colocated result is whatever the servant computes at the moment of the call.
				return 	 _servant.getCommandElapsedTimeMs(databaseID,commandID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a string property. read_string decodes an IDL string, and the three property
	 * exceptions cover wrong type, null reference and unknown property.
	 */
	public String getStringValue(int databaseID,int propertyID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getStringValue", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						_in = _invoke(_out);
						String read_string;
						// The string is fully read into a Java String before the reply is
						// released.
						read_string = _in.read_string();
						return read_string;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getStringValue", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the servant's own String object is returned without copying through a
				// stream.
				return 	 _servant.getStringValue(databaseID,propertyID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Passes an Int16ArrayTransferService to the server with the two ids and returns nothing. Any
	 * user exception id from the server becomes a RuntimeException.
	 */
	public void getInt16Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.Int16ArrayTransferService arrayTransferService)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getInt16Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						fr.telnezo.ics.nomadserver.common.Int16ArrayTransferServiceHelper.write(_out,arrayTransferService);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// Explicit retry, so a remarshal does not fall through to the return after the
					// finally block.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Remote success: nothing is read from the reply.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getInt16Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.getInt16Array(databaseID,propertyID,arrayTransferService);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a 64-bit floating-point property through read_double, under the same three property
	 * exceptions as the other getters.
	 */
	public double getFloat64Value(int databaseID,int propertyID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getFloat64Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						_in = _invoke(_out);
						double read_double;
						// Eight bytes of IEEE double are taken from the reply before it is
						// released.
						read_double = _in.read_double();
						return read_double;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getFloat64Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the servant's double is returned unchanged.
				return 	 _servant.getFloat64Value(databaseID,propertyID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Passes a Float64ArrayTransferService to the server and returns nothing. Every user exception
	 * id becomes a RuntimeException, because none are declared.
	 */
	public void getFloat64Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.Float64ArrayTransferService arrayTransferService)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getFloat64Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						fr.telnezo.ics.nomadserver.common.Float64ArrayTransferServiceHelper.write(_out,arrayTransferService);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// Restarts the attempt on remarshal. The return after the finally block would
					// otherwise end it.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Normal end once the empty reply has been released.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getFloat64Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.getFloat64Array(databaseID,propertyID,arrayTransferService);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a command's remaining time as a double, with NoSuchCommandException as the only
	 * declared failure.
	 */
	public double getCommandRemainingTimeMs(int databaseID,int commandID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getCommandRemainingTimeMs", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(commandID);
						_in = _invoke(_out);
						double read_double;
						// Passed through as the server reports it. This stub performs no
						// arithmetic on it, such as subtracting the elapsed time.
						read_double = _in.read_double();
						return read_double;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchCommandException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getCommandRemainingTimeMs", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the servant computes and returns the value directly.
				return 	 _servant.getCommandRemainingTimeMs(databaseID,commandID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Reads a command's state. It is decoded by CommandStateHelper rather than a primitive read,
	 * so the reply must match the layout that helper expects.
	 */
	public fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.CommandState getCommandState(int databaseID,int commandID)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getCommandState", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(commandID);
						_in = _invoke(_out);
						fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.CommandState read_CommandState;
						// The helper reads the CommandState value from the reply stream before the
						// stream is released in the finally block.
						read_CommandState = fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.CommandStateHelper.read(_in);
						return read_CommandState;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchCommandException:1.0"))
						{

							// NoSuchCommandException is the only id rebuilt. Any other id leads to
							// the RuntimeException.
							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getCommandState", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the servant's CommandState object itself is returned, with no round trip
				// through a stream.
				return 	 _servant.getCommandState(databaseID,commandID);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Writes a 64-bit floating-point property and returns the boolean reply, under the same
	 * property exceptions as the other setters.
	 */
	public boolean setFloat64Value(int databaseID,int propertyID,double value)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setFloat64Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// write_double sends the full IEEE double in third position, so values
						// such as NaN or infinity reach the server as the same bit patterns.
						_out.write_double(value);
						_in = _invoke(_out);
						boolean read_boolean;
						read_boolean = _in.read_boolean();
						return read_boolean;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setFloat64Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the double reaches the servant directly and its boolean result is
				// returned.
				return 	 _servant.setFloat64Value(databaseID,propertyID,value);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Writes a string property and returns the boolean reply. On the colocated path the servant
	 * receives the caller's own String reference, while remotely it receives a copy decoded from
	 * the request.
	 */
	public boolean setStringValue(int databaseID,int propertyID,String value)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setStringValue", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// The string is written after the two ids, so the server reads it in third
						// position.
						_out.write_string(value);
						_in = _invoke(_out);
						boolean read_boolean;
						read_boolean = _in.read_boolean();
						return read_boolean;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setStringValue", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally no encoding step takes place: whatever String reference the caller
				// passed, the servant sees exactly that reference.
				return 	 _servant.setStringValue(databaseID,propertyID,value);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Writes a 32-bit floating-point property and returns the boolean reply, under the three
	 * property exceptions.
	 */
	public boolean setFloat32Value(int databaseID,int propertyID,float value)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setFloat32Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// write_float sends the Java float as a 4-byte IEEE value without
						// converting it to double.
						_out.write_float(value);
						_in = _invoke(_out);
						boolean read_boolean;
						read_boolean = _in.read_boolean();
						return read_boolean;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setFloat32Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the float goes to the servant unchanged.
				return 	 _servant.setFloat32Value(databaseID,propertyID,value);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Writes an 8-bit property given as a Java char and returns the boolean reply. It mirrors
	 * getInt8Value, which also exchanges the value as an IDL char rather than an integer.
	 */
	public boolean setInt8Value(int databaseID,int propertyID,char value)
		throws fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException,fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("setInt8Value", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// write_char sends the char as an IDL char, a single 8-bit character on
						// the wire, after the two ids.
						_out.write_char(value);
						_in = _invoke(_out);
						boolean read_boolean;
						read_boolean = _in.read_boolean();
						return read_boolean;  
				}
				catch(RemarshalException _exception)
				{
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NullPropertyReferenceException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
						}
						if(_id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/NoSuchPropertyException:1.0"))
						{

							throw fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("setInt8Value", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				// Locally the Java char is passed through to the servant untouched.
				return 	 _servant.setInt8Value(databaseID,propertyID,value);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Passes a Float32ArrayTransferService to the server and returns nothing. Like the other array
	 * transfer calls, it reads nothing from the reply.
	 */
	public void getFloat32Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.Float32ArrayTransferService arrayTransferService)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getFloat32Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						fr.telnezo.ics.nomadserver.common.Float32ArrayTransferServiceHelper.write(_out,arrayTransferService);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// Explicit retry for remarshalling. Without it the following return would end
					// the call.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Remote success once the reply has been released.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getFloat32Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.getFloat32Array(databaseID,propertyID,arrayTransferService);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				return;
			} // colocated
		} // do .. while
		while( true );
	}
	/**
	 * Passes an Int64ArrayTransferService to the server with the two ids and returns nothing. Any
	 * user exception id becomes a RuntimeException.
	 */
	public void getInt64Array(int databaseID,int propertyID,fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService arrayTransferService)
	{
		do
		{
			if(! _is_local())
			{

				InputStream _in = null;
				OutputStream _out = null;
					
				try
				{
						_out = _request("getInt64Array", true);
						_out.write_ulong(databaseID);
						_out.write_ulong(propertyID);
						// Written after both ids through its own helper. The colocated path hands
						// the same object to the servant instead.
						fr.telnezo.ics.nomadserver.common.Int64ArrayTransferServiceHelper.write(_out,arrayTransferService);
						_in = _invoke(_out);
				}
				catch(RemarshalException _exception)
				{
					// Restarts the attempt on remarshal rather than letting the return after the
					// finally block end the call.
					continue;
				}
				catch(ApplicationException _exception)
				{
					// Get the _id:
					String _id = _exception.getId();
					try
					{
						throw new RuntimeException ("Unexpected exception " + _id);
					}
					finally
					{
						try { _exception.getInputStream().close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
				} // catch ApplicationException
				finally
				{
					if(_out != null)
					{
						try { _out.close(); } catch(IOException _e)
						{ throw new RuntimeException ("Unexpected exception " + _e.toString()); }
					}
					_releaseReply(_in);
				}
				// Normal end of the remote path with nothing read from the reply.
				return;  
			} // remote
			else
			{
				// the server is colocated

				//Call the preinvoke method and allow the use of the companion
				//interface.

				ServantObject _object = _servant_preinvoke("getInt64Array", _opsClass);
				
				//validate the results
				if (_object == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				
				fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations _servant =(fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations) _object.servant;

				try
				{
				 _servant.getInt64Array(databaseID,propertyID,arrayTransferService);
		        }
		        finally
		        {
					_servant_postinvoke(_object);
		        }
				// Ends the colocated call after postinvoke. Without this return the loop would
				// call the servant again.
				return;
			} // colocated
		} // do .. while
		while( true );
	}
}
