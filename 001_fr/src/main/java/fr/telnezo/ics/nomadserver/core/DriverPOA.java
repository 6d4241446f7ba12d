/*
 * Dispatches Driver requests on the server side. The ORB calls _invoke with an operation name,
 * which a static table maps to an index. _invoke then reads the unsigned database ID argument from
 * the request, calls the matching abstract operation that a subclass implements, and marshals the
 * result into a reply. _all_interfaces reports the repository IDs this servant supports, and _this
 * turns the servant into a Driver reference through DriverHelper.narrow.
 */
package fr.telnezo.ics.nomadserver.core;

/**
 * Server skeleton of the Driver interface.
 */
public abstract class DriverPOA extends org.omg.PortableServer.Servant
                             implements org.omg.CORBA.portable.InvokeHandler, DriverOperations
{
    /**
     * Shared by all instances and filled once at class load. Each key must match the IDL operation
     * name exactly, and each index must have its own case in _invoke.
     */
    private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
    static
    {
        m_opsHash.put ( "getName", new java.lang.Integer(0));
        m_opsHash.put ( "getMode", new java.lang.Integer(1));
        m_opsHash.put ( "getProperties", new java.lang.Integer(2));
        m_opsHash.put ( "getCommands", new java.lang.Integer(3));
        m_opsHash.put ( "getChildServants", new java.lang.Integer(4));
    }
    /**
     * The most-derived Driver ID comes first, then the base Servant ID, so the servant reports
     * support for both interfaces.
     */
    private String[] ids =
    {
        "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Driver:1.0",
        "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Servant:1.0"
    };

    public fr.telnezo.ics.nomadserver.core.Driver _this()
    {
        return fr.telnezo.ics.nomadserver.core.DriverHelper.narrow(_this_object());
    }

    public fr.telnezo.ics.nomadserver.core.Driver _this(org.omg.CORBA.ORB orb)
    {
        return fr.telnezo.ics.nomadserver.core.DriverHelper.narrow(_this_object(orb));
    }

    public org.omg.CORBA.portable.OutputStream _invoke (final String method,
                            final org.omg.CORBA.portable.InputStream _input,
                            final org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException
    {
        org.omg.CORBA.portable.OutputStream out = null;
        // An unknown name gives null, which turns into BAD_OPERATION before any argument is read
        // from the request.
        final java.lang.Integer opsIndex = (java.lang.Integer)m_opsHash.get(method);

        if (null == opsIndex)
        {
            throw new org.omg.CORBA.BAD_OPERATION (method + " not found");
        }
        switch (opsIndex.intValue())
        {
            case 0: // getName
            {
                // IDL unsigned long maps to Java int, so a wire value above 2147483647 arrives
                // negative; for example, 4294967295 becomes -1.
                final int _databaseID =  _input.read_ulong();
                out = handler.createReply();
                out.write_string (getName (_databaseID));
                break;
            }
            case 1: // getMode
            {
                final int _databaseID =  _input.read_ulong();
                out = handler.createReply();
                fr.telnezo.ics.nomadserver.core.DriverPackage.DriverModeHelper.write (out, getMode (_databaseID));
                break;
            }
            case 2: // getProperties
            {
                // The reply is opened inside the try. If getProperties throws, the normal reply
                // stream is dropped and an exception reply carrying the IteratorFailureException
                // takes its place.
                try
                {
                    final int _databaseID =  _input.read_ulong();
                    out = handler.createReply();
                    fr.telnezo.ics.nomadserver.common.ListIteratorHelper.write (out, getProperties (_databaseID));
                }
                catch (fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException ex)
                {
                    out = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.write (out, ex);
                }
                break;
            }
            case 3: // getCommands
            {
                try
                {
                    final int _databaseID =  _input.read_ulong();
                    out = handler.createReply();
                    fr.telnezo.ics.nomadserver.common.ListIteratorHelper.write (out, getCommands (_databaseID));
                }
                catch (fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException ex)
                {
                    out = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.write (out, ex);
                }
                break;
            }
            case 4: // getChildServants
            {
                try
                {
                    final int _databaseID =  _input.read_ulong();
                    out = handler.createReply();
                    fr.telnezo.ics.nomadserver.common.ListIteratorHelper.write (out, getChildServants (_databaseID));
                }
                catch (fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException ex)
                {
                    out = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureExceptionHelper.write (out, ex);
                }
                break;
            }
        }

        // Never null here, because every known index sets out and an unknown name has already
        // thrown.
        return out;
    } // _invoke

    // Type-specific CORBA::Object operations
    public String[] _all_interfaces (final org.omg.PortableServer.POA poa, final byte[] objectID)
    {
        // Returns the same array whatever the POA or object ID, so every caller shares one
        // instance.
        return ids;
    }
}
