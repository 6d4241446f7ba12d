/*
 * Collects one SurveyConfigDescriptor per property element, built from its servant_name and
 * property_name attributes. Every other element, including survey, only passes through the
 * superclass handler.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.client.control.survey.SurveyConfigDescriptor;
import fr.telnezo.ics.util.GenericParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SurveyConfigParser extends GenericParser {

    public static final String TAG_SURVEY = "survey";
    public static final String TAG_PROPERTY = "property";

    public static final String ATTRIBUTE_SERVANT_NAME = "servant_name";
    public static final String ATTRIBUTE_PROPERTY_NAME = "property_name";

    private List<SurveyConfigDescriptor> descriptors;

    public SurveyConfigParser() {
        // The list is made once per instance, so parsing several files with the same parser keeps
        // appending to it in document order.
        descriptors = new ArrayList<SurveyConfigDescriptor>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The superclass handler runs first for every element.
        super.startElement(uri, localName, qName, attributes);
        if (qName.equals(TAG_PROPERTY)) {
            descriptors.add(new SurveyConfigDescriptor(getAttribute(attributes, ATTRIBUTE_SERVANT_NAME), getAttribute(attributes, ATTRIBUTE_PROPERTY_NAME)));
        }
    }

    /**
     * @return the descriptors
     */
    public List<SurveyConfigDescriptor> getDescriptors() {
        return descriptors;
    }

}
