package fr.telnezo.ics.nomadserver.common;

import org.omg.PortableServer.POA;

/**
*This class contains methods to be called by the server
*to update the client about the change state of data
*on the server side.This class is called by the server
*when a property or a parameter has changed.
*/
public class DataChangeSubscriberPOATie extends DataChangeSubscriberPOA
{

  /**
   * Every operation is forwarded to this object. While it is null, each call throws
   * NullPointerException.
   */
  private DataChangeSubscriberOperations _delegate;

  /**
   * Optional. When it is null, _default_POA falls back to the superclass choice.
   */
  private POA _poa;
  public DataChangeSubscriberPOATie(DataChangeSubscriberOperations delegate)
  {
    this._delegate = delegate;
  }
  /**
   * Ties the servant to the given POA instead of the default one.
   */
  public DataChangeSubscriberPOATie(DataChangeSubscriberOperations delegate, POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  public DataChangeSubscriber _this()
  {
    return DataChangeSubscriberHelper.narrow(_this_object());
  }
  public DataChangeSubscriber _this(org.omg.CORBA.ORB orb)
  {
    return DataChangeSubscriberHelper.narrow(_this_object(orb));
  }
  public DataChangeSubscriberOperations _delegate()
  {
    return this._delegate;
  }
  /**
   * Replaces the target object, and later calls go to the new one.
   */
  public void _delegate(DataChangeSubscriberOperations delegate)
  {
    this._delegate = delegate;
  }
  public POA _default_POA()
  {
    // The POA supplied at construction takes precedence.
    if (_poa != null)
    {
      return _poa;
    }
    else
    {
      return super._default_POA();
    }
  }

  // implementation of op :  conditionStateChanged
  public void conditionStateChanged (int conditionId, boolean triggered, fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionState state)
  {
    _delegate.conditionStateChanged (conditionId, triggered, state) ;
  } // conditionStateChanged

  // implementation of op :  configurationChanged
  public void configurationChanged (int parameterID, int selectedID, fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.EnableState enableID)
  {
    _delegate.configurationChanged (parameterID, selectedID, enableID) ;
  } // configurationChanged

  // implementation of op :  propertyChanged
  public void propertyChanged (int parameterID, int selectedID)
  {
    _delegate.propertyChanged (parameterID, selectedID) ;
  } // propertyChanged

  // implementation of op :  setID
  public void setID (int subscriberID)
  {
    _delegate.setID (subscriberID) ;
  } // setID

  // implementation of op :  commandStateChanged
  public void commandStateChanged (int databaseID, int commandID, int commandRef, fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.CommandState state)
  {
    _delegate.commandStateChanged (databaseID, commandID, commandRef, state) ;
  } // commandStateChanged

  // implementation of op :  getID
  public int getID ()
  {
    // This is the only forwarded operation that returns a value, and the delegate's result is
    // passed back unchanged.
    return _delegate.getID () ;
  } // getID

  // implementation of op :  commandInterruptChanged
  public void commandInterruptChanged (int databaseID, int commandID, int commandRef, boolean value)
  {
    _delegate.commandInterruptChanged (databaseID, commandID, commandRef, value) ;
  } // commandInterruptChanged

  // implementation of op :  conditionActionsStateChanged
  public void conditionActionsStateChanged (int conditionId, fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionState state)
  {
    _delegate.conditionActionsStateChanged (conditionId, state) ;
  } // conditionActionsStateChanged

  // implementation of op :  commandProgressionChanged
  public void commandProgressionChanged (int databaseID, int commandRef, double progression)
  {
    _delegate.commandProgressionChanged (databaseID, commandRef, progression) ;
  } // commandProgressionChanged

} // class DataChangeSubscriberPOATie
