/*
 * Records a configuration error for a controller that could not be found, identified by name and
 * type. It takes its message from ConfigManager and leaves addToConfigManager empty, so the base
 * constructor does not register the object before controllerName is set. It then registers itself
 * at the end of its own constructor. It only uses the five-argument base constructor, so its
 * plugin type is GENERAL unless setPluginType changes it.
 */
package fr.telnezo.ics.util.exception;

import fr.telnezo.ics.util.ConfigManager;

public class ControllerNotFoundException extends ConfigurationException {

    private static final String DEFAULT_MESSAGE = ConfigManager.getInstance().getString("controllerNotFoundExceptionMessage");
    
    private String controllerName;
    
    public ControllerNotFoundException(String controllerName,
                                       String controllerType,
                                       String className,
                                       String methodName) {
        super(DEFAULT_MESSAGE, controllerType, null, className, methodName);
        this.controllerName = controllerName;
        ConfigManager.getInstance().addConfigurationException(this);
    }
    
    private String getControllerName() {
        return controllerName;
    }
    
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ( !(o instanceof ControllerNotFoundException) ) {
            return false;
        }
        ControllerNotFoundException anotherControllerNotFoundException = (ControllerNotFoundException)o;
        // Name, type and plugin type are first compared null-safely, and the inner branch then
        // repeats the name or type check. When both name and type are null, neither inner branch
        // returns, so the result is false.
        if ((this.controllerName == null ? anotherControllerNotFoundException.getControllerName() == null
                : this.controllerName.equals(anotherControllerNotFoundException.getControllerName())) &&
            (this.controllerType == null ? anotherControllerNotFoundException.getControllerType() == null
                : this.controllerType.equals(anotherControllerNotFoundException.getControllerType())) &&
            this.getPluginType() == anotherControllerNotFoundException.getPluginType()) {
            if (this.controllerName != null) {
                return this.controllerName.equals(anotherControllerNotFoundException.getControllerName());
            } else if (this.controllerType != null) {
                return this.controllerType.equals(anotherControllerNotFoundException.getControllerType());
            }
        }
        return false;
    }

    public int hashCode() {
        // Every part used by equals is included. The message is the shared default for all
        // instances, so equal objects hash alike. A null part becomes the text null.
        return ( "" + getMessage() + getControllerName() + getControllerType() + getPluginType() ).hashCode();
    }

    protected void addToConfigManager() {
        // registration is done in the constructor
    }
    
    public String toString() {
        return "" + getMessage() + controllerName +
               (controllerType == null ? "" : " (controller type: " + controllerType + ")") + "\n" +
               getClassName() + ".." + getMethodName() + " (" + getPluginType() + ")";
    }

    public String format() {
        // Gives the message, a space, and then the controller name.
        return "" + getMessage() + " " + controllerName;
    }

}
