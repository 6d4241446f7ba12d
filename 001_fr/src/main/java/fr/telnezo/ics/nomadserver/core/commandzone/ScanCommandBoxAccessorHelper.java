/*
 * Converts scan accessor references to and from CORBA forms: Any values, marshalling streams and
 * generic org.omg.CORBA.Object references, using _id for type checks. Every read and extract path
 * ends in narrow. narrow either returns an object already of the interface type or wraps the
 * reference's delegate in a new _ScanCommandBoxAccessorStub.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;


public final class ScanCommandBoxAccessorHelper
{
  /**
   * Must equal the id in the skeleton's ids array, or the _is_a check in narrow rejects references
   * to that servant.
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor:1.0";

  public static void insert (Any a, ScanCommandBoxAccessor that)
  {
    a.insert_Object (that);
  }

  public static ScanCommandBoxAccessor extract (Any a)
  {
    return narrow (a.extract_Object ());
  }

  public static TypeCode type ()
  {
    return ORB.init ().create_interface_tc (ScanCommandBoxAccessorHelper.id (), "ScanCommandBoxAccessor");
  }

  public static String id ()
  {
    return _id;
  }

  public static ScanCommandBoxAccessor read (InputStream istream)
  {
      return narrow (istream.read_Object (_ScanCommandBoxAccessorStub.class));
  }

  public static void write (OutputStream ostream, ScanCommandBoxAccessor value)
  {
    ostream.write_Object (value);
  }

  /**
   * Null gives null and a local instance is simply cast. Otherwise _is_a asks the object, and a
   * reference to another interface fails with BAD_PARAM before any stub is built.
   */
  public static ScanCommandBoxAccessor narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof ScanCommandBoxAccessor)
      return (ScanCommandBoxAccessor)obj;
    else if (!obj._is_a (id ()))
      throw new BAD_PARAM ("Narrow failed");
    else
    {
      _ScanCommandBoxAccessorStub stub = new _ScanCommandBoxAccessorStub ();
      stub._set_delegate(((ObjectImpl) obj)._get_delegate ());
      return stub;
    }
  }

  /**
   * Skips the _is_a query, so a reference of another type is not caught here and no round trip is
   * made.
   */
  public static ScanCommandBoxAccessor unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof ScanCommandBoxAccessor)
      return (ScanCommandBoxAccessor)obj;
    else
    {
      _ScanCommandBoxAccessorStub stub = new _ScanCommandBoxAccessorStub ();
      stub._set_delegate(((ObjectImpl) obj)._get_delegate ());
      return stub;
    }
  }

}
