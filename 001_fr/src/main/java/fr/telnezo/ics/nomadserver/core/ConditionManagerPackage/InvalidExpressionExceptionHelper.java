/*
 * Moves InvalidExpressionException to and from CORBA streams and Any values. The wire form is the
 * repository ID followed by the message string, so write and read must keep that order; insert
 * sets the Any's type code and then writes, and extract reads.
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
 * Marshalling helper for InvalidExpressionException.
 */
public final class InvalidExpressionExceptionHelper
{
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager/InvalidExpressionException:1.0";

  public static void insert (Any a, InvalidExpressionException that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static InvalidExpressionException extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static TypeCode __typeCode = null;
  public static TypeCode type ()
  {
    if (__typeCode == null)
    {
      // The type code lists one member, message, as an unbounded string (bound 0), matching the
      // second string that write sends.
      StructMember[] _members0 = new StructMember [1];
      TypeCode _tcOf_members0 = ORB.init ().create_string_tc (0);
      _members0[0] = new StructMember (
        "message",
        _tcOf_members0,
        null);
      __typeCode = ORB.init ().create_exception_tc (InvalidExpressionExceptionHelper.id (), "InvalidExpressionException", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static InvalidExpressionException read (InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    // On a mismatched ID, MARSHAL is raised and the message is never read.
    if (!id.equals (id ()))
      throw new MARSHAL ("wrong id: " + id);
    String message = istream.read_string ();
    // The ID just read becomes the exception's reason, and the message goes back into its public
    // field.
    InvalidExpressionException value = new InvalidExpressionException (id, message);
    return value;
  }

  public static void write (OutputStream ostream, InvalidExpressionException value)
  {
    // write the repository ID
    ostream.write_string (id ());
    ostream.write_string (value.message);
  }

}
