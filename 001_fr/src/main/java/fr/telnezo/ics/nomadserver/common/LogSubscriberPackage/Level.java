/*
 * Represents one of six log severity levels as shared instances, each wrapping an integer code
 * from 0 to 5. from_int turns a code back into its shared instance, value returns the code, and
 * toString returns the constant's name. The class is final, the constructor is protected, and
 * readResolve swaps a deserialized copy for the matching constant. So instances obtained through
 * from_int or Java deserialization can be compared with ==.
 */
package fr.telnezo.ics.nomadserver.common.LogSubscriberPackage;

public final class Level implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Integer code of this instance, set once in the constructor and equal to one of the
   * underscore-prefixed constants.
   */
  private        int __value;

  /**
   * Codes run from 0 in steps of one, and LevelHelper lists the enum member names in the same
   * order, so each code is also its member index.
   */
  public static final int _IGNORE = 0;
  public static final fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level IGNORE = new fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level(_IGNORE);
  public static final int _INFO = 1;
  public static final fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level INFO = new fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level(_INFO);
  public static final int _WARNING = 2;
  public static final fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level WARNING = new fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level(_WARNING);
  public static final int _ERROR = 3;
  public static final fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level ERROR = new fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level(_ERROR);
  public static final int _DEBUGGING = 4;
  public static final fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level DEBUGGING = new fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level(_DEBUGGING);
  public static final int _SYNC = 5;
  public static final fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level SYNC = new fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level(_SYNC);

  public int value ()
  {
    return __value;
  }

  public static fr.telnezo.ics.nomadserver.common.LogSubscriberPackage.Level from_int (int value)
  {
    // Maps a code to its shared instance, e.g. 3 returns ERROR; any code outside 0 to 5, such as 6
    // or -1, throws the unchecked BAD_PARAM instead of returning null.
    switch (value)
    {
      case _IGNORE :
        return IGNORE;
      case _INFO :
        return INFO;
      case _WARNING :
        return WARNING;
      case _ERROR :
        return ERROR;
      case _DEBUGGING :
        return DEBUGGING;
      case _SYNC :
        return SYNC;
      default :
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  /**
   * The class is final, so this protected constructor is reachable only from this package.
   */
  protected Level (int value)
  {
    __value = value;
  }
  public String toString ()
  {
    // Returns the constant's name, e.g. "WARNING" for code 2; the default branch throws only for a
    // code outside 0 to 5, which from_int never produces.
    switch (__value)
    {
      case _IGNORE :
        return "IGNORE";
      case _INFO :
        return "INFO";
      case _WARNING :
        return "WARNING";
      case _ERROR :
        return "ERROR";
      case _DEBUGGING :
        return "DEBUGGING";
      case _SYNC :
        return "SYNC";
      default :
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  /**
   * Java serialization calls this after reading an instance, and returning from_int's shared
   * constant keeps == comparisons valid.
   */
  Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int(value());
  }
} // class Level
