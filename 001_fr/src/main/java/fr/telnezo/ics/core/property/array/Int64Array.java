/*
 * Wraps a long[] behind the Array interface. getDouble and getFloat round large values, getInt
 * keeps only the low 32 bits, and toString and getValue print the exact long. Min and max are
 * found by one scan, cached in the inherited fields and cleared by setArray. The scan needs the
 * array set because it reads array.length.
 */
package fr.telnezo.ics.core.property.array;

import java.util.logging.Logger;

public class Int64Array extends Array
{
    private static final Logger LOGGER = Logger.getLogger(Int64Array.class.getName());
    
    private long[] array;

    public Int64Array()
    {

    }
    
    public Int64Array(int initialisationType, int size)
    {
        array = new long[size];
        if (initialisationType == INIT_ZERO)
        {
            for (int i=0; i<getSize(); i++)
                array[i] = 0;
        }
        else if (initialisationType == INIT_INCR)
        {
            for (int i=0; i<getSize(); i++)
                array[i] = i;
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
        // Narrowing keeps the low 32 bits, so 4294967297L (2^32 + 1) yields 1.
        return (int)array[i];
    }
    
    @Override
    public float getMinValue() 
    {
        if (minValue == Float.MAX_VALUE)
        {
            final int size = array.length;
            for (int i=0; i<size; i++)
            {
                // The comparison promotes the long to float, so values that differ only below
                // float precision can compare equal.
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
            string += i + " = " + array[i] + "\n";
        return string;
    }
    
    public void setArray(long[] array)
    {
        this.array = array;
        resetMinAndMaxValues();
    }
    
    /**
     * Returns the live array; edits through it do not reset the cached min and max.
     */
    public long[] getArray()
    {
        return array;
    }
    
    @Override
    public String getValue(int i) 
    {
        return ""+array[i];
    }

    @Override
    public float getMinValueBiggerThanZero() 
    {
        // Returns the smallest non-zero element, negatives included, or 1e9 when none exists; it
        // is compared and stored as a float.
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
