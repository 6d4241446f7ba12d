/*
 * Tie servant that lets any DatabaseAccessorOperations object be activated as a DatabaseAccessor
 * without that object extending DatabaseAccessorPOA. Each operation is a one-line forward to the
 * held delegate: arguments and results pass through unchanged, and the delegate's checked
 * exceptions propagate. An optional POA overrides _default_POA. The delegate can be swapped at run
 * time, and later calls reach the new one. The methods are not listed in the interface's order.
 */
package fr.telnezo.ics.nomadserver.core;

import fr.telnezo.ics.nomadserver.common.ArrayCopier;
import fr.telnezo.ics.nomadserver.common.Float32ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Float64ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int16ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int32ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int8ArrayTransferService;
import fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException;
import fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.CommandState;
import fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException;
import fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException;
import fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException;

import org.omg.PortableServer.POA;

/**
 * The tie supplies every operation body, so the delegate itself needs no CORBA base class.
 */
public class DatabaseAccessorPOATie extends DatabaseAccessorPOA
{
  // Constructors
  private DatabaseAccessorOperations _delegate;
  /**
   * Stays null with the one-argument constructor, which makes _default_POA defer to the inherited
   * default.
   */
  private POA _poa;
  /**
   * Sets the delegate but no POA, so the servant uses the inherited default adapter.
   */
  public DatabaseAccessorPOATie(DatabaseAccessorOperations delegate)
  {
    this._delegate = delegate;
  }
  /**
   * Pins the servant to the given POA; passing null behaves like the one-argument constructor.
   */
  public DatabaseAccessorPOATie(DatabaseAccessorOperations delegate,
                       POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  /**
   * Reference from the inherited _this_object, narrowed through DatabaseAccessorHelper. That
   * returns it as is if it already implements DatabaseAccessor, or otherwise wraps its delegate in
   * a stub.
   */
  public DatabaseAccessor _this()
  {
    return DatabaseAccessorHelper.narrow(super._this_object());
  }
  /**
   * Same as above, but the reference is obtained through the given ORB.
   */
  public DatabaseAccessor _this(org.omg.CORBA.ORB orb)
  {
    return DatabaseAccessorHelper.narrow(super._this_object(orb));
        }
  /**
   * Exposes the current delegate so a caller can see what this servant forwards to.
   */
  public DatabaseAccessorOperations _delegate()
  {
    return this._delegate;
  }
  /**
   * Replaces the target for all later calls; a call already running keeps the delegate it read.
   */
  public void _delegate(DatabaseAccessorOperations delegate)
  {
    this._delegate = delegate;
  }
  /**
   * Returns the POA given at construction if there is one, else the default from the Servant base
   * class.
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
   * BadPropertyTypeException, NullPropertyReferenceException and NoSuchPropertyException thrown by
   * the delegate pass through untouched.
   */
  public boolean getBooleanValue(int databaseID, int propertyID) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.getBooleanValue(databaseID, propertyID);
  } // getBooleanValue

  /**
   * The delegate's boolean result is returned as given; the tie adds no meaning to it.
   */
  public boolean setInt32Value(int databaseID, int propertyID, int value) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.setInt32Value(databaseID, propertyID, value);
  } // setInt32Value

  public int getInt32Value(int databaseID, int propertyID) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.getInt32Value(databaseID, propertyID);
  } // getInt32Value

  public boolean setBooleanValue(int databaseID, int propertyID, boolean value) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.setBooleanValue(databaseID, propertyID, value);
  } // setBooleanValue

  /**
   * Command queries forward both IDs in order, and NoSuchCommandException from the delegate passes
   * through.
   */
  public double getCommandDurationMs(int databaseID, int commandID) throws NoSuchCommandException
  {
    return _delegate.getCommandDurationMs(databaseID, commandID);
  } // getCommandDurationMs

  /**
   * Array setters hand the caller's ArrayCopier to the delegate without reading it.
   */
  public void setInt64Array(int databaseID, int propertyID, ArrayCopier copier)
  {
    _delegate.setInt64Array(databaseID, propertyID, copier);
  } // setInt64Array

  public double getCommandProgression(int databaseID, int commandID) throws NoSuchCommandException
  {
    return _delegate.getCommandProgression(databaseID, commandID);
  } // getCommandProgression

  public boolean setInt16Value(int databaseID, int propertyID, short value) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.setInt16Value(databaseID, propertyID, value);
  } // setInt16Value

  /**
   * The char holding the 8-bit value is returned unchanged, with no range check.
   */
  public char getInt8Value(int databaseID, int propertyID) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.getInt8Value(databaseID, propertyID);
  } // getInt8Value

  /**
   * The transfer service goes straight to the delegate; any result comes back only through that
   * service.
   */
  public void getInt8Array(int databaseID, int propertyID, Int8ArrayTransferService arrayTransferService)
  {
    _delegate.getInt8Array(databaseID, propertyID, arrayTransferService);
  } // getInt8Array

  public long getInt64Value(int databaseID, int propertyID) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.getInt64Value(databaseID, propertyID);
  } // getInt64Value

  /**
   * The pre-run duration is forwarded like the other timing queries, with no conversion.
   */
  public double getCommandPreRunCalculatedDurationMs(int databaseID, int commandID) throws NoSuchCommandException
  {
    return _delegate.getCommandPreRunCalculatedDurationMs(databaseID, commandID);
  } // getCommandPreRunCalculatedDurationMs

  public void setInt32Array(int databaseID, int propertyID, ArrayCopier copier)
  {
    _delegate.setInt32Array(databaseID, propertyID, copier);
  } // setInt32Array

  public void setFloat64Array(int databaseID, int propertyID, ArrayCopier copier)
  {
    _delegate.setFloat64Array(databaseID, propertyID, copier);
  } // setFloat64Array

  /**
   * Forwards the stop request; the tie keeps no command state of its own.
   */
  public void stop(int databaseID, int commandID) throws NoSuchCommandException
  {
    _delegate.stop(databaseID, commandID);
  } // stop

  public void setInt16Array(int databaseID, int propertyID, ArrayCopier copier)
  {
    _delegate.setInt16Array(databaseID, propertyID, copier);
  } // setInt16Array

  /**
   * The size comes from the delegate alone; the tie caches no array data.
   */
  public int getArraySize(int databaseID, int propertyID) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.getArraySize(databaseID, propertyID);
  } // getArraySize

  public void setFloat32Array(int databaseID, int propertyID, ArrayCopier copier)
  {
    _delegate.setFloat32Array(databaseID, propertyID, copier);
  } // setFloat32Array

  /**
   * The interrupted flag comes straight from the delegate.
   */
  public boolean isCommandInterrupted(int databaseID, int commandID) throws NoSuchCommandException
  {
    return _delegate.isCommandInterrupted(databaseID, commandID);
  } // isCommandInterrupted

  public void setInt8Array(int databaseID, int propertyID, ArrayCopier copier)
  {
    _delegate.setInt8Array(databaseID, propertyID, copier);
  } // setInt8Array

  /**
   * Each element type has its own transfer service class, so this method accepts only an
   * Int32ArrayTransferService.
   */
  public void getInt32Array(int databaseID, int propertyID, Int32ArrayTransferService arrayTransferService)
  {
    _delegate.getInt32Array(databaseID, propertyID, arrayTransferService);
  } // getInt32Array

  public boolean setInt64Value(int databaseID, int propertyID, long value) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.setInt64Value(databaseID, propertyID, value);
  } // setInt64Value

  /**
   * Forwards the execute request; whether the call blocks until the command finishes depends on
   * the delegate.
   */
  public void execute(int databaseID, int commandID) throws NoSuchCommandException
  {
    _delegate.execute(databaseID, commandID);
  } // execute

  public float getFloat32Value(int databaseID, int propertyID) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.getFloat32Value(databaseID, propertyID);
  } // getFloat32Value

  public short getInt16Value(int databaseID, int propertyID) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.getInt16Value(databaseID, propertyID);
  } // getInt16Value

  public double getCommandElapsedTimeMs(int databaseID, int commandID) throws NoSuchCommandException
  {
    return _delegate.getCommandElapsedTimeMs(databaseID, commandID);
  } // getCommandElapsedTimeMs

  /**
   * A null returned by the delegate is passed on as is.
   */
  public String getStringValue(int databaseID, int propertyID) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.getStringValue(databaseID, propertyID);
  } // getStringValue

  public void getInt16Array(int databaseID, int propertyID, Int16ArrayTransferService arrayTransferService)
  {
    _delegate.getInt16Array(databaseID, propertyID, arrayTransferService);
  } // getInt16Array

  public double getFloat64Value(int databaseID, int propertyID) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.getFloat64Value(databaseID, propertyID);
  } // getFloat64Value

  public void getFloat64Array(int databaseID, int propertyID, Float64ArrayTransferService arrayTransferService)
  {
    _delegate.getFloat64Array(databaseID, propertyID, arrayTransferService);
  } // getFloat64Array

  /**
   * The remaining time is whatever the delegate computes; the tie does no arithmetic on timings.
   */
  public double getCommandRemainingTimeMs(int databaseID, int commandID) throws NoSuchCommandException
  {
    return _delegate.getCommandRemainingTimeMs(databaseID, commandID);
  } // getCommandRemainingTimeMs

  /**
   * Returns the delegate's CommandState object itself, not a copy.
   */
  public CommandState getCommandState(int databaseID, int commandID) throws NoSuchCommandException
  {
    return _delegate.getCommandState(databaseID, commandID);
  } // getCommandState

  public boolean setFloat64Value(int databaseID, int propertyID, double value) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.setFloat64Value(databaseID, propertyID, value);
  } // setFloat64Value

  /**
   * The String is handed over unchanged, null included.
   */
  public boolean setStringValue(int databaseID, int propertyID, String value) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.setStringValue(databaseID, propertyID, value);
  } // setStringValue

  public boolean setFloat32Value(int databaseID, int propertyID, float value) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.setFloat32Value(databaseID, propertyID, value);
  } // setFloat32Value

  /**
   * Takes the 8-bit value as a char, matching getInt8Value.
   */
  public boolean setInt8Value(int databaseID, int propertyID, char value) throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException
  {
    return _delegate.setInt8Value(databaseID, propertyID, value);
  } // setInt8Value

  public void getFloat32Array(int databaseID, int propertyID, Float32ArrayTransferService arrayTransferService)
  {
    _delegate.getFloat32Array(databaseID, propertyID, arrayTransferService);
  } // getFloat32Array

  /**
   * With this method, each of the 38 DatabaseAccessorOperations methods has a forwarder in this
   * class.
   */
  public void getInt64Array(int databaseID, int propertyID, Int64ArrayTransferService arrayTransferService)
  {
    _delegate.getInt64Array(databaseID, propertyID, arrayTransferService);
  } // getInt64Array

} // class DatabaseAccessorPOATie
