/*
 * Lets any ServantOperations implementation serve Servant requests. The inherited _invoke
 * dispatches to the four methods here, which forward to a delegate that can be replaced. An
 * optional POA given at construction overrides the default POA.
 */
package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.common.ListIterator;
import fr.telnezo.ics.nomadserver.core.ServantPackage.IteratorFailureException;

import org.omg.PortableServer.POA;


/**
 * Describes a generic object, able to construct its own iterators on properties, commands and children.
 */
public class ServantPOATie extends ServantPOA
{

  // Constructors

  private ServantOperations _delegate;

  /**
   * Null unless supplied to the second constructor.
   */
  private POA _poa;
  public ServantPOATie(ServantOperations delegate)
  {
    this._delegate = delegate;
  }
  public ServantPOATie(ServantOperations delegate, POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  public fr.telnezo.ics.nomadserver.core.Servant _this()
  {
    return ServantHelper.narrow(
    super._this_object());
  }
  public fr.telnezo.ics.nomadserver.core.Servant _this(org.omg.CORBA.ORB orb)
  {
    return ServantHelper.narrow(
    super._this_object(orb));
  }
  public ServantOperations _delegate()
  {
    return this._delegate;
  }
  public void _delegate(ServantOperations delegate)
  {
    this._delegate = delegate;
  }
  /**
   * Returns the constructor's POA when one was set; otherwise returns the inherited default.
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
  public String getName(int databaseID)
  {
    return _delegate.getName(databaseID);
  } // getName

  /**
   * An IteratorFailureException from the delegate propagates to _invoke, which writes it as an
   * exception reply.
   */
  public ListIterator getProperties(int databaseID) throws IteratorFailureException
  {
    return _delegate.getProperties(databaseID);
  } // getProperties

  public ListIterator getChildServants(int databaseID) throws IteratorFailureException
  {
    return _delegate.getChildServants(databaseID);
  } // getChildServants

  public ListIterator getCommands(int databaseID) throws IteratorFailureException
  {
    return _delegate.getCommands(databaseID);
  } // getCommands

} // class ServantPOATie
