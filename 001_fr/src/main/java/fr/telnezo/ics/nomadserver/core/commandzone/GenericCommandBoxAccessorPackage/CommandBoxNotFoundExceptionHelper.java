/*
 * Marshals CommandBoxNotFoundException to and from CORBA streams and Any values, and the
 * repository ID string is the only data on the wire. insert and extract connect an Any's streams
 * to write and read. write emits the ID, and read verifies the ID before it creates a fresh
 * exception. type() builds the exception TypeCode once and shares it through a static field.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage;

public final class CommandBoxNotFoundExceptionHelper
{
  /**
   * read checks incoming data against this repository ID and write sends it; the no-argument
   * exception constructor also uses it as its message.
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/GenericCommandBoxAccessor/CommandBoxNotFoundException:1.0";

  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException that)
  {
    a.type (type ());
    // The TypeCode is set before the write, so the Any describes the bytes that follow in its
    // output stream.
    write (a.create_output_stream (), that);
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Holds the result of type(); it stays null until the first call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // On the first call the TypeCode is created from the no-argument ORB.init() singleton with
    // zero members, because the exception carries no data; later calls reuse it.
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
      __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id (), "CommandBoxNotFoundException", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException read (org.omg.CORBA.portable.InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    // A mismatched ID, such as one that belongs to the generic accessor's other exception, raises
    // MARSHAL and names the received ID.
    if (!id.equals (id ()))
    {
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    }
    // The verified ID becomes the new exception's message, so a decoded exception's reason always
    // equals id().
    fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException value = new fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException (id);
    return value;
  }

  /**
   * The ID alone forms the encoding, because there are no members to follow it, and value goes
   * unused.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
