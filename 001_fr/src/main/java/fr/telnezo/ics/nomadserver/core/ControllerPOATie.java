/*
 * Tie servant that lets a ControllerOperations object be served without extending ControllerPOA
 * itself. The skeleton's _invoke calls the four operations here, and each one forwards to the held
 * delegate. An optional POA fixes what _default_POA reports, and _delegate(ControllerOperations)
 * can replace the target at any time.
 */
package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.common.ListIterator;

import org.omg.PortableServer.POA;

public class ControllerPOATie extends ControllerPOA
{
  // Constructors
  private ControllerOperations _delegate;
  private POA _poa;
  /**
   * With no POA argument, _default_POA falls back to the inherited default.
   */
  public ControllerPOATie(ControllerOperations delegate)
  {
    this._delegate = delegate;
  }
  public ControllerPOATie(ControllerOperations delegate,
                       POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  public Controller _this()
  {
    return ControllerHelper.narrow(super._this_object());
  }
  public Controller _this(org.omg.CORBA.ORB orb)
  {
    return ControllerHelper.narrow(super._this_object(orb));
        }
  public ControllerOperations _delegate()
  {
    return this._delegate;
  }
  /**
   * Later calls go to the new delegate; a null delegate makes every forwarded call throw
   * NullPointerException.
   */
  public void _delegate(ControllerOperations delegate)
  {
    this._delegate = delegate;
  }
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

  public String getName(int databaseID)
  {
    return _delegate.getName(databaseID);
  } // getName

  /**
   * Forwards unchanged; an IteratorFailureException from the delegate reaches _invoke, which turns
   * it into an exception reply.
   */
  public ListIterator getProperties(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException
  {
    return _delegate.getProperties(databaseID);
  } // getProperties

  public ListIterator getCommands(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException
  {
    return _delegate.getCommands(databaseID);
  } // getCommands

  public ListIterator getChildServants(int databaseID) throws fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException
  {
    return _delegate.getChildServants(databaseID);
  } // getChildServants

} // class ControllerPOATie
