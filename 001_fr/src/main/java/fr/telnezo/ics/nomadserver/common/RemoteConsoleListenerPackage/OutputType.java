/*
 * Represents one of four console output kinds as shared instances with integer codes 0 to 3.
 * from_int turns a code into its instance and throws BAD_PARAM for anything else. value returns
 * the code, and toString returns the name. The class is final and its constructor protected.
 * readResolve returns the shared constant after Java deserialization, so == comparisons still
 * hold.
 */
package fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage;

public final class OutputType implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Integer code fixed at construction.
   */
  private        int __value;

  /**
   * Codes run from 0 to 3 with no gaps, matching the name order in OutputTypeHelper's enum
   * TypeCode.
   */
  public static final int _NORMAL = 0;
  public static final fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType NORMAL = new fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType(_NORMAL);
  public static final int _ERROR = 1;
  public static final fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType ERROR = new fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType(_ERROR);
  public static final int _STARTUP = 2;
  public static final fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType STARTUP = new fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType(_STARTUP);
  public static final int _SHUTDOWN = 3;
  public static final fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType SHUTDOWN = new fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType(_SHUTDOWN);

  public int value ()
  {
    return __value;
  }

  public static fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType from_int (int value)
  {
    // E.g. 1 returns ERROR; 4 or a negative code throws BAD_PARAM.
    switch (value)
    {
      case _NORMAL :
        return NORMAL;
      case _ERROR :
        return ERROR;
      case _STARTUP :
        return STARTUP;
      case _SHUTDOWN :
        return SHUTDOWN;
      default :
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  protected OutputType (int value)
  {
    __value = value;
  }
  public String toString ()
  {
    // E.g. code 3 gives "SHUTDOWN"; default is reached only for a code from_int would reject.
    switch (__value)
    {
      case _NORMAL :
        return "NORMAL";
      case _ERROR :
        return "ERROR";
      case _STARTUP :
        return "STARTUP";
      case _SHUTDOWN :
        return "SHUTDOWN";
      default :
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  /**
   * Swaps a deserialized copy for the shared constant.
   */
  Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int(value());
  }
} // class OutputType
