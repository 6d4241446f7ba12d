/*
 * Moves UnrenamableConditionException to and from CORBA streams and Any values; having no fields,
 * it travels as the repository ID alone. insert sets the Any's type code before calling write, and
 * extract hands the Any's stream to read.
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
 * Marshalling helper for UnrenamableConditionException.
 */
public final class UnrenamableConditionExceptionHelper
{
  /**
   * Repository ID that write emits, read insists on and id() returns.
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/UnrenamableConditionException:1.0";

  public static void insert (Any a, UnrenamableConditionException that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static UnrenamableConditionException extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static TypeCode __typeCode = null;
  public static TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Made once on first use and kept; no members are listed because the exception carries none.
      __typeCode = ORB.init ().create_exception_tc (UnrenamableConditionExceptionHelper.id (), "UnrenamableConditionException", new StructMember[0]);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static UnrenamableConditionException read (InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    // If the leading string is not this ID, MARSHAL is thrown and no exception object is made.
    if (!id.equals (id ()))
      throw new MARSHAL ("wrong id: " + id);
    UnrenamableConditionException value = new UnrenamableConditionException (id);
    return value;
  }

  public static void write (OutputStream ostream, UnrenamableConditionException value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
