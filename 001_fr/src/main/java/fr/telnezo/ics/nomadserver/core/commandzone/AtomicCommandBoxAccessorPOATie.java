package fr.telnezo.ics.nomadserver.core.commandzone;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * Tie class for : AtomicCommandBoxAccessor
 *  
 */
public class AtomicCommandBoxAccessorPOATie
    extends AtomicCommandBoxAccessorPOA
{

    /**
     * Every operation below forwards to this object unchanged; if it is null, each call throws
     * NullPointerException.
     */
    private AtomicCommandBoxAccessorOperations _delegate;
    /**
     * Stays null with the one-argument constructor, in which case _default_POA falls back to the
     * inherited choice.
     */
    private POA _poa;

    /**
     * Without a POA of its own, the tie and its _this use the inherited default POA.
     */
    public AtomicCommandBoxAccessorPOATie(AtomicCommandBoxAccessorOperations delegate)
    {
        _delegate = delegate;
    }

    /**
     * Gives this tie its own POA, which _default_POA returns instead of the inherited one, so
     * _this resolves the reference through it.
     */
    public AtomicCommandBoxAccessorPOATie(AtomicCommandBoxAccessorOperations delegate, POA poa)
    {
        _delegate = delegate;
        _poa = poa;
    }

    /**
     * Gets the reference for this servant and narrows it; narrow checks the type with _is_a, so a
     * mismatched repository ID ends in BAD_PARAM.
     */
    public AtomicCommandBoxAccessor _this()
    {
        return AtomicCommandBoxAccessorHelper.narrow(_this_object());
    }

    /**
     * Same as _this(), but the servant is first associated with the given ORB, which is needed
     * when it has none yet.
     */
    public AtomicCommandBoxAccessor _this(ORB orb)
    {
        return AtomicCommandBoxAccessorHelper.narrow(_this_object(orb));
    }

    /**
     * Returns the current target, which the setter may have replaced since construction.
     */
    public AtomicCommandBoxAccessorOperations _delegate()
    {
        return _delegate;
    }

    /**
     * Swaps the implementation; later calls go to the new delegate while the tie and its object
     * reference stay the same.
     */
    public void _delegate(AtomicCommandBoxAccessorOperations delegate)
    {
        _delegate = delegate;
    }

    /**
     * A POA given to the constructor wins; otherwise the superclass default is used.
     */
    public POA _default_POA()
    {
        if(_poa != null)
        {
            return _poa;
        }
        else
        {
            return super._default_POA();
        }
    }

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return char value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not Integer 8b
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public char getInt8Value(int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // The 8-bit value comes back as a Java char, which is unsigned and 16 bits wide; widen or
        // narrow it deliberately.
        return _delegate.getInt8Value(commandBoxID, propertyID);
    }

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return qword value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not Integer 64
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public long getInt64Value(int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // Returns the 64-bit value as a Java long; declared exceptions from the delegate pass
        // through untouched.
        return _delegate.getInt64Value(commandBoxID, propertyID);
    }

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return short value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not Integer 16b
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public short getInt16Value(int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // A 16-bit property read as a signed short, range -32768 to 32767.
        return _delegate.getInt16Value(commandBoxID, propertyID);
    }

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
    public boolean setInt64Value(int commandBoxID, int propertyID, long value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // The boolean result is the delegate's answer on whether the value parsed; a syntax
        // problem may instead raise PropertyExpressionSyntaxErrorException.
        return _delegate.setInt64Value(commandBoxID, propertyID, value);
    }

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
    public boolean setStringValue(int commandBoxID, int propertyID, String value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // Besides the type and reference checks, every setter declares CommandBoxNotFoundException
        // and NoSuchPropertyException, six checked exceptions in all.
        return _delegate.setStringValue(commandBoxID, propertyID, value);
    }

    /**
      This method can be used to get the filename of a settings command box to use settings pipe
        
      @param commandBoxID the ID of the command box
      @return String the name of the file. the name is without the 'set_' prefix in front and '.cmd' at end
      @throws BadCommandBoxTypeException the command box is not a command box
      */
    public String getSettingsFileName(int commandBoxID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException
    {
        // The name has neither the 'set_' prefix nor the '.cmd' ending: a settings file
        // set_scan.cmd comes back as scan.
        return _delegate.getSettingsFileName(commandBoxID);
    }

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return boolean value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not a boolean
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public boolean getBooleanValue(int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // Getters declare no PropertyExpressionSyntaxErrorException, only the five lookup,
        // reference and type exceptions.
        return _delegate.getBooleanValue(commandBoxID, propertyID);
    }

    /**
        
      @param commandBoxID the ID of the command box
      @throws BadCommandBoxTypeException the command box is not a command box
      @return boolean is settings command
      */
    public boolean isSettings(int commandBoxID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException
    {
        // Answers for the box itself, so only box lookup and box type can fail; no property ID is
        // involved.
        return _delegate.isSettings(commandBoxID);
    }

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
    public boolean setFloat64Value(int commandBoxID, int propertyID, double value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // Double precision setter; the value is handed over unchanged, so NaN or infinity reach
        // the delegate as given.
        return _delegate.setFloat64Value(commandBoxID, propertyID, value);
    }

    /**
        
      @param commandBoxID the ID of the command box
      @throws BadCommandBoxTypeException the command box is not a command box
      @return int the "template" command id
      */
    public int getCommandID(int commandBoxID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException
    {
        // Returns the box's "template" command id; only box lookup and box type errors are
        // declared.
        return _delegate.getCommandID(commandBoxID);
    }

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return single precision float value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not single precision
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public float getFloat32Value(int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // 32-bit float read; its declared errors are the same five as every other getter.
        return _delegate.getFloat32Value(commandBoxID, propertyID);
    }

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return dword value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not Integer 32b
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public int getInt32Value(int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // Returns a Java int, covering -2147483648 to 2147483647 for the 32-bit property.
        return _delegate.getInt32Value(commandBoxID, propertyID);
    }

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return zero ended string of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not a zero ended character string
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public String getStringValue(int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // The interface calls the string zero ended, but the Java String handed back carries no
        // terminator.
        return _delegate.getStringValue(commandBoxID, propertyID);
    }

    /**
        
      @param commandBoxID the ID of the Command Box
      @param propertyID the ID of the Property
      @return boolean true, the expression can be parsed.
      @param value the dword value to set
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the Command Box ID is not a Command Box ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not an Integer 32b property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the Property ID is not a Property ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException (CORBA) the expression is not correct
      */
    public boolean setInt32Value(int commandBoxID, int propertyID, int value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // 32-bit setter; the int is passed through as given, with no range check in the tie.
        return _delegate.setInt32Value(commandBoxID, propertyID, value);
    }

    /**
        
      @param commandBoxID the ID of the command box
      @param filename the name of the file e.g filename.txt. <filename> is expected without the prefix 'set_'
      @throws BadCommandBoxTypeException the command box is not a command box
      */
    public void setSettingsFileName(int commandBoxID, String filename)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException
    {
        // Pass the bare name without the 'set_' prefix, e.g. scan rather than set_scan; nothing is
        // returned, so failures arrive only as exceptions.
        _delegate.setSettingsFileName(commandBoxID, filename);
    }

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
    public boolean setBooleanValue(int commandBoxID, int propertyID, boolean value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // Boolean setter; it still returns a parse result and may raise
        // PropertyExpressionSyntaxErrorException like the numeric setters.
        return _delegate.setBooleanValue(commandBoxID, propertyID, value);
    }

    /**
        
      @param boxID the ID of the command box
      @return int database ID
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException the Command Box ID is not a Command Box ID
      */
    public int getDatabaseID(int boxID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException
    {
        // Same box lookup as the other box methods although the parameter is named boxID; returns
        // the box's database ID.
        return _delegate.getDatabaseID(boxID);
    }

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
    public boolean setInt16Value(int commandBoxID, int propertyID, short value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // Takes a signed short: casting an int such as 40000 to short gives -25536, so check the
        // range before narrowing.
        return _delegate.setInt16Value(commandBoxID, propertyID, value);
    }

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
    public boolean setInt8Value(int commandBoxID, int propertyID, char value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // The 8-bit value is passed as a Java char; casting a byte of -1 to char yields 65535, not
        // 255.
        return _delegate.setInt8Value(commandBoxID, propertyID, value);
    }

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
    public boolean setFloat32Value(int commandBoxID, int propertyID, float value)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // Narrowing a double to float before this call loses precision: 0.1 becomes
        // 0.10000000149011612 when read back as double.
        return _delegate.setFloat32Value(commandBoxID, propertyID, value);
    }

    /**
        
      @param commandBoxID the ID of the command box
      @param propertyID the ID of the property
      @return double precision float value of the property
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException (CORBA) the property is not double precision
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException (CORBA) the command box is not a command box
      @exception fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException (CORBA) the property ID is not a property ID
      */
    public double getFloat64Value(int commandBoxID, int propertyID)
        throws fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException
    {
        // Double precision read, passed back exactly as the delegate returns it.
        return _delegate.getFloat64Value(commandBoxID, propertyID);
    }
}
