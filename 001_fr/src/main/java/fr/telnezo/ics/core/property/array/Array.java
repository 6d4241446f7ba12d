/*
 * Abstract base for typed numeric arrays that read each element as double, float, int or String
 * and cache minimum and maximum as floats; Float.MAX_VALUE and -Float.MAX_VALUE mean not yet
 * computed.
 */
package fr.telnezo.ics.core.property.array;

public abstract class Array
{
    protected float minValue = Float.MAX_VALUE;
    protected float maxValue = -Float.MAX_VALUE;
    
    /**
     * Initialisation modes for subclasses constructors
     */
    public static int INIT_ZERO = 0;
    public static int INIT_INCR = 1;
    
    /**
     * Restores those sentinels so the next min or max query rescans the new data.
     */
    protected void resetMinAndMaxValues()
    {
        minValue = Float.MAX_VALUE;
        maxValue = -Float.MAX_VALUE;
    }
    
    /**
     * Get the number of components
     */
    public abstract int getSize();
    
    /**
     * Get the value of index i
     */
    public abstract double getDouble(int i);
    
    public abstract float getFloat(int i);
    
    public abstract int getInt(int i);
    
    public abstract String getValue(int i);
    
    public abstract float getMinValue();
    
    public abstract float getMaxValue();
    
    public abstract float getMinValueBiggerThanZero();    
}
