/*
 * Turns the values-syntax-error exception into CORBA stream data and back, and does the same for
 * Any values. It also supplies its repository id and a type code with no members. Write sends only
 * the id, and read checks that id before building a new exception. Insert and extract reuse these
 * on the Any's streams.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

public final class ValuesSyntaxErrorExceptionHelper
{

  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // The type code is made on first use and reused after that. The check is unsynchronized, so a
    // race only produces equivalent duplicates.
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init ().create_exception_tc (ValuesSyntaxErrorExceptionHelper.id (), "ValuesSyntaxErrorException", new org.omg.CORBA.StructMember[0]);
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any, ValuesSyntaxErrorException s)
  {
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, s);
  }

  public static ValuesSyntaxErrorException extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static java.lang.String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/ValuesSyntaxErrorException:1.0";
  }

  public static ValuesSyntaxErrorException read (org.omg.CORBA.portable.InputStream in)
  {
    java.lang.String id = in.read_string ();
    // A stream id that does not match this exception throws MARSHAL.
    if (!id.equals (id ()))
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + id);
    // The message of the rebuilt exception is the id, because any reason from the sender is
    // dropped by write.
    ValuesSyntaxErrorException result = new ValuesSyntaxErrorException (id);
    return result;
  }

  public static void write (org.omg.CORBA.portable.OutputStream out, ValuesSyntaxErrorException s)
  {
    out.write_string (id ());
  }

}
