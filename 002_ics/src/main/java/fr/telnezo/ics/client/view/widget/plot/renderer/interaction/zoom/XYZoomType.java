package fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom;

/**
 * Zoom on chart area on X and Y axis
 */
public class XYZoomType extends ZoomType{
  
  /**
   	* Get the zoom type
   	* @return 2D zoom mode
   	*/
  @Override
  public int getZoomType() {
    // Both axes zoom together; this returns ZoomType.XY_ZOOM, which is 0.
    return XY_ZOOM;
  }

  @Override
	public String toString() {
		return "XY Zoom";
	}
}
