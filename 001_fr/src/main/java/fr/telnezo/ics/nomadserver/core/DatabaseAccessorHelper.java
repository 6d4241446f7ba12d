/*
 * Static CORBA helper for DatabaseAccessor references. It converts them to and from Any values and
 * streams, supplies the interface TypeCode and repository ID, and narrows generic object
 * references. read and extract both go through narrow, so each reference they return is either
 * type-checked or wrapped in a _DatabaseAccessorStub.
 */
package fr.telnezo.ics.nomadserver.core;

public final class DatabaseAccessorHelper
{
  public static void insert(org.omg.CORBA.Any a, DatabaseAccessor that)
  {
    a.insert_Object(that);
  }  public static DatabaseAccessor extract(org.omg.CORBA.Any a)
  {
    return narrow(a.extract_Object());
  }
  public static org.omg.CORBA.TypeCode type()
  {
    // Calls ORB.init() to build the TypeCode each time this runs; nothing is cached.
    return org.omg.CORBA.ORB.init().create_interface_tc(DatabaseAccessorHelper.id(),"DatabaseAccessor");
  }  public static String id()
  {
    return _id;
  }  private final static String _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor:1.0";
  public static DatabaseAccessor read(org.omg.CORBA.portable.InputStream istream)
  {
    return narrow(istream.read_Object(_DatabaseAccessorStub.class));
  }
  public static void write(org.omg.CORBA.portable.OutputStream ostream,DatabaseAccessor value)
  {
    ostream.write_Object((org.omg.CORBA.Object)value);
  }
  /**
   * Null passes through, and an object that already implements the interface is returned as is.
   * Otherwise _is_a asks the object itself, and a mismatch throws BAD_PARAM.
   */
  public static DatabaseAccessor narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof DatabaseAccessor)
      return (DatabaseAccessor)obj;
    else if (!obj._is_a(id()))
      throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
    else
    {
      // The new stub shares the original reference's delegate, so both reach the same target
      // object.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
      _DatabaseAccessorStub stub = new _DatabaseAccessorStub();
      stub._set_delegate(delegate);
      return (DatabaseAccessor)stub;
    }
  }
  /**
   * Like narrow but without the _is_a check: any non-null object that is not already a
   * DatabaseAccessor is wrapped in a stub unverified.
   */
  public static DatabaseAccessor unchecked_narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof DatabaseAccessor)
      return (DatabaseAccessor)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
      _DatabaseAccessorStub stub = new _DatabaseAccessorStub();
      stub._set_delegate(delegate);
      return (DatabaseAccessor)stub;
    }
  }
} // class DatabaseAccessorHelper
