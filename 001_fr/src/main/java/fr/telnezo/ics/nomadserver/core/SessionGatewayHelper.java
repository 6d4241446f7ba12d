/*
 * Provides static helpers that move SessionGateway references through Any values and CORBA
 * streams. It also narrows plain object references to the typed interface. read and both narrow
 * methods produce a _SessionGatewayStub whenever the reference is not already a SessionGateway.
 */
package fr.telnezo.ics.nomadserver.core;


public final class SessionGatewayHelper
{
  /**
   * Repository ID used by id(), by type() and by the _is_a check in narrow.
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/SessionGateway:1.0";

  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.SessionGateway that)
  {
    a.insert_Object (that);
  }

  public static fr.telnezo.ics.nomadserver.core.SessionGateway extract (org.omg.CORBA.Any a)
  {
    return narrow (a.extract_Object ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    // Builds a new interface TypeCode on every call, using the ORB returned by the no-argument
    // ORB.init().
    return org.omg.CORBA.ORB.init ().create_interface_tc (fr.telnezo.ics.nomadserver.core.SessionGatewayHelper.id (), "SessionGateway");
  }

  public static String id ()
  {
    return _id;
  }

  public static fr.telnezo.ics.nomadserver.core.SessionGateway read (org.omg.CORBA.portable.InputStream istream)
  {
    // The stub class tells the stream which proxy type to build for the incoming reference; narrow
    // then passes it through or checks it.
    return narrow (istream.read_Object (_SessionGatewayStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.SessionGateway value)
  {
    ostream.write_Object (value);
  }

  public static fr.telnezo.ics.nomadserver.core.SessionGateway narrow (org.omg.CORBA.Object obj)
  {
    // Order matters: null passes straight through, a local SessionGateway is returned without any
    // remote call, and only other references are checked with _is_a, which may contact the remote
    // object. A failed check throws BAD_PARAM.
    if (obj == null)
      return null;
    else if (obj instanceof fr.telnezo.ics.nomadserver.core.SessionGateway)
      return (fr.telnezo.ics.nomadserver.core.SessionGateway)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    else
    {
      fr.telnezo.ics.nomadserver.core._SessionGatewayStub stub = new fr.telnezo.ics.nomadserver.core._SessionGatewayStub ();
      // The stub shares the original reference's delegate, so both address the same remote object.
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      return stub;
    }
  }

  /**
   * Skips the _is_a check, so a reference of the wrong type is accepted here and fails only when
   * an operation is invoked on it.
   */
  public static fr.telnezo.ics.nomadserver.core.SessionGateway unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof fr.telnezo.ics.nomadserver.core.SessionGateway)
      return (fr.telnezo.ics.nomadserver.core.SessionGateway)obj;
    else
    {
      fr.telnezo.ics.nomadserver.core._SessionGatewayStub stub = new fr.telnezo.ics.nomadserver.core._SessionGatewayStub ();
      // The cast throws ClassCastException for a reference that is not an ObjectImpl.
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      return stub;
    }
  }

}
