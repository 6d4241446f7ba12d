/*
 * Converts CommandListCreationException to and from CORBA streams and Any values, with the
 * repository ID string as its full encoding. insert and extract pass an Any's streams to write and
 * read. write emits the ID, and read validates the ID before it builds a new exception. type()
 * creates the exception TypeCode once and shares it through a static field.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage;

public final class CommandListCreationExceptionHelper
{
  /**
   * write emits this repository ID and read requires an exact match with it; the exception's
   * no-argument constructor also uses it as its message.
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandListCreationException:1.0";

  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationException that)
  {
    a.type (type ());
    // The TypeCode goes on first, and then the exception's ID is written into the Any's output
    // stream.
    write (a.create_output_stream (), that);
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationException extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Holds the result of type(); it stays null until the first call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The first call builds the TypeCode from the no-argument ORB.init() singleton with zero
    // members, because the exception has no fields; the cached copy is returned afterwards.
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
      __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationExceptionHelper.id (), "CommandListCreationException", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationException read (org.omg.CORBA.portable.InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    // Any mismatch, such as an ID from NoSuchCommandException, raises MARSHAL with the received ID
    // in its text.
    if (!id.equals (id ()))
    {
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    }
    // After validation the ID equals id() and becomes the decoded exception's message.
    fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationException value = new fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationException (id);
    return value;
  }

  /**
   * The repository ID is all that gets written, because there are no members to follow it.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationException value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
