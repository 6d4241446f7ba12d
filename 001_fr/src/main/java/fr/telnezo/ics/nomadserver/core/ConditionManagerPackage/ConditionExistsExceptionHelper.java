/*
 * Moves ConditionExistsException to and from CORBA streams and Any values; the exception has no
 * fields, so its wire form is only the repository ID. insert sets the Any's type code and then
 * calls write, and extract calls read.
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
 * Marshalling helper for ConditionExistsException.
 */
public final class ConditionExistsExceptionHelper
{
  /**
   * Repository ID that write sends and read demands; id() returns it.
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/ConditionExistsException:1.0";

  public static void insert (Any a, ConditionExistsException that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static ConditionExistsException extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static TypeCode __typeCode = null;
  public static TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Created on the first call and then reused; the empty member array matches the field-less
      // wire form.
      __typeCode = ORB.init ().create_exception_tc (ConditionExistsExceptionHelper.id (), "ConditionExistsException", new StructMember[0]);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ConditionExistsException read (InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    // Any other leading string fails with MARSHAL before an exception object is built.
    if (!id.equals (id ()))
      throw new MARSHAL ("wrong id: " + id);
    ConditionExistsException value = new ConditionExistsException (id);
    return value;
  }

  public static void write (OutputStream ostream, ConditionExistsException value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
