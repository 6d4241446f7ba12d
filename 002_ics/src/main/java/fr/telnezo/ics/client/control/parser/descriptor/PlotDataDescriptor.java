package fr.telnezo.ics.client.control.parser.descriptor;

import java.util.HashSet;
import java.util.StringTokenizer;

/**
 * 
 * This class contains metadata used to create a plot component.<br>
 *
 */
public class PlotDataDescriptor {
	
	/** 
	 * The key associated to this plot data 
	 * */
	private String key = "";
	
	private String legendKey = "";
	
	/** 
	 * The red composant of the plot color 
	 * */
	private int red = 0;
	
	/** 
	 * The green composant of the plot color 
	 * */
	private int green = 0;
	
	/** 
	 * The blue composant of the plot color 
	 * */
	private int blue = 0;
	
	/** 
	 * True if the property Y has not a single value but a tabulated value (it has an error bar)
	 * */
	private boolean use_errorbar = false;
	
	/** 
	 * True if specifics charts are available with RGB
	 * */
	private boolean use_rgb = false;
	
	/** 
	 * True if there are multiple Y axis
	 * */
	private boolean multiple_y_axis = false;
	
	/**
	 * No method of this class writes this field, so getLineSymbolType always returns "none".
	 */
	private String lineSymbolType = "none";

	// optimization property for plot
	/** 
	 * The red composant of the plot color during optimization
	 * */
	private int optimizationRed = 0;
	
	/** 
	 * The green composant of the plot color during optimization
	 * */
	private int optimizationGreen = 0;
	
	/** 
	 * The blue composant of the plot color during optimization
	 * */
	private int optimizationBlue = 0;

	// optimization fit property for plot
	/** 
	 * The red composant of the fit plot color during optimization
	 * */
	private int optimizationFitRed = 0;
	
	/** 
	 * The green composant of the fit plot color during optimization
	 * */
	private int optimizationFitGreen = 0;
	
	/** 
	 * The blue composant of the fit plot color during optimization
	 * */
	private int optimizationFitBlue = 0;
	
	// Properties for charts
	/** 
	 * The role of the property for the X axis if available 
	 * */
	private String xDataRole = "";
	
	/** 
	 * The name of the property for the X axis if available 
	 * */
	private String xDataName = "";
	
	/** 
	 * The role of the property for the Y axis if available 
	 * */
	private String yDataRole = "";
	
	/** 
	 * The name of the property for the Y axis if available 
	 * */
	private String yDataName = "";
	
	/** 
	 * The role of the property for the Z axis if available 
	 * */
	private String zDataRole = "";
	
	/** 
	 * The name of the property for the Z axis if available 
	 * */
	private String zDataName = "";
	
	/** 
	 * The name of the role for the x size axis if available 
	 * */
	private String xSizeRole = "";
	
	/** 
	 * The name of the property for the x size axis if available 
	 * */
	private String xSizeName = "";
	
	/** 
	 * The name of the role for the y size axis if available 
	 * */
	private String ySizeRole = "";
	
	/** 
	 * The name of the property for the y size axis if available 
	 * */
	private String ySizeName = "";

	/** 
	 * The name of the role for the z size axis if available 
	 * */
	private String zSizeRole = "";
	
	/** 
	 * The name of the property for the z size axis if available 
	 * */
	private String zSizeName = "";
	
	
	/**
	 * Property names used for the optimization curve and, below, its fit. All start empty and are
	 * stored and returned as given.
	 */
	private String optimizationRoleName = "";	
	private String optimizationFoundPropertyName = "";	
	private String optimizationValuePropertyName = "";
	

	private String optimizationFitRoleName = "";
	private String optimizationFitFoundPropertyName = "";
	private String optimizationFitValuePropertyName = "";

	/**
	 * Chooses how concernsProperty matches: substring when true, exact name when false.
	 */
	private boolean isDynamic = false;

	/**
	 * Unlike the other names these start as null, so their getters return null and toString prints
	 * "null" until they are set.
	 */
	private String sizeProperty;
	private String sizePropertyRole;
	
	/**
	 * Stays null until setPlugins is called; isForPlugin treats null as matching every plugin
	 * type.
	 */
	private HashSet<String> plugins;
	
	/**
	 * Get the key of the plot data
	 * @return
	 */
	public String getKey() {
		
		return this.key;
	}
	
	/**
	 * Set the key of the plot data
	 * @param key
	 */
	public void setKey(String key) {
		
		this.key = key;
	}
	
	
	/**
	 * Get the legend key of the plot data
	 * @return
	 */
	public String getLegendKey() {
		
		return this.legendKey;
	}
	
	/**
	 * Set the legend key of the plot data
	 * @param key
	 */
	public void setLegendKey(String key) {
		
		this.legendKey = key;
	}
	
	/**
	 * Convert a color (hexadecimal representation such as FFFFFF as a string) in a 3 RGB values
	 * @param color
	 */
	public void setColor(String color) {
		
		// Only an exact six-character string is parsed, two hex digits per channel, so "FF8000"
		// gives red 255, green 128, blue 0. Any other length, including "#FF8000", leaves the
		// current values, which start at 0. Non-hex digits throw NumberFormatException, and a null
		// color throws NullPointerException.
		if (color.length() == 6) {
			
			this.red = Integer.parseInt(color.substring(0, 2), 16);
			this.green = Integer.parseInt(color.substring(2, 4), 16);
			this.blue = Integer.parseInt(color.substring(4, 6), 16); 
		}
	}
	
	/**
	 * Set if there are an error bar, function of the string value "true" or "false"
	 * @param flag  "true" or "false"
	 */
	public void setUseErrorBar(String flag) {
		
		// The flag can only be switched on. Any string containing "true" sets it, while "false" or
		// any other text leaves the earlier value. The match is case-sensitive, so "TRUE" does not
		// count.
		if (flag.contains("true"))
			this.use_errorbar = true;
	}
	
	/**
	 * Returns if there are an errorbar
	 */
	public boolean getUseErrorBar() {
		
		return this.use_errorbar;
	}


	/**
	 * Set if there are RGB data, function of the string value "true" or "false"
	 * @param flag  "true" or "false"
	 */
	public void setUseRGB(String flag) {
		
		// Same one-way rule as setUseErrorBar: only text containing "true" changes the value.
		if (flag.contains("true"))
			this.use_rgb = true;
	}
	
	/**
	 * Returns if there are RGB data
	 */
	public boolean getUseRGB() {
		
		return this.use_rgb;
	}

	
	/**
	 * Set if there are multiple Y axis, function of the string value "true" or "false"
	 * @param flag  "true" or "false"
	 */
	public void setMultipleYAxis(String flag) {
		
		// Same one-way rule as setUseErrorBar: only text containing "true" changes the value.
		if (flag.contains("true"))
			this.multiple_y_axis = true;
	}
	
	/**
	 * Returns if there are multiple Y Axis
	 */
	public boolean getMultipleYAxis() {
		
		return this.multiple_y_axis;
	}
	
	public String getLineSymbolType() {
		return lineSymbolType;
	}
	
	/**
	 * Convert a color (hexadecimal representation such as FFFFFF as a string) in a 3 RGB values for the optimization plot
	 * @param color
	 */
	public void setOptimizationColor(String color) {
		
		// The fallback copies the main color as it is at this moment, so setColor must run before
		// this method. A later setColor does not change the optimization color. Six characters are
		// parsed as in setColor, so "00FF00" gives 0, 255, 0.
		if (color.length() == 6) {
			
			this.optimizationRed = Integer.parseInt(color.substring(0, 2), 16);
			this.optimizationGreen = Integer.parseInt(color.substring(2, 4), 16);
			this.optimizationBlue = Integer.parseInt(color.substring(4, 6), 16); 
		}
		else {
			
			this.optimizationRed = this.red;
			this.optimizationGreen = this.green;
			this.optimizationBlue = this.blue;
		}
	}
	
	/**
	 * Get the red composant of the plot color 
	 * @return
	 */
	public int getRed() {
		
		return this.red;
	}
	
	/**
	 * Get the green composant of the plot color 
	 * @return
	 */
	public int getGreen() {
		
		return this.green;
	}
	
	/**
	 * Get the blue composant of the plot color 
	 * @return
	 */
	public int getBlue() {
		
		return this.blue;
	}
	
	/**
	 * Get the red composant of the plot color during the optimization
	 * @return
	 */
	public int getOptimizationRed() {
		
		return this.optimizationRed;
	}
	
	/**
	 * Get the green composant of the plot color during the optimization
	 * @return
	 */
	public int getOptimizationGreen() {
		
		return this.optimizationGreen;
	}
	
	/**
	 * Get the blue composant of the plot color during the optimization
	 * @return
	 */
	public int getOptimizationBlue() {
		
		return this.optimizationBlue;
	}
	
	public String getXDataName() {
		
		return this.xDataName;
	}
	
	public String getYDataName() {
		
		return this.yDataName;
	}
	
	public String getZDataName() {
		
		return this.zDataName;
	}
	
	public void setXDataName(String dataPropertyName) {
		
		this.xDataName = dataPropertyName;
	}
	
	public void setYDataName(String dataPropertyName) {
		
		this.yDataName = dataPropertyName;
	}
	
	public void setZDataName(String dataPropertyName) {
		
		this.zDataName = dataPropertyName;
	}
	
	public String getXDataRole() {
		
		return this.xDataRole;
	}
	
	public String getYDataRole() {
		
		return this.yDataRole;
	}
	
	public String getZDataRole() {
		
		return this.zDataRole;
	}
	
	public void setXDataRole(String dataPropertyRole) {
		
		this.xDataRole = dataPropertyRole;
	}
	
	public void setYDataRole(String dataPropertyRole) {
		
		this.yDataRole = dataPropertyRole;
	}
	
	public void setZDataRole(String dataPropertyRole) {
		
		this.zDataRole = dataPropertyRole;
	}
	
	public void setXSizeName(String propertyName) {
		
		this.xSizeName = propertyName;
	}
		
	public void setYSizeName(String propertyName) {
		
		this.ySizeName = propertyName;
	}
	
	public void setZSizeName(String propertyName) {
		
		this.zSizeName = propertyName;
	}
	
	public void setXSizeRole(String role) {
		
		this.xSizeRole = role;
	}
		
	public void setYSizeRole(String role) {
		
		this.ySizeRole = role;
	}
	
	public void setZSizeRole(String role) {
		
		this.zSizeRole = role;
	}
	
	public String getXSizeName() {
		
		return this.xSizeName;
	}
	
	public String getXSizeRole() {
		
		return this.xSizeRole;
	}
	
	public String getYSizeName() {
			
		return this.ySizeName;
	}
	
	public String getYSizeRole() {
		
		return this.ySizeRole;
	}
	
	public String getZSizeName() {
		
		return this.zSizeName;
	}
	
	public String getZSizeRole() {
		
		return this.zSizeRole;
	}
	
	public void setOptimizationRoleName(String roleName) {
	
		this.optimizationRoleName = roleName;
	}
	
	public void setOptimizationFoundPropertyName(String propertyName) {
		
		this.optimizationFoundPropertyName = propertyName;
	}
	
	public void setOptimizationValuePropertyName(String propertyName) {
		
		this.optimizationValuePropertyName = propertyName;
	}
	
	public String getOptimizationRoleName() {
		
		return this.optimizationRoleName;
	}
	
	public String getOptimizationFoundPropertyName() {
		
		return this.optimizationFoundPropertyName;
	}
	
	public String getOptimizationValuePropertyName() {
		
		return this.optimizationValuePropertyName;
	}
	
	public void setOptimizationFitRoleName(String roleName) {
		
		this.optimizationFitRoleName = roleName;
	}
	
	public void setOptimizationFitFoundPropertyName(String propertyName) {
		
		this.optimizationFitFoundPropertyName = propertyName;
	}
	
	public void setOptimizationFitValuePropertyName(String propertyName) {
		
		this.optimizationFitValuePropertyName = propertyName;
	}
	
	public void setOptimizationFitColor(String color) {
		
		// Same rule as setOptimizationColor: anything but six characters copies the current main
		// color, so setColor has to be called first.
		if (color.length() == 6) {
			
			this.optimizationFitRed = Integer.parseInt(color.substring(0, 2), 16);
			this.optimizationFitGreen = Integer.parseInt(color.substring(2, 4), 16);
			this.optimizationFitBlue = Integer.parseInt(color.substring(4, 6), 16); 
		}
		else {
			
			this.optimizationFitRed = this.red;
			this.optimizationFitGreen = this.green;
			this.optimizationFitBlue = this.blue;
		}
	}
	
	public int getOptimizationFitRed() {
		
		return this.optimizationFitRed;
	}
	
	public int getOptimizationFitGreen() {
		
		return this.optimizationFitGreen;
	}
	
	public int getOptimizationFitBlue() {
		
		return this.optimizationFitBlue;
	}
	
	/**
	 * Get the role name of the optimization fit
	 * @return
	 */
	public String getOptimizationFitRoleName() {
		
		return this.optimizationFitRoleName;
	}
	
	/**
	 * Get the Found Property Name mapped to the role name of the optimization fit
	 * @return
	 */
	public String getOptimizationFitFoundPropertyName() {
		
		return this.optimizationFitFoundPropertyName;
	}
	
	/**
	 * Get the Value Property Name mapped to the role name of the optimization fit
	 * @return
	 */
	public String getOptimizationFitValuePropertyName() {
		
		return this.optimizationFitValuePropertyName;
	}
	
	/**
	 * Return true if this plot refers to the property name
	 * @return
	 */
	public boolean concernsProperty(String propertyName) {
		
		// In dynamic mode a property matches when its name contains one of the axis names, so
		// "run2.counts" matches a yDataName of "counts". Unset axis names are "", and every string
		// contains "", so unset axis names are skipped here.
		if (this.isDynamic){
			
			if ((!this.xDataName.isEmpty() && propertyName.contains(this.xDataName)) || (!this.yDataName.isEmpty() && propertyName.contains(this.yDataName)) || (!this.zDataName.isEmpty() && propertyName.contains(this.zDataName)))
				return true;
			else
				return false;
		}
		else {
			
			// Otherwise the match is exact and case-sensitive. A null propertyName gives false
			// here, while in dynamic mode it throws NullPointerException.
			if (this.xDataName.equals(propertyName) || this.yDataName.equals(propertyName) || this.zDataName.equals(propertyName))
				return true;
			else
				return false;
		}
	}
	
	
	public void setDynamic(boolean dynamic) {
		
		this.isDynamic = dynamic;
	}
	
	public boolean isDynamic() {
		
		return this.isDynamic;
	}
	
	public void setSizeProperty(String sizeProperty) {
		
		this.sizeProperty = sizeProperty;
	}
	
	public String getSizeProperty() {
		
		return this.sizeProperty;
	}

	public void setSizePropertyRole(String sizePropertyRole) {
		
		this.sizePropertyRole = sizePropertyRole;
	}
	
	public String getSizePropertyRole() {
		
		return this.sizePropertyRole;
	}

	@Override
	public String toString() {

		// Writes one "name = value" line per field, with names padded to a common width. Colors,
		// flags and plugins are not included.
		StringBuilder builder = new StringBuilder();
		builder.append("PlotDataDescriptor ").append(this.key).append(" ").append(this.legendKey);
		builder.append("\n");
		builder.append("xDataRole                           = ").append(this.xDataRole);
		builder.append("\n");
		builder.append("xDataName                           = ").append(this.xDataName);
		builder.append("\n");
		builder.append("yDataRole                           = ").append(this.yDataRole);
		builder.append("\n");
		builder.append("yDataName                           = ").append(this.yDataName);
		builder.append("\n");
		builder.append("zDataRole                           = ").append(this.zDataRole);
		builder.append("\n");
		builder.append("zDataName                           = ").append(this.zDataName);
		builder.append("\n");
		builder.append("xSizeRole                           = ").append(this.xSizeRole);
		builder.append("\n");
		builder.append("xSizeName                           = ").append(this.xSizeName);
		builder.append("\n");
		builder.append("ySizeRole                           = ").append(this.ySizeRole);
		builder.append("\n");
		builder.append("ySizeName                           = ").append(this.ySizeName);
		builder.append("\n");
		builder.append("zSizeRole                           = ").append(this.zSizeRole);
		builder.append("\n");
		builder.append("zSizeName                           = ").append(this.zSizeName);
		builder.append("\n");
		builder.append("optimizationRoleName                = ").append(this.optimizationRoleName);
		builder.append("\n");
		builder.append("optimizationFoundPropertyName       = ").append(this.optimizationFoundPropertyName);
		builder.append("\n");
		builder.append("optimizationValuePropertyName       = ").append(this.optimizationValuePropertyName);
		builder.append("\n");
		builder.append("optimizationFitRoleName             = ").append(this.optimizationFitRoleName);
		builder.append("\n");
		builder.append("optimizationFitFoundPropertyName    = ").append(this.optimizationFitFoundPropertyName);
		builder.append("\n");
		builder.append("optimizationFitValuePropertyName    = ").append(this.optimizationFitValuePropertyName);
		builder.append("\n");
		builder.append("sizeProperty                        = ").append(this.sizeProperty);
		builder.append("\n");
		builder.append("sizePropertyRole                    = ").append(this.sizePropertyRole);

		return builder.toString();
	}

	/**
	 * Each call replaces the whole set. Names are split on "|", empty pieces are dropped and
	 * duplicates collapse, so "a||b|a" gives {a, b}. An empty string gives an empty set.
	 */
	public void setPlugins(String pluginsString) {
		plugins = new HashSet<>();
		StringTokenizer tokenizer = new StringTokenizer(pluginsString, "|");
		while (tokenizer.hasMoreElements()) {
			plugins.add(tokenizer.nextToken());
		}
	}

	/**
	 * A descriptor whose plugins were never set applies to every plugin type, whereas after
	 * setPlugins("") it applies to none. The match is exact and case-sensitive.
	 */
	public boolean isForPlugin(String pluginType) {

		if (plugins != null) {
			return plugins.contains(pluginType);
		}
		return true;
	}
}
