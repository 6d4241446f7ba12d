/*
 * Holds one SurveyPublisher reference for out and inout parameters, delegating its stream and
 * TypeCode work to SurveyPublisherHelper.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public final class SurveyPublisherHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null unless it was set in the constructor or by _read.
     */
    public SurveyPublisher value;

    public SurveyPublisherHolder()
    {
    }

    public SurveyPublisherHolder(final SurveyPublisher initial)
    {
	value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
	return fr.telnezo.ics.nomadserver.dataprovider.SurveyPublisherHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream in)
    {
	value = fr.telnezo.ics.nomadserver.dataprovider.SurveyPublisherHelper.read(in);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream out)
    {
	fr.telnezo.ics.nomadserver.dataprovider.SurveyPublisherHelper.write(out, value);
    }
}
