/*
 * Declares the operations a DatabaseAccessor exposes, each addressed by a database ID plus a
 * property or command ID. Each scalar type has a typed getter and a setter that returns boolean;
 * both are declared to throw when the property is missing, null or of another type. Arrays are
 * read by passing a transfer service for the element type and written through an ArrayCopier, with
 * no checked exceptions. The command operations query state, interruption, progress and timings,
 * and start or stop a command.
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

/**
 * Every method takes the database ID first; the interface itself holds no state.
 */
public interface DatabaseAccessorOperations
{

    /**
     * Int8 values travel as a Java char rather than a byte; char is unsigned 16-bit, so the type
     * alone does not limit the value to 8 bits.
     */
    boolean setInt8Value(int databaseID, int propertyID, char value) 
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    char	getInt8Value(int databaseID, int propertyID)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
  
    boolean setInt16Value(int databaseID, int propertyID, short value)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    short getInt16Value(int databaseID, int propertyID)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
  
    boolean setInt32Value(int databaseID, int propertyID,int value)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    int getInt32Value(int databaseID, int propertyID)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    
    boolean setInt64Value(int databaseID, int propertyID, long value)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    long getInt64Value(int databaseID, int propertyID)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
  
    boolean setFloat32Value(int databaseID, int propertyID, float value)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    float getFloat32Value(int databaseID, int propertyID)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    
    boolean setFloat64Value(int databaseID, int propertyID, double value)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    double getFloat64Value(int databaseID, int propertyID)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    
    boolean setStringValue(int databaseID, int propertyID, String value)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    String	getStringValue(int databaseID, int propertyID)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    
    boolean setBooleanValue(int databaseID, int propertyID, boolean value)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    boolean	getBooleanValue(int databaseID, int propertyID)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    
    /**
     * Declares the same three property exceptions as the scalar accessors; the array transfer
     * methods below declare none, so problems there cannot surface as these checked types.
     */
    int getArraySize(int databaseID, int propertyID)
            throws BadPropertyTypeException, NullPropertyReferenceException, NoSuchPropertyException;
    
    /**
     * Array getters return void: the data goes to the transfer service the caller passes in, and
     * there is one service type per element type.
     */
    void getInt8Array(int databaseID, int propertyID, Int8ArrayTransferService arrayTransferService);
    /**
     * All array setters take the same ArrayCopier type whatever the element type, so the element
     * type is chosen only by which method is called.
     */
    void setInt8Array(int databaseID, int propertyID, ArrayCopier copier);
    
    void getInt16Array(int databaseID, int propertyID, Int16ArrayTransferService arrayTransferService);
    void setInt16Array(int databaseID, int propertyID, ArrayCopier copier);
  
    void getInt32Array(int databaseID, int propertyID, Int32ArrayTransferService arrayTransferService);
    void setInt32Array(int databaseID, int propertyID, ArrayCopier copier);
 
    void getInt64Array(int databaseID, int propertyID, Int64ArrayTransferService arrayTransferService);
    void setInt64Array(int databaseID, int propertyID, ArrayCopier copier);
  
    void getFloat32Array(int databaseID, int propertyID, Float32ArrayTransferService arrayTransferService);
    void setFloat32Array(int databaseID, int propertyID, ArrayCopier copier);
    
    void getFloat64Array(int databaseID, int propertyID, Float64ArrayTransferService arrayTransferService);
    void setFloat64Array(int databaseID, int propertyID, ArrayCopier copier);
    
    /**
     * Command operations take a command ID instead of a property ID, and each declares only
     * NoSuchCommandException.
     */
    CommandState getCommandState(final int databaseID, final int commandID) throws NoSuchCommandException;
    boolean isCommandInterrupted(final int databaseID, final int commandID) throws NoSuchCommandException;
    /**
     * Progression is a double whose scale this interface does not fix.
     */
    double getCommandProgression(final int databaseID, final int commandID) throws NoSuchCommandException;
    /**
     * The four timing queries all return double; the Ms suffix names the unit.
     */
    double getCommandElapsedTimeMs(final int databaseID, final int commandID) throws NoSuchCommandException;
    double getCommandRemainingTimeMs(final int databaseID, final int commandID) throws NoSuchCommandException;
    double getCommandDurationMs(final int databaseID, final int commandID) throws NoSuchCommandException;
    double getCommandPreRunCalculatedDurationMs(final int databaseID, final int commandID) throws NoSuchCommandException;
    /**
     * execute and stop return nothing, so a caller can learn the outcome only through queries such
     * as getCommandState or isCommandInterrupted.
     */
    void execute(final int databaseID, final int commandID) throws NoSuchCommandException;
    void stop(final int databaseID, final int commandID) throws NoSuchCommandException;

}
