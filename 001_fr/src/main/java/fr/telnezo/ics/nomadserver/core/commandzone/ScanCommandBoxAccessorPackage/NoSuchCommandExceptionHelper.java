/*
 * Marshals NoSuchCommandException to and from CORBA streams and Any values, and its encoding is
 * nothing but the repository ID. insert and extract route an Any's streams through write and read.
 * write emits the ID, and read checks the ID before it creates a new exception. type() builds the
 * TypeCode once and stores it in a static field.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage;

public final class NoSuchCommandExceptionHelper
{
  /**
   * write sends this repository ID, read matches incoming data against it, and the no-argument
   * exception constructor uses it as its message.
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/NoSuchCommandException:1.0";

  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandException that)
  {
    a.type (type ());
    // The TypeCode is set first, and then the ID is written into the Any's output stream.
    write (a.create_output_stream (), that);
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandException extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Holds the result of type(); it stays null until the first call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The first call creates a zero-member exception TypeCode via the no-argument ORB.init()
    // singleton, and that object is reused after that.
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
      __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandExceptionHelper.id (), "NoSuchCommandException", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandException read (org.omg.CORBA.portable.InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    // A different ID, such as one from CommandListCreationException, raises MARSHAL with the
    // received ID.
    if (!id.equals (id ()))
    {
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    }
    // The verified ID becomes the message of the new exception.
    fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandException value = new fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandException (id);
    return value;
  }

  /**
   * The ID is the only thing written, because the exception has no members.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandException value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
