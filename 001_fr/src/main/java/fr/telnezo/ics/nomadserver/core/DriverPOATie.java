/*
 * Lets a Driver servant be built from any DriverOperations object instead of a DriverPOA subclass.
 * The inherited _invoke dispatches to the five methods here, and each of them forwards to the
 * current delegate. An optional POA given at construction overrides the default POA, which is used
 * when _this activates the servant implicitly.
 */
package fr.telnezo.ics.nomadserver.core;

/**
 * Tie skeleton of the Driver interface, forwarding to a DriverOperations delegate.
 */
public class DriverPOATie extends DriverPOA
{
    //
    // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/Driver:1.0
    //
    private DriverOperations _delegate;

    private org.omg.PortableServer.POA _poa;
    /**
     * Leaves _poa null, so _default_POA falls back to the superclass choice.
     */
    public DriverPOATie(DriverOperations delegate)
    {
        this._delegate = delegate;
    }
    public DriverPOATie(DriverOperations delegate, org.omg.PortableServer.POA poa)
    {
        this._delegate = delegate;
        this._poa = poa;
    }
    public fr.telnezo.ics.nomadserver.core.Driver _this()
    {
        return fr.telnezo.ics.nomadserver.core.DriverHelper.narrow(_this_object());
    }
    public fr.telnezo.ics.nomadserver.core.Driver _this(org.omg.CORBA.ORB orb)
    {
        return fr.telnezo.ics.nomadserver.core.DriverHelper.narrow(_this_object(orb));
    }
    public DriverOperations _delegate()
    {
        return this._delegate;
    }
    /**
     * A new delegate serves every later request on this servant. The forwarding methods need a
     * non-null delegate, or they throw NullPointerException.
     */
    public void _delegate(DriverOperations delegate)
    {
        this._delegate = delegate;
    }
    public org.omg.PortableServer.POA _default_POA()
    {
        if (_poa != null)
            return _poa;
        else
            return super._default_POA();
    }
    // implementation of getName
    public java.lang.String getName(int databaseID)
    {
        return _delegate.getName(databaseID);
    }

    // implementation of getMode
    public fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode getMode(int databaseID)
    {
        return _delegate.getMode(databaseID);
    }

    // implementation of getProperties
    public fr.telnezo.ics.nomadserver.common.ListIterator getProperties(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException
    {
        // Results and IteratorFailureException from the delegate pass through unchanged, and
        // DriverPOA._invoke marshals them.
        return _delegate.getProperties(databaseID);
    }

    // implementation of getCommands
    public fr.telnezo.ics.nomadserver.common.ListIterator getCommands(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException
    {
        return _delegate.getCommands(databaseID);
    }

    // implementation of getChildServants
    public fr.telnezo.ics.nomadserver.common.ListIterator getChildServants(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException
    {
        return _delegate.getChildServants(databaseID);
    }

}
