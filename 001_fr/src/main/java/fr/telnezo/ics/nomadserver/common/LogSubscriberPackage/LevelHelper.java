/*
 * Converts Level values to and from CORBA streams and Any containers, encoding each one as its
 * 32-bit integer code. insert stamps the Any with the enum TypeCode and then writes the code.
 * extract and read decode the code through Level.from_int, so an unknown code raises BAD_PARAM.
 * The TypeCode is built on first use and cached.
 */
package fr.telnezo.ics.nomadserver.common.LogSubscriberPackage;

public final class LevelHelper
{
  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level that)
  {
    // The TypeCode is set before writing so the Any describes its content as this enum.
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level extract (org.omg.CORBA.Any a)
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
      // Names are listed in code order, so a name's index equals the Level's value(), e.g. index 3
      // is ERROR.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.LevelHelper.id (), "Level", new String[] { "IGNORE", "INFO", "WARNING", "ERROR", "DEBUGGING", "SYNC"} );
    }
    return __typeCode;
  }

  public static String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/LogSubscriber/Level:1.0";
  }

  public static fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level read (org.omg.CORBA.portable.InputStream istream)
  {
    // Reads a 32-bit CORBA long; a value outside 0 to 5 throws BAD_PARAM.
    return fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level value)
  {
    // value must be non-null, because its code is read directly.
    ostream.write_long (value.value ());
  }

}
