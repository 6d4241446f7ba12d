/*
 * Keeps the localized labels of a plot viewer's popup menu and turns a clicked label into an
 * action. The click handler first records the grid mode from the three grid labels, and
 * getGridMode reports it. Then, only when the viewer is a MaxiPlotViewer, it matches the label
 * against the scale, region of interest, statistics and fit labels and calls the matching viewer
 * method. Any other label asks the viewer for a redraw. Subclasses build the items in init, set
 * mainMenu, and report the grid and histogram states.
 */
package fr.telnezo.ics.client.view.widget.plot.menu;

import fr.telnezo.ics.client.view.widget.NomadMenu;
import fr.telnezo.ics.client.view.widget.plot.viewer.IPlotViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The popup menu of a plot viewer. Its items are dispatched by their label: axis scales, regions
 * of interest, statistics and fits; the other items (symbols, grid, histogram) only change what
 * the viewer draws next.
 */
public abstract class PlotMenuPeer {

    /**
     * Axis scale modes of the plot renderers.
     */
    public static final int LOG_X = 0;
    /**
     * Scale modes passed unchanged to setUpLogLinScale by the click handler, one per axis label.
     */
    public static final int LOG_Y = 1;
    public static final int LOG_XY = 2;
    public static final int LOG_Z = 3;
    public static final int LIN = 4;
    public static final int LIN_FROM_ZERO = 5;

    /**
     * Fit types of the statistics.
     */
    public static final int MULTI_GAUSS_FIT = 1;
    /**
     * Fit codes start at 1 because the click handler passes 0 with false when statistics are shown
     * without a fit.
     */
    public static final int EXPONENTIAL_FIT = 2;
    public static final int SIMPLE_GAUSS_FIT = 3;

    /**
     * Grid modes: both grids, horizontal only, vertical only.
     */
    public static final int BOTH_GRIDS = 0;
    public static final int HORIZONTAL_GRID = 1;
    public static final int VERTICAL_GRID = 2;

    protected IPlotViewer viewer;

    /**
     * Starts as both grids and changes only in onMenuItemClick; it is recorded even when the
     * viewer is not a MaxiPlotViewer.
     */
    private int gridMode = BOTH_GRIDS;
    protected NomadMenu mainMenu;

    /**
     * Field initializers read each label once per instance, before the constructor body runs. The
     * click handler compares labels with equals, so items must carry exactly these strings. If two
     * keys give the same text, the first matching branch below wins.
     */
    protected String selectLineSymbolPrefix = text("plotMenuSelectLineSymbol");
    protected String noneLineSymbolPrefix = text("plotMenuNoneLineSymbol");
    protected String squareLineSymbolPrefix = text("plotMenuSquareLineSymbol");
    protected String crossLineSymbolPrefix = text("plotMenuCrossLineSymbol");
    protected String asteriskLineSymbolPrefix = text("plotMenuAsteriskLineSymbol");
    protected String circleLineSymbolPrefix = text("plotMenuCircleLineSymbol");
    protected String histogramPrefix = text("plotMenuHistogram");
    protected String GridPrefix = text("plotMenuGrid");
    protected String visibleGridPrefix = text("plotMenuVisibleGrid");
    protected String horizontalGridPrefix = text("plotMenuHorizontalGrid");
    protected String verticalGridPrefix = text("plotMenuVerticalGrid");
    protected String bothGridPrefix = text("plotMenuBothGrid");
    protected String AxisPrefix = text("plotMenuAxis");
    protected String logXPrefix = text("plotMenuLogX");
    protected String logYPrefix = text("plotMenuLogY");
    protected String logXYPrefix = text("plotMenuLogXY");
    protected String logZPrefix = text("plotMenuLogZ");
    protected String linPrefix = text("plotMenuLin");
    protected String linFromZeroPrefix = text("plotMenuLinFromZero");
    protected String RoiPrefix = text("plotMenuRoi");
    protected String setRoiPrefix = text("plotMenuSetRoi");
    protected String deleteRoiPrefix = text("plotMenuDeleteRoi");
    protected String clearAllRoiPrefix = text("plotMenuClearAllRoi");
    protected String statisticsPrefix = text("plotMenuStatistics");
    protected String fitPrefix = text("plotMenuFit");
    protected String subMenuFit = text("plotMenuSubFit");
    protected String noFitPrefix = text("plotMenuNoFit");
    protected String simpleGaussFit = text("plotMenuSimpleGaussFit");
    protected String multiGaussFit = text("plotMenuMultiGaussFit");
    protected String exponentialFit = text("plotMenuExponentialFit");

    /**
     * Looks the key up in the configuration singleton; the result is the visible item text.
     */
    private static String text(String key) {
        return ConfigManager.getInstance().getString(key);
    }

    public PlotMenuPeer(IPlotViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Builds the items.
     */
    public abstract void init();

    public NomadMenu getNomadMenu() {
        return mainMenu;
    }

    public abstract boolean getGridState();

    public int getGridMode() {
        return gridMode;
    }

    public abstract boolean getHistogramState();

    /**
     * Runs the item of the label.
     */
    public void onMenuItemClick(String label) {
        // This chain is separate from the one below, so for a MaxiPlotViewer a grid label also
        // falls through to the final redraw. A null label fails here, since equals is called on
        // it.
        if (label.equals(bothGridPrefix)) {
            gridMode = BOTH_GRIDS;
        } else if (label.equals(horizontalGridPrefix)) {
            gridMode = HORIZONTAL_GRID;
        } else if (label.equals(verticalGridPrefix)) {
            gridMode = VERTICAL_GRID;
        }
        // Other viewers get only the grid mode recorded and no redraw.
        if (!(viewer instanceof MaxiPlotViewer)) {
            return;
        }
        MaxiPlotViewer maxiPlotViewer = (MaxiPlotViewer) viewer;
        if (label.equals(logXPrefix)) {
            maxiPlotViewer.setUpLogLinScale(LOG_X);
        } else if (label.equals(logYPrefix)) {
            maxiPlotViewer.setUpLogLinScale(LOG_Y);
        } else if (label.equals(logXYPrefix)) {
            maxiPlotViewer.setUpLogLinScale(LOG_XY);
        } else if (label.equals(logZPrefix)) {
            maxiPlotViewer.setUpLogLinScale(LOG_Z);
        } else if (label.equals(linPrefix)) {
            maxiPlotViewer.setUpLogLinScale(LIN);
        } else if (label.equals(linFromZeroPrefix)) {
            maxiPlotViewer.setUpLogLinScale(LIN_FROM_ZERO);
        } else if (label.equals(setRoiPrefix)) {
            maxiPlotViewer.setROIParameters();
        } else if (label.equals(deleteRoiPrefix)) {
            maxiPlotViewer.deleteCurrentSelectedRoi();
        } else if (label.equals(clearAllRoiPrefix)) {
            maxiPlotViewer.clearAllRoi();
        } else if (label.equals(statisticsPrefix) || label.equals(noFitPrefix)) {
            maxiPlotViewer.showStatisticsInfo(false, 0);
        } else if (label.equals(simpleGaussFit)) {
            maxiPlotViewer.showStatisticsInfo(true, SIMPLE_GAUSS_FIT);
        } else if (label.equals(multiGaussFit)) {
            maxiPlotViewer.showStatisticsInfo(true, MULTI_GAUSS_FIT);
        } else if (label.equals(exponentialFit)) {
            maxiPlotViewer.showStatisticsInfo(true, EXPONENTIAL_FIT);
        } else {
            // Labels not matched above, such as the symbol, histogram and grid items, only
            // schedule a redraw. The viewer then reads the new states back through getGridState,
            // getGridMode and getHistogramState.
            maxiPlotViewer.plotAsync();
        }
    }
}
