/*
 * Static conversions for double-array transfer service references between Any values, CORBA
 * streams and the typed interface. Extraction and stream reads both go through narrow. A reference
 * that is not already a local implementation is therefore returned as a new stub sharing the
 * original delegate. insert and write pass the reference through unchanged.
 */
package fr.telnezo.ics.nomadserver.common;

public final class Float64ArrayTransferServiceHelper
{
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Float64ArrayTransferService:1.0";

  public static void insert (org.omg.CORBA.Any a, Float64ArrayTransferService that)
  {
    a.insert_Object (that);
  }

  public static Float64ArrayTransferService extract (org.omg.CORBA.Any a)
  {
    return narrow (a.extract_Object ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    // Builds a fresh interface TypeCode from the singleton ORB on every call.
    return org.omg.CORBA.ORB.init ().create_interface_tc (Float64ArrayTransferServiceHelper.id (), "Float64ArrayTransferService");
  }

  public static String id ()
  {
    return _id;
  }

  public static Float64ArrayTransferService read (org.omg.CORBA.portable.InputStream istream)
  {
    // Reads a reference that the stream may create as a stub of the given class, then narrows it.
    return narrow (istream.read_Object (_Float64ArrayTransferServiceStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Float64ArrayTransferService value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static Float64ArrayTransferService narrow (org.omg.CORBA.Object obj)
  {
    // Null stays null and a local implementation is cast directly. Otherwise _is_a verifies the
    // repository ID, possibly by asking the remote object, and a mismatch throws BAD_PARAM.
    if (obj == null)
      return null;
    else if (obj instanceof Float64ArrayTransferService)
      return (Float64ArrayTransferService)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _Float64ArrayTransferServiceStub stub = new _Float64ArrayTransferServiceStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  public static Float64ArrayTransferService unchecked_narrow (org.omg.CORBA.Object obj)
  {
    // Skips the _is_a check and wraps any non-null reference of another class in a stub. An object
    // that is not an ObjectImpl makes the cast throw ClassCastException.
    if (obj == null)
      return null;
    else if (obj instanceof Float64ArrayTransferService)
      return (Float64ArrayTransferService)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _Float64ArrayTransferServiceStub stub = new _Float64ArrayTransferServiceStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
