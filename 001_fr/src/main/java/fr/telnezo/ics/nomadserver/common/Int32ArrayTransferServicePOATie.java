/*
 * Serves the Int32 array transfer interface by passing each operation to a separate
 * Int32ArrayTransferServiceOperations object, so the implementation does not have to extend the
 * servant base class. appendBuffer and setNumberOfElements forward their arguments unchanged to
 * the current delegate. The delegate can be replaced at run time.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.PortableServer.POA;

public class Int32ArrayTransferServicePOATie extends Int32ArrayTransferServicePOA
{
    private Int32ArrayTransferServiceOperations _delegate;

    /**
     * Stays null when the one-argument constructor is used.
     */
    private POA _poa;
    public Int32ArrayTransferServicePOATie(Int32ArrayTransferServiceOperations delegate)
    {
        _delegate = delegate;
    }
    public Int32ArrayTransferServicePOATie(Int32ArrayTransferServiceOperations delegate, POA poa)
    {
        _delegate = delegate;
        _poa = poa;
    }
    public Int32ArrayTransferService _this()
    {
        return Int32ArrayTransferServiceHelper.narrow(_this_object());
    }
    public Int32ArrayTransferService _this(org.omg.CORBA.ORB orb)
    {
        return Int32ArrayTransferServiceHelper.narrow(_this_object(orb));
    }
    public Int32ArrayTransferServiceOperations _delegate()
    {
        return _delegate;
    }
    public void _delegate(Int32ArrayTransferServiceOperations delegate)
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
     * Whatever delegate is current at call time receives the call, so a replacement made through
     * _delegate(...) applies from the next request on.
     */
    public void appendBuffer(int size, int[] buffer)
    {
        _delegate.appendBuffer(size, buffer);
    }
    public void setNumberOfElements(int numberOfElements)
    {
        _delegate.setNumberOfElements(numberOfElements);
    }
}
