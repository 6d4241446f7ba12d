/*
 * Extends the base snapshot with the four strings needed to rebuild a generic box, read once at
 * copy time.
 */
package fr.telnezo.ics.client.control.command.clipboard;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.GenericCommandBox;

/**
 * Clipboard copy of a generic box: controller name, property name, value and variable name.
 */
public class SourceGenericCommandBoxInfo extends SourceCommandBoxInfo {
    private String controllerName;
    private String propertyName;
    private String value;
    private String variableName;

    public SourceGenericCommandBoxInfo(CommandBox commandBox) {
        super(commandBox);
        // The cast runs after the base constructor has finished. A box of another type therefore
        // fails here with ClassCastException, after the base fields are already filled.
        GenericCommandBox genericCommandBox = (GenericCommandBox) commandBox;

        controllerName = genericCommandBox.getControllerName();
        propertyName = genericCommandBox.getPropertyName();
        value = genericCommandBox.getValue();
        variableName = genericCommandBox.getVariableName();
    }

    public String getControllerName() {
        return controllerName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getValue() {
        return value;
    }

    public String getVariableName() {
        return variableName;
    }
}
