/*
 * Converts this package's BadCommandBoxTypeException to and from CORBA streams and Any values,
 * with the repository ID as its only wire content. insert writes into a temporary stream and then
 * loads the Any from it, while extract reads from the Any's input stream. write emits the ID, and
 * read checks the ID before it builds a new exception. type() creates the TypeCode once and keeps
 * it in a static field.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage;

public final class BadCommandBoxTypeExceptionHelper
{
  /**
   * This ID names the scan accessor, so it differs from the generic package's ID for the exception
   * of the same name, and read rejects that one.
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ScanCommandBoxAccessor/BadCommandBoxTypeException:1.0";

  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException that)
  {
    a.type (type ());
    // The exception goes into a separate output stream first, and then the Any takes its value
    // from an input stream over those bytes, using the same TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Holds the result of type(); it stays null until the first call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The TypeCode is built on first use with zero members through the no-argument ORB.init()
    // singleton, and the same object is returned after that.
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
      __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id (), "BadCommandBoxTypeException", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException read (org.omg.CORBA.portable.InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    // A different ID, for example the generic package's ID for this exception name, causes a
    // MARSHAL exception that includes the received ID.
    if (!id.equals (id ()))
    {
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    }
    // The matched ID is passed to the constructor as the message, so the decoded exception reports
    // its repository ID.
    fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException value = new fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException (id);
    return value;
  }

  /**
   * Only the repository ID is written, because the exception declares no members.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
