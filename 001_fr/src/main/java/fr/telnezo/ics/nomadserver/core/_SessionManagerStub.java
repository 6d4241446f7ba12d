/*
 * Client-side proxy for login: it sends the connection token and the flag to the server object and
 * returns the SessionGateway from the reply. For a remote object the call runs in a loop, so a
 * RemarshalException sends the request again. A ConnectionRefused reply is decoded and rethrown,
 * and any other user exception becomes a RuntimeException. When the object is local, the call goes
 * straight to the servant.
 */
package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.client.ConnectionToken;
import fr.telnezo.ics.nomadserver.client.ConnectionTokenHelper;
import fr.telnezo.ics.nomadserver.core.SessionManagerPackage.ConnectionRefused;
import fr.telnezo.ics.nomadserver.core.SessionManagerPackage.ConnectionRefusedHelper;

import java.io.IOException;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client stub of the SessionManager, which authorizes or refuses the connection of clients.
 * A successful login returns a SessionGateway representing the user session; a refused
 * login raises ConnectionRefused.
 */
public  class _SessionManagerStub extends ObjectImpl implements SessionManager
{


  /**
   * Try to establish a connection between the client and the server.
   */
  @Override
  public SessionGateway login (ConnectionToken clientInfo, boolean standAlone) throws ConnectionRefused
  {
    // The loop repeats only after a RemarshalException; every other path returns or throws.
    while (!_is_local ())
      {
        InputStream $in = null;
        OutputStream $out = null;
        try {
          $out = _request ("login", true);
          // Arguments are written in the operation's parameter order, the token first and then the
          // flag.
          ConnectionTokenHelper.write ($out, clientInfo);
          $out.write_boolean (standAlone);
          $in = _invoke ($out);
          SessionGateway $result = SessionGatewayHelper.read ($in);
          return $result;
        } catch (RemarshalException $rm) {
          // the request is sent again
        } catch (ApplicationException $ex) {
          String $id = $ex.getId ();

          try {
            // Only the ConnectionRefused ID is mapped to a checked exception; it is decoded from
            // the reply stream before the finally block below closes that stream.
            if ($id.equals ("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/SessionManager/ConnectionRefused:1.0"))
              throw ConnectionRefusedHelper.read ($ex.getInputStream ());
            else
              throw new RuntimeException ("Unexpected exception " + $id);
          }
          finally 
          {
            try
              {
                $ex.getInputStream ().close ();
              }
            catch (IOException e)
              {
                throw new RuntimeException ("Unexpected exception " + e.toString ());
              }
          }
        } finally {
          if ($out != null)
            try
              {
                $out.close ();
              }
            catch (IOException e)
              {
                throw new RuntimeException ("Unexpected exception " + e.toString ());
              }
          // Runs on every path, including a resend, so the reply of each attempt is released.
          _releaseReply ($in);
        }
      }

    ServantObject $so = _servant_preinvoke ("login", _opsClass);
    // A null servant means the local call cannot go ahead, and this is reported as UNKNOWN.
    if ($so == null)
      throw new UNKNOWN ("local invocations not supported!");
    SessionManagerOperations $self = (SessionManagerOperations) $so.servant;
    SessionGateway $result;
    try 
    {
      $result = $self.login (clientInfo, standAlone);
    }
    finally
      {
        // Paired with the preinvoke call, and it still runs when the servant's login throws.
        _servant_postinvoke ($so);
      }

    return $result;
  } // login


  // Type-specific CORBA::Object operations
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/SessionManager:1.0"};

  /**
   * Passed to _servant_preinvoke as the expected servant type, which the cast to
   * SessionManagerOperations relies on.
   */
  public static final Class _opsClass = SessionManagerOperations.class;

  @Override
  public String[] _ids() {
    return ids;
  }
} // class _SessionManagerStub
