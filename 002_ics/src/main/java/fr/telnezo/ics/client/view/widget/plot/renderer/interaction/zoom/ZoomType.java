package fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom;

public abstract class ZoomType {
	/**
	 * Each subclass returns exactly one of these three distinct codes.
	 */
	public static final int XY_ZOOM = 0;
	public static final int X_ZOOM = 1;
	public static final int Y_ZOOM = 2;	
	
	/**
	 * Get the zoom type
	 * @return zoom mode
	 */ 
  public abstract int getZoomType();
  
	@Override
	public abstract String toString();
}
