/*
 * Sends ForLoopType values as their integer and rebuilds them with ForLoopType.from_int. It also
 * wraps values in Any and builds an enum type code.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

public final class ForLoopTypeHelper
{

  private static org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // The label order must match the integer values: RANGE is position 0 and VALUES is position
      // 1.
      _type = org.omg.CORBA.ORB.init ().create_enum_tc (ForLoopTypeHelper.id (), "ForLoopType", new java.lang.String[] { "RANGE", "VALUES" });
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any any, ForLoopType s)
  {
    any.type (type ());
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    write (out, s);
  }

  public static ForLoopType extract (org.omg.CORBA.Any any)
  {
    return read (any.create_input_stream ());
  }

  public static java.lang.String id ()
  {
    return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor/ForLoopType:1.0";
  }

  public static ForLoopType read (org.omg.CORBA.portable.InputStream in)
  {
    // An integer outside 0 to 1 makes from_int throw BAD_PARAM.
    return ForLoopType.from_int (in.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream out, ForLoopType s)
  {
    // A null s throws NullPointerException here.
    out.write_long (s.value ());
  }

}
