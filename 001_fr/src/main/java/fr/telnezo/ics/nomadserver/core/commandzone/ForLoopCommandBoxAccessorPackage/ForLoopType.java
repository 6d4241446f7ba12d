/*
 * Holds the two loop kinds, RANGE (0) and VALUES (1), each as a single instance. Each constructor
 * call stores its instance in a table, so from_int can map a wire integer back to that constant.
 */
package fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage;

import java.io.ObjectStreamException;

/**
 * Loop incrementation types
 */ 
public final class ForLoopType implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value = -1;
  private static int __size = 2;
  /**
   * Must be declared before the constants so it exists when their constructors run. __size must
   * exceed every value used, or a constructor throws ArrayIndexOutOfBoundsException.
   */
  private static ForLoopType[] __array = new ForLoopType [__size];

  public static final int _RANGE = 0;
  public static final ForLoopType RANGE = new ForLoopType(_RANGE);
  public static final int _VALUES = 1;
  public static final ForLoopType VALUES = new ForLoopType(_VALUES);

  public int value ()
  {
    return __value;
  }

  public static ForLoopType from_int (int value)
  {
    // For example, from_int(1) returns VALUES, while 2 or -1 throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  public java.lang.String toString ()
  {
    switch (__value)
    {
      case _RANGE:
        return "RANGE";
      case _VALUES:
        return "VALUES";
      default:
        throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  protected ForLoopType (int value)
  {
    __value = value;
    // Registering here is what lets from_int and readResolve return the same shared instance.
    __array[__value] = this;
  }

  // Keeps deserialized instances identical to the constants
  java.lang.Object readResolve () throws ObjectStreamException
  {
    return from_int (value ());
  }
} // class ForLoopType
