/*
 * Serves the Int64 array transfer interface by passing each operation to a separate
 * Int64ArrayTransferServiceOperations object, so the implementation does not have to extend
 * Int64ArrayTransferServicePOA. Requests decoded by that class's _invoke reach appendBuffer and
 * setNumberOfElements here, which forward them unchanged to the current delegate.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.PortableServer.POA;

public class Int64ArrayTransferServicePOATie extends Int64ArrayTransferServicePOA
{
    private Int64ArrayTransferServiceOperations _delegate;

    /**
     * Stays null when the one-argument constructor is used.
     */
    private POA _poa;
    public Int64ArrayTransferServicePOATie(Int64ArrayTransferServiceOperations delegate)
    {
        _delegate = delegate;
    }
    public Int64ArrayTransferServicePOATie(Int64ArrayTransferServiceOperations delegate, POA poa)
    {
        _delegate = delegate;
        _poa = poa;
    }
    public Int64ArrayTransferService _this()
    {
        return Int64ArrayTransferServiceHelper.narrow(_this_object());
    }
    public Int64ArrayTransferService _this(org.omg.CORBA.ORB orb)
    {
        return Int64ArrayTransferServiceHelper.narrow(_this_object(orb));
    }
    public Int64ArrayTransferServiceOperations _delegate()
    {
        return _delegate;
    }
    public void _delegate(Int64ArrayTransferServiceOperations delegate)
    {
        _delegate = delegate;
    }
    /**
     * Returns the POA given to the two-argument constructor. If none was given, it falls back to
     * the Servant default.
     */
    public POA _default_POA()
    {
        if (_poa != null)
        {
            return _poa;
        }
        else
        {
            return super._default_POA();
        }
    }
    /**
     * Whatever delegate is current at call time receives the call, so _delegate(...) takes effect
     * from the next request on.
     */
    public void appendBuffer(int size, long[] buffer)
    {
        _delegate.appendBuffer(size, buffer);
    }
    public void setNumberOfElements(int numberOfElements)
    {
        _delegate.setNumberOfElements(numberOfElements);
    }
}
