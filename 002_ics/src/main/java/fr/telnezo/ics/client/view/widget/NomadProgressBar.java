package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;
import fr.telnezo.ics.client.view.magnifier.Magnifier;

/**
 * A thin bar drawn from a progression between 0 and 100, with the percentage beside or below it.
 * Orientation 0 is vertical (filled from the bottom), 1 horizontal.
 */
public abstract class NomadProgressBar implements IMagnifyListener {

    /**
     * Length of the bar in pixels before magnification.
     */
    private static final int BAR_LENGTH = 100;

    protected int initialPositionX;
    protected int initialPositionY;
    protected int orientation;
    protected int hAlignment;
    protected int canvasWidth;
    protected int canvasHeight;
    protected int textHeight;
    protected int textMaximumWidth;
    protected int insideMargin = 1;
    protected boolean displayProgression = true;
    protected boolean manageAlert = false;
    /**
     * Below this progression, a bar that manages alerts is drawn in the alarm colour.
     */
    protected int alertLevel = 10;
    protected boolean firstDisplay = true;
    protected boolean inSpy;

    private int progression = 0;

    protected NomadProgressBar(int x, int y, int orientation, int hAlignment) {
        this.initialPositionX = x;
        this.initialPositionY = y;
        this.orientation = orientation;
        this.hAlignment = hAlignment;
        this.inSpy = (WidgetFactory.CURRENT_MODE == 3);
    }

    public void setDisplayProgression(boolean displayProgression) {
        this.displayProgression = displayProgression;
        resetCanvasSize();
    }

    public void setManageAlert(boolean manageAlert) {
        this.manageAlert = manageAlert;
    }

    /**
     * Length of the bar, magnified unless in a spy.
     */
    protected int getBarHeight() {
        if (WidgetFactory.zoomable() && !inSpy) {
            return Magnifier.getScaledValue(BAR_LENGTH);
        }
        return BAR_LENGTH;
    }

    public int getProgression() {
        return progression;
    }

    /**
     * Sets the progression, kept between 0 and 100, and draws it.
     */
    public void setProgression(int progression) {
        this.progression = Math.max(0, Math.min(100, progression));
        refresh();
    }

    /**
     * The progression as a length of the bar in pixels.
     */
    protected int computeProgression() {
        return (progression * (getBarHeight() - 2 * insideMargin - 1)) / 100;
    }

    /**
     * Draws the border, the bar and the percentage, once the bar is shown.
     */
    protected void refresh() {
        if (!firstDisplay) {
            fillBorderRectangle();
            drawBorder();
            updateProgression();
            if (displayProgression) {
                drawProgressInformation();
            }
        }
    }

    protected abstract void drawBorder();

    protected abstract void fillBorderRectangle();

    protected abstract void updateProgression();

    protected abstract void drawProgressInformation();

    protected abstract void setColor();

    protected abstract void resetCanvasSize();
}
