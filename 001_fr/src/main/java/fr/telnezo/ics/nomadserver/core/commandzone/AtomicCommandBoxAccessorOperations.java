package fr.telnezo.ics.nomadserver.core.commandzone;

/**
 * 
 * This interface represents a "user library" used to access accessible properties from CORBA.<br>
 * @see fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxAccessor
 * @see AtomicCommandBoxAccessor
 *   
 */
public interface AtomicCommandBoxAccessorOperations
{
    /**
        
      @param commandBoxID the ID of the command box
      @throws BadCommandBoxTypeException the command box is not a command box
      @return int the "template" command id
      */
    public int getCommandID (int commandBoxID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException;

    /**
        
      @param commandBoxID the ID of the command box
      @throws BadCommandBoxTypeException the command box is not a command box
      @return boolean is settings command
      */
    public boolean isSettings (int commandBoxID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException;

    /**
        
      @param boxID the ID of the command box
      @return int database ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException the Command Box ID is not a Command Box ID
      */
    public int getDatabaseID (int boxID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException;

    /**
      This method can be used to set the filename to assign at runtime while settings files pipes to the command are created
        
      @param commandBoxID the ID of the command box
      @param filename the name of the file e.g <filename>.txt. <filename> is expected without the prefix 'set_'
      @throws BadCommandBoxTypeException the command box is not a command box
      */
    public void setSettingsFileName (int commandBoxID, String filename)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException;

    /**
      This method can be used to get the filename of a settings command box to use settings pipe
        
      @param commandBoxID the ID of the command box
      @return String the name of the file. the name is without the 'set_' prefix in front and '.cmd' at end
      @throws BadCommandBoxTypeException the command box is not a command box
      */
    public String getSettingsFileName (int commandBoxID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException;

    /**
        
      @param commandBoxID the ID of the Command Box
      @param propertyID the ID of the Property
      @return boolean true, the expression can be parsed.
      @param value the byte value to set
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the Command Box ID is not a Command Box ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not an Integer 8b property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the Property ID is not a Property ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException (CORBA) the expression is not correct
      */
    public boolean setInt8Value (int commandBoxID, int propertyID, char value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return char value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not Integer 8b
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public char getInt8Value (int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the Command Box
      @param propertyID the ID of the Property
      @return boolean true, the expression can be parsed.
      @param value the wide value to set
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the Command Box ID is not a Command Box ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not an Integer 16b property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the Property ID is not a Property ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException (CORBA) the expression is not correct
      */
    public boolean setInt16Value (int commandBoxID, int propertyID, short value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return short value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not Integer 16b
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public short getInt16Value (int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the Command Box
      @param propertyID the ID of the Property
      @return boolean true, the expression can be parsed.
      @param value the double word value to set
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the Command Box ID is not a Command Box ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not an Integer 32b property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the Property ID is not a Property ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException (CORBA) the expression is not correct
      */
    public boolean setInt32Value (int commandBoxID, int propertyID, int value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return dword value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not Integer 32b
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public int getInt32Value (int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the Command Box
      @param propertyID the ID of the Property
      @return boolean true, the expression can be parsed.
      @param value the quadruple word value to set
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the Command Box ID is not a Command Box ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not an Integer 64b property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the Property ID is not a Property ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException (CORBA) the expression is not correct
      */
    public boolean setInt64Value (int commandBoxID, int propertyID, long value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return qword value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not Integer 64
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public long getInt64Value (int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the Command Box
      @param propertyID the ID of the Property
      @return boolean true, the expression can be parsed.
      @param value the single precision float value to set
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the Command Box ID is not a Command Box ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not a single precision property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the Property ID is not a Property ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException (CORBA) the expression is not correct
      */
    public boolean setFloat32Value (int commandBoxID, int propertyID, float value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return single precision float value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not single precision
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public float getFloat32Value (int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the Command Box
      @param propertyID the ID of the Property
      @return boolean true, the expression can be parsed.
      @param value the double precision float value to set
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the Command Box ID is not a Command Box ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not a double precision property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the Property ID is not a Property ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException (CORBA) the expression is not correct
      */
    public boolean setFloat64Value (int commandBoxID, int propertyID, double value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return double precision float value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not double precision
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public double getFloat64Value (int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the Command Box
      @param propertyID the ID of the Property
      @return boolean true, the expression can be parsed.
      @param value the zero ended character string (ASCII) to set
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the Command Box ID is not a Command Box ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not a character string property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the Property ID is not a Property ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException (CORBA) the expression is not correct
      */
    public boolean setStringValue (int commandBoxID, int propertyID, String value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return zero ended string of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not a zero ended character string
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public String getStringValue (int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the Command Box
      @param propertyID the ID of the Property
      @return boolean true, the expression can be parsed.
      @param value the (BOOL) value to set
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the Command Box ID is not a Command Box ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not an boolean property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the Property ID is not a Property ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException (CORBA) the expression is not correct
      */
    public boolean setBooleanValue (int commandBoxID, int propertyID, boolean value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return boolean value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not a boolean
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public boolean getBooleanValue (int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException,
            fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException;

}
