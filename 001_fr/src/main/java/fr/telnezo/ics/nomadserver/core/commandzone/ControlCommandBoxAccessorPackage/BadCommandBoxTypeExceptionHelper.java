/*
 * Encodes BadCommandBoxTypeException to and from CORBA streams and Any values. Its TypeCode has no
 * members, so on the wire the exception is only its repository id string. write emits that id, and
 * read checks it before building a new instance. insert and extract go through write and read, so
 * the same id check applies when an Any is unpacked.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class BadCommandBoxTypeExceptionHelper
{

 /**
  * Built by the first call to type and reused by later calls.
  */
 private static TypeCode _type = null;

  public static TypeCode type ()
  {
    if (_type == null)
    {  _type = ORB.init ().create_exception_tc (BadCommandBoxTypeExceptionHelper.id (), "BadCommandBoxTypeException", new StructMember [] {});
    }
    return _type;
  }

  public static void insert (Any any, BadCommandBoxTypeException s)
  {
    OutputStream out = any.create_output_stream ();
    any.type (type ());
    write (out, s);
    any.read_value (out.create_input_stream (), type ());
  }

  public static BadCommandBoxTypeException extract (Any any)
  {
    return read (any.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ControlCommandBoxAccessor/BadCommandBoxTypeException:1.0";
  }

  public static BadCommandBoxTypeException read (InputStream istream)
  {
    BadCommandBoxTypeException value = null;
    // A different id means the stream holds some other exception, so reading stops with MARSHAL
    // rather than returning the wrong type.
    String _id = istream.read_string ();
    if (!_id.equals (id ()))
      throw new MARSHAL ("wrong id: " + _id);
    // The id just read becomes the new exception's reason string.
    value = new BadCommandBoxTypeException(_id);
    return value;
  }

  public static void write (OutputStream ostream, BadCommandBoxTypeException value)
  {
    // write the repository id
    ostream.write_string (id ());
  }

}
