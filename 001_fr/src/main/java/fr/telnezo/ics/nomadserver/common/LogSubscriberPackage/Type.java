/*
 * Represents one of five log entry kinds as shared instances, each wrapping an integer code from 0
 * to 4. from_int maps a code to its instance, value returns the code, and toString returns the
 * name. The class is final, its constructor is protected, and readResolve swaps a deserialized
 * copy for the matching constant. So instances from from_int or Java deserialization compare
 * correctly with ==.
 */
package fr.telnezo.ics.nomadserver.common.LogSubscriberPackage;

public final class Type implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Integer code of this instance, fixed at construction.
   */
  private        int __value;

  /**
   * Codes run from 0 to 4 with no gaps, matching the name order in TypeHelper's enum TypeCode.
   */
  public static final int _START = 0;
  public static final fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type START = new fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type(_START);
  public static final int _END = 1;
  public static final fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type END = new fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type(_END);
  public static final int _ACQ_START = 2;
  public static final fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type ACQ_START = new fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type(_ACQ_START);
  public static final int _ACQ_END = 3;
  public static final fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type ACQ_END = new fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type(_ACQ_END);
  public static final int _SINGLE = 4;
  public static final fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type SINGLE = new fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type(_SINGLE);

  public int value ()
  {
    return __value;
  }

  public static fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Type from_int (int value)
  {
    // E.g. 2 returns ACQ_START; any code outside 0 to 4 throws the unchecked BAD_PARAM and never
    // returns null.
    switch (value)
    {
      case _START :
        return START;
      case _END :
        return END;
      case _ACQ_START :
        return ACQ_START;
      case _ACQ_END :
        return ACQ_END;
      case _SINGLE :
        return SINGLE;
      default :
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  protected Type (int value)
  {
    __value = value;
  }
  public String toString ()
  {
    // E.g. code 4 gives "SINGLE"; the default branch is reached only by a code from_int would
    // reject.
    switch (__value)
    {
      case _START :
        return "START";
      case _END :
        return "END";
      case _ACQ_START :
        return "ACQ_START";
      case _ACQ_END :
        return "ACQ_END";
      case _SINGLE :
        return "SINGLE";
      default :
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  /**
   * Keeps deserialized objects identical to the shared constants.
   */
  Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int(value());
  }
} // class Type
