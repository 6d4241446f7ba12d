package fr.telnezo.ics.client.view.widget;

import java.util.ArrayList;
import java.util.List;

import fr.telnezo.ics.client.control.plot.PlotPreferencesData;

/**
 * A window of the client (plot windows...). It remembers its size when closed; those told of its
 * closing are run then.
 */
public abstract class NomadWindow {

    /**
     * When false, closing only hides the window.
     */
    protected boolean disposeOnClose = true;
    protected int width;
    protected int height;

    private final List<Runnable> closeListeners = new ArrayList<Runnable>();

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

    public void addCloseListener(Runnable listener) {
        closeListeners.add(listener);
    }

    /**
     * Tells those listening that the window closes.
     */
    protected void notifyListeners() {
        for (Runnable listener : new ArrayList<Runnable>(closeListeners)) {
            listener.run();
        }
    }

    public abstract void openNomadWindow();

    public abstract void closeNomadWindow();

    public abstract void setVisible(boolean visible);

    public abstract boolean isVisible();

    public abstract int getWidth();

    public abstract int getHeight();
}
