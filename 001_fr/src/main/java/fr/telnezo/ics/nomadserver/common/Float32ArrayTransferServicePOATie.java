/*
 * Servant that forwards every float-array transfer call to a separate Operations object, so an
 * implementation need not extend the POA class. The delegate can be swapped at run time, and a POA
 * given at construction replaces the default one.
 */
package fr.telnezo.ics.nomadserver.common;

import org.omg.PortableServer.POA;

public class Float32ArrayTransferServicePOATie extends Float32ArrayTransferServicePOA
{

  /**
   * Receives every forwarded call; a null delegate makes each operation throw
   * NullPointerException.
   */
  private Float32ArrayTransferServiceOperations _delegate;

  private POA _poa;
  public Float32ArrayTransferServicePOATie(Float32ArrayTransferServiceOperations delegate)
  {
    this._delegate = delegate;
  }
  public Float32ArrayTransferServicePOATie(Float32ArrayTransferServiceOperations delegate, POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  public Float32ArrayTransferService _this()
  {
    return Float32ArrayTransferServiceHelper.narrow(_this_object());
  }
  public Float32ArrayTransferService _this(org.omg.CORBA.ORB orb)
  {
    return Float32ArrayTransferServiceHelper.narrow(_this_object(orb));
  }
  public Float32ArrayTransferServiceOperations _delegate()
  {
    return this._delegate;
  }
  public void _delegate(Float32ArrayTransferServiceOperations delegate)
  {
    this._delegate = delegate;
  }
  /**
   * Returns the POA passed to the two-argument constructor, or the inherited default when none was
   * given.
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

  // implementation of op :  appendBuffer
  public void appendBuffer (int numberOfElements, float[] buffer)
  {
    _delegate.appendBuffer (numberOfElements, buffer) ;
  } // appendBuffer

  // implementation of op :  setNumberOfElements
  public void setNumberOfElements (int numberOfElements)
  {
    _delegate.setNumberOfElements (numberOfElements) ;
  } // setNumberOfElements

} // class Float32ArrayTransferServicePOATie
