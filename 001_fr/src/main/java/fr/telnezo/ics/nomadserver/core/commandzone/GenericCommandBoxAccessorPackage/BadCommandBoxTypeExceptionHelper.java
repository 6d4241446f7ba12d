/*
 * Moves BadCommandBoxTypeException to and from CORBA streams and Any values, with the repository
 * ID string as its whole wire form. insert and extract wrap write and read around an Any's
 * streams. write emits the ID, and read checks the ID before it builds a new exception. type()
 * builds the exception TypeCode on first use and keeps it in a static field.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage;

public final class BadCommandBoxTypeExceptionHelper
{
  /**
   * write puts this repository ID on the wire, and read requires an exact match with it; the
   * exception's no-argument constructor also uses it as the message.
   */
  private static String  _id = "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/GenericCommandBoxAccessor/BadCommandBoxTypeException:1.0";

  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException that)
  {
    // The Any gets its TypeCode first, and then the exception body goes into the Any's own output
    // stream.
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Holds the result of type(); it stays null until the first call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The first call builds the TypeCode with an empty member array, because the exception has no
    // fields, using the no-argument ORB.init() singleton; later calls return the stored object.
    if (__typeCode == null)
    {
      org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
      __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.id (), "BadCommandBoxTypeException", _members0);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException read (org.omg.CORBA.portable.InputStream istream)
  {
    // read and check the repository ID
    String id = istream.read_string ();
    // An ID from any other type, such as another exception's, raises MARSHAL with the received ID
    // in its text.
    if (!id.equals (id ()))
    {
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    }
    // After the check the ID equals id(), so the decoded exception's message is the repository ID.
    fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException value = new fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException (id);
    return value;
  }

  /**
   * Only the ID is written, because the exception has no members, so value is never inspected.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException value)
  {
    // write the repository ID
    ostream.write_string (id ());
  }

}
