/*
 * Adapts any ServantManagerOperations implementation to the POA. The inherited _invoke reads each
 * request and calls one of the methods here, and each of them forwards its arguments unchanged to
 * the delegate and returns its result. Exceptions thrown by the delegate pass straight back to
 * _invoke, which turns the declared ones into exception replies. The delegate can be replaced at
 * any time, and a POA supplied at construction overrides the inherited default POA.
 */
package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.common.ListIterator;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.IteratorFailureException;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.NoSuchServantException;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantCreationException;
import fr.telnezo.ics.nomadserver.core.ServantManagerPackage.ServantRemovalException;

import org.omg.PortableServer.POA;


/**
 * The ServantManager allows to browse a hierarchical object tree
 */
public class ServantManagerPOATie extends ServantManagerPOA
{

  // Constructors

  private ServantManagerOperations _delegate;

  /**
   * Holds the POA given to the two-argument constructor. It stays null when the one-argument
   * constructor is used, and _default_POA then falls back to the inherited default.
   */
  private POA _poa;
  /**
   * The delegate is stored as given. A null delegate is accepted here, but every later forwarded
   * operation then fails with NullPointerException.
   */
  public ServantManagerPOATie(ServantManagerOperations delegate)
  {
    this._delegate = delegate;
  }
  public ServantManagerPOATie(ServantManagerOperations delegate, POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  /**
   * Returns a reference to this tie narrowed to ServantManager; requests made through it reach the
   * delegate by way of _invoke.
   */
  public fr.telnezo.ics.nomadserver.core.ServantManager _this()
  {
    return ServantManagerHelper.narrow(
    super._this_object());
  }
  public fr.telnezo.ics.nomadserver.core.ServantManager _this(org.omg.CORBA.ORB orb)
  {
    return ServantManagerHelper.narrow(
    super._this_object(orb));
  }
  /**
   * Returns the object that currently receives every forwarded call.
   */
  public ServantManagerOperations _delegate()
  {
    return this._delegate;
  }
  /**
   * Replaces the delegate; calls dispatched after this go to the new object, while the tie object
   * itself stays the same.
   */
  public void _delegate(ServantManagerOperations delegate)
  {
    this._delegate = delegate;
  }
  /**
   * Chooses the POA used when the servant needs one, for example during implicit activation by
   * _this(). A POA supplied at construction wins; otherwise the inherited choice applies.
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
   * Arguments are forwarded in the order _invoke read them from the request, and a
   * ServantCreationException from the delegate reaches _invoke unchanged.
   */
  public void createController(String type, String name, String family, boolean isCommand, fr.telnezo.ics.nomadserver.common.StringPair[] roles) throws ServantCreationException
  {
_delegate.createController(type, name, family, isCommand, roles);
  } // createController

  public String[] getIcsDriverTypesWithParentFunction(String parentFunction)
  {
    return _delegate.getIcsDriverTypesWithParentFunction(parentFunction);
  } // getIcsDriverTypesWithParentFunction

  public void initDriversAndProtocols()
  {
_delegate.initDriversAndProtocols();
  } // initDriversAndProtocols

  /**
   * Failures to build the iterator surface as IteratorFailureException from the delegate, which
   * _invoke sends as an exception reply.
   */
  public ListIterator getDriversIterator(int databaseID) throws IteratorFailureException
  {
    return _delegate.getDriversIterator(databaseID);
  } // getDriversIterator

  public String[] getIcsControllerRoles(String type)
  {
    return _delegate.getIcsControllerRoles(type);
  } // getIcsControllerRoles

  public String[] getIcsControllersWithType(String type)
  {
    return _delegate.getIcsControllersWithType(type);
  } // getIcsControllersWithType

  public void removeDriver(int driverID) throws ServantRemovalException
  {
_delegate.removeDriver(driverID);
  } // removeDriver

  public void createDriver(int parentID, String type, String name, String mode, int channel) throws ServantCreationException
  {
_delegate.createDriver(parentID, type, name, mode, channel);
  } // createDriver

  public String getIcsExperimentControllersConfiguration()
  {
    return _delegate.getIcsExperimentControllersConfiguration();
  } // getIcsExperimentControllersConfiguration

  /**
   * The int result is forwarded as is, and _invoke writes it as a signed long.
   */
  public int getDriverChannel(int databaseID, int servantID) throws NoSuchServantException
  {
    return _delegate.getDriverChannel(databaseID, servantID);
  } // getDriverChannel

  public void removeController(int controllerID) throws ServantRemovalException
  {
_delegate.removeController(controllerID);
  } // removeController

  public String[] getIcsControllerTypes()
  {
    return _delegate.getIcsControllerTypes();
  } // getIcsControllerTypes

  public String getPropertiesForGeneric()
  {
    return _delegate.getPropertiesForGeneric();
  } // getPropertiesForGeneric

  public String getWebSpyProperties()
  {
    return _delegate.getWebSpyProperties();
  } // getWebSpyProperties

  /**
   * Returns the delegate's ID for the cloned controller, which _invoke writes as an unsigned long.
   */
  public int cloneController(int controllerID) throws ServantCreationException
  {
    return _delegate.cloneController(controllerID);
  } // cloneController

  public void reconnectDriver(int databaseID, int servantID) throws NoSuchServantException
  {
_delegate.reconnectDriver(databaseID, servantID);
  } // reconnectDriver

  public Controller getController(int servantID) throws NoSuchServantException
  {
    return _delegate.getController(servantID);
  } // getController

  public Driver getDriver(int servantID) throws NoSuchServantException
  {
    return _delegate.getDriver(servantID);
  } // getDriver

  public String getIcsDriverFunction(String driverName) throws NoSuchServantException
  {
    return _delegate.getIcsDriverFunction(driverName);
  } // getIcsDriverFunction

  public String getIcsTestControllersConfiguration()
  {
    return _delegate.getIcsTestControllersConfiguration();
  } // getIcsTestControllersConfiguration

  public ListIterator getControllersIterator(int databaseID) throws IteratorFailureException
  {
    return _delegate.getControllersIterator(databaseID);
  } // getControllersIterator

  public String[] getIcsDriversWithType(String type)
  {
    return _delegate.getIcsDriversWithType(type);
  } // getIcsDriversWithType

  /**
   * Either declared exception from the delegate passes through here; _invoke has a separate catch
   * for each one.
   */
  public ListIterator getChildServantsIterator(int databaseID, int servantID) throws IteratorFailureException, NoSuchServantException
  {
    return _delegate.getChildServantsIterator(databaseID, servantID);
  } // getChildServantsIterator

  /**
   * The flag is forwarded without any checks, so what pausing does is decided entirely by the
   * delegate.
   */
  public void pauseSpies(boolean isPaused)
  {
_delegate.pauseSpies(isPaused);
  } // pauseSpies

} // class ServantManagerPOATie
