/*
 * Handles the CORBA encoding of NoSuchCommandException. The exception carries no fields, so it is
 * marshalled as its repository id string alone. read fails with MARSHAL unless that id matches
 * id(). insert and extract reuse write and read to put the exception in an Any and to take it back
 * out.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class NoSuchCommandExceptionHelper
{

 /**
  * Set once by the first type call, then returned unchanged.
  */
 private static TypeCode _type = null;

  public static TypeCode type ()
  {
    if (_type == null)
    {  _type = ORB.init ().create_exception_tc (NoSuchCommandExceptionHelper.id (), "NoSuchCommandException", new StructMember [] {});
    }
    return _type;
  }

  public static void insert (Any any, NoSuchCommandException s)
  {
    OutputStream out = any.create_output_stream ();
    any.type (type ());
    write (out, s);
    // Replaces the Any's contents with the encoding just written, typed as this exception.
    any.read_value (out.create_input_stream (), type ());
  }

  public static NoSuchCommandException extract (Any any)
  {
    return read (any.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ControlCommandBoxAccessor/NoSuchCommandException:1.0";
  }

  public static NoSuchCommandException read (InputStream istream)
  {
    NoSuchCommandException value = null;
    String _id = istream.read_string ();
    // Only this exception's own id is accepted; any other string stops decoding.
    if (!_id.equals (id ()))
      throw new MARSHAL ("wrong id: " + _id);
    // The rebuilt exception's reason is the repository id.
    value = new NoSuchCommandException(_id);
    return value;
  }

  public static void write (OutputStream ostream, NoSuchCommandException value)
  {
    // write the repository id
    ostream.write_string (id ());
  }

}
