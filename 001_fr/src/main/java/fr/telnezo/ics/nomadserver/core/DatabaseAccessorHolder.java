/*
 * Streamable holder for a DatabaseAccessor, used for out and inout parameters. Its read, write and
 * type calls all delegate to DatabaseAccessorHelper, and value stays null after the no-argument
 * constructor.
 */
package fr.telnezo.ics.nomadserver.core;

public final class DatabaseAccessorHolder implements org.omg.CORBA.portable.Streamable
{
  // Constructors
  public DatabaseAccessor value;
  public DatabaseAccessorHolder ()
  {
  }
  public DatabaseAccessorHolder (DatabaseAccessor initial)
  {
    value = initial;
  }
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = DatabaseAccessorHelper.read(i);
  }
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    DatabaseAccessorHelper.write(o,value);
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return DatabaseAccessorHelper.type();
  }
} // class DatabaseAccessorHolder
