/*
 * Marshals the scan accessor's CommandBoxNotFoundException to and from CORBA streams and Any
 * values, and the repository ID is the only thing written. insert and extract use write and read
 * over an Any's streams. write emits the ID, and read checks the ID before it creates a fresh
 * exception. type() builds the TypeCode on first use and keeps it in a static field.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage;

public final class CommandBoxNotFoundExceptionHelper
{
  /**
   * This ID differs from the generic package's ID for the same exception name only in the accessor
   * segment, and read treats the two as distinct.
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/CommandBoxNotFoundException:1.0";

  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException that)
  {
    a.type (type ());
    // The TypeCode is set first, and then the ID is written into the Any's output stream.
    write (a.create_output_stream (), that);
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Holds the result of type(); it stays null until the first call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The first call creates a member-less exception TypeCode using the no-argument ORB.init()
    // singleton; later calls reuse it.
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
      __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.id (), "CommandBoxNotFoundException", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException read (org.omg.CORBA.portable.InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    // A foreign ID, such as the generic accessor's version of this exception, raises MARSHAL with
    // the received ID.
    if (!id.equals (id ()))
    {
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    }
    // The checked ID becomes the decoded exception's message.
    fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException value = new fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException (id);
    return value;
  }

  /**
   * Only the ID is emitted, because the exception carries no members.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
