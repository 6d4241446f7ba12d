/*
 * Base for the interchangeable strategies a PropertyPlotData uses to read its plot data. It stores
 * the x, y and z array properties and the x and y size properties. Subclasses decide how these
 * become arrays, sizes, ranges and a dimension count. setDataZ takes the owning PropertyPlotData
 * so that a subclass can replace itself in it.
 */
package fr.telnezo.ics.client.control.plot.state;

import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.array.Array;

public abstract class PlotDataState {

	protected ArrayProperty dataX;
	protected ArrayProperty dataY;
	protected ArrayProperty dataZ;

	/**
	 * Point counts for an axis that has no array property; subclasses read them with getValue.
	 */
	protected Property xSize;
	protected Property ySize;
	
    public void setDataX(ArrayProperty data) {

    	dataX = data;
    }

    public void setDataY(ArrayProperty data) {

    	dataY = data;
    }

    public abstract void setDataZ(ArrayProperty data, PropertyPlotData plotData);
        
    public void setSizeX(Property size) {

    	xSize = size;
    }

    public void setSizeY(Property size) {

    	ySize = size;
    }

	public ArrayProperty getDataXProperty() {

		return dataX;
	}

	public ArrayProperty getDataYProperty() {

		return dataY;
	}

	public ArrayProperty getDataZProperty() {

		return dataZ;
	}

	public Property getXSizeProperty() {

		return xSize;
	}

	public Property getYSizeProperty() {

		return ySize;
	}

	public abstract Array getDataX();

	public abstract Array getDataY();

	public abstract Array getDataZ();


	public abstract int getDimensions();

	public abstract int getXSize();

	public abstract int getYSize();

	public abstract int getZSize();

    public abstract float getMinX();

    public abstract float getMaxX();

    public abstract float getMinY();

    public abstract float getMaxY();

    public abstract float getMinZ();

    public abstract float getMaxZ();
    
    /**
     * Registers plotData as a listener on each array property that is set.
     * disablePropertyChangeListeners removes the same set, so the two calls pair up on the same
     * state; the size properties get no listener.
     */
    public void enablePropertyChangeListeners(PropertyPlotData plotData) {

    	if(dataX != null)
    		dataX.addPropertyChangeListener(plotData);
    	if(dataY != null)
    		dataY.addPropertyChangeListener(plotData);
    	if(dataZ != null)
    		dataZ.addPropertyChangeListener(plotData);
    }
    
    public void disablePropertyChangeListeners(PropertyPlotData plotData) {
    	if(dataX != null)
    		dataX.removePropertyChangeListener(plotData);
    	if(dataY != null)
    		dataY.removePropertyChangeListener(plotData);
    	if(dataZ != null)
    		dataZ.removePropertyChangeListener(plotData);
    	
    }
    
    /**
     * The results are discarded, so these calls are made only for whatever refresh they trigger in
     * the properties. Unlike the listener methods, this also covers the size properties.
     */
    public void updateProperties() {
    	if(dataX != null)
    		dataX.getServerArray();
    	if(dataY != null)
    		dataY.getServerArray();
    	if(dataZ != null)
    		dataZ.getServerArray();
    	if(xSize != null)
    		xSize.getValue();
    	if(ySize != null)
    		ySize.getValue();
    }
}
