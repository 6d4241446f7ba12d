/*
 * Checks how a 100 by 50 pixel screen maps pixels to plot coordinates, how panning moves the shown
 * range, how equal limits are spread and how current limits are clamped to new global ones.
 * dimensions builds each screen with its current limits reset to the global ones, and plotData
 * wraps y values and x data in a selected survey plot. Two tests check that computing ranges again
 * from the same flat data reports no change, and that ROI statistics keep only the points whose x
 * lies inside the ROI.
 */
package fr.telnezo.ics.client.view.util.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.SurveyPlotData;
import fr.telnezo.ics.client.control.plot.state.survey.SurveySelectedPlotDataState;
import fr.telnezo.ics.client.view.widget.plot.renderer.Light2DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.Roi;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float64Array;
import fr.telnezo.ics.core.property.array.Int32Array;

/**
 * Pixels and plot coordinates: x grows to the right, y upwards while pixels grow downwards.
 */
public class ScreenDimensionsTest {

    /**
     * With the current limits reset to the global ones, one pixel spans (maxX - minX) / 100 across
     * and (maxY - minY) / 50 down; for 0 to 10 and 0 to 5 both come to 0.1.
     */
    private ScreenDimensions dimensions(float minX, float maxX, float minY, float maxY) {
        ScreenDimensions screenDimensions = new ScreenDimensions();
        screenDimensions.setWidthAndHeight(100, 50);
        screenDimensions.setGlobalLimits(minX, maxX, minY, maxY);
        screenDimensions.resetCurrentCoordinates();
        return screenDimensions;
    }

    private PlotData plotData(Int32Array dataX, double[] y) {
        // The y values are copied into a Float64Array of their length and paired with the given x
        // data.
        Float64Array dataY = new Float64Array(Array.INIT_ZERO, y.length);
        dataY.setArray(y);
        SurveyPlotData plotData = new SurveyPlotData("key", "legend", 0, 0, 0, "", dataX, dataY, null, "controller");
        plotData.setState(new SurveySelectedPlotDataState(plotData));
        return plotData;
    }

    @Test
    public void pixelsMapToTheShownRange() {
        ScreenDimensions screenDimensions = dimensions(0, 10, 0, 5);
        // Pixel 50 across is 50 × 0.1 = 5 units from the left edge.
        assertEquals(0f, screenDimensions.fromXPixelToCoordinate(0), 1e-6);
        assertEquals(5f, screenDimensions.fromXPixelToCoordinate(50), 1e-6);
        // The top pixel row is the maximum y.
        assertEquals(5f, screenDimensions.fromYPixelToCoordinate(0), 1e-6);
        // Pixel 50 down is the bottom row, the minimum y of 0.
        assertEquals(0f, screenDimensions.fromYPixelToCoordinate(50), 1e-6);
    }

    @Test
    public void translationMovesTheShownRangeAgainstTheMouse() {
        ScreenDimensions screenDimensions = dimensions(0, 10, 0, 5);
        // Dragging 10 pixels to the right shows the data 1 unit further left.
        screenDimensions.translate(10, 0);
        // 10 pixels × 0.1 = 1 unit, so x 0 to 10 becomes -1 to 9.
        assertEquals(-1f, screenDimensions.getCurrentMinX(), 1e-6);
        assertEquals(9f, screenDimensions.getCurrentMaxX(), 1e-6);
        // Dragging down shows data further up.
        screenDimensions.translate(0, 10);
        // 10 pixels down × 0.1 = 1 unit, so y 0 to 5 becomes 1 to 6.
        assertEquals(1f, screenDimensions.getCurrentMinY(), 1e-6);
    }

    @Test
    public void draggingAPlotMovesItOncePerPixel() {
        // The renderer's own dimensions are set up as dimensions does, so its drag can be compared
        // with translate on the dimensions alone.
        Light2DGLEventRenderer renderer = new Light2DGLEventRenderer(null);
        ScreenDimensions screenDimensions = renderer.getScreenDimensions();
        screenDimensions.setWidthAndHeight(100, 50);
        screenDimensions.setGlobalLimits(0, 10, 0, 5);
        screenDimensions.resetCurrentCoordinates();
        // Dragging 10 pixels down shows the data 1 unit further up, as for the dimensions alone.
        renderer.translate(0, 10);
        assertEquals(1f, screenDimensions.getCurrentMinY(), 1e-6);
        // A 2-unit shift here would mean the drag was applied twice.
        assertEquals(6f, screenDimensions.getCurrentMaxY(), 1e-6);
    }

    @Test
    public void equalLimitsAreSpreadSoTheDataCanBeDrawn() {
        // After normalizing, y 0 to 0 becomes -1 to 1; x is only required to span 3.
        ScreenDimensions screenDimensions = dimensions(3, 3, 0, 0);
        screenDimensions.normalizeGlobalLimits();
        assertTrue(screenDimensions.getGlobalMinX() < 3 && screenDimensions.getGlobalMaxX() > 3);
        assertEquals(-1f, screenDimensions.getGlobalMinY(), 1e-6);
        assertEquals(1f, screenDimensions.getGlobalMaxY(), 1e-6);
    }

    @Test
    public void currentLimitsStayInsideNewGlobalLimits() {
        ScreenDimensions screenDimensions = dimensions(0, 10, 0, 10);
        screenDimensions.setCurrentMinX(2);
        screenDimensions.setCurrentMaxX(8);
        screenDimensions.setGlobalLimits(4, 10, 0, 10);
        // Current x 2 to 8 meets new global x 4 to 10: the minimum is raised to 4 and the maximum
        // of 8 stays. Only x has new global limits, so only the x flag is set.
        screenDimensions.updateCurrentCoordinates(false);
        assertEquals(4f, screenDimensions.getCurrentMinX(), 1e-6);
        assertEquals(8f, screenDimensions.getCurrentMaxX(), 1e-6);
        assertTrue(screenDimensions.haveGlobalXLimitsChanged());
        assertFalse(screenDimensions.haveGlobalYLimitsChanged());
    }

    @Test
    public void unchangedFlatDataLeaveTheLimitsUnchanged() {
        PlotData plotData = plotData(new Int32Array(Array.INIT_INCR, 3), new double[] {2, 2, 2});
        ScreenDimensions screenDimensions = new ScreenDimensions();
        // The second call of each overload sees the same flat data, so the y flag stays false for
        // the single plot and for the list.
        screenDimensions.calculateRanges(plotData);
        screenDimensions.calculateRanges(plotData);
        assertFalse(screenDimensions.haveGlobalYLimitsChanged());
        screenDimensions.calculateRanges(Collections.singletonList(plotData));
        screenDimensions.calculateRanges(Collections.singletonList(plotData));
        assertFalse(screenDimensions.haveGlobalYLimitsChanged());
    }

    @Test
    public void roiStatisticsTakeExactlyThePointsInsideTheRoi() {
        StatisticsUtilities statisticsUtilities = new StatisticsUtilities();
        // The first point lies inside the roi.
        statisticsUtilities.setPlotData(plotData(new Int32Array(Array.INIT_INCR, 4), new double[] {5, 1, 1, 1}));
        statisticsUtilities.setCurrentSelectedRoi(new Roi(-0.5f, 0f, 1.5f, 10f));
        statisticsUtilities.calculateDataXYValuesContainedInROI();
        // The maximum of 5 can come only from the first point, so it proves that point was taken.
        assertEquals(5.0, statisticsUtilities.getMax(), 1e-9);
        // x from 4 down to 0: only x = 2 and x = 1 lie inside.
        Int32Array descendingX = new Int32Array(Array.INIT_INCR, 5) {
            @Override
            public double getDouble(int i) {
                // x runs 4, 3, 2, 1, 0 against y 1 to 5; inside 0.5 to 2.5 lie x = 2 with y 3 and
                // x = 1 with y 4, giving min 3 and max 4.
                return 4 - i;
            }
        };
        statisticsUtilities.setPlotData(plotData(descendingX, new double[] {1, 2, 3, 4, 5}));
        statisticsUtilities.setCurrentSelectedRoi(new Roi(0.5f, 0f, 2.5f, 10f));
        statisticsUtilities.calculateDataXYValuesContainedInROI();
        assertEquals(3.0, statisticsUtilities.getMin(), 1e-9);
        assertEquals(4.0, statisticsUtilities.getMax(), 1e-9);
    }
}
