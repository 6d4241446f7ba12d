/*
 * Acts as a SAX handler that turns a plot-data XML document into a set of plot descriptors and a
 * list of property keys. A "plotdata" or "dynamic_plotdata" element opens a descriptor. Its child
 * elements fill in that descriptor and raise flags marking which axes were given. The closing tag
 * stores the descriptor, turns each flagged axis into a "role.name" key, resets the flags and
 * drops the descriptor. Static plot data feed an ordered map of keys with empty values, and
 * dynamic plot data feed a separate set that also includes the size axes.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.GenericParser;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PlotDatasParser extends GenericParser {

    private static final String TAG_PLOT_DATAS        = "plotdatas";
    private static final String TAG_PLOT_DATA         = "plotdata";
    private static final String TAG_DYNAMIC_PLOT_DATA = "dynamic_plotdata";
    private static final String TAG_SIZE_PROPERTY      = "size_property";
    private static final String TAG_SIZE_PROPERTY_ROLE = "size_property_role";
    private static final String TAG_X_SIZE            = "xSize";
    private static final String TAG_Y_SIZE            = "ySize";
    private static final String TAG_OPTIMIZATION      = "optimization";
    private static final String TAG_OPTIMIZATION_FIT  = "optimizationFit";
    private static final String TAG_DATA_X            = "dataX";
    private static final String TAG_DATA_Y            = "dataY";
    private static final String TAG_DATA_Z            = "dataZ";

    // Attributes
    private static final String ATTRIBUTE_KEY   = "key";
    private static final String ATTRIBUTE_P_NAME  = "p_name";
    private static final String ATTRIBUTE_P_ROLE  = "p_role";
    private static final String ATTRIBUTE_LEGEND_KEY  = "legend_key";
    private static final String ATTRIBUTE_COLOR  = "color";
    private static final String ATTRIBUTE_ERRORBAR  = "error_bar";
    private static final String ATTRIBUTE_RGB  = "rgb";
    private static final String ATTRIBUTE_OPTIMIZATION_FOUND  = "optimization_found";
    private static final String ATTRIBUTE_OPTIMIZATION_VALUE  = "optimization_value";
    private static final String ATTRIBUTE_OPTIMIZATION_FIT_FOUND  = "optimizationFit_found";
    private static final String ATTRIBUTE_OPTIMIZATION_FIT_VALUE  = "optimizationFit_value";
    private static final String ATTRIBUTE_PLUGINS  = "plugins";

    /**
     * The descriptor currently open. It is non-null only between a plot-data start tag and its end
     * tag, so child elements must be nested inside one.
     */
    private PlotDataDescriptor     plotDataDescriptor;
    /**
     * Created when the first plot data closes, so this stays null for a document without any plot
     * data.
     */
    private Set<PlotDataDescriptor> plotDatas;
    /**
     * Keys of static plot data in first-seen order. Values are always stored as null here.
     */
    private Map<String, Property>      properties;
    private HashSet<String>            dynamicProperties;
    /**
     * Each flag is set by its child element and cleared at the closing plot-data tag, so axis data
     * never carries over to the next plot data.
     */
    private boolean         hasXData = false;
    private boolean         hasYData = false;
    private boolean         hasZData = false;
    private boolean         hasXSize = false;
    private boolean         hasYSize = false;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // The root element carries nothing to read.
        if (qName.equals(TAG_PLOT_DATAS)) {
        } else if (qName.equals(TAG_PLOT_DATA)) {
            plotDataDescriptor = new PlotDataDescriptor();
            plotDataDescriptor.setKey(getAttribute(attributes, ATTRIBUTE_KEY));
            plotDataDescriptor.setLegendKey(getAttribute(attributes, ATTRIBUTE_LEGEND_KEY));
            plotDataDescriptor.setColor(getAttribute(attributes, ATTRIBUTE_COLOR));
            plotDataDescriptor.setUseErrorBar(getAttribute(attributes, ATTRIBUTE_ERRORBAR));
            plotDataDescriptor.setUseRGB(getAttribute(attributes, ATTRIBUTE_RGB));
            // Plugins are set only when the attribute exists, so the descriptor keeps its own
            // default otherwise.
            if (attributeIsPresent(attributes, ATTRIBUTE_PLUGINS)) {
                plotDataDescriptor.setPlugins(getAttribute(attributes, ATTRIBUTE_PLUGINS));
            }
        } else if (qName.equals(TAG_DYNAMIC_PLOT_DATA)) {
            plotDataDescriptor = new PlotDataDescriptor();
            plotDataDescriptor.setDynamic(true);
            // The size property name and role are read as attributes of this element, using the
            // names held in the TAG_ constants.
            plotDataDescriptor.setSizeProperty(getAttribute(attributes, TAG_SIZE_PROPERTY));
            plotDataDescriptor.setSizePropertyRole(getAttribute(attributes, TAG_SIZE_PROPERTY_ROLE));
            plotDataDescriptor.setKey(getAttribute(attributes, ATTRIBUTE_KEY));
            plotDataDescriptor.setLegendKey(getAttribute(attributes, ATTRIBUTE_LEGEND_KEY));
            plotDataDescriptor.setColor(getAttribute(attributes, ATTRIBUTE_COLOR));
            plotDataDescriptor.setUseErrorBar(getAttribute(attributes, ATTRIBUTE_ERRORBAR));
            plotDataDescriptor.setUseRGB(getAttribute(attributes, ATTRIBUTE_RGB));
            if (attributeIsPresent(attributes, ATTRIBUTE_PLUGINS)) {
                plotDataDescriptor.setPlugins(getAttribute(attributes, ATTRIBUTE_PLUGINS));
            }
        } else if (qName.equals(TAG_DATA_X)) {
            // Dereferences the open descriptor, so a dataX outside a plot-data element would throw
            // a NullPointerException.
            hasXData = true;
            plotDataDescriptor.setXDataName(getAttribute(attributes, ATTRIBUTE_P_NAME));
            plotDataDescriptor.setXDataRole(getAttribute(attributes, ATTRIBUTE_P_ROLE));
        } else if (qName.equals(TAG_DATA_Y)) {
            hasYData = true;
            plotDataDescriptor.setYDataName(getAttribute(attributes, ATTRIBUTE_P_NAME));
            plotDataDescriptor.setYDataRole(getAttribute(attributes, ATTRIBUTE_P_ROLE));
        } else if (qName.equals(TAG_DATA_Z)) {
            hasZData = true;
            plotDataDescriptor.setZDataName(getAttribute(attributes, ATTRIBUTE_P_NAME));
            plotDataDescriptor.setZDataRole(getAttribute(attributes, ATTRIBUTE_P_ROLE));
        } else if (qName.equals(TAG_X_SIZE)) {
            hasXSize = true;
            plotDataDescriptor.setXSizeName(getAttribute(attributes, ATTRIBUTE_P_NAME));
            plotDataDescriptor.setXSizeRole(getAttribute(attributes, ATTRIBUTE_P_ROLE));
        } else if (qName.equals(TAG_Y_SIZE)) {
            hasYSize = true;
            plotDataDescriptor.setYSizeName(getAttribute(attributes, ATTRIBUTE_P_NAME));
            plotDataDescriptor.setYSizeRole(getAttribute(attributes, ATTRIBUTE_P_ROLE));
        } else if (qName.equals(TAG_OPTIMIZATION)) {
            plotDataDescriptor.setOptimizationRoleName(getAttribute(attributes, ATTRIBUTE_P_ROLE));
            plotDataDescriptor.setOptimizationFoundPropertyName(getAttribute(attributes, ATTRIBUTE_OPTIMIZATION_FOUND));
            plotDataDescriptor.setOptimizationValuePropertyName(getAttribute(attributes, ATTRIBUTE_OPTIMIZATION_VALUE));
            plotDataDescriptor.setOptimizationColor(getAttribute(attributes, ATTRIBUTE_COLOR));
        } else if (qName.equals(TAG_OPTIMIZATION_FIT)) {
            plotDataDescriptor.setOptimizationFitRoleName(getAttribute(attributes, ATTRIBUTE_P_ROLE));
            plotDataDescriptor.setOptimizationFitFoundPropertyName(getAttribute(attributes, ATTRIBUTE_OPTIMIZATION_FIT_FOUND));
            plotDataDescriptor.setOptimizationFitValuePropertyName(getAttribute(attributes, ATTRIBUTE_OPTIMIZATION_FIT_VALUE));
            plotDataDescriptor.setOptimizationFitColor(getAttribute(attributes, ATTRIBUTE_COLOR));
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Both plot-data kinds close through the same path. Only the kind of property bookkeeping
        // differs.
        if (qName.equals(TAG_PLOT_DATA) || qName.equals(TAG_DYNAMIC_PLOT_DATA)) {
            if (plotDatas == null) {
                plotDatas = new HashSet<PlotDataDescriptor>();
            }
            // Duplicates are decided by PlotDataDescriptor equality. A duplicate is logged and not
            // stored, yet its axis keys below are still recorded.
            if (plotDatas.contains(plotDataDescriptor)) {
                LOGGER.logp(Level.SEVERE, getClass().getName(), "endElement", "Duplicate plotdata: " + plotDataDescriptor.getKey() + " found in file: " + fileName);
            } else {
                plotDatas.add(plotDataDescriptor);
            }
            // Dynamic plot data record data axes and size axes as dynamic properties.
            if (qName.equals(TAG_DYNAMIC_PLOT_DATA)) {
                if (hasXData) {
                    addDynamicProperty(plotDataDescriptor.getXDataRole(), plotDataDescriptor.getXDataName());
                    hasXData = false;
                }
                if (hasYData) {
                    addDynamicProperty(plotDataDescriptor.getYDataRole(), plotDataDescriptor.getYDataName());
                    hasYData = false;
                }
                if (hasZData) {
                    addDynamicProperty(plotDataDescriptor.getZDataRole(), plotDataDescriptor.getZDataName());
                    hasZData = false;
                }
                if (hasXSize) {
                    addDynamicProperty(plotDataDescriptor.getXSizeRole(), plotDataDescriptor.getXSizeName());
                    hasXSize = false;
                }
                if (hasYSize) {
                    addDynamicProperty(plotDataDescriptor.getYSizeRole(), plotDataDescriptor.getYSizeName());
                    hasYSize = false;
                }
            } else {
                if (hasXData) {
                    addProperty(plotDataDescriptor.getXDataRole(), plotDataDescriptor.getXDataName());
                    hasXData = false;
                }
                if (hasYData) {
                    addProperty(plotDataDescriptor.getYDataRole(), plotDataDescriptor.getYDataName());
                    hasYData = false;
                }
                if (hasZData) {
                    addProperty(plotDataDescriptor.getZDataRole(), plotDataDescriptor.getZDataName());
                    hasZData = false;
                }
                // Size elements inside a static plot data set descriptor fields but produce no
                // key, so their flags are just cleared here.
                hasXSize = false;
                hasYSize = false;
            }
            // Cleared so a stray child element after the close cannot change a stored descriptor.
            plotDataDescriptor = null;
        }
    }
    
    /**
     * Returns null when the document held no plot data.
     */
    public Set<PlotDataDescriptor> getPlotDatas() {
        return plotDatas;
    }    
    
    private void addDynamicProperty(String role, String name) {
        if (dynamicProperties == null) {
            dynamicProperties = new HashSet<String>();
        }
        // For example, role "motor" and name "position" give the key "motor.position". Repeated
        // keys collapse into one entry.
        dynamicProperties.add(role + "." + name);
    }

    private void addProperty(String role, String name) {
        if (properties == null) {
            properties = new LinkedHashMap<String, Property>();
        }
        // Each key gets a null placeholder. The LinkedHashMap keeps document order, and a repeated
        // key keeps its first position.
        properties.put(role + "." + name, null);
    }
    
    /**
     * Returns null when no static plot data recorded an axis.
     */
    public Map<String, Property> getProperties() {
        return properties;
    }

    public Set<String> getDynamicProperties() {
        return dynamicProperties;
    }
}
