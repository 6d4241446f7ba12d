/*
 * Carries a SurveySubscriber reference as a CORBA out or inout argument, delegating stream
 * reading, writing and the TypeCode to SurveySubscriberHelper. value starts as null.
 */
package fr.telnezo.ics.nomadserver.common;

public final class SurveySubscriberHolder implements org.omg.CORBA.portable.Streamable
  {
    public SurveySubscriber value = null;

    public SurveySubscriberHolder ()
    {
    }

    public SurveySubscriberHolder (SurveySubscriber initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = SurveySubscriberHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        SurveySubscriberHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return SurveySubscriberHelper.type ();
    }

}
