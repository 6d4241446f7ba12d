/*
 * Client-side CORBA proxy for the loop command-box accessor: each operation either sends its
 * arguments to a remote object and decodes the reply, or calls a servant in the same process
 * directly. On the remote path, _request opens an output stream named after the operation, the
 * arguments are written in signature order, and _invoke sends the request and returns the reply
 * stream for the result to be read. A finally block then closes the output stream and releases the
 * reply. A RemarshalException makes the enclosing while loop rebuild and resend the request. An
 * ApplicationException is turned back into one of the operation's declared exceptions by matching
 * its repository ID. On the co-located path, _servant_preinvoke supplies the servant, the call is
 * delegated, and _servant_postinvoke always closes the call. The only state the stub holds itself
 * is the ids array and the _opsClass constant; the operations share nothing and need no call
 * order.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIterator;
import fr.telnezo.ics.nomadserver.common.ListIteratorHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandListCreationException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandListCreationExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ForLoopType;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ForLoopTypeHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.NoSuchCommandException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.NoSuchCommandExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ValuesSyntaxErrorException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ValuesSyntaxErrorExceptionHelper;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
*
* ForLoopCommandBoxAccessor - The interface used to access and modify any part of a loop command box (box for_loop
* or box scan).
*/

public class _ForLoopCommandBoxAccessorStub extends ObjectImpl implements ForLoopCommandBoxAccessor
{
  /**
   * The single repository ID this stub reports. The exception IDs compared in the catch blocks
   * below start with the same prefix, followed by a slash, the exception's simple name and the
   * same ":1.0" suffix.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor:1.0"};
    /**
     * Returns the one-entry ids array. ObjectImpl uses it as the list of repository IDs that this
     * reference claims to support.
     */
    @Override
    public String[] _ids() { return ids; }

    /**
     * Passed to every _servant_preinvoke call as the type the co-located servant must have. When
     * the servant cannot be used as this type, preinvoke returns null and the local branch throws
     * UNKNOWN; when it returns non-null, the later cast of _so.servant relies on that check.
     */
    public final static Class _opsClass = 
        ForLoopCommandBoxAccessorOperations.class;

    /**
     * Removes a box from a containing box. It marshals both IDs as IDL unsigned longs and expects
     * an empty reply. The same template appears in every void operation below: the loop body runs
     * again only after a RemarshalException, and every other outcome returns or throws on the
     * first pass.
     */
    @Override
    public void  deleteCommandBox( int commandBoxID, int commandBoxIDToDelete ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
    {
      // The loop lets a RemarshalException restart the whole exchange with a new output stream
      // from _request, rather than reusing a stream that was already partly written.
      while(true)
      {
        // _is_local is true when the target servant is in this ORB's process and a direct call is
        // allowed. In that case no bytes are marshalled and the else branch runs instead.
        if(!this._is_local())
        {
          // Both streams start as null so the finally block can tell how far the exchange got. _in
          // stays null if _invoke throws, and _out stays null if _request throws.
          InputStream _in = null;
          OutputStream _out = null;
          try
          {
            // The true flag asks for a reply even though the operation returns nothing. Without a
            // reply, server-side BadCommandBoxTypeException or CommandBoxNotFoundException could
            // not reach the caller.
            _out = this._request("deleteCommandBox", true);

                        // The write order must match the IDL parameter order exactly, because the
                        // server reads the parameters in sequence. Each Java int is sent bit for
                        // bit as an unsigned long, so -1 here arrives on the server as 4294967295.
                        _out.write_ulong(commandBoxID);
            _out.write_ulong(commandBoxIDToDelete);

            // _invoke has three outcomes. It returns the reply stream on success, throws
            // ApplicationException when the server raised a user exception, and throws
            // RemarshalException when the ORB wants the request rebuilt. That last case is handled
            // by the continue just below.
            _in = this._invoke(_out);

          }
          catch(RemarshalException _exRm) { continue; }
          catch(ApplicationException _exApp)
          {
           // The repository ID read from the ApplicationException decides which Helper decodes the
           // exception body. Because the IDs differ only in their last path segment, the whole
           // string is compared.
           final String _exName = _exApp.getId();
           // Every path through this try ends in a throw: either the decoded declared exception or
           // a RuntimeException. The inner finally closes the exception's input stream in both
           // cases.
           try
           {
                        // The Helper reads the exception's members from the stream, which is
                        // already positioned after the ID. The typed exception it returns is
                        // thrown to the caller as is, which matches the throws clause of the
                        // method.
                        if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                        {
                            throw
                                BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                        }
                        else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                            throw
                                CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                        }
            // Reached only when the ID matches none of this operation's declared exceptions. The
            // ID goes into the message so the unexpected type can still be identified.
            throw new RuntimeException("Unexpected exception " + _exName);
            }
            finally {
            // The close happens after the Helper has finished reading, because the finally starts
            // only once the throw expression has been evaluated. By Java finally rules, a
            // RuntimeException thrown here from a failed close takes the place of whichever
            // exception was already propagating.
            try
            {
            _exApp.getInputStream().close();
            }
            catch(IOException _exIO)
            {
            throw new RuntimeException("Unexpected exception " + _exIO.toString());
            }
          }
          }
          finally
          {
          // _out is null only when _request itself threw, and then there is no stream to close.
          // This finally runs on every exit from the outer try, including the continue taken after
          // a remarshal.
          if(_out != null)
          {
          try
          {
           _out.close();
          }
          catch(IOException _exIO)
          {
            throw new RuntimeException("Unexpected exception " + _exIO.toString());
          }
          }
          // The reply stream is handed back to the ORB on every exit from the try: normal
          // completion, a declared exception, a RuntimeException, or the retry after a remarshal.
          _releaseReply(_in);
          }
          // Reached only after _invoke has completed normally. The continue in the
          // RemarshalException handler skips this line; without it, a remarshal would end the call
          // here without the server having run the operation.
          return;
        }
        else
        {
          // Asks the ORB for the co-located servant for this operation name. A non-null
          // ServantObject must be matched by exactly one _servant_postinvoke, which the finally
          // below guarantees.
          ServantObject _so = _servant_preinvoke("deleteCommandBox", _opsClass);
          // Null means the ORB will not allow a direct call. The stub does not fall back to
          // marshalling; it fails at once with the CORBA system exception UNKNOWN.
          if(_so == null)
          {
             throw new UNKNOWN("local invocations not supported!");
          }
          // The cast depends on preinvoke having checked the servant against _opsClass. The
          // declared exceptions that the servant throws then reach the caller without any
          // marshalling.
          ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
          try
          {

                        // The arguments are passed to the servant as ordinary Java values, so no
                        // unsigned conversion takes place. The IDs reach the servant exactly as
                        // the caller wrote them.
                        _self.deleteCommandBox(commandBoxID, commandBoxIDToDelete);

          }
          finally
          {
            // Runs whether the servant returned or threw, so the ORB's per-call bookkeeping for
            // the local invocation is always closed.
            _servant_postinvoke(_so);
          }
          return;
        }
      }
    }


    /**
     * Renames the loop variable on one line of a box. It sends the box ID as an unsigned long, the
     * line index as a signed long and the name as an IDL string, then waits for an empty reply.
     */
    @Override
    public void  setVariableName( int commandBoxID, int lineIndex, String variableName ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
    {
      while(true)
      {
        if(!this._is_local())
        {
          InputStream _in = null;
          OutputStream _out = null;
          try
          {
            // A new request is opened on each pass of the loop, so after a remarshal all three
            // arguments are written again from scratch.
            _out = this._request("setVariableName", true);

                        _out.write_ulong(commandBoxID);
            // Unlike the box ID, lineIndex is written with write_long, which is signed, so a
            // negative index reaches the server unchanged. The stub does no range check; any
            // out-of-range index is the server's to reject.
            _out.write_long(lineIndex);
            // The string is written last, after the index, matching the order of the signature;
            // the server reads it back in that position.
            _out.write_string(variableName);

            // An empty reply means success. Failures come back through the ApplicationException
            // branch, with the same two exception IDs as deleteCommandBox.
            _in = this._invoke(_out);

          }
          catch(RemarshalException _exRm) { continue; }
          catch(ApplicationException _exApp)
          {
           final String _exName = _exApp.getId();
           try
           {
                        if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                        {
                            throw
                                BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                        }
                        else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                            throw
                                CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                        }
            throw new RuntimeException("Unexpected exception " + _exName);
            }
            finally {
            try
            {
            _exApp.getInputStream().close();
            }
            catch(IOException _exIO)
            {
            throw new RuntimeException("Unexpected exception " + _exIO.toString());
            }
          }
          }
          finally
          {
          if(_out != null)
          {
          try
          {
           _out.close();
          }
          catch(IOException _exIO)
          {
            throw new RuntimeException("Unexpected exception " + _exIO.toString());
          }
          }
          _releaseReply(_in);
          }
          // Reached only after a normal reply; a remarshal skips it through the continue.
          return;
        }
        else
        {
          // On the co-located path the operation name passed here must match the remote request
          // name, so the ORB handles both paths under the same operation.
          ServantObject _so = _servant_preinvoke("setVariableName", _opsClass);
          if(_so == null)
          {
             throw new UNKNOWN("local invocations not supported!");
          }
          ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
          try
          {

                        // The servant receives the original String object; no IDL string encoding
                        // happens on this path.
                        _self.setVariableName(commandBoxID, lineIndex, variableName);

          }
          finally
          {
            _servant_postinvoke(_so);
          }
          return;
        }
      }
    }


    /**
     * Appends a control box to the end of a box and returns the new box's ID. This is the first
     * value-returning operation. Here the return sits inside the try, and the RemarshalException
     * handler is empty instead of using continue.
     */
    @Override
    public int  addNewControlCommandBoxAtEnd( int commandBoxID, int boxType ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
    {
      while(true)
      {
        if(!this._is_local())
        {
          InputStream _in = null;
          OutputStream _out = null;
          try
          {
                // The request is built the same way as in the void operations; only the handling
                // of the reply differs.
                _out = this._request("addNewControlCommandBoxAtEnd", true);

                        _out.write_ulong(commandBoxID);
            // boxType is written as a signed long, while the container ID beside it is unsigned.
            // The stub passes boxType on without checking its range.
            _out.write_long(boxType);

                        _in = this._invoke(_out);
                        // The new ID is decoded as an unsigned long into a Java int. A server ID
                        // of 4294967295 becomes -1 here, while IDs from 0 to 2147483647 keep their
                        // value.
                        int _result = _in.read_ulong();

            // Returning inside the try is possible because _result is fully read before the
            // finally releases _in. The release happens after the value has been taken out of the
            // stream.
            return _result;

          }
          catch(RemarshalException _exRm) {}
          catch(ApplicationException _exApp)
          {
           // Same mapping as in the void operations: the ID chooses the Helper, and any other ID
           // becomes a RuntimeException.
           final String _exName = _exApp.getId();
           try
           {
                        if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                        {
                            throw
                                BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                        }
                        else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                        {
                            throw
                                CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                        }
            throw new RuntimeException("Unexpected exception " + _exName);
            }
            finally {
            try
            {
            _exApp.getInputStream().close();
            }
            catch(IOException _exIO)
            {
            throw new RuntimeException("Unexpected exception " + _exIO.toString());
            }
          }
        }
        finally
        {
        // This finally runs after the return value is computed and also after a remarshal. It is
        // the only place where _out is closed on this path.
        if(_out != null)
        {
        try
        {
         _out.close();
        }
        catch(IOException _exIO)
        {
          throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
        }
        // After a RemarshalException, the empty handler lets control fall out of the try and reach
        // the end of the if branch. The while loop then sends the request again, which has the
        // same effect as the continue used in the void operations.
        _releaseReply(_in);
        }
      }
      else
      {
        // Co-located path for the value-returning template; it needs no loop because there is no
        // remarshalling.
        ServantObject _so = _servant_preinvoke("addNewControlCommandBoxAtEnd", _opsClass);
        if(_so == null)
        {
           throw new UNKNOWN("local invocations not supported!");
        }
        ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
        try
        {

                      // The servant's result is returned directly, and postinvoke runs after it
                      // has been computed.
                      return _self.addNewControlCommandBoxAtEnd(commandBoxID, boxType);

        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }


  /**
   * Appends a for-loop box named after a variable to the end of a box. It sends the parent ID and
   * the variable name, and returns the ID of the new box.
   */
  @Override
  public int  addNewForLoopCommandBoxAtEnd( int commandBoxID, String variableName ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
  {
    while(true)
    {
      if(!this._is_local())
      {
        InputStream _in = null;
        OutputStream _out = null;
        try
        {
              // Same request template, with a string argument instead of a box type.
              _out = this._request("addNewForLoopCommandBoxAtEnd", true);

                      _out.write_ulong(commandBoxID);
          // The variable name follows the ID as an IDL string; the stub does not check whether it
          // is empty or otherwise valid.
          _out.write_string(variableName);

                      _in = this._invoke(_out);
                      // read_ulong gives the new box ID with the same wrap rule as the other IDs:
                      // any value above 2147483647 comes back negative.
                      int _result = _in.read_ulong();

          return _result;

        }
        catch(RemarshalException _exRm) {}
        catch(ApplicationException _exApp)
        {
         // The two declared exceptions are decoded in the same order as in the other box-insertion
         // operations.
         final String _exName = _exApp.getId();
         try
         {
                      if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                      {
                          throw
                              BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                      }
                      else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                      {
                          throw
                              CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                      }
          throw new RuntimeException("Unexpected exception " + _exName);
          }
          finally {
          try
          {
          _exApp.getInputStream().close();
          }
          catch(IOException _exIO)
          {
          throw new RuntimeException("Unexpected exception " + _exIO.toString());
          }
        }
      }
      finally
      {
      if(_out != null)
      {
      try
      {
       _out.close();
      }
      catch(IOException _exIO)
      {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
      }
      }
      // Released before the loop resends after a remarshal, so each attempt uses its own reply
      // stream.
      _releaseReply(_in);
      }
    }
    else
    {
      ServantObject _so = _servant_preinvoke("addNewForLoopCommandBoxAtEnd", _opsClass);
      if(_so == null)
      {
         throw new UNKNOWN("local invocations not supported!");
      }
      ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
      try
      {

                    // The co-located call returns the servant's ID directly; it is not put through
                    // unsigned conversion.
                    return _self.addNewForLoopCommandBoxAtEnd(commandBoxID, variableName);

      }
      finally
      {
        _servant_postinvoke(_so);
      }
    }
  }
}


/**
 * Removes the loop line at the given index from a box. It sends the box ID and the signed line
 * index and waits for an empty reply.
 */
@Override
public void  removeForLoopLine( int commandBoxID, int lineIndex ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
        // A fresh request on every pass of the loop; nothing is kept between attempts.
        _out = this._request("removeForLoopLine", true);

                    _out.write_ulong(commandBoxID);
        // The index is written as a signed long, like every lineIndex parameter in this stub.
        _out.write_long(lineIndex);

        // Success is simply the absence of an exception; the reply stream holds no data to read.
        _in = this._invoke(_out);

      }
      catch(RemarshalException _exRm) { continue; }
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
      }
      finally
      {
      if(_out != null)
      {
      try
      {
       _out.close();
      }
      catch(IOException _exIO)
      {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
      }
      }
      _releaseReply(_in);
      }
      // The continue in the remarshal handler skips this return, so the removal is retried rather
      // than silently dropped.
      return;
    }
    else
    {
      ServantObject _so = _servant_preinvoke("removeForLoopLine", _opsClass);
      if(_so == null)
      {
         throw new UNKNOWN("local invocations not supported!");
      }
      ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
      try
      {

                    // The servant gets the raw index; the stub does no bounds checking on either
                    // path.
                    _self.removeForLoopLine(commandBoxID, lineIndex);

      }
      finally
      {
        _servant_postinvoke(_so);
      }
      return;
    }
  }
}


/**
 * Reads the step size of one loop line. The reply holds a single IDL double.
 */
@Override
public double  getStepSize( int commandBoxID, int lineIndex ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Opens a two-way request, since this operation has a result to read.
            _out = this._request("getStepSize", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);

                    _in = this._invoke(_out);
                    // read_double decodes a CDR double into a Java double. IEEE 754 values keep
                    // their exact bits, so NaN and infinities come through unchanged.
                    double _result = _in.read_double();

        // The value is in _result before the finally releases the reply stream.
        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    // After a remarshal, the release here and the end of the if branch lead the while loop to
    // resend the request.
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("getStepSize", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The co-located result goes straight back to the caller.
                  return _self.getStepSize(commandBoxID, lineIndex);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Reads the values text of one loop line, returned as an IDL string.
 */
@Override
public String  getValues( int commandBoxID, int lineIndex ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Built like the other per-line getters: box ID first, then the signed line index.
            _out = this._request("getValues", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);

                    _in = this._invoke(_out);
                    // The text is returned as the server sent it; the stub does not parse it.
                    // Syntax checking happens on the server side in setValues, which can raise
                    // ValuesSyntaxErrorException.
                    String _result = _in.read_string();

        // Returned from inside the try, so the finally releases the stream afterwards.
        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("getValues", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The servant's String is returned as is on the co-located path.
                  return _self.getValues(commandBoxID, lineIndex);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Inserts an atomic command box next to another box and returns the new box's ID. This operation
 * sends five arguments and can raise three exceptions, including NoSuchCommandException when the
 * command ID is not found on the server.
 */
@Override
public int  addNewAtomicCommandBox( int commandBoxID, int commandID, boolean isSettings, int commandBoxIDToMove, boolean above ) throws BadCommandBoxTypeException, CommandBoxNotFoundException, NoSuchCommandException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // The request name must match the IDL operation name exactly, because the server
            // dispatches on it.
            _out = this._request("addNewAtomicCommandBox", true);

                    _out.write_ulong(commandBoxID);
        // The command ID goes out as an unsigned long, like the box IDs around it.
        _out.write_ulong(commandID);
        // Booleans are encoded as single CDR octets; isSettings is written between the two IDs, as
        // the signature orders it.
        _out.write_boolean(isSettings);
        // The ID of the box that the new one is positioned against comes before the flag that says
        // which side.
        _out.write_ulong(commandBoxIDToMove);
        // above is the last argument; the server interprets it after reading everything before it.
        _out.write_boolean(above);

                    _in = this._invoke(_out);
                    // The new box ID uses the same unsigned-to-int wrap as the other insertion
                    // results.
                    int _result = _in.read_ulong();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    // Three IDs are checked here instead of two. Since every ID is distinct, the
                    // order of the checks does not change the result.
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/NoSuchCommandException:1.0"))
                    {
                        // NoSuchCommandException is decoded and thrown with its own Helper. It
                        // appears only on the two atomic-box insertion operations in this stub.
                        throw
                            NoSuchCommandExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("addNewAtomicCommandBox", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // All five arguments reach the servant unchanged on the co-located path.
                  return _self.addNewAtomicCommandBox(commandBoxID, commandID, isSettings, commandBoxIDToMove, above);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Reads the start value of one loop line as an IDL double.
 */
@Override
public double  getStartValue( int commandBoxID, int lineIndex ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Same request layout as getStepSize and getEndValue: the box ID as an unsigned long,
            // then the line index as a signed long.
            _out = this._request("getStartValue", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);

                    _in = this._invoke(_out);
                    // The double is decoded without any conversion, so exactly what the server
                    // sent is returned.
                    double _result = _in.read_double();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    // The reply is released on every exit, including the fall-through that leads to a resend.
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("getStartValue", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The servant answers directly, without the reply stream.
                  return _self.getStartValue(commandBoxID, lineIndex);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Sets the start value of one loop line. The double is written after the box ID and line index,
 * and the reply is empty.
 */
@Override
public void  setStartValue( int commandBoxID, int lineIndex, double startValue ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
        // Void template: the remarshal handler uses continue, so this request is rebuilt on every
        // retry.
        _out = this._request("setStartValue", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);
        // The value is written as a CDR double, so all IEEE 754 bits arrive at the server
        // unchanged.
        _out.write_double(startValue);

        // _in receives an empty reply. It is kept only so the finally can release it.
        _in = this._invoke(_out);

      }
      catch(RemarshalException _exRm) { continue; }
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
      }
      finally
      {
      if(_out != null)
      {
      try
      {
       _out.close();
      }
      catch(IOException _exIO)
      {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
      }
      }
      _releaseReply(_in);
      }
      // Reached only after the server has accepted the value without raising an exception.
      return;
    }
    else
    {
      ServantObject _so = _servant_preinvoke("setStartValue", _opsClass);
      if(_so == null)
      {
         throw new UNKNOWN("local invocations not supported!");
      }
      ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
      try
      {

                    // The servant receives the same double on the co-located path.
                    _self.setStartValue(commandBoxID, lineIndex, startValue);

      }
      finally
      {
        _servant_postinvoke(_so);
      }
      return;
    }
  }
}


/**
 * Obtains an iterator over the commands in a box. This is the only operation whose result is
 * decoded by ListIteratorHelper, and its own CommandListCreationException adds a third possible
 * exception.
 */
@Override
public ListIterator  getCommandListIterator( int commandBoxID ) throws BadCommandBoxTypeException, CommandBoxNotFoundException, CommandListCreationException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // The box ID is the only argument.
            _out = this._request("getCommandListIterator", true);

                    _out.write_ulong(commandBoxID);

                    _in = this._invoke(_out);
                    // ListIteratorHelper.read decodes the ListIterator from the reply. This has to
                    // finish before the finally releases _in, which the order of the try
                    // guarantees.
                    ListIterator _result = ListIteratorHelper.read(_in);

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandListCreationException:1.0"))
                    {
                        // CommandListCreationException is checked last. It can be raised only by
                        // this operation in the stub.
                        throw
                            CommandListCreationExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("getCommandListIterator", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // On the co-located path, the servant's ListIterator is returned without any
                  // marshalling.
                  return _self.getCommandListIterator(commandBoxID);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Reads the loop variable name of one line; it is the counterpart of setVariableName.
 */
@Override
public String  getVariableName( int commandBoxID, int lineIndex ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // The two arguments go in the same order as in setVariableName, minus the name.
            _out = this._request("getVariableName", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);

                    _in = this._invoke(_out);
                    // The string is taken from the reply before the stream is released; the stub
                    // does not check whether it is empty.
                    String _result = _in.read_string();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("getVariableName", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // Direct servant call; the returned String goes back as is.
                  return _self.getVariableName(commandBoxID, lineIndex);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Inserts a for-loop box next to an existing box and returns the new box's ID. The name, the
 * neighbour ID and the above flag are sent in signature order.
 */
@Override
public int  addNewForLoopCommandBox( int commandBoxID, String scanName, int commandBoxIDToMove, boolean above ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Uses the shared two-way request pattern.
            _out = this._request("addNewForLoopCommandBox", true);

                    _out.write_ulong(commandBoxID);
        // scanName is written as an IDL string straight after the container ID.
        _out.write_string(scanName);
        // The neighbour box ID and the following boolean position the new box relative to that
        // box; the server decides what above means.
        _out.write_ulong(commandBoxIDToMove);
        _out.write_boolean(above);

                    _in = this._invoke(_out);
                    // The result is the ID of the inserted box, read with the usual
                    // unsigned-to-int wrap.
                    int _result = _in.read_ulong();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("addNewForLoopCommandBox", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // Co-located insertion: the servant receives the same four values.
                  return _self.addNewForLoopCommandBox(commandBoxID, scanName, commandBoxIDToMove, above);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Adds a loop line at the given index and returns the server's boolean answer.
 */
@Override
public boolean  addForLoopLine( int commandBoxID, int lineIndex ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Request is built like removeForLoopLine, but this one expects a result.
            _out = this._request("addForLoopLine", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);

                    _in = this._invoke(_out);
                    // read_boolean decodes a single octet; the stub passes the value on without
                    // interpreting it.
                    boolean _result = _in.read_boolean();

        // Returned from inside the try, like the other results.
        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("addForLoopLine", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The servant's boolean goes straight back to the caller.
                  return _self.addForLoopLine(commandBoxID, lineIndex);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Sets the ForLoopType of one line. The type is encoded with ForLoopTypeHelper after the two
 * integers, and the reply is empty.
 */
@Override
public void  setType( int commandBoxID, int lineIndex, ForLoopType type ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
        // A new request on each retry, because the type value has to be written again too.
        _out = this._request("setType", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);
        // ForLoopTypeHelper.write uses the encoding defined for ForLoopType, which getType decodes
        // with the matching read.
        ForLoopTypeHelper.write(_out, type);

        // Success returns an empty reply; failures take the ApplicationException branch with the
        // two usual exception IDs.
        _in = this._invoke(_out);

      }
      catch(RemarshalException _exRm) { continue; }
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
      }
      finally
      {
      if(_out != null)
      {
      try
      {
       _out.close();
      }
      catch(IOException _exIO)
      {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
      }
      }
      _releaseReply(_in);
      }
      // Skipped by the continue after a remarshal, so the type change is sent again.
      return;
    }
    else
    {
      ServantObject _so = _servant_preinvoke("setType", _opsClass);
      if(_so == null)
      {
         throw new UNKNOWN("local invocations not supported!");
      }
      ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
      try
      {

                    // The servant receives the same ForLoopType object on the co-located path.
                    _self.setType(commandBoxID, lineIndex, type);

      }
      finally
      {
        _servant_postinvoke(_so);
      }
      return;
    }
  }
}


/**
 * Reads the end value of one loop line; it pairs with setEndValue.
 */
@Override
public double  getEndValue( int commandBoxID, int lineIndex ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // The operation name is the only thing that differs from getStartValue's request.
            _out = this._request("getEndValue", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);

                    _in = this._invoke(_out);
                    // The double comes back exactly as the server stored it, with no rounding in
                    // the stub.
                    double _result = _in.read_double();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("getEndValue", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The co-located result is returned directly.
                  return _self.getEndValue(commandBoxID, lineIndex);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Appends an atomic command box at the end of a box. It sends the container ID, the command ID and
 * the isSettings flag, and returns the new box's ID.
 */
@Override
public int  addNewAtomicCommandBoxAtEnd( int commandBoxID, int commandID, boolean isSettings ) throws BadCommandBoxTypeException, CommandBoxNotFoundException, NoSuchCommandException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Same request construction as addNewAtomicCommandBox, without the positioning
            // arguments.
            _out = this._request("addNewAtomicCommandBoxAtEnd", true);

                    _out.write_ulong(commandBoxID);
        _out.write_ulong(commandID);
        // isSettings travels as a single CDR boolean octet after the two IDs.
        _out.write_boolean(isSettings);

                    _in = this._invoke(_out);
                    // The new ID is decoded as an unsigned long, with values above 2147483647
                    // showing up as negative ints.
                    int _result = _in.read_ulong();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/NoSuchCommandException:1.0"))
                    {
                        // As in the positioned variant, an unknown command ID comes back as
                        // NoSuchCommandException.
                        throw
                            NoSuchCommandExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("addNewAtomicCommandBoxAtEnd", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // All three arguments reach the co-located servant unchanged.
                  return _self.addNewAtomicCommandBoxAtEnd(commandBoxID, commandID, isSettings);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Reads the ForLoopType of one line and decodes it with ForLoopTypeHelper.read.
 */
@Override
public ForLoopType  getType( int commandBoxID, int lineIndex ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // The request carries only the box ID and the line index.
            _out = this._request("getType", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);

                    _in = this._invoke(_out);
                    // The Helper reads from the reply stream, so it has to finish before the
                    // finally releases _in; the order of statements in the try ensures this.
                    ForLoopType _result = ForLoopTypeHelper.read(_in);

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("getType", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // On the co-located path, the servant's ForLoopType object is returned without
                  // any encoding.
                  return _self.getType(commandBoxID, lineIndex);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Replaces the values text of one line. This is the only operation that declares
 * ValuesSyntaxErrorException, which the server raises when it rejects the text.
 */
@Override
public void  setValues( int commandBoxID, int lineIndex, String values ) throws ValuesSyntaxErrorException, BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
        // Void template: retried with continue after a remarshal.
        _out = this._request("setValues", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);
        // The values string is sent as is; the server parses it and reports errors through
        // ValuesSyntaxErrorException.
        _out.write_string(values);

        _in = this._invoke(_out);

      }
      catch(RemarshalException _exRm) { continue; }
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    // ValuesSyntaxErrorException is checked first. The IDs are distinct, so this
                    // order matches the throws clause but does not change which branch runs.
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/ValuesSyntaxErrorException:1.0"))
                    {
                        throw
                            ValuesSyntaxErrorExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
      }
      finally
      {
      if(_out != null)
      {
      try
      {
       _out.close();
      }
      catch(IOException _exIO)
      {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
      }
      }
      _releaseReply(_in);
      }
      // Reaching this line means the server accepted the text.
      return;
    }
    else
    {
      ServantObject _so = _servant_preinvoke("setValues", _opsClass);
      if(_so == null)
      {
         throw new UNKNOWN("local invocations not supported!");
      }
      ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
      try
      {

                    // The servant parses the same string; a syntax error propagates directly as
                    // ValuesSyntaxErrorException.
                    _self.setValues(commandBoxID, lineIndex, values);

      }
      finally
      {
        _servant_postinvoke(_so);
      }
      return;
    }
  }
}


/**
 * Moves a box to the end of a containing box. It sends two unsigned-long IDs and waits for an
 * empty reply.
 */
@Override
public void  moveCommandBoxToEnd( int commandBoxID, int commandBoxIDToMove ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
        // A new request each time the loop runs.
        _out = this._request("moveCommandBoxToEnd", true);

                    _out.write_ulong(commandBoxID);
        // The ID of the box being moved follows the container ID; swapping the two would make the
        // server act on different boxes.
        _out.write_ulong(commandBoxIDToMove);

        _in = this._invoke(_out);

      }
      catch(RemarshalException _exRm) { continue; }
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
    // The continue after a remarshal skips this return, so the move is sent again.
    return;
  }
  else
  {
    ServantObject _so = _servant_preinvoke("moveCommandBoxToEnd", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The servant performs the move with the same two IDs.
                  _self.moveCommandBoxToEnd(commandBoxID, commandBoxIDToMove);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
    return;
  }
}
}


/**
 * Appends a generic box of the given signed type to the end of a box and returns its new ID. The
 * layout matches addNewControlCommandBoxAtEnd apart from the operation name.
 */
@Override
public int  addNewGenericCommandBoxAtEnd( int commandBoxID, int boxType ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // The operation name is the only thing that tells this request apart from the
            // control-box variant.
            _out = this._request("addNewGenericCommandBoxAtEnd", true);

                    _out.write_ulong(commandBoxID);
        // boxType is written as a signed long; no check is made on its value in the stub.
        _out.write_long(boxType);

                    _in = this._invoke(_out);
                    // Unsigned result, same wrap rule as the other new-box IDs.
                    int _result = _in.read_ulong();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("addNewGenericCommandBoxAtEnd", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // Direct co-located call with the same two arguments.
                  return _self.addNewGenericCommandBoxAtEnd(commandBoxID, boxType);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Appends a scan box named by scanName to the end of a box and returns its new ID.
 */
@Override
public int  addNewScanCommandBoxAtEnd( int commandBoxID, String scanName ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Same two-argument layout as addNewForLoopCommandBoxAtEnd.
            _out = this._request("addNewScanCommandBoxAtEnd", true);

                    _out.write_ulong(commandBoxID);
        // The name is written as an IDL string after the container ID.
        _out.write_string(scanName);

                    _in = this._invoke(_out);
                    // The inserted box's ID, decoded as an unsigned long into an int.
                    int _result = _in.read_ulong();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("addNewScanCommandBoxAtEnd", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The servant receives the name String itself on the co-located path.
                  return _self.addNewScanCommandBoxAtEnd(commandBoxID, scanName);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Sets the step size of one loop line, writing the double after the box ID and index, and waits
 * for an empty reply.
 */
@Override
public void  setStepSize( int commandBoxID, int lineIndex, double stepSize ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
        // Void template; the remarshal handler's continue repeats this request.
        _out = this._request("setStepSize", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);
        // The step is sent as a CDR double; the stub does not check whether it is zero, negative
        // or not a number.
        _out.write_double(stepSize);

        _in = this._invoke(_out);

      }
      catch(RemarshalException _exRm) { continue; }
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
      }
      finally
      {
      if(_out != null)
      {
      try
      {
       _out.close();
      }
      catch(IOException _exIO)
      {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
      }
      }
      _releaseReply(_in);
      }
      // Reached only after the server accepted the value.
      return;
    }
    else
    {
      ServantObject _so = _servant_preinvoke("setStepSize", _opsClass);
      if(_so == null)
      {
         throw new UNKNOWN("local invocations not supported!");
      }
      ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
      try
      {

                    // The co-located servant receives the same double.
                    _self.setStepSize(commandBoxID, lineIndex, stepSize);

      }
      finally
      {
        _servant_postinvoke(_so);
      }
      return;
    }
  }
}


/**
 * Returns how many loop lines a box has; the box ID is the only argument.
 */
@Override
public int  getNumberOfLines( int commandBoxID ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Two-way request, because a count comes back.
            _out = this._request("getNumberOfLines", true);

                    _out.write_ulong(commandBoxID);

                    _in = this._invoke(_out);
                    // Unlike the box-ID results, the count is read with read_long, which is
                    // signed, so a server value such as -1 arrives as -1 and no unsigned wrap
                    // applies.
                    int _result = _in.read_long();

        // The count is in hand before the finally releases the reply.
        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("getNumberOfLines", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The servant's count is returned directly.
                  return _self.getNumberOfLines(commandBoxID);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Inserts a scan box next to an existing box and returns the new box's ID. The argument order is
 * the same as in addNewForLoopCommandBox, except that the name parameter here is called
 * variableName.
 */
@Override
public int  addNewScanCommandBox( int commandBoxID, String variableName, int commandBoxIDToMove, boolean above ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Shared two-way request template.
            _out = this._request("addNewScanCommandBox", true);

                    _out.write_ulong(commandBoxID);
        // The name string goes between the container ID and the neighbour ID, matching the
        // signature.
        _out.write_string(variableName);
        _out.write_ulong(commandBoxIDToMove);
        // The positioning flag is the final CDR boolean.
        _out.write_boolean(above);

                    _in = this._invoke(_out);
                    // The new ID is decoded as an unsigned long.
                    int _result = _in.read_ulong();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("addNewScanCommandBox", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // Co-located insertion with the same four values.
                  return _self.addNewScanCommandBox(commandBoxID, variableName, commandBoxIDToMove, above);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Moves one box to a position next to another inside a container. It sends three unsigned-long IDs
 * and a boolean, and waits for an empty reply.
 */
@Override
public void  moveCommandBox( int commandBoxID, int commandBoxIDToMove, int commandBoxIDToShift, boolean above ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
        // A new request on every retry.
        _out = this._request("moveCommandBox", true);

                    _out.write_ulong(commandBoxID);
        // The box to move comes right after the container ID.
        _out.write_ulong(commandBoxIDToMove);
        // The box that the moved one is placed against is third, followed by the flag saying which
        // side.
        _out.write_ulong(commandBoxIDToShift);
        _out.write_boolean(above);

        _in = this._invoke(_out);

      }
      catch(RemarshalException _exRm) { continue; }
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
    // Skipped by the continue after a remarshal, so the move is always sent before the method
    // returns normally.
    return;
  }
  else
  {
    ServantObject _so = _servant_preinvoke("moveCommandBox", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The servant receives the three IDs and the flag unchanged.
                  _self.moveCommandBox(commandBoxID, commandBoxIDToMove, commandBoxIDToShift, above);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
    return;
  }
}
}


/**
 * Reads the current value of one loop line as a double. It is a read-only operation: this stub has
 * no matching setter.
 */
@Override
public double  getCurrentValue( int commandBoxID, int lineIndex ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Same request shape as the other per-line double getters.
            _out = this._request("getCurrentValue", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);

                    _in = this._invoke(_out);
                    // Decoded with read_double, with no conversion, and returned from inside the
                    // try.
                    double _result = _in.read_double();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("getCurrentValue", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The servant's value is returned directly on the co-located path.
                  return _self.getCurrentValue(commandBoxID, lineIndex);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Inserts a control box of the given signed type next to an existing box and returns the new box's
 * ID.
 */
@Override
public int  addNewControlCommandBox( int commandBoxID, int boxType, int commandBoxIDToMove, boolean above ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Four arguments, written in signature order.
            _out = this._request("addNewControlCommandBox", true);

                    _out.write_ulong(commandBoxID);
        // boxType is the only signed integer argument in this request; the IDs around it are
        // unsigned.
        _out.write_long(boxType);
        _out.write_ulong(commandBoxIDToMove);
        // The above flag is the last value written.
        _out.write_boolean(above);

                    _in = this._invoke(_out);
                    // The new box ID, decoded as an unsigned long with the usual wrap above
                    // 2147483647.
                    int _result = _in.read_ulong();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("addNewControlCommandBox", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // Co-located call with the same arguments.
                  return _self.addNewControlCommandBox(commandBoxID, boxType, commandBoxIDToMove, above);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


/**
 * Sets the end value of one loop line. The double is written last, and the reply is empty.
 */
@Override
public void  setEndValue( int commandBoxID, int lineIndex, double endValue ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
        // Void template; a remarshal sends this request again through continue.
        _out = this._request("setEndValue", true);

                    _out.write_ulong(commandBoxID);
        _out.write_long(lineIndex);
        // The end value is a CDR double; the stub does not compare it with the start value or the
        // step.
        _out.write_double(endValue);

        _in = this._invoke(_out);

      }
      catch(RemarshalException _exRm) { continue; }
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
    // Reached after the server has stored the value without raising an exception.
    return;
  }
  else
  {
    ServantObject _so = _servant_preinvoke("setEndValue", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The servant receives the same double.
                  _self.setEndValue(commandBoxID, lineIndex, endValue);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
    return;
  }
}
}


/**
 * Inserts a generic box of the given signed type next to an existing box and returns the new box's
 * ID. Its layout is the same as addNewControlCommandBox apart from the operation name.
 */
@Override
public int  addNewGenericCommandBox( int commandBoxID, int boxType, int commandBoxIDToMove, boolean above ) throws BadCommandBoxTypeException, CommandBoxNotFoundException
{
  while(true)
  {
    if(!this._is_local())
    {
      InputStream _in = null;
      OutputStream _out = null;
      try
      {
            // Only the operation name sets this request apart from addNewControlCommandBox.
            _out = this._request("addNewGenericCommandBox", true);

                    _out.write_ulong(commandBoxID);
        // The box type is written as a signed long, between the two unsigned IDs.
        _out.write_long(boxType);
        _out.write_ulong(commandBoxIDToMove);
        _out.write_boolean(above);

                    _in = this._invoke(_out);
                    // The result is read as an unsigned long into an int, so a server ID of
                    // 4294967295 comes back as -1.
                    int _result = _in.read_ulong();

        return _result;

      }
      catch(RemarshalException _exRm) {}
      catch(ApplicationException _exApp)
      {
       final String _exName = _exApp.getId();
       try
       {
                    if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0"))
                    {
                        throw
                            BadCommandBoxTypeExceptionHelper.read(_exApp.getInputStream());
                    }
                    else if(_exName.equals("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0"))
                    {
                        throw
                            CommandBoxNotFoundExceptionHelper.read(_exApp.getInputStream());
                    }
        throw new RuntimeException("Unexpected exception " + _exName);
        }
        finally {
        try
        {
        _exApp.getInputStream().close();
        }
        catch(IOException _exIO)
        {
        throw new RuntimeException("Unexpected exception " + _exIO.toString());
        }
      }
    }
    finally
    {
    if(_out != null)
    {
    try
    {
     _out.close();
    }
    catch(IOException _exIO)
    {
      throw new RuntimeException("Unexpected exception " + _exIO.toString());
    }
    }
    _releaseReply(_in);
    }
  }
  else
  {
    ServantObject _so = _servant_preinvoke("addNewGenericCommandBox", _opsClass);
    if(_so == null)
    {
       throw new UNKNOWN("local invocations not supported!");
    }
    ForLoopCommandBoxAccessorOperations _self = (ForLoopCommandBoxAccessorOperations) _so.servant;
    try
    {

                  // The co-located servant receives the same four values and its ID is returned as
                  // is.
                  return _self.addNewGenericCommandBox(commandBoxID, boxType, commandBoxIDToMove, above);

    }
    finally
    {
      _servant_postinvoke(_so);
    }
  }
}
}


}
