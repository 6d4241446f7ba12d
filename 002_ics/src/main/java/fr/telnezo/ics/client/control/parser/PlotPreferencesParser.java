/*
 * Acts as a SAX handler that reads a plot-preferences XML document into one
 * PlotPreferencesDescriptor. Parsing depends on element order: the root creates the descriptor,
 * each "plotTabItem" opens a numbered tab with a new widget-key list, and each "plotwidget" sets
 * the current widget. Each "data" element sets the current plot-data key. Later "feature" and
 * "datafeature" elements apply to whichever widget or data key was seen last. Feature keys not
 * matched below are ignored without notice.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.client.control.parser.descriptor.PlotPreferencesDescriptor;
import fr.telnezo.ics.util.GenericParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PlotPreferencesParser extends GenericParser {
    
    public static final String TAG_PLOTPREFERENCES = "plotpreferences";
    public static final String TAG_PLOTWINDOWSIZE  = "plotwindowsize";
    public static final String TAG_PLOTTABITEM     = "plotTabItem";
    public static final String TAG_PLOTWIDGET      = "plotwidget";
    public static final String TAG_DATA              = "data";
    public static final String TAG_FEATURE           = "feature";
    public static final String TAG_DATA_FEATURE      = "datafeature";

    // Attributes
    public static final String ATTRIBUTE_WIDGET_KEY   = "widget_key";
    public static final String ATTRIBUTE_KEY          = "key";
    public static final String ATTRIBUTE_VALUE        = "value";
    public static final String ATTRIBUTE_COLOR_RED    = "red";
    public static final String ATTRIBUTE_COLOR_GREEN  = "green";
    public static final String ATTRIBUTE_COLOR_BLUE   = "blue";
    public static final String ATTRIBUTE_HEIGHT     = "height";
    public static final String ATTRIBUTE_WIDTH       = "width";
    public static final String ATTRIBUTE_GRID_VISIBLE = "visible";

    private PlotPreferencesDescriptor plotPreferencesDescriptor;
    /**
     * Tab counter for this parser instance. It numbers tab items in document order starting at 0.
     */
    private int              i = 0;
    private String           plotTabItemId;
    private String           widgetKey;
    private String           plotDataKey;
    /**
     * Widget keys of the current tab. Any widget that appears before the first plotTabItem lands
     * in this initial list, which no tab item holds.
     */
    List<String>             plotWidgetsKeys = new ArrayList<String>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (qName.equals(TAG_PLOTPREFERENCES)) {
            // Every other element uses this descriptor, so the root must come first, or the later
            // branches throw a NullPointerException.
            plotPreferencesDescriptor = new PlotPreferencesDescriptor();
        } else if (qName.equals(TAG_PLOTWINDOWSIZE)) {
            plotPreferencesDescriptor.setHeight(getAttribute(attributes, ATTRIBUTE_HEIGHT));
            plotPreferencesDescriptor.setWidth(getAttribute(attributes, ATTRIBUTE_WIDTH));
        } else if (qName.equals(TAG_PLOTTABITEM)) {
            // The first tab gets the id "plotTabItem 0", the second "plotTabItem 1", and so on.
            plotTabItemId = TAG_PLOTTABITEM + " " + i;
            i++;
            plotWidgetsKeys = new ArrayList<String>();
            plotPreferencesDescriptor.addPlotItem(plotTabItemId, plotWidgetsKeys);
        } else if (qName.equals(TAG_PLOTWIDGET)) {
            // Remembered so that later data and feature elements attach to this widget until the
            // next plotwidget.
            widgetKey = getAttribute(attributes, ATTRIBUTE_WIDGET_KEY);
            plotWidgetsKeys.add(widgetKey);
            plotPreferencesDescriptor.addWidget(widgetKey);
        } else if (qName.equals(TAG_DATA)) {
            // Remembered so that later datafeature elements apply to this data entry.
            plotDataKey   = getAttribute(attributes, ATTRIBUTE_KEY);
            plotPreferencesDescriptor.addData(widgetKey, plotDataKey);
        } else if (qName.equals(TAG_DATA_FEATURE)) {
            String key = getAttribute(attributes, ATTRIBUTE_KEY);
            // Only "lineSymbol" and "RGBValues" are handled. For RGB, the red, green and blue
            // attributes are passed on as read.
            if (key.equals("lineSymbol")) {
                plotPreferencesDescriptor.setLineSymbol(plotDataKey, getAttribute(attributes, ATTRIBUTE_VALUE));
            } else if (key.equals("RGBValues")) {
                plotPreferencesDescriptor.setRed(plotDataKey, getAttribute(attributes, ATTRIBUTE_COLOR_RED));
                plotPreferencesDescriptor.setGreen(plotDataKey, getAttribute(attributes, ATTRIBUTE_COLOR_GREEN));
                plotPreferencesDescriptor.setBlue(plotDataKey, getAttribute(attributes, ATTRIBUTE_COLOR_BLUE));
            }
        } else if (qName.equals(TAG_FEATURE)) {
            // Calling key.equals below assumes the key attribute gives a non-null value.
            String key = getAttribute(attributes, ATTRIBUTE_KEY);
            String value = getAttribute(attributes, ATTRIBUTE_VALUE);            
            if (key.equals("gridStyle")) {
                plotPreferencesDescriptor.setGridStyle(widgetKey, value);
                // Case-insensitive: "TRUE" or "True" gives true, and any other text such as "yes"
                // gives false.
                boolean gridVisibility = getAttribute(attributes, ATTRIBUTE_GRID_VISIBLE).toLowerCase().equals("true");
                plotPreferencesDescriptor.setGridVisibility(widgetKey, gridVisibility);
            } else if (key.equals("xAxisTitle")) {
                plotPreferencesDescriptor.setXAxisTitle(widgetKey, value);
            } else if (key.equals("yAxisTitle")) {
                plotPreferencesDescriptor.setYAxisTitle(widgetKey, value);
            }
        }
    }

    public PlotPreferencesDescriptor getPlotPreferencesDescriptor() {
        return plotPreferencesDescriptor;
    }
}
