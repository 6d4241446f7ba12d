package fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom;

/*
 * Y Axis Zoom
 */
public class YZoomType extends ZoomType{
  
  /**
   	* Get the zoom type
   	* @return 1D zoom mode
   	*/
  @Override
  public int getZoomType() {
    // Only the Y range is zoomed; this returns ZoomType.Y_ZOOM, which is 2.
    return Y_ZOOM;
  }
  

  @Override
	public String toString() {
		return "Y Zoom";
	}
}
