/*
 * Holds the settings parsed for one widget of a controller view: its type, bound property and
 * command, data list, value-to-label and value-to-image maps, status styling, font, alignment,
 * span, and plot and directory options. Most settings have a String setter that takes raw
 * attribute text. These setters treat an empty string as "keep the current value" and parse
 * numbers, booleans, comma lists and separator-delimited pairs. Typed setters sit alongside them
 * and are used when copying. Checkbox values and value maps are resolved through ConfigManager
 * keys, built by appending a fixed suffix to each listed name. clone copies the settings into a
 * new descriptor with its own collections, and cloneDynamic makes an indexed copy where chosen
 * property names, and for plot types the data entries and title properties, get the index
 * appended.
 */
package fr.telnezo.ics.client.control.parser.descriptor.widget;

import fr.telnezo.ics.client.control.parser.ControllerViewParser;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.util.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class WidgetDescriptor extends AbstractDescriptor {

	/**
	 * Alignment codes: left is -1, center is 0 and right is 1. setHorizontalAlignment(String) maps
	 * the words "left", "center" and "right" onto these codes.
	 */
	public static final int CENTER = 0;
	public static final int LEFT = -1;
	public static final int RIGHT = 1;
	public static final int DEFAULT_HALIGNMENT = LEFT;

    private String type;
	/**
	 * Property and command start as empty strings rather than null. cloneDynamic still checks
	 * property for null, because the typed setter accepts null.
	 */
	private String property = "";
	private String command = "";
	/**
	 * Stays null until setData receives a non-blank list, so callers and cloneDynamic must
	 * null-check it.
	 */
	private List<String> data;
	private String prefix;
	private String suffix;
	private String title;
	private Map<String,String> valuesAndLabels;
	private Map<String,String> valuesAndImages;
	/**
	 * Index 0 holds the checked value and index 1 the unchecked value. The array is created once
	 * and filled in place, never replaced.
	 */
	private String[] checkBoxValues = new String[2];
	/**
	 * getFontSize compares against this standard height to tell whether a size was set explicitly.
	 */
	private int fontSize = FontFactory.getStantardFontDataHeight();
	private String fontStyle = "STANDARD";
	private String switcherType = "combo";
	private boolean manageAlert = false;
	private boolean displayProgression = true;
	private boolean sortOnLabels = false;
	private int size = 0; // 0 is the default value
	private int horizontalSpan = 1;
	private int horizontalAlignment = LEFT;
	/**
	 * Same codes as the horizontal alignment, from top to bottom.
	 */
	private int verticalAlignment = CENTER;
	private int widthHint = 0; // 0 is the default value
	private Map<String, String> statusValuesAndStyles;
	private Map<String, String> statusValuesAndSizes;
	private String selectorType;
	private String titleProperty;
	private String xAxisTitleProperty;
	private String yAxisTitleProperty;
	private String initialValue;
	private boolean spaceBefore = true;
	private String statusProperty;
	private Set<String> extensions;
	private boolean synchro = false;
	private boolean changeDirectory = false;
	private String startingDirectory = "";
	private boolean multipleYAxis = false;



    public WidgetDescriptor(String type){
        super();
        this.type = type;
    }

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getType() {
		return type;
	}

	public List<String> getData(){
		return data;
	}
	/**
	 * Splits on commas without trimming, so "a, b" gives ["a", " b"], and trailing empty items are
	 * dropped. Blank input keeps the previous list, which is null if none was set. Null input
	 * throws.
	 */
	public void setData(String data){

		if(!data.trim().equals("")){

			String[] items = data.split(",");
			this.data = new ArrayList<String>(items.length);
			for (int i = 0; i < items.length; i++) {
				this.data.add(items[i]);
			}
		}
	}
	/**
	 * Stores a copy, so the clone never shares the source's list. Null is ignored.
	 */
	private void setData(List<String> data){

		if(data != null)
			this.data = new ArrayList<String>(data);
	}

	public String getTitle(){
		return title;
	}
	public void setTitle(String title){
		this.title = title;
	}

	/**
	 * Returns the internal array itself, so writing into it changes this descriptor.
	 */
	public String[] getCheckBoxValues() {
		return checkBoxValues;
	}

	/**
	 * Reads both values from configuration. For example, the key "onOff" looks up
	 * "onOffCheckedValue" into slot 0 and "onOffUncheckedValue" into slot 1.
	 */
	public void setCheckBoxValues(String checkBoxValuesKey) {
		this.checkBoxValues[0] = ConfigManager.getInstance().getString(checkBoxValuesKey+"CheckedValue");
		this.checkBoxValues[1] = ConfigManager.getInstance().getString(checkBoxValuesKey+"UncheckedValue");
	}
	/**
	 * Copies into the existing two-slot array, so a longer array throws. A shorter array leaves
	 * the remaining slots untouched. Used by both clone methods, so clones never share the source
	 * array.
	 */
	public void setCheckBoxValues(String[] checkBoxValues) {
		System.arraycopy(checkBoxValues, 0, this.checkBoxValues, 0, checkBoxValues.length);
	}

	public Map<String, String> getValuesAndImages() {
		return valuesAndImages;
	}

	/**
	 * Always replaces the map, so blank input gives an empty map rather than keeping the old one.
	 * Each name "k" maps the configured "kValue" to the configured "kImage". The map is keyed by
	 * the configured value, so two names resolving to the same value keep only the later image,
	 * and LinkedHashMap leaves that entry at its first position.
	 */
	public void setValuesAndImages(String commaSeparatedValuesAndImages) {

		valuesAndImages = new LinkedHashMap<String, String>();
		if(!commaSeparatedValuesAndImages.trim().equals("")){

			String[] items = commaSeparatedValuesAndImages.split(",");
			for (int i = 0 ; i < items.length ; i++){
				String value = ConfigManager.getInstance().getString(items[i]+"Value");
				String imageKey = ConfigManager.getInstance().getString(items[i]+"Image");
				valuesAndImages.put(value,imageKey);
		    }
		}
	}
	/**
	 * Null is ignored and the previous map is kept. Otherwise the map is replaced by a copy.
	 */
	private void setValuesAndImages(Map<String, String> valuesAndImages) {

		if(valuesAndImages != null)
			this.valuesAndImages = new HashMap<String, String>(valuesAndImages);
	}

	private void setStatusValuesAndStyles(Map<String, String> statusValuesAndStyles) {

		if(statusValuesAndStyles != null)
			this.statusValuesAndStyles = new HashMap<String, String>(statusValuesAndStyles);
	}

	private void setStatusValuesAndSizes(Map<String, String> statusValuesAndSizes) {

		if (statusValuesAndSizes != null)
			this.statusValuesAndSizes = new HashMap<String, String>(statusValuesAndSizes);

	}

	public Map<String, String> getValuesAndLabels() {
		return valuesAndLabels;
	}

	/**
	 * Only the value is looked up in configuration. The label is the name plus "Label", left
	 * unresolved. For example, "on" maps the configured "onValue" to the text "onLabel". Blank
	 * input yields an empty map. A repeated value overwrites the label but keeps the entry's first
	 * position.
	 */
	public void setValuesAndLabels(String commaSeparatedValuesAndLabels) {
		valuesAndLabels = new LinkedHashMap<String, String>();
		if(!commaSeparatedValuesAndLabels.trim().equals("")){
			String[] items = commaSeparatedValuesAndLabels.split(",");
			for (int i = 0 ; i < items.length ; i++){
				String value = ConfigManager.getInstance().getString(items[i]+"Value");
				String label = items[i]+"Label";
				valuesAndLabels.put(value,label);
		    }
		}
	}

	/**
	 * The LinkedHashMap copy keeps the source's entry order.
	 */
	public void setValuesAndLabels(Map<String, String> valuesAndLabels){

		if(valuesAndLabels != null)
			this.valuesAndLabels = new LinkedHashMap<String, String>(valuesAndLabels);
	}

	public String toString(){
		return "WidgetDescriptor Type = "+getType()+" Role "+getRole()+" Property "+getProperty()+" Prefix "+getPrefix()+" Suffix "+getSuffix();
	}

	public boolean isComposite() {
		return false;
	}

	/**
	 * Unparsable text leaves the current size. So does null, since Integer.parseInt(null) throws
	 * NumberFormatException and that exception is caught here.
	 */
	public void setFontSize(String attribute) {

		try{
			fontSize = Integer.parseInt(attribute);
		}
		catch (NumberFormatException e) {
			// leave the default value
		}
	}
	public void setFontSize(int fontSize){
		this.fontSize = fontSize;
	}
	/**
	 * In mode 0, and in any mode other than 1, the stored size is returned. In mode 1, a size
	 * equal to the standard height is swapped for the summary-detail height, and any other size is
	 * returned as is.
	 */
	public int getFontSize(){
		if(WidgetFactory.CURRENT_MODE == 0){
			return fontSize;
		}
		else if(WidgetFactory.CURRENT_MODE == 1){

			if(fontSize != FontFactory.getStantardFontDataHeight())
				return fontSize;
			else
				return FontFactory.summaryDetailFontDataHeight;
		}
		else
			return fontSize;
	}

	/**
	 * An empty string keeps the "STANDARD" default or the previous style.
	 */
	public void setFontStyle(String fontStyle) {
		if(!fontStyle.equals(""))
			this.fontStyle = fontStyle;
	}
	public String getFontStyle(){
		return fontStyle;
	}

	public void setSwitcherType(String switcherType){

		if(!switcherType.equals(""))
			this.switcherType = switcherType;
	}
	public String getSwitcherType(){
		return switcherType;
	}

	/**
	 * Empty text keeps the current flag. Any other text counts as true only if it is exactly
	 * "true", so "TRUE" or "yes" give false. The other string-to-boolean setters below follow the
	 * same rule.
	 */
	public void setManageAlert(String manageAlert) {

		if(!manageAlert.equals(""))
			this.manageAlert = manageAlert.equals("true");
	}
	private void setManageAlert(boolean manageAlert) {

		this.manageAlert = manageAlert;
	}
	public boolean manageAlert() {
		return manageAlert;
	}

	public void setDisplayProgression(String displayProgression) {
		if(!displayProgression.equals(""))
			this.displayProgression = displayProgression.equals("true");
	}
	private void setDisplayProgression(boolean displayProgression) {
		this.displayProgression = displayProgression;
	}
	public boolean displayProgression() {
		return displayProgression;
	}

	/**
	 * Empty or unparsable text keeps the current size.
	 */
	public void setSize(String size) {
		if(!size.equals("")){
			try{
				this.size = Integer.parseInt(size);
			}
			catch (NumberFormatException e) {
				// leave the default value
			}
		}
	}
	private void setSize(int size){
		this.size = size;
	}
	public int getSize(){
		return size;
	}

	public void setWidthHint(int widthHint){
		this.widthHint = widthHint;
	}
	public int getWidthHint(){
		return widthHint;
	}

	/**
	 * The roles are not used. Each collection is copied into a new one, so editing the clone's
	 * data, maps, extensions or checkbox values never changes the source. sortOnLabels goes
	 * through the String setter as "true" or "false" so that it parses back to the same flag.
	 */
	protected AbstractDescriptor clone(String allRole, String realRole){

		WidgetDescriptor clonedDescriptor = new WidgetDescriptor(type);
		// This copies into the clone's own two-slot array rather than sharing the source array.
		clonedDescriptor.setCheckBoxValues(checkBoxValues);
		clonedDescriptor.setCommand(command);
		clonedDescriptor.setData(data);
		clonedDescriptor.setDisplayProgression(displayProgression);
		clonedDescriptor.setFontSize(fontSize);
		clonedDescriptor.setFontStyle(fontStyle);
		clonedDescriptor.setManageAlert(manageAlert);
		clonedDescriptor.setPrefix(prefix);
		clonedDescriptor.setProperty(property);
		clonedDescriptor.setSize(size);
		clonedDescriptor.setSuffix(suffix);
		clonedDescriptor.setSwitcherType(switcherType);
		clonedDescriptor.setTitle(title);
		clonedDescriptor.setValuesAndImages(valuesAndImages);
		clonedDescriptor.setValuesAndLabels(valuesAndLabels);
		clonedDescriptor.setExtensions(extensions);
		clonedDescriptor.setHorizontalAlignment(horizontalAlignment);
		clonedDescriptor.setHorizontalSpan(horizontalSpan);
		clonedDescriptor.setSpaceBefore(spaceBefore);
		clonedDescriptor.setStatusProperty(statusProperty);
        clonedDescriptor.setStatusValuesAndStyles(statusValuesAndStyles);
        clonedDescriptor.setStatusValuesAndSizes(statusValuesAndSizes);
        clonedDescriptor.setSortOnLabels(""+sortOnLabels);
        clonedDescriptor.setSelectorType(selectorType);
        clonedDescriptor.setChangeDirectory(changeDirectory);
        clonedDescriptor.setGrabHorizontal(grabHorizontal);
        // These are assigned directly instead of through the setters, which would ignore a null
        // and ignore a blank name.
        clonedDescriptor.titleProperty = titleProperty;
        clonedDescriptor.xAxisTitleProperty = xAxisTitleProperty;
        clonedDescriptor.yAxisTitleProperty = yAxisTitleProperty;
        clonedDescriptor.setMultipleYAxis(multipleYAxis);
        clonedDescriptor.setSynchro(synchro);
        clonedDescriptor.setStartingDirectory(startingDirectory);
        clonedDescriptor.setWidthHint(widthHint);
        clonedDescriptor.setVerticalAlignment(verticalAlignment);
		return clonedDescriptor;
	}

	/**
	 * Builds a copy for one index of a repeated block. For example, with property "temp" in
	 * properties and index "3", the clone binds to "temp3". A property not in the set is copied
	 * unchanged. The title property names are not copied here; they reach the clone only through
	 * the plot branch below.
	 */
	protected AbstractDescriptor cloneDynamic(Set<String> properties, String index){

		WidgetDescriptor clonedDescriptor = new WidgetDescriptor(type);
		clonedDescriptor.setCheckBoxValues(checkBoxValues);
		clonedDescriptor.setCommand(command);
		clonedDescriptor.setDisplayProgression(displayProgression);
		clonedDescriptor.setFontSize(fontSize);
		clonedDescriptor.setFontStyle(fontStyle);
		clonedDescriptor.setManageAlert(manageAlert);
		clonedDescriptor.setPrefix(prefix);

		// The null check matters because contains is never called with null here, and a null
		// property is copied as null.
		if(property != null && properties.contains(property))
			clonedDescriptor.setProperty(property+index);
		else
			clonedDescriptor.setProperty(property);

		clonedDescriptor.setSize(size);
		clonedDescriptor.setSuffix(suffix);
		clonedDescriptor.setSwitcherType(switcherType);
		clonedDescriptor.setTitle(title);
		clonedDescriptor.setHorizontalAlignment(horizontalAlignment);
		clonedDescriptor.setHorizontalSpan(horizontalSpan);
		clonedDescriptor.setSpaceBefore(spaceBefore);

		if(statusProperty != null && properties.contains(statusProperty))
			clonedDescriptor.setStatusProperty(statusProperty+index);
		else
			clonedDescriptor.setStatusProperty(statusProperty);

		clonedDescriptor.setStatusValuesAndStyles(statusValuesAndStyles);
        clonedDescriptor.setStatusValuesAndSizes(statusValuesAndSizes);
        clonedDescriptor.setSortOnLabels(""+sortOnLabels);
        clonedDescriptor.setSelectorType(selectorType);
        clonedDescriptor.setGrabHorizontal(grabHorizontal);

		// copy data, values and extensions if they were set
        if(this.data != null)
			clonedDescriptor.setData(new ArrayList<String>(this.data));
		if(valuesAndImages != null)
			clonedDescriptor.setValuesAndImages(new LinkedHashMap<String, String>(valuesAndImages));
		if(valuesAndLabels != null)
			clonedDescriptor.setValuesAndLabels(new LinkedHashMap<String, String>(valuesAndLabels));
		if(extensions != null)
			clonedDescriptor.setExtensions(new HashSet<String>(extensions));

        clonedDescriptor.setChangeDirectory(changeDirectory);
        clonedDescriptor.setMultipleYAxis(multipleYAxis);
        clonedDescriptor.setSynchro(synchro);
        clonedDescriptor.setStartingDirectory(startingDirectory);
        clonedDescriptor.setWidthHint(widthHint);
        clonedDescriptor.setVerticalAlignment(verticalAlignment);
		// Only the four plot types rewrite their data for the index, and only when data is set.
		// Each data entry and each title property name that is set gets the index appended. For example,
		// data ["x", "y"] with index "2" becomes ["x2", "y2"].
		if(type.equals("plot_launcher") || type.equals("plot")){
			if(clonedDescriptor.getData() != null){
				// set data
				Iterator<String> it = clonedDescriptor.getData().iterator();
				List<String> dynamicData = new ArrayList<String>();
				while(it.hasNext()){
					String data = it.next();
					dynamicData.add(data+index);
				}
				clonedDescriptor.setData(dynamicData);

				// set titleProperty, xAxisTitleProperty and yAxisTitleProperty
				if(titleProperty != null)
					clonedDescriptor.setTitleProperty(titleProperty+index);
				if(xAxisTitleProperty != null)
					clonedDescriptor.setXAxisTitleProperty(xAxisTitleProperty+index);
				if(yAxisTitleProperty != null)
					clonedDescriptor.setYAxisTitleProperty(yAxisTitleProperty+index);
			}
		}
		else if(type.equals("dynamic_plot_launcher") || type.equals("dynamic_plot")){
			if(clonedDescriptor.getData() != null){
				// set data
				Iterator<String> it = clonedDescriptor.getData().iterator();
				List<String> dynamicData = new ArrayList<String>();
				while(it.hasNext()){
					String data = it.next();
					dynamicData.add(data+index);
				}
				clonedDescriptor.setData(dynamicData);
				// set titleProperty, xAxisTitleProperty and yAxisTitleProperty
				if(titleProperty != null)
					clonedDescriptor.setTitleProperty(titleProperty+index);
				if(xAxisTitleProperty != null)
					clonedDescriptor.setXAxisTitleProperty(xAxisTitleProperty+index);
				if(yAxisTitleProperty != null)
					clonedDescriptor.setYAxisTitleProperty(yAxisTitleProperty+index);
			}
		}
		return clonedDescriptor;
	}

	/**
	 * A blank name keeps the previous one. An indexed name such as "title2" is never blank, so
	 * cloneDynamic's calls always take effect.
	 */
	public void setTitleProperty(String titleProperty){
		if(!titleProperty.trim().equals(""))
			this.titleProperty = titleProperty;
	}
	public void setXAxisTitleProperty(String xAxisTitleProperty){
		if(!xAxisTitleProperty.trim().equals(""))
			this.xAxisTitleProperty = xAxisTitleProperty;
	}
	public void setYAxisTitleProperty(String yAxisTitleProperty){
		if(!yAxisTitleProperty.trim().equals(""))
			this.yAxisTitleProperty = yAxisTitleProperty;
	}

	public String getTitleProperty(){
		return titleProperty;
	}
	public String getXAxisTitleProperty(){
		return xAxisTitleProperty;
	}
	public String getYAxisTitleProperty(){
		return yAxisTitleProperty;
	}

	public void setSortOnLabels(String sortOnLabels){
		if(!sortOnLabels.equals(""))
			this.sortOnLabels = sortOnLabels.equals("true");
	}
	public boolean sortOnLabels(){
		return sortOnLabels;
	}

	/**
	 * Only the "property_switcher" type counts as non-graphic; every other type, including unknown
	 * ones, is graphic.
	 */
	public boolean isGraphic() {

		return !type.equals("property_switcher");
	}

	public void setInitialValue(String initialValue){
		this.initialValue = initialValue;
	}
	public String getInitialValue(){
		return initialValue;
	}

	/**
	 * Empty or unparsable text keeps the current span, which starts at one column.
	 */
	public void setHorizontalSpan(String horizontalSpan){

		if(!horizontalSpan.equals("")){
			try{
				this.horizontalSpan = Integer.parseInt(horizontalSpan);
			}
			catch (NumberFormatException e) {
				// leave the default value
			}
		}
	}

	public void setHorizontalSpan(int horizontalSpan){
		this.horizontalSpan = horizontalSpan;
	}
	public int getHorizontalSpan(){
		return horizontalSpan;
	}
	/**
	 * Matching ignores case, so "Center" and "CENTER" both give CENTER. An unrecognized word such
	 * as "middle" keeps the current alignment.
	 */
	public void setHorizontalAlignment(String horizontalAlignment){

		if(!horizontalAlignment.equals("")){
			if(horizontalAlignment.toLowerCase().equals("center"))
				this.horizontalAlignment = CENTER;
			else if(horizontalAlignment.toLowerCase().equals("right"))
				this.horizontalAlignment = RIGHT;
			else if(horizontalAlignment.toLowerCase().equals("left"))
				this.horizontalAlignment = LEFT;
		}
	}

	public void setHorizontalAlignment(int horizontalAlignment){
		this.horizontalAlignment = horizontalAlignment;
	}
	public int getHorizontalAlignment(){
		return horizontalAlignment;
	}
	public void setVerticalAlignment(int verticalAlignment){
		this.verticalAlignment = verticalAlignment;
	}

	public boolean isNewLine() {
		return false;
	}

	public void setSpaceBefore(String spaceBefore) {
		if(!spaceBefore.equals(""))
			this.spaceBefore = spaceBefore.equals("true");
	}
	public void setSpaceBefore(boolean spaceBefore) {
		this.spaceBefore = spaceBefore;
	}

	public boolean spaceBefore(){
		return spaceBefore;
	}

	public void setStatusProperty(String statusProperty) {
		this.statusProperty = statusProperty;
	}

	/**
	 * Always starts a new map, so an empty string gives an empty map. The text is split into pairs
	 * by the level-1 separator. Each pair is cut at its first level-2 separator into a status part
	 * and a style. A status part holding level-3 separators gives one entry per value, all with
	 * the same style. For example, with L1, L2 and L3 standing for the separators, "aL3bL2xL1cL2y"
	 * gives a→x, b→x and c→y. A later pair overwrites an earlier entry for the same value.
	 */
	public void setStatusValuesAndStyles(String string) {

		statusValuesAndStyles = new HashMap<String, String>();
		// split in pairs
		StringTokenizer tokenizer = new StringTokenizer(string, ControllerViewParser.STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_1);
		if(tokenizer.countTokens() > 0){
			while(tokenizer.hasMoreElements()){
				String token = tokenizer.nextToken();
				// A pair without a level-2 separator makes indexOf return -1, and this substring
				// call then throws StringIndexOutOfBoundsException.
				String statusValues = token.substring(0, token.indexOf(ControllerViewParser.STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_2));
				String style = token.substring(token.indexOf(ControllerViewParser.STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_2)+1);
				if(statusValues.contains(ControllerViewParser.STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_3)){
					// split in values
					StringTokenizer statusTokenizer = new StringTokenizer(statusValues, ControllerViewParser.STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_3);
					while(statusTokenizer.hasMoreElements()){
						String statusValue = statusTokenizer.nextToken();
						statusValuesAndStyles.put(statusValue, style);
					}
				}
				else
					statusValuesAndStyles.put(statusValues, style);
			}
		}
	}

	public boolean isWidgetDescriptor() {
		return true;
	}

	/**
	 * Same format and parsing as setStatusValuesAndStyles. The right-hand side is kept as an
	 * unparsed string, so no number check happens here.
	 */
	public void setStatusValuesAndSizes(String string) {

		statusValuesAndSizes = new HashMap<String, String>();
		// split in pairs
		StringTokenizer tokenizer = new StringTokenizer(string, ControllerViewParser.STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_1);
		if(tokenizer.countTokens() > 0){
			while(tokenizer.hasMoreElements()){
				String token = tokenizer.nextToken();
				// As for styles, a pair without a level-2 separator throws here.
				String statusValues = token.substring(0, token.indexOf(ControllerViewParser.STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_2));
				String size = token.substring(token.indexOf(ControllerViewParser.STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_2)+1);
				if(statusValues.contains(ControllerViewParser.STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_3)){
					// split in values
					StringTokenizer statusTokenizer = new StringTokenizer(statusValues, ControllerViewParser.STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_3);
					while(statusTokenizer.hasMoreElements()){
						String statusValue = statusTokenizer.nextToken();
						statusValuesAndSizes.put(statusValue, size);
					}
				}
				else
					statusValuesAndSizes.put(statusValues, size);
			}
		}
	}

	public String getStatusProperty(){
		return statusProperty;
	}

	public Map<String, String> getStatusValuesAndStyles(){
		return statusValuesAndStyles;
	}

	public Map<String, String> getStatusValuesAndSizes(){
		return statusValuesAndSizes;
	}

    /**
     * Splits on "|", and StringTokenizer skips empty tokens, so "csv||txt" gives {csv, txt}. The
     * set is created only when a token exists, so an empty string keeps the previous set, which
     * may be null. Tokens are added to any existing set rather than replacing it, so repeated
     * calls accumulate.
     */
    public void setExtensions(String string) {

        StringTokenizer tokenizer = new StringTokenizer(string, "|");
        while (tokenizer.hasMoreElements()) {
			if (extensions == null) {
				extensions = new HashSet<String>();
			}
			extensions.add(tokenizer.nextToken());
        }
    }
	/**
	 * Unlike the String version, this replaces the set with a copy. Null is ignored.
	 */
	public void setExtensions(Set<String> extensions){
		if(extensions != null)
			this.extensions = new HashSet<String>(extensions);
	}

	public Set<String> getExtensions(){
		return extensions;
	}

	/**
	 * The Boolean parameter is unboxed, so passing null throws NullPointerException. The same
	 * holds for setMultipleYAxis.
	 */
	public void setSynchro(Boolean synchro) {
		this.synchro = synchro;
	}

	public boolean isSynchro() {
		return synchro;
	}

	public void setMultipleYAxis(Boolean multipleYAxis) {
		this.multipleYAxis = multipleYAxis;
	}

	public boolean isMultipleYAxis() {
		return multipleYAxis;
	}

	public void setSelectorType(String selectorType) {
		this.selectorType = selectorType;
	}

	public String getSelectorType() {
		return selectorType;
	}

	public boolean isChangeDirectory() {
		return changeDirectory;
	}

	public void setChangeDirectory(boolean changeDirectory) {
		this.changeDirectory = changeDirectory;
	}

	/**
	 * Empty text keeps the current flag. Only the exact text "true" sets it.
	 */
	public void setChangeDirectory(String changeDirectory) {
		if(!changeDirectory.equals(""))
			this.changeDirectory = changeDirectory.equals("true");
	}

	public String getStartingDirectory() {
		return startingDirectory;
	}

	/**
	 * No empty-string check here, so "" replaces a previously set directory.
	 */
	public void setStartingDirectory(String startingDirectory) {
		this.startingDirectory = startingDirectory;
	}
}
