/*
 * Turns the command-list-creation exception into CORBA stream data and back, and does the same for
 * Any values. It also provides the exception's repository id and a type code with no members. Read
 * and write move only the id string, and insert and extract reuse them on the Any's streams.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

public final class CommandListCreationExceptionHelper
{

  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Lazily created and cached in _type, without locking. A race at first use can only create
    // duplicate, equivalent type codes.
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_exception_tc (CommandListCreationExceptionHelper.id (), "CommandListCreationException", new org.omg.CORBA.StructMember[0]);
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any, CommandListCreationException s)
  {
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, s);
  }

  public static CommandListCreationException extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static java.lang.String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandListCreationException:1.0";
  }

  public static CommandListCreationException read (org.omg.CORBA.portable.InputStream in)
  {
    java.lang.String id = in.read_string ();
    // Reading fails with MARSHAL when the id on the stream belongs to another type.
    if (!id.equals (id ()))
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    // The sender's reason is not transmitted, so the reconstructed exception carries the id as its
    // message.
    CommandListCreationException result = new CommandListCreationException (id);
    return result;
  }

  public static void write (org.omg.CORBA.portable.OutputStream out, CommandListCreationException s)
  {
    out.write_string (id ());
  }

}
