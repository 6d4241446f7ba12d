/*
 * Moves CommandListCreationException through CORBA streams and Any values. Because the TypeCode
 * declares no members, the wire form is just the repository id. write sends the id, and read
 * accepts the stream only when the id it reads equals id(). insert fills an Any through write, and
 * extract decodes one through read.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class CommandListCreationExceptionHelper
{

 /**
  * Lazily built exception TypeCode, shared by insert and by callers of type.
  */
 private static TypeCode _type = null;

  public static TypeCode type ()
  {
    if (_type == null)
    {  _type = ORB.init ().create_exception_tc (CommandListCreationExceptionHelper.id (), "CommandListCreationException", new StructMember [] {});
    }
    return _type;
  }

  public static void insert (Any any, CommandListCreationException s)
  {
    OutputStream out = any.create_output_stream ();
    any.type (type ());
    write (out, s);
    any.read_value (out.create_input_stream (), type ());
  }

  public static CommandListCreationException extract (Any any)
  {
    // Expects the Any's stream to begin with this exception's repository id; read rejects anything
    // else.
    return read (any.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ControlCommandBoxAccessor/CommandListCreationException:1.0";
  }

  public static CommandListCreationException read (InputStream istream)
  {
    CommandListCreationException value = null;
    String _id = istream.read_string ();
    // On a mismatch the stream belongs to another type, so MARSHAL is thrown.
    if (!_id.equals (id ()))
      throw new MARSHAL ("wrong id: " + _id);
    // The repository id read from the stream is reused as the reason.
    value = new CommandListCreationException(_id);
    return value;
  }

  public static void write (OutputStream ostream, CommandListCreationException value)
  {
    // write the repository id
    ostream.write_string (id ());
  }

}
