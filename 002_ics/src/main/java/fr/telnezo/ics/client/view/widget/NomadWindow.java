package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.plot.PlotPreferencesData;

/**
 * A window of the client (plot windows...). It remembers its size when closed.
 */
public abstract class NomadWindow {

    /**
     * When false, closing only hides the window.
     */
    protected boolean disposeOnClose = true;
    protected int width;
    protected int height;

    private PlotPreferencesData plotPreferencesData;

    /**
     * The saved preferences of the plots the window shows, read on first use.
     */
    public PlotPreferencesData getPlotPreferencesData() {
        if (plotPreferencesData == null) {
            plotPreferencesData = new PlotPreferencesData();
            plotPreferencesData.init();
        }
        return plotPreferencesData;
    }

    /**
     * Called as the window closes; no part of the client listens to it.
     */
    protected void notifyListeners() {
    }

    public abstract void openNomadWindow();

    public abstract void closeNomadWindow();

    public abstract void setVisible(boolean visible);

    public abstract boolean isVisible();

    public abstract int getWidth();

    public abstract int getHeight();
}
