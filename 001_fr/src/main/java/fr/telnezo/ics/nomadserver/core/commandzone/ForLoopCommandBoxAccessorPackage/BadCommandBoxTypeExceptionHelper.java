/*
 * Turns the bad-command-box-type exception into CORBA stream data and back, and does the same for
 * Any values. It also supplies the exception's repository id and a type code that has no members.
 * Insert and extract both go through write and read, so only the id string is sent.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

public final class BadCommandBoxTypeExceptionHelper
{

  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The type code is built on the first call and kept after that. There is no locking, so
    // concurrent first calls may each build one, and the last assignment is the one kept.
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_exception_tc (BadCommandBoxTypeExceptionHelper.id (), "BadCommandBoxTypeException", new org.omg.CORBA.StructMember[0]);
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any, BadCommandBoxTypeException s)
  {
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, s);
  }

  public static BadCommandBoxTypeException extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static java.lang.String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/BadCommandBoxTypeException:1.0";
  }

  public static BadCommandBoxTypeException read (org.omg.CORBA.portable.InputStream in)
  {
    java.lang.String id = in.read_string ();
    // A different id means the stream holds some other exception, so MARSHAL is thrown.
    if (!id.equals (id ()))
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    // The decoded exception gets the id as its reason, because write never sends the reason
    // string.
    BadCommandBoxTypeException result = new BadCommandBoxTypeException (id);
    return result;
  }

  public static void write (org.omg.CORBA.portable.OutputStream out, BadCommandBoxTypeException s)
  {
    out.write_string (id ());
  }

}
