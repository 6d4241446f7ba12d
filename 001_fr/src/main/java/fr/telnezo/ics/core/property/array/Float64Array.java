/*
 * Wraps a double[] behind the Array interface, and every float result, the cached min and max
 * included, is narrowed from double. Data comes from the sized constructor or setArray.
 * getMinValue and getMaxValue need it set because they read array.length. The cache lives in the
 * inherited fields and only setArray clears it.
 */
package fr.telnezo.ics.core.property.array;

import java.util.logging.Logger;

public class Float64Array extends Array
{ 
    private static final Logger LOGGER = Logger.getLogger(Float64Array.class.getName());
    
    private double[] array;

    public Float64Array()
    {

    }
    
    public Float64Array(int initialisationType, int size)
    {
        array = new double[size];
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
        // Narrowing may round or overflow; for example 1e300 becomes Infinity.
        return (float)array[i];
    }
    
    @Override
    public int getInt(int i) 
    {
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
                // The comparison runs in double and only the winner is narrowed, so of two doubles
                // that round to the same float, the true smaller one is still picked.
                if (array[i] < minValue)
                    minValue = (float)array[i];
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
                    maxValue = (float)array[i];
            }
        }
        return maxValue;
    }
    
    public void setArray(double[] array)
    {
        this.array = array;
        resetMinAndMaxValues();
    }
    
    public double[] getArray()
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
        // Runs the same search as the float version and returns the smallest non-zero element, or
        // 1e9 if all elements are zero or the array is empty.
        float res = 1000000000;
        
        for (int i = 0; i < getSize(); i++)
        {
            if( array[i] < res & array[i] != 0)
            {
                res = (float)array[i];
            }
        }
        
        return res;
    }
}
