/*
 * Wraps a float[] behind the Array interface and widens or truncates each element on read. The
 * data comes from the sized constructor or from setArray. The no-argument constructor leaves it
 * null, so getSize returns 0, but getMinValue and getMaxValue read array.length and must wait
 * until data is set. Min and max are scanned once and cached in the inherited fields until
 * setArray resets them.
 */
package fr.telnezo.ics.core.property.array;

import java.util.logging.Logger;

public class Float32Array extends Array
{
    private static final Logger LOGGER = Logger.getLogger(Float32Array.class.getName());
    
    private float[] array;

    public Float32Array()
    {

    }
    
    public Float32Array(int initialisationType, int size)
    {
        array = new float[size];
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
        // The cast truncates toward zero, so -2.7f yields -2.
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
    
    public void setArray(float[] array)
    {
        this.array = array;
        resetMinAndMaxValues();
    }
    
    /**
     * Returns the live array, not a copy; writes through it leave the cached min and max unchanged
     * until setArray is called.
     */
    public float[] getArray()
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
        // Returns the smallest non-zero element, negatives included, or 1e9 when none is found;
        // for example {3, -1, 0} gives -1.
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
