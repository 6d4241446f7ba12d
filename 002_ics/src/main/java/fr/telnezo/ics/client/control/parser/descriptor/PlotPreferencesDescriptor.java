/*
 * Holds display preferences for plots: which widget keys each tab lists, and for each widget its
 * grid style, grid visibility, axis titles and a map of per-data features (line symbol and red,
 * green, blue strings). A widget must be registered with addWidget before addData, the grid
 * setters or the axis title setters affect it; calls naming an unregistered widget do nothing, and
 * the getters then fall back to "", false or null. The line symbol and color setters take only a
 * data key and update that data's features in every widget that holds the key. print walks the
 * tabs, then their widget keys, then each widget's features, writing to standard output.
 */
package fr.telnezo.ics.client.control.parser.descriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Contains plot preferences, like labels or axis styles
 *
 *         <p>
 *         PlotWidget->PlotDataFeatures map
 *         - Line symbol (lines, points ) and color
 *
 *         <p>
 *         Axis style
 */

public class PlotPreferencesDescriptor {

    // key (which tab), list<PlotWidgets> key
    private Map<String, List<String>> plotTabItems;

    // plotWidgetKey, PlotWidget
    private Map<String, PlotWidget> plotWidgets;

    /**
     * Height and width are kept as strings, defaulting to 600 by 800, and the getters return them
     * exactly as last set.
     */
    private String height = "600";

    private String width = "800";


    /**
     * Both maps start empty, so every lookup below returns its fallback until addPlotItem and
     * addWidget have been called.
     */
    public PlotPreferencesDescriptor() {
        this.plotTabItems = new HashMap<>();
        this.plotWidgets = new HashMap<>();
    }

    /**
     * A second call with the same tab key replaces the earlier list; the list reference is stored
     * as given, so later changes to the caller's list show up here and in print.
     */
    public void addPlotItem(String key, List<String> widgetKeys) {
        plotTabItems.put(key, widgetKeys);
    }

    /**
     * Registering a key that already exists replaces its widget with a fresh one, dropping its
     * features, grid settings and axis titles.
     */
    public void addWidget(String plotWidgetKey) {

        PlotWidget plotWidget = new PlotWidget(plotWidgetKey);
        plotWidgets.put(plotWidgetKey, plotWidget);
    }

    /**
     * Does nothing if the widget key was never registered. A feature key already present in the
     * widget is replaced, which resets its color to 100, 100, 100 and its line symbol to "".
     */
    public void addData(String plotWidgetKey, String plotDataFeatureKey) {
        PlotWidget plotWidget = plotWidgets.get(plotWidgetKey);
        if (plotWidget != null) {
            PlotDataFeatures plotDataFeatures = new PlotDataFeatures(plotDataFeatureKey);
            plotWidget.addPlotDataFeature(plotDataFeatures);
        }
    }

    /**
     * Only addWidget puts entries and it never puts null, so a non-null lookup means the key was
     * registered.
     */
    public boolean containsInfoAboutPlotWidget(String plotWidgetKey) {
        if (plotWidgets.get(plotWidgetKey) != null) {
            return true;
        }

        return false;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return this.height;
    }

    public String getWidth() {
        return this.width;
    }

    /**
     * The grid style is stored as the raw string with no check; an unregistered widget key leaves
     * nothing changed.
     */
    public void setGridStyle(String widgetKey, String value) {
        PlotWidget plotWidget = plotWidgets.get(widgetKey);
        if (plotWidget != null) {
            plotWidget.setGridValue(value);
        }
    }

    public void setGridVisibility(String widgetKey, boolean gridVisibility) {
        PlotWidget plotWidget = plotWidgets.get(widgetKey);
        if (plotWidget != null) {
            plotWidget.setGridVisibility(gridVisibility);
        }
    }

    public void setXAxisTitle(String widgetKey, String value) {
        PlotWidget plotWidget = plotWidgets.get(widgetKey);
        if (plotWidget != null) {
            plotWidget.setXAxisTitle(value);
        }
    }

    public void setYAxisTitle(String widgetKey, String value) {
        PlotWidget plotWidget = plotWidgets.get(widgetKey);
        if (plotWidget != null) {
            plotWidget.setYAxisTitle(value);
        }
    }


    /**
     * Scans every widget rather than one, so a data key added to several widgets gets the same
     * symbol in each; a key found in no widget changes nothing. The raw Iterator needs the
     * unchecked cast on each entry.
     */
    public void setLineSymbol(String plotDataKey, String attribute) {
        Iterator it = plotWidgets.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PlotWidget> entry = (Map.Entry<String, PlotWidget>) it.next();
            PlotDataFeatures plotDataFeatures = entry.getValue().getPlotDataFeature(plotDataKey);
            if (plotDataFeatures != null) {
                plotDataFeatures.setLineSymbol(attribute);
            }
        }
    }

  /**
   * Same scan as setLineSymbol. Color components are kept as strings and are neither parsed nor
   * range checked, so any text is stored as given.
   */
  public void setRed(String plotDataKey, String attribute) {
      Iterator it = plotWidgets.entrySet().iterator();
      while (it.hasNext()) {
          Map.Entry<String, PlotWidget> entry = (Map.Entry<String, PlotWidget>) it.next();
          PlotDataFeatures plotDataFeatures = entry.getValue().getPlotDataFeature(plotDataKey);
          if (plotDataFeatures != null) {
              plotDataFeatures.setRed(attribute);
          }
      }
    }



  public void setGreen(String plotDataKey, String attribute) {
      Iterator it = plotWidgets.entrySet().iterator();
      while (it.hasNext()) {
          Map.Entry<String, PlotWidget> entry = (Map.Entry<String, PlotWidget>) it.next();
          PlotDataFeatures plotDataFeatures = entry.getValue().getPlotDataFeature(plotDataKey);
          if (plotDataFeatures != null) {
              plotDataFeatures.setGreen(attribute);
          }
      }
  }

  public void setBlue(String plotDataKey, String attribute) {
      Iterator it = plotWidgets.entrySet().iterator();
      while (it.hasNext()) {
          Map.Entry<String, PlotWidget> entry = (Map.Entry<String, PlotWidget>) it.next();
          PlotDataFeatures plotDataFeatures = entry.getValue().getPlotDataFeature(plotDataKey);
          if (plotDataFeatures != null) {
              plotDataFeatures.setBlue(attribute);
          }
      }
  }

  /**
   * Gives "" for an unregistered widget, while a registered widget whose style was never set gives
   * "0".
   */
  public String getGridStyle(String plotWidgetKey) {
      PlotWidget plotWidget = plotWidgets.get(plotWidgetKey);
      if (plotWidget != null) {
          return plotWidget.getGridValue();
      }
      return "";
  }

  public String getXAxisTitle(String plotWidgetKey) {
   PlotWidget plotWidget = plotWidgets.get(plotWidgetKey);
      if (plotWidget != null) {
          return plotWidget.getXAxisTitle();
      }
      return "";
  }

  public String getYAxisTitle(String plotWidgetKey) {
   PlotWidget plotWidget = plotWidgets.get(plotWidgetKey);
      if (plotWidget != null) {
          return plotWidget.getYAxisTitle();
      }
      return "";
  }

  /**
   * False both for an unregistered widget and for a registered one never set, since the widget's
   * boolean field starts false.
   */
  public boolean getGridVisibility(String plotWidgetKey) {
   PlotWidget plotWidget = plotWidgets.get(plotWidgetKey);
      if (plotWidget != null) {
          return plotWidget.getGridVisibility();
      }
      return false;
  }


  /**
   * Null when either the widget key or the feature key is missing, so callers must check before
   * use.
   */
  public PlotDataFeatures getPlotDataFeature(String plotWidgetKey, String plotDataFeatureKey) {
      PlotWidget plotWidget = plotWidgets.get(plotWidgetKey);
      if (plotWidget != null) {
          return plotWidget.getPlotDataFeature(plotDataFeatureKey);
      }
      return null;
  }

  /**
   * The feature is looked up twice, once to test for null and once to read it; the result is ""
   * when the widget or feature is missing and "100" when the component was never set.
   */
  public String getRed(String plotWidgetKey, String plotDataFeatureKey) {
      PlotWidget plotWidget = plotWidgets.get(plotWidgetKey);
      if (plotWidget != null && plotWidget.getPlotDataFeature(plotDataFeatureKey) != null) {
          return plotWidget.getPlotDataFeature(plotDataFeatureKey).getRed();
      }
      return "";
  }
    public String getGreen(String plotWidgetKey, String plotDataFeatureKey) {
        PlotWidget plotWidget = plotWidgets.get(plotWidgetKey);
        if (plotWidget != null && plotWidget.getPlotDataFeature(plotDataFeatureKey) != null) {
            return plotWidget.getPlotDataFeature(plotDataFeatureKey).getGreen();
        }
        return "";
    }
    public String getBlue(String plotWidgetKey, String plotDataFeatureKey) {
        PlotWidget plotWidget = plotWidgets.get(plotWidgetKey);
        if (plotWidget != null && plotWidget.getPlotDataFeature(plotDataFeatureKey) != null) {
            return plotWidget.getPlotDataFeature(plotDataFeatureKey).getBlue();
        }
        return "";
    }

    public String getLineSymbol(String plotWidgetKey, String plotDataFeatureKey) {
        PlotWidget plotWidget = plotWidgets.get(plotWidgetKey);
        if (plotWidget != null && plotWidget.getPlotDataFeature(plotDataFeatureKey) != null) {
            return plotWidget.getPlotDataFeature(plotDataFeatureKey).getLineSymbol();
        }
        return "";
    }

    /**
     * Only widgets reached through a tab's list are printed: widgets registered but listed in no
     * tab are skipped, and a listed key with no registered widget prints just its key line.
     */
    public void print() {
        System.out.println("printing list items");
        Iterator it = plotTabItems.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry =  (Map.Entry<String, List<String>>)it.next();
            System.out.println("--> Plot tab item name " + entry.getKey());

            Iterator<String> iter = entry.getValue().iterator();
            while (iter.hasNext()) {
                String plotWidgetKey = iter.next();
                System.out.println("---> PlotWidget Key " + plotWidgetKey);
                PlotWidget plotWidget = plotWidgets.get(plotWidgetKey);
                if (plotWidget != null) {
                    System.out.println("Content of plotWidget, Grid value " + plotWidget.getGridValue() + " Grid Visibility " + plotWidget.getGridVisibility() +
                            " xAxisTitle " + plotWidget.getXAxisTitle()  + " yAxisTitle " + plotWidget.getYAxisTitle());

                    Map<String, PlotDataFeatures> plotDataFeaturesMap = plotWidget.getMapPlotDataFeatures();
                    Iterator<Map.Entry<String, PlotDataFeatures>> iter2 = plotDataFeaturesMap.entrySet().iterator();
                    while (iter2.hasNext()) {
                        Map.Entry<String, PlotDataFeatures> entry2 =  iter2.next();
                        System.out.println("----> PlotData feature key: " + entry2.getKey());
                        PlotDataFeatures plotDataFeatures = entry2.getValue();
                        if (plotDataFeatures != null) {
                            System.out.println("Content of plotData feature Red " + plotDataFeatures.getRed() + " Green " + plotDataFeatures.getGreen() + " Blue " + plotDataFeatures.getBlue() +
                                    " Line Symbol " + plotDataFeatures.getLineSymbol());
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-static inner class, so each instance is tied to the enclosing descriptor that created
     * it.
     */
    public class PlotDataFeatures {

        /*
		 * Key of the plot
		 */
        private String key;

    /*
     * line type for curve
     */
        private String lineSymbol;

        /**
         * The red composant of the plot color
         */
        private String red;

        /**
         * The green composant of the plot color
         */
        private String green;

        /**
         * The blue composant of the plot color
         */
        private String blue;

        /**
         * The key is first set to "" and then overwritten by the argument, so the final key is the
         * argument as given, null included. Each color component starts at "100".
         */
        public PlotDataFeatures(String key) {
            this.key = "";
            this.lineSymbol = "";
            this.red = "100";
            this.green = "100";
            this.blue = "100";
            this.key = key;
        }

        /**
         * Get the key of the plot data features
         *
         * @return
         */
        public String getKey() {

            return this.key;
        }

        public String getRed() {
            return red;
        }

        public String getGreen() {
            return green;
        }

        public String getBlue() {
            return blue;
        }

        public String getLineSymbol() {
            return lineSymbol;
        }

        public void setLineSymbol(String lineSymbol) {
            this.lineSymbol = lineSymbol;
        }

    /**
     * Like the other setters, stores the string unchanged; setRed on the outer class reaches this
     * for every widget holding the data key.
     */
    public void setRed(String red) {
        this.red = red;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }
}

/**
 * Private, so callers reach widgets only through the outer class's key-based methods.
 */
private class PlotWidget {

    private Map<String, PlotDataFeatures> plotDataFeatures;

    private String gridValue;

    private boolean gridVisibility;

    private String xAxisTitle;

    private String yAxisTitle;


    /**
     * The key argument is not stored; a widget is known only by its key in the outer map. Grid
     * style starts at "0", titles at "", and visibility at false.
     */
    public PlotWidget(String key) {
        plotDataFeatures = new HashMap<>();
        gridValue = "0";
        xAxisTitle = "";
        yAxisTitle = "";
    }

    /**
     * Features are indexed by their own key, so adding one with a key already present replaces the
     * earlier feature.
     */
    public void addPlotDataFeature(PlotDataFeatures plotDataFeature) {
        plotDataFeatures.put(plotDataFeature.getKey(), plotDataFeature);
    }

    public PlotDataFeatures getPlotDataFeature(String key) {
        return plotDataFeatures.get(key);
    }

    /**
     * Returns the widget's own map rather than a copy, so a caller that modifies it changes the
     * widget's features.
     */
    public Map<String, PlotDataFeatures> getMapPlotDataFeatures() {
        return plotDataFeatures;
    }

    public String getGridValue() {
        return gridValue;
    }


    public boolean getGridVisibility() {
        return gridVisibility;
    }

    public String getXAxisTitle() {
        return xAxisTitle;
    }

    public String getYAxisTitle() {
        return yAxisTitle;
    }

    public void setGridValue(String gridValue) {
        this.gridValue = gridValue;
    }

    public void setGridVisibility(boolean gridVisibility) {
        this.gridVisibility = gridVisibility;
    }

    public void setXAxisTitle(String xAxisTitle) {
        this.xAxisTitle = xAxisTitle;
    }

    public void setYAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
    }
}
}
