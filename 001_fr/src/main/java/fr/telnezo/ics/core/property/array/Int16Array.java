/*
 * Wraps a short[] behind the Array interface, and every read widens exactly to int, float or
 * double. Min and max are scanned on the first request and cached in the inherited fields until
 * setArray swaps the data. That data must be set before those queries, since they read
 * array.length. toString lists one index = value line per element.
 */
package fr.telnezo.ics.core.property.array;

import java.util.logging.Logger;

public class Int16Array extends Array
{
    private static final Logger LOGGER = Logger.getLogger(Int16Array.class.getName());
    
    private short[] array;

    public Int16Array()
    {

    }
    
    public Int16Array(int initialisationType, int size)
    {
        array = new short[size];
        if (initialisationType == INIT_ZERO)
        {
            for (int i=0; i<getSize(); i++)
                array[i] = 0;
        }
        else if (initialisationType == INIT_INCR)
        {
            // The cast wraps past 32767; for example, with size 40000 the element at index 32768
            // holds -32768.
            for (int i=0; i<getSize(); i++)
                array[i] = (short)i;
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
    
    public void setArray(short[] array)
    {
        this.array = array;
        resetMinAndMaxValues();
    }
    
    /**
     * Returns the live array; edits through it keep the old cached min and max until setArray runs
     * again.
     */
    public short[] getArray()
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
        // Keeps the smallest non-zero element, negatives included, so {4, -3, 0} gives -3; an
        // all-zero or empty array gives 1e9.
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
