/*
 * Moves OutputType values between CORBA streams or Any containers and their 32-bit integer codes.
 * insert encodes the value into a fresh stream and then loads that encoding into the Any with
 * read_value. extract and read decode through OutputType.from_int, so an unknown code throws
 * BAD_PARAM. The enum TypeCode is built on first use and cached.
 */
package fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage;

public final class OutputTypeHelper
{
  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType that)
  {
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    // The encoded code is read back from the stream just written and stored in the Any under the
    // same TypeCode, so the Any's content is what write produced.
    a.read_value (out.create_input_stream (), type ());
  }

  public static fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached enum TypeCode, null until type() first runs.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Names are in code order, so index 2 is STARTUP and equals that constant's value().
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputTypeHelper.id (), "OutputType", new String[] { "NORMAL", "ERROR", "STARTUP", "SHUTDOWN"} );
    }
    return __typeCode;
  }

  public static String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/RemoteConsoleListener/OutputType:1.0";
  }

  public static fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType read (org.omg.CORBA.portable.InputStream istream)
  {
    // A long outside 0 to 3 throws BAD_PARAM.
    return fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType value)
  {
    // value must be non-null, because its code is read directly.
    ostream.write_long (value.value ());
  }

}
