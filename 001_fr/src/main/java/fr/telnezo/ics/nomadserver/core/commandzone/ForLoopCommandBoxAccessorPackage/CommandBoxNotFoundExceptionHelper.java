/*
 * Turns the command-box-not-found exception into CORBA stream data and back, and does the same for
 * Any values. It also supplies the repository id and a type code that has no members. Insert
 * writes into the Any's output stream, and extract reads from its input stream. In both directions
 * the only thing carried is the id string.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

public final class CommandBoxNotFoundExceptionHelper
{

  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Built once, when first needed, with no synchronization. Simultaneous first calls may each
    // create an equivalent type code.
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_exception_tc (CommandBoxNotFoundExceptionHelper.id (), "CommandBoxNotFoundException", new org.omg.CORBA.StructMember[0]);
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any, CommandBoxNotFoundException s)
  {
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, s);
  }

  public static CommandBoxNotFoundException extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static java.lang.String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/CommandBoxNotFoundException:1.0";
  }

  public static CommandBoxNotFoundException read (org.omg.CORBA.portable.InputStream in)
  {
    java.lang.String id = in.read_string ();
    // A mismatched id throws MARSHAL instead of returning an exception of the wrong kind.
    if (!id.equals (id ()))
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    // The reason text becomes the id that was read, whatever reason the sender gave.
    CommandBoxNotFoundException result = new CommandBoxNotFoundException (id);
    return result;
  }

  public static void write (org.omg.CORBA.portable.OutputStream out, CommandBoxNotFoundException s)
  {
    out.write_string (id ());
  }

}
