/*
 * Client-side proxy for a Controller object. Each of the four operations first loops while the
 * target is remote. On each pass it builds a request, writes the database id, invokes the request
 * and reads the reply, retrying on RemarshalException so that a location forward is followed. Once
 * the target is found to be local, the call goes straight to the servant between
 * _servant_preinvoke and _servant_postinvoke. Remote failures surface as IteratorFailureException
 * where the operation declares it, and as RuntimeException otherwise.
 */
package fr.telnezo.ics.nomadserver.core;

import java.io.IOException;

/** 
 * Client stub of the Controller servant.
 */
public class _ControllerStub extends org.omg.CORBA.portable.ObjectImpl implements Controller
{  
	
	/**
	 * Repository ids reported by _ids: the Controller interface and the Servant interface it also
	 * answers to, so checks against either id succeed.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Controller:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Servant:1.0"};
	  // Type strings for this class and its superclases

	  public String[] _ids()
	  {
	    return ids;
	  }

  /**
   * Passed to _servant_preinvoke as the type the local servant must implement before the cast
   * below.
   */
  public final static Class _opsClass = fr.telnezo.ics.nomadserver.core.ControllerOperations.class;

  /**
   * Returns the name of a servant.
   * @param databaseID the id of the database
   */
  public String getName(int databaseID)
  {
    		// _is_local is re-evaluated on each pass. If a forward lands in this process, the loop
    		// exits and the local path runs.
    		while(!_is_local()) // used for handling location forwarding
    		{	
    			org.omg.CORBA.portable.InputStream _is = null;
    			org.omg.CORBA.portable.OutputStream _os = null;
    			try
    			{
    				// Passing true asks for a response, so _invoke blocks until the reply stream
    				// arrives.
    				_os = _request("getName", true);
    				// The int is written as an unsigned long; for example, -1 goes on the wire as
    				// 4294967295.
    				_os.write_ulong(databaseID);

    				_is = _invoke(_os);
    				java.lang.String _result = _is.read_string();
    				return _result;
    				
    			} // try
    			
    			catch (org.omg.CORBA.portable.ApplicationException _ax)
    			{
    				// getName declares no user exception, so any application exception id is
    				// turned into a RuntimeException after its stream is closed.
    				String _id = _ax.getId();
    				try {
    					_ax.getInputStream().close();
    				} catch (IOException e) {
    					throw new RuntimeException("Unexpected exception " + e.toString());
    				}
    				throw new RuntimeException("Unexpected exception " + _id);
    			} // catch
    			
    			catch (org.omg.CORBA.portable.RemarshalException _rx)
    			{
    			} // catch
    			
    			finally
    			{
    				// Reached on every exit from the try, including the empty RemarshalException
    				// case that lets the loop retry. The request and reply streams are both
    				// released before the next attempt or the return.
    				if (_os != null) {
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
    				}
    				_releaseReply(_is);
    			} // finally
    		} // while

			// is local!!
			org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getName",_opsClass);
    		// A null ServantObject means the ORB will not allow a direct call, so a local target
    		// with no servant available is reported as UNKNOWN.
    		if (_so == null)
    			throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");

    		fr.telnezo.ics.nomadserver.core.ControllerOperations _localServant = (fr.telnezo.ics.nomadserver.core.ControllerOperations) _so.servant;
    		String _result;
    	
    		try
    		{
    			_result = _localServant.getName(databaseID );
    		}
    	
    		finally
    		{
    			// Runs even when the servant throws, so every successful preinvoke is paired with
    			// a postinvoke.
    			_servant_postinvoke(_so);
    		}
    		return _result;
  }

  /**
   * Returns an iterator of properties.
   * @param databaseID the id of the database
   */
  public fr.telnezo.ics.nomadserver.common.ListIterator getProperties(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException
  {
    		while(!_is_local()) // used for handling location forwarding
    		{	
    			org.omg.CORBA.portable.InputStream _is = null;
    			org.omg.CORBA.portable.OutputStream _os = null;
    			try
    			{
    				// Follows the same remote-then-local pattern as getName. It differs in the
    				// operation name, in reading a ListIterator result through its helper, and in
    				// the declared user exception.
    				_os = _request("getProperties", true);
    				_os.write_ulong(databaseID);

    				_is = _invoke(_os);
    				fr.telnezo.ics.nomadserver.common.ListIterator _result = fr.telnezo.ics.nomadserver.common.ListIteratorHelper.read(_is);
    				return _result;
    			} // try
    			
    			catch (org.omg.CORBA.portable.ApplicationException _ax)
    			{
    				String _id = _ax.getId();
    				try
    				{
    					// Only the declared IteratorFailureException id is read back and rethrown
    					// as its own type; any other id becomes a RuntimeException.
    					if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Servant/IteratorFailureException:1.0"))
    							throw fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.read(_ax.getInputStream());
    					else
    						throw new RuntimeException("Unexpected exception " + _id);
    				} // try within
    				finally
    				{
    					// Closes the exception's stream whichever branch threw. An IOException
    					// here replaces the pending exception with a RuntimeException.
    					try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
    				}
    			} // catch
    			
    			catch (org.omg.CORBA.portable.RemarshalException _rx)
    			{
    			} // catch
    			
    			finally
    			{
    				if (_os != null) {
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
    				}
    				_releaseReply(_is);
    			} // finally
    		} // while

			// is local!!
			org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getProperties",_opsClass);
    		if (_so == null)
    			throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");

    		fr.telnezo.ics.nomadserver.core.ControllerOperations _localServant = (fr.telnezo.ics.nomadserver.core.ControllerOperations) _so.servant;
    		fr.telnezo.ics.nomadserver.common.ListIterator _result;
    	
    		try
    		{
    			// An IteratorFailureException from the local servant propagates directly, and the
    			// finally block still runs postinvoke.
    			_result = _localServant.getProperties(databaseID );
    		}
    	
    		finally
    		{
    			_servant_postinvoke(_so);
    		}
    		return _result;
  }

  /**
   * Returns an iterator of commands.
   * @param databaseID the id of the database
   */
  public fr.telnezo.ics.nomadserver.common.ListIterator getCommands(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException
  {
    		while(!_is_local()) // used for handling location forwarding
    		{	
    			org.omg.CORBA.portable.InputStream _is = null;
    			org.omg.CORBA.portable.OutputStream _os = null;
    			try
    			{
    				// Identical to getProperties except for the operation name sent and the local
    				// method called.
    				_os = _request("getCommands", true);
    				_os.write_ulong(databaseID);

    				_is = _invoke(_os);
    				fr.telnezo.ics.nomadserver.common.ListIterator _result = fr.telnezo.ics.nomadserver.common.ListIteratorHelper.read(_is);
    				return _result;
    			} // try
    			
    			catch (org.omg.CORBA.portable.ApplicationException _ax)
    			{
    				String _id = _ax.getId();
    				try
    				{
    					// The id compared here is the one for Servant's IteratorFailureException,
    					// which is shared by all three iterator operations.
    					if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Servant/IteratorFailureException:1.0"))
    							throw fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.read(_ax.getInputStream());
    					else
    						throw new RuntimeException("Unexpected exception " + _id);
    				} // try within
    				finally
    				{
    					try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
    				}
    			} // catch
    			
    			catch (org.omg.CORBA.portable.RemarshalException _rx)
    			{
    			} // catch
    			
    			finally
    			{
    				if (_os != null) {
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
    				}
    				_releaseReply(_is);
    			} // finally
    		} // while

			// is local!!
			org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getCommands",_opsClass);
    		// Checked before the cast, so the cast below never sees a null ServantObject.
    		if (_so == null)
    			throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");

    		fr.telnezo.ics.nomadserver.core.ControllerOperations _localServant = (fr.telnezo.ics.nomadserver.core.ControllerOperations) _so.servant;
    		fr.telnezo.ics.nomadserver.common.ListIterator _result;
    	
    		try
    		{
    			_result = _localServant.getCommands(databaseID );
    		}
    	
    		finally
    		{
    			_servant_postinvoke(_so);
    		}
    		return _result;
  }

  /**
   * Returns an iterator of child servants.
   * @param databaseID the id of the database
   */
  public fr.telnezo.ics.nomadserver.common.ListIterator getChildServants(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException
  {
    		while(!_is_local()) // used for handling location forwarding
    		{	
    			org.omg.CORBA.portable.InputStream _is = null;
    			org.omg.CORBA.portable.OutputStream _os = null;
    			try
    			{
    				// Sends the getChildServants request for the given database id, and the reply
    				// is read back as a ListIterator reference.
    				_os = _request("getChildServants", true);
    				_os.write_ulong(databaseID);

    				_is = _invoke(_os);
    				fr.telnezo.ics.nomadserver.common.ListIterator _result = fr.telnezo.ics.nomadserver.common.ListIteratorHelper.read(_is);
    				return _result;
    			} // try
    			
    			catch (org.omg.CORBA.portable.ApplicationException _ax)
    			{
    				String _id = _ax.getId();
    				try
    				{
    					if (_id.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Servant/IteratorFailureException:1.0"))
    							throw fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.read(_ax.getInputStream());
    					else
    						throw new RuntimeException("Unexpected exception " + _id);
    				} // try within
    				finally
    				{
    					try {
							_ax.getInputStream().close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
    				}
    			} // catch
    			
    			catch (org.omg.CORBA.portable.RemarshalException _rx)
    			{
    			} // catch
    			
    			finally
    			{
    				// Closing the request stream in finally covers the success, retry and
    				// exception paths alike.
    				if (_os != null) {
						try {
							_os.close();
						} catch (IOException e) {
							throw new RuntimeException("Unexpected exception " + e.toString());
						}
    				}
    				_releaseReply(_is);
    			} // finally
    		} // while

			// is local!!
			org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getChildServants",_opsClass);
    		if (_so == null)
    			throw new org.omg.CORBA.UNKNOWN("local invocations not supported!");

    		fr.telnezo.ics.nomadserver.core.ControllerOperations _localServant = (fr.telnezo.ics.nomadserver.core.ControllerOperations) _so.servant;
    		fr.telnezo.ics.nomadserver.common.ListIterator _result;
    	
    		try
    		{
    			// The local servant receives the same databaseID the remote path would have sent,
    			// with no unsigned conversion.
    			_result = _localServant.getChildServants(databaseID );
    		}
    	
    		finally
    		{
    			_servant_postinvoke(_so);
    		}
    		return _result;
  }

  
  
} // class _ControllerStub
