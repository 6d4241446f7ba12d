/*
 * Builds a tree of composite and widget descriptors from the SAX events of a view file, tracking
 * the element depth and the composite that receives new content. startElement steps into each new
 * composite and endElement climbs back through its parent, so the two must see balanced events.
 * The title and summary found at depth 2 are separate trees, and the main composite becomes
 * current again when they close. saveViewFile goes the other way and writes a flat view from the
 * direct widgets of a composite.
 */
package fr.telnezo.ics.client.control.parser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import fr.telnezo.ics.client.control.parser.descriptor.widget.AbstractDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.BreakingRowDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.CompositeDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.EndStyleDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.EndSwitchableDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.EndTableDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.StyleDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.util.GenericParser;

/**
 * Reads the view of a plugin (the file that also names its controllers) into descriptors of the
 * widgets to build. The root element holds the main composite; a title element and a summary
 * element hold the title and the summary of the panel. Composites are composite, group,
 * switchable and table elements; newline breaks a line, style sets the spacing of the widgets up
 * to its end. Any other element is a widget of that type (text, label, check, combo, button, plot...).
 * The configuration elements (controller, all_controllers, property, dynamic_property) are not
 * part of the view.
 */
public class ControllerViewParser extends GenericParser {

	/** Separators of the statuses and styles of a widget: "v1,v2:style;v3:style" */
	public static final String STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_1 = ";";
	/**
	 * In "v1,v2:style;v3:style" the level-2 separator splits each group into its values and its
	 * style, and the level-3 separator splits those values.
	 */
	public static final String STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_2 = ":";
	public static final String STATUS_VALUES_AND_STYLES_SEPARATOR_LEVEL_3 = ",";

	public static final String TAG_TITLE = "title";
	public static final String TAG_SUMMARY = "summary";
	public static final String TAG_NEWLINE = "newline";
	public static final String TAG_STYLE = "style";
	public static final String TAG_COMPOSITE = "composite";
	public static final String TAG_GROUP = "group";
	public static final String TAG_SWITCHABLE = "switchable";
	public static final String TAG_TABLE = "table";

	/**
	 * startElement adds no descriptor for these elements, but they still count in the depth, so
	 * their children are one level deeper.
	 */
	private static final String[] CONFIGURATION_TAGS = {"controller", "all_controllers", "property", "dynamic_property"};

	/**
	 * Root of the tree; a new one is made at each depth-1 element, and it stays null until a root
	 * element is read.
	 */
	protected CompositeDescriptor mainCompositeDescriptor;
	/**
	 * Receives the next content. It moves into a composite when that composite starts and back to
	 * its parent when it ends, or back to the main composite when a title or summary closes.
	 */
	protected CompositeDescriptor compositeDescriptor;
	/**
	 * The title and summary trees are built only from direct children of the root; they have no
	 * parent, so they never appear inside the main tree.
	 */
	private CompositeDescriptor titleDescriptor;
	private CompositeDescriptor summaryContentDescriptor;
	/**
	 * Nesting level of the element being handled: 1 for the root, 2 for its children, 0 outside
	 * any element.
	 */
	private int depth = 0;

	/** Where the elements read are echoed, if set */
	private BufferedWriter writer;

	public CompositeDescriptor getMainCompositeDescriptor() {
		return mainCompositeDescriptor;
	}

	public CompositeDescriptor getTitleDescriptor() {
		return titleDescriptor;
	}

	public CompositeDescriptor getSummaryContentDescriptor() {
		return summaryContentDescriptor;
	}

	/**
	 * Echoes each element read to a writer (used to check the views).
	 */
	public void setWriter(BufferedWriter writer) {
		this.writer = writer;
	}

	private static boolean isConfigurationTag(String qName) {
		for (String tag : CONFIGURATION_TAGS) {
			if (tag.equals(qName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * These four names both open a child composite in startElement and close it in endElement, so
	 * any change here applies to both sides and must keep them balanced.
	 */
	private static boolean isCompositeTag(String qName) {
		return qName.equals(TAG_COMPOSITE) || qName.equals(TAG_GROUP) || qName.equals(TAG_SWITCHABLE) || qName.equals(TAG_TABLE);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Incremented first, so the checks below see the level of this element, 1 for the root.
		depth++;
		if (writer != null) {
			try {
				// A failed echo is only logged, and parsing goes on.
				writer.write(qName + GenericParser.LINE_SEPARATOR);
			} catch (IOException e) {
				LOGGER.log(Level.WARNING, "Cannot write " + qName);
			}
		}
		// The root element, whatever its name, starts a new main tree and takes the composite
		// attributes.
		if (depth == 1) {
			mainCompositeDescriptor = new CompositeDescriptor(null);
			compositeDescriptor = mainCompositeDescriptor;
			setCompositeAttributes(mainCompositeDescriptor, attributes);
		} else if (isConfigurationTag(qName)) {
			// read by the configuration parser
		} else if (qName.equals(TAG_TITLE) && depth == 2) {
			// A title deeper than level 2 does not reach this branch; it falls through to the last
			// one and becomes a widget of type title.
			titleDescriptor = new CompositeDescriptor(null, TAG_TITLE);
			setCompositeAttributes(titleDescriptor, attributes);
			// From here on content goes into the title tree, until its end makes the main
			// composite current again.
			compositeDescriptor = titleDescriptor;
		} else if (qName.equals(TAG_SUMMARY) && depth == 2) {
			summaryContentDescriptor = new CompositeDescriptor(null, TAG_SUMMARY);
			setCompositeAttributes(summaryContentDescriptor, attributes);
			compositeDescriptor = summaryContentDescriptor;
		} else if (qName.equals(TAG_NEWLINE)) {
			// A newline adds only a break marker; it is not a composite, so its end changes
			// nothing.
			compositeDescriptor.addContent(new BreakingRowDescriptor());
		} else if (qName.equals(TAG_STYLE)) {
			// A style is a marker, not a container: the elements inside it are added to the
			// current composite after this descriptor, and its end adds an EndStyleDescriptor
			// after them.
			StyleDescriptor styleDescriptor = new StyleDescriptor();
			styleDescriptor.setSpacing(getAttribute(attributes, "spacing"));
			compositeDescriptor.addContent(styleDescriptor);
		} else if (isCompositeTag(qName)) {
			// The child keeps the current composite as its parent, and endElement uses that parent
			// to climb back out.
			CompositeDescriptor child = new CompositeDescriptor(compositeDescriptor, qName);
			setCompositeAttributes(child, attributes);
			compositeDescriptor.addContent(child);
			compositeDescriptor = child;
		} else {
			// Any other element name becomes the widget type. The widget never becomes current, so
			// elements nested in a widget are added to the enclosing composite.
			WidgetDescriptor widgetDescriptor = new WidgetDescriptor(qName);
			setWidgetAttributes(widgetDescriptor, attributes);
			compositeDescriptor.addContent(widgetDescriptor);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Decremented first, so depth is now the level of the parent: 0 when the root closes, 1
		// when a child of the root closes.
		depth--;
		if (depth == 0) {
			// Closing the root leaves the main composite current, which is the state
			// getMainCompositeDescriptor relies on.
			compositeDescriptor = mainCompositeDescriptor;
		} else if ((qName.equals(TAG_TITLE) || qName.equals(TAG_SUMMARY)) && depth == 1) {
			// A title or summary at level 2 (depth 1 after the decrement) hands content back to
			// the main tree.
			compositeDescriptor = mainCompositeDescriptor;
		} else if (qName.equals(TAG_STYLE)) {
			// Marks where the reach of the style ends; with balanced elements this is the same
			// composite that received its StyleDescriptor.
			compositeDescriptor.addContent(new EndStyleDescriptor());
		} else if (isCompositeTag(qName)) {
			// The parent is read first because the end markers of switchable and table go into the
			// parent, after the child that just closed, and not into that child.
			CompositeDescriptor parent = compositeDescriptor.getParent();
			if (qName.equals(TAG_SWITCHABLE)) {
				parent.addContent(new EndSwitchableDescriptor());
			} else if (qName.equals(TAG_TABLE)) {
				parent.addContent(new EndTableDescriptor());
			}
			compositeDescriptor = parent;
		}
	}

	/**
	 * Shared by composites and widgets. Each attribute is copied only when present, so the
	 * descriptor keeps its own default otherwise.
	 */
	private void setCommonAttributes(AbstractDescriptor descriptor, Attributes attributes) {
		if (attributeIsPresent(attributes, "role")) {
			descriptor.setRole(getAttribute(attributes, "role"));
		}
		if (attributeIsPresent(attributes, "key")) {
			descriptor.setKey(getAttribute(attributes, "key"));
		}
		if (attributeIsPresent(attributes, "switcher_key")) {
			descriptor.setSwitcherKey(getAttribute(attributes, "switcher_key"));
		}
		if (attributeIsPresent(attributes, "vertical")) {
			descriptor.setVertical(getAttribute(attributes, "vertical"));
		}
		if (attributeIsPresent(attributes, "width")) {
			descriptor.setWidth(getAttribute(attributes, "width"));
		}
		if (attributeIsPresent(attributes, "height")) {
			descriptor.setHeight(getAttribute(attributes, "height"));
		}
		if (attributeIsPresent(attributes, "grab_horizontal")) {
			descriptor.setGrabHorizontal(getAttribute(attributes, "grab_horizontal"));
		}
		if (attributeIsPresent(attributes, "x_axis_title")) {
			descriptor.setXAxisTitle(getAttribute(attributes, "x_axis_title"));
		}
		if (attributeIsPresent(attributes, "y_axis_title")) {
			descriptor.setYAxisTitle(getAttribute(attributes, "y_axis_title"));
		}
		// Only a value equal to "true", ignoring case, sets the flag; nothing here sets it back to
		// false.
		if (getAttribute(attributes, "new_line").equalsIgnoreCase("true")) {
			descriptor.setNewLine(true);
		}
	}

	/**
	 * Sets the common attributes first, then those only composites use. The root, the title, the
	 * summary and every nested composite go through here.
	 */
	private void setCompositeAttributes(CompositeDescriptor descriptor, Attributes attributes) {
		setCommonAttributes(descriptor, attributes);
		if (attributeIsPresent(attributes, "title")) {
			descriptor.setTitle(getAttribute(attributes, "title"));
		}
		if (attributeIsPresent(attributes, "alignment")) {
			descriptor.setAlignment(getAttribute(attributes, "alignment"));
		}
		if (attributeIsPresent(attributes, "switch_values")) {
			descriptor.setSwitchValues(getAttribute(attributes, "switch_values"));
		}
		if (attributeIsPresent(attributes, "border")) {
			descriptor.setBorderVisible(getAttribute(attributes, "border"));
		}
		if (attributeIsPresent(attributes, "nb_columns")) {
			descriptor.setNbColumns(getAttribute(attributes, "nb_columns"));
		}
		if (attributeIsPresent(attributes, "no_dynamic_lines")) {
			descriptor.setNoDynamicLines(getAttribute(attributes, "no_dynamic_lines"));
		}
		if (attributeIsPresent(attributes, "x")) {
			descriptor.setX(getAttribute(attributes, "x"));
		}
		if (attributeIsPresent(attributes, "y")) {
			descriptor.setY(getAttribute(attributes, "y"));
		}
		if (attributeIsPresent(attributes, "spacing")) {
			descriptor.setSpacing(getAttribute(attributes, "spacing"));
		}
		if (attributeIsPresent(attributes, "margin")) {
			descriptor.setMargin(getAttribute(attributes, "margin"));
		}
		if (attributeIsPresent(attributes, "dynamic_property")) {
			descriptor.setDynamicPropertyName(getAttribute(attributes, "dynamic_property"));
		}
		if (attributeIsPresent(attributes, "properties")) {
			descriptor.setProperties(getAttribute(attributes, "properties"));
		}
		if (attributeIsPresent(attributes, "missing_properties")) {
			descriptor.setMissingPropertiesToIgnore(getAttribute(attributes, "missing_properties"));
		}
		if (attributeIsPresent(attributes, "phases")) {
			descriptor.setPhases(getAttribute(attributes, "phases"));
		}
		if (attributeIsPresent(attributes, "visible_state")) {
			descriptor.setVisibleState(getAttribute(attributes, "visible_state"));
		}
		if (attributeIsPresent(attributes, "hidden_ones")) {
			descriptor.setHiddenOnes(getAttribute(attributes, "hidden_ones"));
		}
		if (attributeIsPresent(attributes, "backgroundRGB")) {
			descriptor.setBackgroundRGB(getAttribute(attributes, "backgroundRGB"));
		}
	}

	/**
	 * Sets the common attributes first, then the widget ones. Each is copied only when present,
	 * except prefix and suffix, which are always set.
	 */
	private void setWidgetAttributes(WidgetDescriptor descriptor, Attributes attributes) {
		setCommonAttributes(descriptor, attributes);
		if (attributeIsPresent(attributes, "property")) {
			descriptor.setProperty(getAttribute(attributes, "property"));
		}
		if (attributeIsPresent(attributes, "command")) {
			descriptor.setCommand(getAttribute(attributes, "command"));
		}
		// Always set (empty when absent): the widget factory compares them with "".
		descriptor.setPrefix(getAttribute(attributes, "prefix"));
		descriptor.setSuffix(getAttribute(attributes, "suffix"));
		if (attributeIsPresent(attributes, "data")) {
			descriptor.setData(getAttribute(attributes, "data"));
		}
		if (attributeIsPresent(attributes, "title")) {
			descriptor.setTitle(getAttribute(attributes, "title"));
		}
		if (attributeIsPresent(attributes, "size")) {
			descriptor.setSize(getAttribute(attributes, "size"));
		}
		if (attributeIsPresent(attributes, "font")) {
			descriptor.setFontSize(getAttribute(attributes, "font"));
		}
		if (attributeIsPresent(attributes, "font_style")) {
			descriptor.setFontStyle(getAttribute(attributes, "font_style"));
		}
		if (attributeIsPresent(attributes, "check_box_values")) {
			descriptor.setCheckBoxValues(getAttribute(attributes, "check_box_values"));
		}
		if (attributeIsPresent(attributes, "values_and_images")) {
			descriptor.setValuesAndImages(getAttribute(attributes, "values_and_images"));
		}
		if (attributeIsPresent(attributes, "values_and_labels")) {
			descriptor.setValuesAndLabels(getAttribute(attributes, "values_and_labels"));
		}
		if (attributeIsPresent(attributes, "switcher_type")) {
			descriptor.setSwitcherType(getAttribute(attributes, "switcher_type"));
		}
		if (attributeIsPresent(attributes, "manage_alert")) {
			descriptor.setManageAlert(getAttribute(attributes, "manage_alert"));
		}
		if (attributeIsPresent(attributes, "display_progression")) {
			descriptor.setDisplayProgression(getAttribute(attributes, "display_progression"));
		}
		if (attributeIsPresent(attributes, "titleProperty")) {
			descriptor.setTitleProperty(getAttribute(attributes, "titleProperty"));
		}
		if (attributeIsPresent(attributes, "xAxisTitleProperty")) {
			descriptor.setXAxisTitleProperty(getAttribute(attributes, "xAxisTitleProperty"));
		}
		if (attributeIsPresent(attributes, "yAxisTitleProperty")) {
			descriptor.setYAxisTitleProperty(getAttribute(attributes, "yAxisTitleProperty"));
		}
		if (attributeIsPresent(attributes, "sort_on_labels")) {
			descriptor.setSortOnLabels(getAttribute(attributes, "sort_on_labels"));
		}
		if (attributeIsPresent(attributes, "initial_value")) {
			descriptor.setInitialValue(getAttribute(attributes, "initial_value"));
		}
		if (attributeIsPresent(attributes, "horizontal_span")) {
			descriptor.setHorizontalSpan(getAttribute(attributes, "horizontal_span"));
		}
		if (attributeIsPresent(attributes, "horizontal_alignment")) {
			descriptor.setHorizontalAlignment(getAttribute(attributes, "horizontal_alignment"));
		}
		if (attributeIsPresent(attributes, "space_before")) {
			descriptor.setSpaceBefore(getAttribute(attributes, "space_before"));
		}
		if (attributeIsPresent(attributes, "status")) {
			descriptor.setStatusProperty(getAttribute(attributes, "status"));
		}
		if (attributeIsPresent(attributes, "status_styles")) {
			descriptor.setStatusValuesAndStyles(getAttribute(attributes, "status_styles"));
		}
		if (attributeIsPresent(attributes, "status_sizes")) {
			descriptor.setStatusValuesAndSizes(getAttribute(attributes, "status_sizes"));
		}
		if (attributeIsPresent(attributes, "extensions")) {
			descriptor.setExtensions(getAttribute(attributes, "extensions"));
		}
		if (attributeIsPresent(attributes, "synchro")) {
			// Boolean.valueOf gives true only for "true", ignoring case, so any other text, such
			// as "yes", sets false. The same holds for multiple_y_axis below.
			descriptor.setSynchro(Boolean.valueOf(getAttribute(attributes, "synchro")));
		}
		if (attributeIsPresent(attributes, "multiple_y_axis")) {
			descriptor.setMultipleYAxis(Boolean.valueOf(getAttribute(attributes, "multiple_y_axis")));
		}
		if (attributeIsPresent(attributes, "selector_type")) {
			descriptor.setSelectorType(getAttribute(attributes, "selector_type"));
		}
		if (attributeIsPresent(attributes, "starting_directory")) {
			descriptor.setStartingDirectory(getAttribute(attributes, "starting_directory"));
		}
		if (attributeIsPresent(attributes, "change_directory")) {
			descriptor.setChangeDirectory(getAttribute(attributes, "change_directory"));
		}
	}

	/**
	 * Writes a view with the widgets of a composite (the view generated for a controller type).
	 * @param commandFile true for the view of a command box
	 */
	public void saveViewFile(String fileName, CompositeDescriptor mainComposite, boolean commandFile) {
		// the file is <type>View.xml or <type>CommandView.xml: the roles of its widgets are of that type
		String type = new File(fileName).getName().replaceFirst("(Command)?View\\.xml$", "");
		// Insertion order keeps the controller lines in the order their roles first appear. add
		// returns false for a repeated role, so each role is written once.
		Set<String> roles = new LinkedHashSet<String>();
		// try-with-resources closes the writer even when a write fails; the failure is only
		// logged, and a partly written file may remain.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(fileName))) {
			out.write("<plugin>" + GenericParser.LINE_SEPARATOR);
			// Only the direct contents are scanned, so widgets nested in child composites, and all
			// markers, are not written.
			for (AbstractDescriptor descriptor : mainComposite.getContents()) {
				if (descriptor.isWidgetDescriptor() && roles.add(((WidgetDescriptor) descriptor).getRole())) {
					out.write("\t<controller type=\"" + type + "\" role=\"" + ((WidgetDescriptor) descriptor).getRole() + "\"/>" + GenericParser.LINE_SEPARATOR);
				}
			}
			for (AbstractDescriptor descriptor : mainComposite.getContents()) {
				if (descriptor.isWidgetDescriptor()) {
					WidgetDescriptor widget = (WidgetDescriptor) descriptor;
					// Each widget is written with its type as the tag and with its role, property
					// and prefix; no other attribute is kept.
					out.write("\t<" + widget.getType() + " role=\"" + widget.getRole() + "\" property=\"" + widget.getProperty()
							+ "\" prefix=\"" + widget.getPrefix() + "\"/>" + GenericParser.LINE_SEPARATOR);
					// A command box view gets no newline, so its widgets stay on one row; any
					// other view puts each widget on its own row.
					if (!commandFile) {
						out.write("\t<" + TAG_NEWLINE + "/>" + GenericParser.LINE_SEPARATOR);
					}
				}
			}
			out.write("</plugin>" + GenericParser.LINE_SEPARATOR);
		} catch (IOException e) {
			LOGGER.log(Level.WARNING, "Cannot write " + fileName + " (" + e.getMessage() + ")");
		}
	}
}
