/*
 * Builds a map of user variables from XML. Each variable element creates a UserVariable from its
 * name and enabled attributes, a nested expression element sets its expression, and closing the
 * variable stores it by name. Unknown elements are logged as warnings and skipped.
 */
package fr.telnezo.ics.client.control.parser;

import fr.telnezo.ics.client.control.variable.UserVariable;
import fr.telnezo.ics.util.GenericParser;

import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class VariablesParser  extends GenericParser {

    public static final String TAG_VARIABLES  = "variables";
    public static final String TAG_VARIABLE   = "variable";
    public static final String TAG_EXPRESSION = "expression";

    public static final String ATTRIBUTE_NAME = "name";
    public static final String ATTRIBUTE_ENABLED = "enabled";
    public static final String ATTRIBUTE_VALUE = "value";

    /**
     * TreeMap keeps variables sorted by name, and a repeated name replaces the earlier variable;
     * the map is null until the variables element opens.
     */
    private Map<String,UserVariable>  variables;
    private UserVariable              currentVariable;

    public VariablesParser() {
        super();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals(TAG_VARIABLES)) {
            variables = new TreeMap<String,UserVariable>();
        } else if (qName.equals(TAG_VARIABLE)) {
            currentVariable = new UserVariable(getAttribute(attributes, ATTRIBUTE_NAME));
            // Boolean.valueOf yields true only for "true" in any letter case; a missing or other
            // value gives false.
            currentVariable.setEnabled(Boolean.valueOf(getAttribute(attributes, ATTRIBUTE_ENABLED)));
        } else if (qName.equals(TAG_EXPRESSION)) {
            // Applies to the variable currently open, so an expression element must sit inside a
            // variable.
            currentVariable.setExpression(getAttribute(attributes, ATTRIBUTE_VALUE));
        } else {
            LOGGER.log(Level.WARNING, "Unknown tag ("+qName+") found in "+fileName+" file. Tag will be ignored.");
        }
    }

    @Override
    public void endElement(String uri, String localName,
                           String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        if (qName.equals(TAG_VARIABLE)) {
            variables.put(currentVariable.getName(), currentVariable);
            // Cleared so a later expression cannot change a variable already stored.
            currentVariable = null;
        }
    }

    public Map<String,UserVariable> getVariables() {
        return variables;
    }

}
