/*
 * Proxies a remote accessor for command boxes, with operations that read or write one typed
 * property of a box by box and property id, or that read or set a box's settings file name,
 * command id or database id. Every operation runs the same loop. If the ORB reports the target as
 * remote, the method marshals its arguments into a request, invokes it and unmarshals the typed
 * reply. If the target is collocated, it borrows the servant through _servant_preinvoke and calls
 * it directly. User exceptions in a reply are matched by repository id and rethrown as the
 * declared checked exceptions, while a RemarshalException restarts the loop. The only state is the
 * repository id array and the operations class used for the local servant lookup.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;
import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException;
import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException;
import fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorExceptionHelper;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Inherits the delegate-based plumbing from ObjectImpl (_request, _invoke, _releaseReply,
 * _is_local, _servant_preinvoke). A delegate must be attached before any operation runs, because
 * each of these calls goes through it.
 */
public class _AtomicCommandBoxAccessorStub extends ObjectImpl 
	implements AtomicCommandBoxAccessor
{
	/**
	 * The single repository id this stub reports. It is compared as a plain string, so it must
	 * equal the server's id for this interface exactly.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor:1.0"};
	
	/**
	 * Returns the field itself rather than a copy, so every caller sees the same one-element
	 * array.
	 */
	public String[] _ids() { return ids;}
	
	/**
	 * The expected servant type passed to every _servant_preinvoke call. The ORB checks the lent
	 * servant against it, which is what lets each local branch cast _so.servant to the operations
	 * interface.
	 */
	final public static Class _opsClass = AtomicCommandBoxAccessorOperations.class;



	// Constructor
	public _AtomicCommandBoxAccessorStub()
	{
		// Sets no delegate. One has to be attached with _set_delegate before any operation is
		// called, since ObjectImpl methods fail without it.
		super();
	}


	// Methods
	// IDL operations
	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::getInt8Value
	public char getInt8Value(int command_box_id,int property_id) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// The loop exists only so that a RemarshalException can restart the whole call. Every
		// other path leaves by return or throw, and there is no retry count, so the call repeats
		// for as long as the ORB keeps asking for remarshalling.
		while(true) {
			// _is_local asks the delegate whether the servant lives in this ORB. Remote targets
			// take the marshalling path, and collocated ones take the direct servant call in the
			// else branch.
			if (!this._is_local())
			{
				// Both streams start as null so the outer finally can tell whether _request and
				// _invoke actually produced them. _input stays null whenever _invoke throws.
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						// The server dispatches on this operation name, so the string must match
						// it exactly. Passing true asks for a two-way call, so a reply stream
						// comes back.
						_output = this._request("getInt8Value",true);
						// Arguments are written in IDL parameter order, box id first and property
						// id second, and the server reads them in that order. Because they travel
						// as unsigned longs, a Java -1 goes over the wire as 4294967295.
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						// _invoke sends the request and blocks until the reply arrives. It returns
						// only on success, and reports a declared user exception as
						// ApplicationException and a resend request as RemarshalException.
						_input = this._invoke(_output);
						// The reply body is a single IDL char, unmarshalled into a Java char. The
						// return value is computed before the outer finally releases the reply.
						return _input.read_char();
					} catch (RemarshalException _exception) {
						// The ORB wants the request sent again, for example after a location
						// forward. continue runs both finally blocks, then rebuilds and resends
						// the request from scratch.
						continue;
					} catch (ApplicationException _exception) {
						// The repository id names which declared user exception the server raised.
						// The exception's members are still unread in _exception.getInputStream().
						String _exception_id = _exception.getId();
						try {
							// Each branch compares the full repository id, uses the matching
							// helper to unmarshal the exception's fields from the reply, and
							// throws the result as the typed checked exception this method
							// declares.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								// This is the last of the five ids the getters accept. An id
								// outside these five ends in the RuntimeException below, which
								// carries the id text.
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							// Runs whether or not a typed exception was thrown. An IOException
							// from closing replaces whatever exception was in flight with a
							// RuntimeException carrying the IOException text.
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					// Guards the case where _request itself threw and left no output stream to
					// close.
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Hands the reply stream back to the ORB on every exit, including continue.
					// _input is null here when _invoke did not return normally.
					this._releaseReply(_input);
				}
			}
			else {
				// Borrows the collocated servant, with _opsClass as the expected type. Each
				// successful preinvoke is paired with the _servant_postinvoke in the finally
				// below.
				ServantObject _so = _servant_preinvoke("getInt8Value",_opsClass);
				// A null ServantObject means the ORB could not lend a servant of the expected
				// type. The call then ends with CORBA UNKNOWN, and the remote branch is not tried.
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				// This cast holds because preinvoke was given the operations class as the expected
				// servant type.
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The ids go straight to the servant with no marshalling, so any declared
					// exception the servant throws reaches the caller unchanged.
					return _localServant.getInt8Value(command_box_id,property_id);
				} finally {
					// Runs even when the servant throws, so the ORB always gets back the servant
					// it lent out.
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::getInt64Value
	public long getInt64Value(int command_box_id,int property_id) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Follows the same call pattern as getInt8Value, differing only in the operation name and
		// the 64-bit reply. Any change to the retry or cleanup logic has to be made in every
		// method alike.
		while(true) {
			if (!this._is_local())
			{
				// Both streams are reset on each pass of the loop, so a remarshalled retry never
				// reuses streams from the previous attempt.
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						// The operation name string selects the server method, so a mismatch shows
						// up only at run time, as a CORBA system exception from the server.
						_output = this._request("getInt64Value",true);
						// The box id and then the property id each go out as a 4-byte unsigned
						// long.
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						// A CORBA system exception from here, such as a communication failure, is
						// not caught by this method. It propagates to the caller after the outer
						// finally has closed the streams.
						_input = this._invoke(_output);
						// IDL long long maps to Java long and is read as 8 bytes, so the full
						// signed 64-bit range comes back unchanged.
						return _input.read_longlong();
					} catch (RemarshalException _exception) {
						// On retry the next iteration calls _is_local again, so a target that has
						// become collocated by then is called directly.
						continue;
					} catch (ApplicationException _exception) {
						// The exception id selects the helper. Each id is compared in full, so the
						// order of the branches does not change which exception is thrown.
						String _exception_id = _exception.getId();
						try {
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							// Closing the exception's stream here releases it whether the helper
							// read succeeded or threw.
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					// The request stream is closed before the reply is released, and both happen
					// once per attempt, including attempts abandoned by a remarshal.
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// On a normal return the long has already been read from _input before this
					// release runs.
					this._releaseReply(_input);
				}
			}
			else {
				// This is the collocated path for the 64-bit read. The servant is looked up fresh
				// on every call and never cached in the stub.
				ServantObject _so = _servant_preinvoke("getInt64Value",_opsClass);
				if (_so == null)
				{
					// CORBA UNKNOWN is an unchecked system exception, so it is not one of the
					// exceptions this method declares.
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The servant's long is returned as it is, and nothing passes through a stream
					// on this path.
					return _localServant.getInt64Value(command_box_id,property_id);
				} finally {
					// Paired with the preinvoke above even when the servant throws one of the
					// declared exceptions.
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::getInt16Value
	public short getInt16Value(int command_box_id,int property_id) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Reads a property as a signed 16-bit value, using the same remote-or-local loop as the
		// other getters.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						// A two-way request for getInt16Value. A reply is awaited even though the
						// arguments are only ids.
						_output = this._request("getInt16Value",true);
						// The argument order is fixed by the IDL signature. Swapping these two
						// writes would send the property id where the server expects the box id.
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						_input = this._invoke(_output);
						// IDL short maps to Java short, read as 2 bytes, with a range of -32768 to
						// 32767.
						return _input.read_short();
					} catch (RemarshalException _exception) {
						// continue passes through both finally blocks, so the streams of the
						// abandoned attempt are closed before the retry builds new ones.
						continue;
					} catch (ApplicationException _exception) {
						// The id string from the ApplicationException decides which of the five
						// typed exceptions is rebuilt from the reply.
						String _exception_id = _exception.getId();
						try {
							// When an id matches, the helper reads the exception's fields and the
							// result is thrown. The throw still passes through the stream close in
							// the finally.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							// Closing can itself fail, and that IOException is turned into an
							// unchecked RuntimeException.
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply for this attempt. It is also reached when _invoke threw,
					// and then _input is still null.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch of getInt16Value. It succeeds only when the ORB lends a
				// servant implementing the operations interface.
				ServantObject _so = _servant_preinvoke("getInt16Value",_opsClass);
				if (_so == null)
				{
					// Ends the call unchecked when no servant is lent, so callers that catch only
					// the declared exceptions will not handle it.
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The short comes straight from the servant, with no range conversion.
					return _localServant.getInt16Value(command_box_id,property_id);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::setInt64Value
	public boolean setInt64Value(int command_box_id,int property_id,long value) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, PropertyExpressionSyntaxErrorException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Writes a 64-bit property through the remote or local path and returns the boolean the
		// server reports. Unlike the getters, it can also fail with
		// PropertyExpressionSyntaxErrorException.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						// The setter is two-way as well, because its boolean result has to come
						// back in the reply.
						_output = this._request("setInt64Value",true);
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						// The new value is written last, after both ids, as an 8-byte long long
						// that covers the full Java long range.
						_output.write_longlong(value);
						_input = this._invoke(_output);
						// Only the server's boolean is returned. Its meaning is decided by the
						// server implementation.
						return _input.read_boolean();
					} catch (RemarshalException _exception) {
						// On a retry the value is marshalled again from the unchanged parameter.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// Six exception ids are checked in this method: the five the getters
							// use, plus PropertyExpressionSyntaxErrorException.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/PropertyExpressionSyntaxErrorException:1.0")) {
								// This id is only checked by the setters. The getters let it fall
								// through to the RuntimeException.
								throw PropertyExpressionSyntaxErrorExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							// Runs after whichever typed exception was built, so the stream is
							// closed before that exception leaves the method.
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the boolean reply after it has been read into the return value.
					this._releaseReply(_input);
				}
			}
			else {
				// The local branch for setInt64Value. The value is handed to the servant without
				// being marshalled.
				ServantObject _so = _servant_preinvoke("setInt64Value",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The servant's own boolean result and exceptions reach the caller directly.
					return _localServant.setInt64Value(command_box_id,property_id,value);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::setStringValue
	public boolean setStringValue(int command_box_id,int property_id,String value) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, PropertyExpressionSyntaxErrorException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Sets a property from a string. The flow is the same as in the numeric setters, but the
		// value is marshalled as an IDL string.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						// Names the string setter, which the server dispatches separately from the
						// numeric setters.
						_output = this._request("setStringValue",true);
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						// write_string writes a length that counts a terminating null, then the
						// characters and the null. For "abc" that is a length of 4 followed by
						// four bytes.
						_output.write_string(value);
						_input = this._invoke(_output);
						// The result is a boolean read from the reply, the same as for every
						// setter.
						return _input.read_boolean();
					} catch (RemarshalException _exception) {
						// A remarshal resends the same string from the unchanged value parameter.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/PropertyExpressionSyntaxErrorException:1.0")) {
								// A syntax error reported by the server is rebuilt from the reply
								// and thrown as a checked exception.
								throw PropertyExpressionSyntaxErrorExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Reached on return, on throw and on continue alike, so the reply is never
					// left unreleased by this method.
					this._releaseReply(_input);
				}
			}
			else {
				// Borrows the servant for the string setter, using the same expected-type check.
				ServantObject _so = _servant_preinvoke("setStringValue",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The String reference is passed to the local servant directly, so the servant
					// receives the caller's own instance.
					return _localServant.setStringValue(command_box_id,property_id,value);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::getSettingsFileName
	public String getSettingsFileName(int command_box_id) throws BadCommandBoxTypeException, CommandBoxNotFoundException
	{
		// Fetches a box's settings file name. It takes only the box id, so only
		// BadCommandBoxTypeException and CommandBoxNotFoundException come back typed.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("getSettingsFileName",true);
						// The single argument is the command box id, as an unsigned long.
						_output.write_ulong(command_box_id);
						_input = this._invoke(_output);
						// read_string returns the text without the terminating null that CDR
						// strings carry on the wire.
						return _input.read_string();
					} catch (RemarshalException _exception) {
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// Only two ids are recognized here. Any property-related exception id
							// falls to the RuntimeException below.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							// The exception stream is closed here, even on the RuntimeException
							// branch for an unknown id.
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// The string has already been read into the return value before the reply is
					// released.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for getSettingsFileName.
				ServantObject _so = _servant_preinvoke("getSettingsFileName",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// Returns whatever String the servant gives, with no stream in between.
					return _localServant.getSettingsFileName(command_box_id);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::getBooleanValue
	public boolean getBooleanValue(int command_box_id,int property_id) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Reads a property as a boolean, through the same remote-or-local loop.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("getBooleanValue",true);
						_output.write_ulong(command_box_id);
						// The property id follows the box id, as in every per-property operation.
						_output.write_ulong(property_id);
						_input = this._invoke(_output);
						// A CDR boolean is one octet, and read_boolean turns it into true or
						// false.
						return _input.read_boolean();
					} catch (RemarshalException _exception) {
						// Retries the full request after the ORB signals remarshalling.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// Five exception ids are recognized, the same set as the other
							// getters.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply, or passes null when no reply was received.
					this._releaseReply(_input);
				}
			}
			else {
				// The local branch for getBooleanValue.
				ServantObject _so = _servant_preinvoke("getBooleanValue",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The servant's boolean is returned without marshalling.
					return _localServant.getBooleanValue(command_box_id,property_id);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::isSettings
	public boolean isSettings(int command_box_id) throws BadCommandBoxTypeException, CommandBoxNotFoundException
	{
		// Asks the server the boolean isSettings question for one box, identified only by its id.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("isSettings",true);
						// This is the only argument, so the request body is a single 4-byte
						// unsigned long.
						_output.write_ulong(command_box_id);
						_input = this._invoke(_output);
						// The answer is a single boolean octet in the reply.
						return _input.read_boolean();
					} catch (RemarshalException _exception) {
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// Like the other box-only operations, this one recognizes just the two
							// box-related exception ids.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// The reply is released whether the call returned, threw or is about to retry.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for isSettings.
				ServantObject _so = _servant_preinvoke("isSettings",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// Calls the servant directly and returns its boolean.
					return _localServant.isSettings(command_box_id);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::setFloat64Value
	public boolean setFloat64Value(int command_box_id,int property_id,double value) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, PropertyExpressionSyntaxErrorException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Writes a double-precision property and returns the server's boolean result.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("setFloat64Value",true);
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						// The value is written as an IDL double, 8 bytes of IEEE 754, so NaN and
						// the infinities are sent as they are.
						_output.write_double(value);
						_input = this._invoke(_output);
						// The reply carries the setter's boolean result.
						return _input.read_boolean();
					} catch (RemarshalException _exception) {
						// The same double is marshalled again on the retry.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/PropertyExpressionSyntaxErrorException:1.0")) {
								// The expression-syntax exception is part of the setter exception
								// set, as in the other setters.
								throw PropertyExpressionSyntaxErrorExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply for this attempt.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for setFloat64Value.
				ServantObject _so = _servant_preinvoke("setFloat64Value",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The double reaches the servant directly, with no marshalling.
					return _localServant.setFloat64Value(command_box_id,property_id,value);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::getCommandID
	public int getCommandID(int command_box_id) throws BadCommandBoxTypeException, CommandBoxNotFoundException
	{
		// Reads the command id of a box. Only the box-level exceptions can be raised.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("getCommandID",true);
						// The box id is sent as an unsigned long.
						_output.write_ulong(command_box_id);
						_input = this._invoke(_output);
						// An IDL unsigned long is read into a Java int, so server values above
						// 2147483647 arrive negative. For example, 3000000000 reads as
						// -1294967296, and Integer.toUnsignedLong(-1294967296) gives 3000000000
						// back.
						return _input.read_ulong();
					} catch (RemarshalException _exception) {
						// The remarshal retry sends the same box id again.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// The same two box-related exception ids as the other single-argument
							// operations.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// The int has already been extracted from the reply by the time it is
					// released.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for getCommandID.
				ServantObject _so = _servant_preinvoke("getCommandID",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The servant's int is returned as it is, with no unsigned reinterpretation
					// needed.
					return _localServant.getCommandID(command_box_id);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::getFloat32Value
	public float getFloat32Value(int command_box_id,int property_id) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Reads a single-precision property.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("getFloat32Value",true);
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						// The request holds the two ids only.
						_input = this._invoke(_output);
						// IDL float is 4-byte IEEE 754 single precision, mapped to Java float with
						// no widening.
						return _input.read_float();
					} catch (RemarshalException _exception) {
						// Retries after the ORB signals remarshalling.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// The getter exception set: type, box type, null reference, missing
							// box and missing property.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the float reply.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for getFloat32Value.
				ServantObject _so = _servant_preinvoke("getFloat32Value",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The float is returned directly from the servant.
					return _localServant.getFloat32Value(command_box_id,property_id);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::getInt32Value
	public int getInt32Value(int command_box_id,int property_id) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Reads a property as a 32-bit signed integer.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("getInt32Value",true);
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						_input = this._invoke(_output);
						// read_long reads an IDL long, which is 32 bits and signed, so it maps to
						// Java int. Unlike the unsigned ids, negative results here are real
						// negative values.
						return _input.read_long();
					} catch (RemarshalException _exception) {
						// Resends on remarshal.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// Each of the five getter ids is mapped to its helper.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply once the int has been read.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for getInt32Value.
				ServantObject _so = _servant_preinvoke("getInt32Value",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The servant's int is passed straight back.
					return _localServant.getInt32Value(command_box_id,property_id);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::getStringValue
	public String getStringValue(int command_box_id,int property_id) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Reads a property as text.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("getStringValue",true);
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						_input = this._invoke(_output);
						// The string is unmarshalled from the reply without its trailing null.
						return _input.read_string();
					} catch (RemarshalException _exception) {
						// Retries the request from scratch.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// The five getter exception ids are matched in full before a helper is
							// chosen.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the string reply after reading.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for getStringValue.
				ServantObject _so = _servant_preinvoke("getStringValue",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The servant's String instance is returned directly to the caller.
					return _localServant.getStringValue(command_box_id,property_id);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::setInt32Value
	public boolean setInt32Value(int command_box_id,int property_id,int value) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, PropertyExpressionSyntaxErrorException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Writes a 32-bit signed property and returns the server's boolean.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("setInt32Value",true);
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						// write_long sends the value as a signed 32-bit IDL long, while the two
						// ids before it go out as unsigned longs of the same size.
						_output.write_long(value);
						_input = this._invoke(_output);
						// The boolean result comes from the reply.
						return _input.read_boolean();
					} catch (RemarshalException _exception) {
						// On a retry the int value is marshalled again.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// Six ids are checked, including the expression-syntax exception that
							// only the setters recognize.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/PropertyExpressionSyntaxErrorException:1.0")) {
								throw PropertyExpressionSyntaxErrorExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply for this attempt.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for setInt32Value.
				ServantObject _so = _servant_preinvoke("setInt32Value",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The int goes to the servant as it is.
					return _localServant.setInt32Value(command_box_id,property_id,value);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::setSettingsFileName
	public void setSettingsFileName(int command_box_id,String filename) throws BadCommandBoxTypeException, CommandBoxNotFoundException
	{
		// The only void operation here. The remote path leaves the loop with break instead of
		// returning a value, and the local path returns explicitly after postinvoke.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("setSettingsFileName",true);
						// The box id comes first, as an unsigned long.
						_output.write_ulong(command_box_id);
						// The file name follows the box id as an IDL string.
						_output.write_string(filename);
						_input = this._invoke(_output);
						// break exits the while loop, and the outer finally still runs first,
						// closing the request stream and releasing the empty reply.
						break;
					} catch (RemarshalException _exception) {
						// Resends both the box id and the file name on remarshal.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// Only the two box-related exception ids are recognized, the same as
							// in getSettingsFileName.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply, which carries no result for this void operation.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for setSettingsFileName.
				ServantObject _so = _servant_preinvoke("setSettingsFileName",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// With no result to return, the call sits inside the try, and the return comes
					// after the finally.
					_localServant.setSettingsFileName(command_box_id,filename);
				} finally {
					_servant_postinvoke(_so);
				}
				// Needed because the method is void. Without it, the loop would call the local
				// servant again.
				return;
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::setBooleanValue
	public boolean setBooleanValue(int command_box_id,int property_id,boolean value) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, PropertyExpressionSyntaxErrorException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Writes a boolean property and returns the server's separate boolean result.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("setBooleanValue",true);
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						// The boolean goes out as one octet after the two 4-byte ids.
						_output.write_boolean(value);
						_input = this._invoke(_output);
						// The returned boolean is read from the reply, not taken from the value
						// argument.
						return _input.read_boolean();
					} catch (RemarshalException _exception) {
						// Resends the same boolean on remarshal.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/PropertyExpressionSyntaxErrorException:1.0")) {
								// The expression-syntax id is recognized here as in the other
								// setters.
								throw PropertyExpressionSyntaxErrorExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply after the result is read.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for setBooleanValue.
				ServantObject _so = _servant_preinvoke("setBooleanValue",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The servant receives the boolean directly and returns its own result.
					return _localServant.setBooleanValue(command_box_id,property_id,value);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::getDatabaseID
	public int getDatabaseID(int command_box_id) throws BadCommandBoxTypeException, CommandBoxNotFoundException
	{
		// Reads the database id of a box. Only box-level exceptions apply.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("getDatabaseID",true);
						// The single unsigned-long argument is the box id.
						_output.write_ulong(command_box_id);
						_input = this._invoke(_output);
						// Uses the same unsigned-to-signed mapping as getCommandID, so a server id
						// of 4294967295 returns -1 here.
						return _input.read_ulong();
					} catch (RemarshalException _exception) {
						// Retries after a remarshal signal.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// The two box-related exception ids.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for getDatabaseID.
				ServantObject _so = _servant_preinvoke("getDatabaseID",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// Returns the servant's int unchanged.
					return _localServant.getDatabaseID(command_box_id);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::setInt16Value
	public boolean setInt16Value(int command_box_id,int property_id,short value) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, PropertyExpressionSyntaxErrorException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Writes a 16-bit signed property and returns the server's boolean.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("setInt16Value",true);
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						// write_short sends 2 bytes. Because Java short already limits value to
						// -32768..32767, no range check is needed before writing.
						_output.write_short(value);
						_input = this._invoke(_output);
						// The boolean result is read from the reply.
						return _input.read_boolean();
					} catch (RemarshalException _exception) {
						// Marshals the short again on retry.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// The full setter exception set is checked.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/PropertyExpressionSyntaxErrorException:1.0")) {
								throw PropertyExpressionSyntaxErrorExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply for this attempt.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for setInt16Value.
				ServantObject _so = _servant_preinvoke("setInt16Value",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The short is handed to the servant without conversion.
					return _localServant.setInt16Value(command_box_id,property_id,value);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::setInt8Value
	public boolean setInt8Value(int command_box_id,int property_id,char value) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, PropertyExpressionSyntaxErrorException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Writes the char-typed property and returns the server's boolean.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("setInt8Value",true);
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						// The value is sent as an IDL char. A Java char holds 16 bits while the
						// IDL char holds one character of the narrow codeset, so a value outside
						// that codeset fails with DATA_CONVERSION during marshalling.
						_output.write_char(value);
						_input = this._invoke(_output);
						// The boolean result is read from the reply.
						return _input.read_boolean();
					} catch (RemarshalException _exception) {
						// Marshals the char again on retry.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/PropertyExpressionSyntaxErrorException:1.0")) {
								// The expression-syntax id applies here as in every setter.
								throw PropertyExpressionSyntaxErrorExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for setInt8Value, with no codeset conversion involved.
				ServantObject _so = _servant_preinvoke("setInt8Value",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The 16-bit Java char reaches the servant as it is.
					return _localServant.setInt8Value(command_box_id,property_id,value);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::setFloat32Value
	public boolean setFloat32Value(int command_box_id,int property_id,float value) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, PropertyExpressionSyntaxErrorException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Writes a single-precision property and returns the server's boolean.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("setFloat32Value",true);
						_output.write_ulong(command_box_id);
						_output.write_ulong(property_id);
						// The value goes out as a 4-byte IEEE 754 float after the two ids.
						_output.write_float(value);
						_input = this._invoke(_output);
						// The boolean result is read from the reply.
						return _input.read_boolean();
					} catch (RemarshalException _exception) {
						// Marshals the float again on retry.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/PropertyExpressionSyntaxErrorException:1.0")) {
								// The setter-only expression-syntax exception is recognized here.
								throw PropertyExpressionSyntaxErrorExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply for this attempt.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for setFloat32Value.
				ServantObject _so = _servant_preinvoke("setFloat32Value",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The float is handed to the servant directly.
					return _localServant.setFloat32Value(command_box_id,property_id,value);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
	}


	// Implementation of ::fr::ill::ics::nomadserver::core::commandzone::AtomicCommandBoxAccessor::getFloat64Value
	public double getFloat64Value(int command_box_id,int property_id) throws BadPropertyTypeException, BadCommandBoxTypeException, NullPropertyReferenceException, CommandBoxNotFoundException, NoSuchPropertyException
	{
		// Reads a double-precision property through the same loop as the other getters.
		while(true) {
			if (!this._is_local())
			{
				InputStream _input = null;
				OutputStream _output = null;
				try {
					try {
						_output = this._request("getFloat64Value",true);
						_output.write_ulong(command_box_id);
						// The property id follows the box id.
						_output.write_ulong(property_id);
						_input = this._invoke(_output);
						// The reply body is an 8-byte IEEE 754 double, read into a Java double.
						return _input.read_double();
					} catch (RemarshalException _exception) {
						// Resends both ids on remarshal.
						continue;
					} catch (ApplicationException _exception) {
						String _exception_id = _exception.getId();
						try {
							// The five getter exception ids are checked in turn.
							if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadPropertyTypeException:1.0")) {
								throw BadPropertyTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/BadCommandBoxTypeException:1.0")) {
								throw BadCommandBoxTypeExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NullPropertyReferenceException:1.0")) {
								throw NullPropertyReferenceExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/CommandBoxNotFoundException:1.0")) {
								throw CommandBoxNotFoundExceptionHelper.read(_exception.getInputStream());
							}
							else if (_exception_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor/NoSuchPropertyException:1.0")) {
								throw NoSuchPropertyExceptionHelper.read(_exception.getInputStream());
							}
							else throw new RuntimeException("Unexpected exception " + _exception_id);
						} finally {
							try
							{
								_exception.getInputStream().close();
							} catch (IOException e) {
								throw new RuntimeException("Unexpected exception " + e.toString());
							}
						}
					}
				} finally {
					if (_output != null) {
						try
						{
							_output.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
					}
					// Releases the reply after the double is read.
					this._releaseReply(_input);
				}
			}
			else {
				// The collocated branch for getFloat64Value.
				ServantObject _so = _servant_preinvoke("getFloat64Value",_opsClass);
				if (_so == null)
				{
					throw new UNKNOWN("local invocations not supported!");
				}
				AtomicCommandBoxAccessorOperations _localServant = (AtomicCommandBoxAccessorOperations)_so.servant;
				try {
					// The servant's double is returned directly.
					return _localServant.getFloat64Value(command_box_id,property_id);
				} finally {
					// Returns the borrowed servant to the ORB whether the call returned or threw.
					_servant_postinvoke(_so);
				}
			}
		}
	}

}
