/*
 * Records a configuration error for a property that could not be found for a controller, tied to a
 * plugin type. Both constructors build the base exception with a message from ConfigManager and a
 * null dynamic prefix, store the property and controller names, and only then add the object to
 * ConfigManager. addToConfigManager is empty, so the base constructor's call never registers a
 * half-built object whose propertyName is still null.
 */
package fr.telnezo.ics.util.exception;

import fr.telnezo.ics.util.ConfigManager;

public class PropertyNotFoundException extends ConfigurationException {

    /**
     * Loaded from ConfigManager when the class initializes, so every instance shares this message
     * and ConfigManager must be ready before the first instance is built.
     */
    private static final String DEFAULT_MESSAGE = ConfigManager.getInstance().getString("propertyNotFoundExceptionMessage");
    
    private String controllerName;
    private String propertyName;

    public PropertyNotFoundException(String propertyName,
                                     String controllerType,
                                     String controllerName,
                                     String className,
                                     String methodName) {
        super(DEFAULT_MESSAGE, controllerType, null, className, methodName);
        this.propertyName = propertyName;
        this.controllerName = controllerName;
        ConfigManager.getInstance().addConfigurationException(this);
    }

    public PropertyNotFoundException(String propertyName,
                                     String controllerType,
                                     String controllerName,
                                     String className,
                                     String methodName,
                                     ConfigurationException.PluginType pluginType) {
        // Lets a caller tag the error as SETUP, COMMAND or SPY instead of the default GENERAL.
        super(DEFAULT_MESSAGE, controllerType, null, className, methodName, pluginType);
        this.propertyName = propertyName;
        this.controllerName = controllerName;
        ConfigManager.getInstance().addConfigurationException(this);
    }

    /**
     * Get the controller name.
     *
     * @returns the name of the controller
     */
    public String getControllerName() {
        return controllerName;
    }

    /**
     * Set the controller name.
     *
     * @param controllerName the name of the controller
     */
    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }
    
    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ( !(o instanceof PropertyNotFoundException) ) {
            return false;
        }
        PropertyNotFoundException anotherPropertyNotFoundException = (PropertyNotFoundException)o;
        // Property name and plugin type must match first. If this side has a controller name, it
        // must equal the other side's name; otherwise the controller types are compared. For
        // example, two errors for property speed under COMMAND, one naming controller A and one
        // with no name, are not equal when called on the first. propertyName must be non-null
        // here, and so must controllerType when the name is null.
        if (this.propertyName.equals(anotherPropertyNotFoundException.getPropertyName()) &&
            this.getPluginType() == anotherPropertyNotFoundException.getPluginType()) {
            if (this.controllerName != null) {
                return this.controllerName.equals(anotherPropertyNotFoundException.getControllerName());
            } else {
                return this.controllerType.equals(anotherPropertyNotFoundException.getControllerType());
            }
        }
        return false;
    }

    public int hashCode() {
        // Combines property name and plugin type, the parts that equals always compares. A
        // null part contributes the text "null".
        return ( "" + getPropertyName() + getPluginType() ).hashCode();
    }

    public String toString() {
        // Gives the message, a space and the property name, then the optional controller name and
        // type, a newline, and class..method with the plugin type in brackets.
        return "" + getMessage() + " " + propertyName +
               (controllerName == null ? "" : " (controller name: " + controllerName + ")") + 
               (controllerType == null ? "" : " (controller type: " + controllerType + ")") + "\n" +
               getClassName() + ".." + getMethodName() + " (" + getPluginType() + ")";
    }

    public String format() {
        return "" + getMessage() + " " + propertyName;
    }

    /**
     * Does nothing, so the base constructor's call adds nothing. The constructors register the
     * object once the names are set.
     */
    protected void addToConfigManager() {
        ;
    }

}
