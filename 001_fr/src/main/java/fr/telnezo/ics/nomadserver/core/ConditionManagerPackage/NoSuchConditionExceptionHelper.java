/*
 * Moves NoSuchConditionException to and from CORBA streams and Any values; with no fields, its
 * wire form is only the repository ID. insert sets the Any's type code and then calls write, while
 * extract calls read.
 */
package fr.telnezo.ics.nomadserver.core.ConditionManagerPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshalling helper for NoSuchConditionException.
 */
public final class NoSuchConditionExceptionHelper
{
  /**
   * Repository ID written by write, required by read and returned by id().
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/NoSuchConditionException:1.0";

  public static void insert (Any a, NoSuchConditionException that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static NoSuchConditionException extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static TypeCode __typeCode = null;
  public static TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Built on the first call and cached in __typeCode; the member array is empty because the
      // exception has no fields.
      __typeCode = ORB.init ().create_exception_tc (NoSuchConditionExceptionHelper.id (), "NoSuchConditionException", new StructMember[0]);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static NoSuchConditionException read (InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    if (!id.equals (id ()))
      throw new MARSHAL ("wrong id: " + id);
    // The ID that was checked is passed on as the exception's reason string.
    NoSuchConditionException value = new NoSuchConditionException (id);
    return value;
  }

  public static void write (OutputStream ostream, NoSuchConditionException value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
