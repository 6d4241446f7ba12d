/*
 * Turns the no-such-command exception into CORBA stream data and back, and does the same for Any
 * values. It also supplies the repository id and a type code with no members. Only the id string
 * travels, and insert and extract wrap write and read around the Any's streams.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

public final class NoSuchCommandExceptionHelper
{

  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Cached after the first call, without synchronization. Concurrent first calls may each build
    // an equivalent type code.
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_exception_tc (NoSuchCommandExceptionHelper.id (), "NoSuchCommandException", new org.omg.CORBA.StructMember[0]);
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any, NoSuchCommandException s)
  {
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, s);
  }

  public static NoSuchCommandException extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static java.lang.String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/NoSuchCommandException:1.0";
  }

  public static NoSuchCommandException read (org.omg.CORBA.portable.InputStream in)
  {
    java.lang.String id = in.read_string ();
    // A different id on the stream throws MARSHAL.
    if (!id.equals (id ()))
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    // The reason becomes the read id, since write never sends the original reason.
    NoSuchCommandException result = new NoSuchCommandException (id);
    return result;
  }

  public static void write (org.omg.CORBA.portable.OutputStream out, NoSuchCommandException s)
  {
    out.write_string (id ());
  }

}
