/*
 * Converts BadPropertyTypeException to and from CORBA streams and Any values, and supplies its
 * TypeCode and repository ID. The exception has no fields, so only the ID is written and checked.
 */
package fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage;

public final class BadPropertyTypeExceptionHelper
{
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor/BadPropertyTypeException:1.0";

  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Loads the bytes just written back into the Any as its value, so the Any holds the exception
    // under this TypeCode.
    a.read_value (out.create_input_stream (), type ());
  }

  public static fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Built from the default ORB on the first call and then cached; the empty member array matches
    // an exception with no fields.
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
      __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.id (), "BadPropertyTypeException", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException read (org.omg.CORBA.portable.InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    // The ID read must equal this helper's ID exactly, or MARSHAL is thrown; the ID of another
    // exception, for example, fails here.
    if (!id.equals (id ()))
    {
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    }
    // The exception's reason is set to the ID just read.
    fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException value = new fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException (id);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
