package fr.telnezo.ics.client.view.widget.plot.renderer.interaction;

/**
 * A region of interest of a 2D plot: a rectangle in data coordinates, with the identifier the
 * user sees. A region whose corners are equal is not set.
 */
public class Roi {

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private int roiIdentifier;

    public Roi(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public int getRoiIdentifier() {
        return roiIdentifier;
    }

    public void setRoiIdentifier(int roiIdentifier) {
        this.roiIdentifier = roiIdentifier;
    }

    /**
     * True once the region has an extent in x and in y.
     */
    public boolean isSet() {
        return startX != endX && startY != endY;
    }
}
