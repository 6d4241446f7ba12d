/*
 * Moves State values between CORBA streams or Any containers and their 32-bit integer codes.
 * insert sets the enum TypeCode on the Any and then writes the code. extract and read decode
 * through State.from_int, so any code other than 0, 1 or 2 throws BAD_PARAM. The TypeCode is built
 * once on first use and then reused.
 */
package fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage;

public final class StateHelper
{
  public static void insert (org.omg.CORBA.Any a, fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State extract (org.omg.CORBA.Any a)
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
      // Names appear in code order, so index 0 is STARTED and index 2 is STOPPING.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.StateHelper.id (), "State", new String[] { "STARTED", "STARTING", "STOPPING"} );
    }
    return __typeCode;
  }

  public static String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ReadyIndicator/State:1.0";
  }

  public static fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State read (org.omg.CORBA.portable.InputStream istream)
  {
    // A long outside 0 to 2 throws BAD_PARAM.
    return fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State value)
  {
    // value must be non-null, because its code is read directly.
    ostream.write_long (value.value ());
  }

}
