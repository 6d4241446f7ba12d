/*
 * Builds a named parameter survey from XML. A parameterSurvey tag records the name and starts a
 * new list, and each surveyedProperty tag adds one SurveyedProperty to that list. For each entry
 * the controller name is resolved to a type through ControllerManager. That type and the property
 * name then give a ScannableProperties qualifier, which Nomad.getNomadQualifier converts. The red,
 * green and blue attributes set the entry's colour, and any other tag is logged and ignored.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.plugin.ScannableProperties;
import fr.telnezo.ics.client.control.survey.SurveyedProperty;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.util.GenericParser;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParameterSurveyParser extends GenericParser {

	public static final String TAG_PARAMETER_SURVEY = "parameterSurvey";
	public static final String TAG_SURVEYED_PROPERTY = "surveyedProperty";

	public static final String ATTRIBUTE_NAME = "name";
	public static final String ATTRIBUTE_FROM = "from";
	public static final String ATTRIBUTE_TO = "to";
	public static final String ATTRIBUTE_FAMILY = "family";
	public static final String ATTRIBUTE_CONTROLLER_NAME = "controllerName";
	public static final String ATTRIBUTE_PROPERTY_NAME = "propertyName";
	public static final String ATTRIBUTE_ALIAS = "alias";
	public static final String ATTRIBUTE_RED = "red";
	public static final String ATTRIBUTE_GREEEN = "green";
	public static final String ATTRIBUTE_BLUE = "blue";

	private String name;
	private List<SurveyedProperty> surveyedProperties;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (qName.equals(TAG_PARAMETER_SURVEY)) {
			// A new list for each parameterSurvey tag, so a second such tag drops the entries
			// collected before it.
			surveyedProperties = new ArrayList<SurveyedProperty>();
			name = getAttribute(attributes, ATTRIBUTE_NAME);
		} else if (qName.equals(TAG_SURVEYED_PROPERTY)) {
			String controllerType = ControllerManager.getInstance().getType(getAttribute(attributes, ATTRIBUTE_CONTROLLER_NAME));
			ScannableProperties.Qualifier qualifier = ScannableProperties.getInstance().getQualifier(controllerType, getAttribute(attributes, ATTRIBUTE_PROPERTY_NAME));
			SurveyedProperty surveyedProperty = new SurveyedProperty(getAttribute(attributes, ATTRIBUTE_FAMILY),
					getAttribute(attributes, ATTRIBUTE_CONTROLLER_NAME),
					getAttribute(attributes, ATTRIBUTE_PROPERTY_NAME),
					getAttribute(attributes, ATTRIBUTE_ALIAS),
					Nomad.getNomadQualifier(qualifier));
			// Integer.valueOf throws NumberFormatException on non-numeric text, which stops the
			// parse; values are not range-checked here.
			int red = Integer.valueOf(getAttribute(attributes, ATTRIBUTE_RED));
			int green = Integer.valueOf(getAttribute(attributes, ATTRIBUTE_GREEEN));
			int blue = Integer.valueOf(getAttribute(attributes, ATTRIBUTE_BLUE));
			surveyedProperty.setColor(red, green, blue);
			surveyedProperties.add(surveyedProperty);
		} else {
			LOGGER.log(Level.WARNING, "Unknown tag (" + qName + ") found in " + fileName + " file. Tag will be ignored.");
		}
	}

	public String getName() {
		return name;
	}

	public List<SurveyedProperty> getSurveyedProperties() {
		// The list is the one filled during parsing, or null if no parameterSurvey tag was seen.
		return surveyedProperties;
	}
}
