package fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom;

/**
 * X Axis Zoom
 */
public class XZoomType extends ZoomType{
  
  /**
   	* Get the zoom type
   	* @return 1D zoom mode
   	*/
  @Override
  public int getZoomType() {
    // Only the X range is zoomed; this returns ZoomType.X_ZOOM, which is 1.
    return X_ZOOM;
  }
  
  @Override
	public String toString() {
		return "X Zoom";
	}
}
