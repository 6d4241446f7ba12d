/*
 * Marshals InvalidExpressionException for CORBA. The encoding is the repository id followed by one
 * string member, message. write emits both strings in that order. read verifies the id, then reads
 * the message, so the two methods must keep the same field order. insert and extract apply this
 * encoding to Any values.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class InvalidExpressionExceptionHelper
{

 private static TypeCode _type = null;

  public static TypeCode type ()
  {
    // The TypeCode lists the single member "message"; a string bound of 0 marks it as unbounded.
    if (_type == null)
    {  _type = ORB.init ().create_exception_tc (InvalidExpressionExceptionHelper.id (), "InvalidExpressionException", new StructMember [] {new StructMember ("message", ORB.init ().create_string_tc (0), null)});
    }
    return _type;
  }

  public static void insert (Any any, InvalidExpressionException s)
  {
    OutputStream out = any.create_output_stream ();
    any.type (type ());
    write (out, s);
    any.read_value (out.create_input_stream (), type ());
  }

  public static InvalidExpressionException extract (Any any)
  {
    return read (any.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ControlCommandBoxAccessor/InvalidExpressionException:1.0";
  }

  public static InvalidExpressionException read (InputStream istream)
  {
    InvalidExpressionException value = null;
    String _id = istream.read_string ();
    if (!_id.equals (id ()))
      throw new MARSHAL ("wrong id: " + _id);
    // The message comes right after the id, matching the order write uses.
    String _message = istream.read_string ();

    // The id becomes the reason and the stream's text becomes message, through the two-argument
    // constructor.
    value = new InvalidExpressionException (_id, _message);
    return value;
  }

  public static void write (OutputStream ostream, InvalidExpressionException value)
  {
    // write the repository id
    ostream.write_string (id ());
    // Adding a field needs the same write here and a matching read, and both must follow the
    // TypeCode member order.
    ostream.write_string (value.message);
  }

}
