/*
 * Encodes and decodes CommandBoxForbiddenException for CORBA streams and Any values, and the
 * encoding is just the repository ID string. insert and extract send an Any's streams through
 * write and read. write emits the ID, and read confirms the ID before it constructs a new
 * exception. type() makes the exception TypeCode once and caches it in a static field.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage;

public final class CommandBoxForbiddenExceptionHelper
{
  /**
   * write sends this repository ID and read compares incoming data with it exactly; the
   * no-argument exception constructor also uses it as its message.
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandBoxForbiddenException:1.0";

  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenException that)
  {
    a.type (type ());
    // The TypeCode is assigned before the write, and then the exception goes straight into the
    // Any's output stream.
    write (a.create_output_stream (), that);
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenException extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Holds the result of type(); it stays null until the first call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The first call creates an exception TypeCode with an empty member list from the no-argument
    // ORB.init() singleton; every later call returns that cached instance.
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
      __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper.id (), "CommandBoxForbiddenException", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenException read (org.omg.CORBA.portable.InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    // Any ID other than id() raises MARSHAL with the unexpected ID in its text, so a stream that
    // holds a different exception is rejected.
    if (!id.equals (id ()))
    {
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    }
    // After the check the ID equals id(), and it becomes the new exception's message.
    fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenException value = new fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenException (id);
    return value;
  }

  /**
   * The ID is the whole encoding, because there are no members, and value is ignored.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenException value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
