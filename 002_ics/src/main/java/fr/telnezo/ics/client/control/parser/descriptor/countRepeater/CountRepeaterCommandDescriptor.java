/*
 * Value holder describing one command of a count repeater: a controller name, a property name and
 * type, and the value to assign, all kept as strings and exposed only through toString.
 */
package fr.telnezo.ics.client.control.parser.descriptor.countRepeater;

public class CountRepeaterCommandDescriptor implements ICountRepeaterDescriptor {
    private String controllerName;
    private String propertyName;
    private String propertyType;
    private String value;

    public CountRepeaterCommandDescriptor(String controllerName, String propertyName, String propertyType,
            String value) {
        this.controllerName = controllerName;
        this.propertyName = propertyName;
        this.propertyType = propertyType;
        this.value = value;
    }

    /**
     * Renders one line such as "motor / speed / double = 3\n"; a null field prints as "null".
     */
    @Override
    public String toString() {
        return controllerName +
               " / " +
               propertyName +
               " / " +
               propertyType +
               " = " +
               value +
               "\n";
    }
}
