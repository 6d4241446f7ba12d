/*
 * Carries a LogPublisher reference for CORBA out and inout parameters, leaving streaming and the
 * TypeCode to LogPublisherHelper.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public final class LogPublisherHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until the constructor or _read assigns it; _write sends it as it is.
   */
  public fr.telnezo.ics.nomadserver.dataprovider.LogPublisher value = null;

  public LogPublisherHolder ()
  {
  }

  public LogPublisherHolder (fr.telnezo.ics.nomadserver.dataprovider.LogPublisher initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = fr.telnezo.ics.nomadserver.dataprovider.LogPublisherHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    fr.telnezo.ics.nomadserver.dataprovider.LogPublisherHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return fr.telnezo.ics.nomadserver.dataprovider.LogPublisherHelper.type ();
  }

}
