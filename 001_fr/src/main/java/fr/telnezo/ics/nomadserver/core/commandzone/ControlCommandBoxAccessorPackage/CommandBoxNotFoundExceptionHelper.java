/*
 * Reads and writes CommandBoxNotFoundException for CORBA. Every instance is encoded as the same
 * repository id string, since the TypeCode has no fields. read compares the incoming id with id()
 * and fails on a mismatch. insert and extract wrap write and read for Any values, and type
 * supplies the TypeCode they tag the Any with.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class CommandBoxNotFoundExceptionHelper
{

 /**
  * Created lazily by type and kept for every later call.
  */
 private static TypeCode _type = null;

  public static TypeCode type ()
  {
    if (_type == null)
    {  _type = ORB.init ().create_exception_tc (CommandBoxNotFoundExceptionHelper.id (), "CommandBoxNotFoundException", new StructMember [] {});
    }
    return _type;
  }

  public static void insert (Any any, CommandBoxNotFoundException s)
  {
    OutputStream out = any.create_output_stream ();
    any.type (type ());
    write (out, s);
    // Turns the freshly written output into input and stores it in the Any as the encoded value.
    any.read_value (out.create_input_stream (), type ());
  }

  public static CommandBoxNotFoundException extract (Any any)
  {
    return read (any.create_input_stream ());
  }

  public static String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ControlCommandBoxAccessor/CommandBoxNotFoundException:1.0";
  }

  public static CommandBoxNotFoundException read (InputStream istream)
  {
    CommandBoxNotFoundException value = null;
    String _id = istream.read_string ();
    // Rejects any id other than this exception's own with MARSHAL.
    if (!_id.equals (id ()))
      throw new MARSHAL ("wrong id: " + _id);
    value = new CommandBoxNotFoundException(_id);
    return value;
  }

  /**
   * The value argument is never read: with no members, every instance encodes to the identical id
   * string.
   */
  public static void write (OutputStream ostream, CommandBoxNotFoundException value)
  {
    // write the repository id
    ostream.write_string (id ());
  }

}
