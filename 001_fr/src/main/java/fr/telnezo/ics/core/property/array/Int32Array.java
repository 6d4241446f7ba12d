/*
 * Wraps an int[] behind the Array interface. getInt and getDouble return elements exactly, while
 * getFloat, the cached min and max and getMinValueBiggerThanZero go through float and lose
 * precision above 2^24. Data comes from the sized constructor or setArray, and setArray is what
 * clears the cache. toString prints one index = value line per element.
 */
package fr.telnezo.ics.core.property.array;

import java.util.logging.Logger;

public class Int32Array extends Array
{
    private static final Logger LOGGER = Logger.getLogger(Int32Array.class.getName());
    
    private int[] array;

    public Int32Array()
    {

    }
    
    public Int32Array(int initialisationType, int size)
    {
        array = new int[size];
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
        // For example, 16777217 reads back as 16777216.0f.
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
        // The array must be set, since array.length is read here. An empty array leaves the
        // sentinel in place, so Float.MAX_VALUE is returned.
        if (minValue == Float.MAX_VALUE)
        {
            final int size = array.length;
            for (int i=0; i<size; i++)
            {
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
    
    public void setArray(int[] array)
    {
        this.array = array;
        resetMinAndMaxValues();
    }
    
    /**
     * The same array object is returned, so changes made through it bypass the cache reset in
     * setArray.
     */
    public int[] getArray()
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
        float res = 1000000000;
        
        for (int i = 0; i < getSize(); i++)
        {
            // The & evaluates both sides; the result is the smallest non-zero element or 1e9, so
            // {7, 2, 0} gives 2.
            if( array[i] < res & array[i] != 0)
            {
                res = array[i];
            }
        }
        
        return res;
    }
}
