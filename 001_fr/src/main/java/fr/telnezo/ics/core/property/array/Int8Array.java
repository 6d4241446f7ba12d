/*
 * Wraps a char[] behind the Array interface, so each element is an unsigned value from 0 to 65535.
 * Data comes from the sized constructor or setArray. Min and max are cached in the inherited
 * fields until setArray resets them, and their scans need the array set since they read
 * array.length.
 */
package fr.telnezo.ics.core.property.array;

import java.util.logging.Logger;

public class Int8Array extends Array
{
    private static final Logger LOGGER = Logger.getLogger(Int8Array.class.getName());
    
    private char[] array;

    public Int8Array()
    {

    }
    
    public Int8Array(int initialisationType, int size)
    {
        array = new char[size];
        if (initialisationType == INIT_ZERO)
        {
            for (int i=0; i<getSize(); i++)
                array[i] = 0;
        }
        else if (initialisationType == INIT_INCR)
        {
            // The cast wraps past 65535; for example, with size 70000 the element at index 65536
            // holds 0.
            for (int i=0; i<getSize(); i++)
                array[i] = (char)i;
        }
    }
     
    @Override
    public int getSize() 
    {
        if (array != null)
            return array.length;
        return 0;
    }

    @Override
    public double getDouble(int i) 
    {
        return array[i];
    }
    
    @Override
    public float getFloat(int i) 
    {
        return array[i];
    }
    
    @Override
    public int getInt(int i) 
    {
        return array[i];
    }
    
    @Override
    public float getMinValue() 
    {
        if (minValue == Float.MAX_VALUE)
        {
            final int size = array.length;
            for (int i=0; i<size; i++)
            {
                // Since char is unsigned, the minimum is never below 0.
                if (array[i] < minValue)
                    minValue = array[i];
            }
        }
        return minValue;
    }
    
    @Override
    public float getMaxValue()
    {
        if (maxValue == -Float.MAX_VALUE)
        {
            final int size = array.length;
            for (int i=0; i<size; i++)
            {
                if (array[i] > maxValue)
                    maxValue = array[i];
            }
        }
        return maxValue;
    }
    
    @Override
    public String toString()
    {
        String string = "";
        final int size = getSize();
        for (int i=0; i<size; i++)
            string += i + " = " + (int)array[i] + "\n";
        return string;
    }
    
    public void setArray(char[] array)
    {
        this.array = array;
        resetMinAndMaxValues();
    }
    
    /**
     * The live array is returned; changing it does not clear the cached min and max.
     */
    public char[] getArray()
    {
        return array;
    }

    @Override
    public String getValue(int i) 
    {
        // The char is widened to int so its number is shown, e.g. 65 yields "65".
        // toString does the same.
        return ""+(int)array[i];
    }

    @Override
    public float getMinValueBiggerThanZero() 
    {
        // Because elements are never negative, this finds the smallest positive element, or 1e9 if
        // all are zero; for example {0, 9, 4} gives 4.
        float res = 1000000000;
        
        for (int i = 0; i < getSize(); i++)
        {
            if( array[i] < res & array[i] != 0)
            {
                res = array[i];
            }
        }
        
        return res;
    }
}
