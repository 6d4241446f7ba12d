/*
 * Represents one of three start/stop states as shared instances with integer codes 0 to 2.
 * from_int maps a code to its instance and throws BAD_PARAM otherwise. value and toString expose
 * the code and name. readResolve keeps deserialized copies identical to these constants.
 */
package fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage;

public final class State implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Integer code fixed at construction.
   */
  private        int __value;

  /**
   * STARTED is code 0 and STARTING is code 1, so code order does not follow the sequence of a
   * start-up.
   */
  public static final int _STARTED = 0;
  public static final fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State STARTED = new fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State(_STARTED);
  public static final int _STARTING = 1;
  public static final fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State STARTING = new fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State(_STARTING);
  public static final int _STOPPING = 2;
  public static final fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State STOPPING = new fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State(_STOPPING);

  public int value ()
  {
    return __value;
  }

  public static fr.telnezo.ics.nomadserver.common.ReadyIndicatorPackage.State from_int (int value)
  {
    // E.g. 2 returns STOPPING; 3 or any negative code throws BAD_PARAM.
    switch (value)
    {
      case _STARTED :
        return STARTED;
      case _STARTING :
        return STARTING;
      case _STOPPING :
        return STOPPING;
      default :
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  protected State (int value)
  {
    __value = value;
  }
  public String toString ()
  {
    // E.g. code 1 gives "STARTING"; default is reached only for a code from_int would reject.
    switch (__value)
    {
      case _STARTED :
        return "STARTED";
      case _STARTING :
        return "STARTING";
      case _STOPPING :
        return "STOPPING";
      default :
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }
  /**
   * Java serialization calls this, so == still works on deserialized states.
   */
  Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int(value());
  }
} // class State
